package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart's ViewPortHandler (3.0.x API): the drawing area a formatter is handed. */
public class ViewPortHandler {
}
