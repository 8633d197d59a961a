package com.king.zxing.config;

/** Stand-in for zxing-lite's CameraConfig: how the camera would be set up (the stand-in camera has nothing to set). */
public class CameraConfig {
}
