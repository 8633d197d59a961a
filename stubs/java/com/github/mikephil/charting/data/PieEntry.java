package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's PieEntry (3.0.x API): one slice's value with attached data. */
public class PieEntry extends Entry {
    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }

    public float getValue() {
        return getY();
    }
}
