package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Description (3.0.x API): the chart's corner label. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
