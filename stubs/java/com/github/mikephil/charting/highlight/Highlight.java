package com.github.mikephil.charting.highlight;

/** Stand-in for MPAndroidChart's Highlight (3.0.x API): a highlighted x value in a data set. */
public class Highlight {
    private final float mX;
    private final int mDataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
