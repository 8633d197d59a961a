package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** Stand-in for MPAndroidChart's ILineDataSet (3.0.x API). */
public interface ILineDataSet extends IDataSet<Entry> {
}
