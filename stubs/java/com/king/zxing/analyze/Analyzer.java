package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/** Stand-in for zxing-lite's Analyzer: finds a code in a camera frame, or returns null. */
public interface Analyzer {
    Result analyze(Bitmap frame);
}
