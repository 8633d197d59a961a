package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

/** Stand-in for MPAndroidChart's IPieDataSet (3.0.x API). */
public interface IPieDataSet extends IDataSet<PieEntry> {
}
