package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** Stand-in for MPAndroidChart's IBarDataSet (3.0.x API). */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
