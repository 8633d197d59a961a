/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): a video canvas, a plain
 * SurfaceView that the call screen places; nothing is drawn on it.
 */
package com.zenrimex.cloud;

import android.view.SurfaceView;

public class JCMediaDeviceVideoCanvas {

    private final SurfaceView mVideoView;

    JCMediaDeviceVideoCanvas(SurfaceView videoView) {
        mVideoView = videoView;
    }

    public SurfaceView getVideoView() {
        return mVideoView;
    }
}
