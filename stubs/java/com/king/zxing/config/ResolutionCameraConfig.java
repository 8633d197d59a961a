package com.king.zxing.config;

import android.content.Context;

/** Stand-in for zxing-lite's ResolutionCameraConfig: a camera config that picks the preview resolution. */
public class ResolutionCameraConfig extends CameraConfig {
    public ResolutionCameraConfig(Context context) {
    }
}
