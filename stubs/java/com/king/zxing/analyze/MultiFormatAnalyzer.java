package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.DecodeConfig;

/**
 * Stand-in for zxing-lite's MultiFormatAnalyzer: decodes a frame with zxing's MultiFormatReader
 * and the config's hints, over the whole frame or, unless full-area scan is set, its centre square
 * (80 % of the shorter side).
 */
public class MultiFormatAnalyzer implements Analyzer {
    private final DecodeConfig config;

    public MultiFormatAnalyzer(DecodeConfig config) {
        this.config = config == null ? new DecodeConfig() : config;
    }

    @Override
    public Result analyze(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        if (!config.isFullAreaScan()) {
            int side = (int) (Math.min(w, h) * 0.8f);
            source = source.crop((w - side) / 2, (h - side) / 2, side, side);
        }
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), config.getHints());
        } catch (ReaderException e) {
            return null;
        }
    }
}
