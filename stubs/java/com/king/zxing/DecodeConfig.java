package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/** Stand-in for zxing-lite's DecodeConfig: the zxing hints and whether the whole frame is scanned. */
public class DecodeConfig {
    private Map<DecodeHintType, Object> hints = DecodeFormatManager.DEFAULT_HINTS;
    private boolean fullAreaScan;

    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) {
        this.hints = hints;
        return this;
    }

    public Map<DecodeHintType, Object> getHints() {
        return hints;
    }

    public DecodeConfig setFullAreaScan(boolean fullAreaScan) {
        this.fullAreaScan = fullAreaScan;
        return this;
    }

    public boolean isFullAreaScan() {
        return fullAreaScan;
    }
}
