package com.king.zxing;

import com.google.zxing.Result;
import com.king.zxing.analyze.Analyzer;
import com.king.zxing.config.CameraConfig;

/**
 * Stand-in for zxing-lite's CameraScan (2.x API; its CameraX libraries are not served in a
 * version that fits this build). See {@link DefaultCameraScan} for what the stand-in camera does.
 */
public abstract class CameraScan {
    public interface OnScanResultCallback {
        /** Returns true to keep scanning after this result. */
        boolean onScanResultCallback(Result result);

        default void onScanResultFailure() {
        }
    }

    public abstract CameraScan setOnScanResultCallback(OnScanResultCallback callback);

    public abstract CameraScan setAnalyzer(Analyzer analyzer);

    public abstract CameraScan setVibrate(boolean vibrate);

    public abstract CameraScan setCameraConfig(CameraConfig config);

    public abstract void startCamera();

    public abstract void stopCamera();

    public abstract void release();
}
