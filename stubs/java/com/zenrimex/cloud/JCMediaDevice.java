/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): the media device. No audio
 * or video is captured or sent; the speaker is the platform AudioManager's speakerphone, the
 * camera is an index that switchCamera flips, and a video canvas is a plain SurfaceView.
 */
package com.zenrimex.cloud;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceView;

public class JCMediaDevice {

    /** Audio output types passed to onAudioOutputTypeChange. */
    public static final int AUDIO_OUTPUT_RECEIVER = 0;
    public static final int AUDIO_OUTPUT_SPEAKER = 1;

    private final JCMediaDeviceCallback mCallback;
    private int mCameraWidth;
    private int mCameraHeight;
    private int mCameraFps;
    private boolean mFrontCamera = true;
    private boolean mSpeakerOn;

    private JCMediaDevice(JCMediaDeviceCallback callback) {
        mCallback = callback;
    }

    public static JCMediaDevice create(JCClient client, JCMediaDeviceCallback callback) {
        return new JCMediaDevice(callback);
    }

    public boolean setCameraProperty(int width, int height, int fps) {
        mCameraWidth = width;
        mCameraHeight = height;
        mCameraFps = fps;
        return true;
    }

    public boolean isSpeakerOn() {
        AudioManager am = audioManager();
        return am != null ? am.isSpeakerphoneOn() : mSpeakerOn;
    }

    public boolean enableSpeaker(boolean enable) {
        mSpeakerOn = enable;
        AudioManager am = audioManager();
        if (am != null) {
            am.setSpeakerphoneOn(enable);
        }
        JCClient.post(() -> mCallback.onAudioOutputTypeChange(enable ? AUDIO_OUTPUT_SPEAKER : AUDIO_OUTPUT_RECEIVER));
        return true;
    }

    public boolean switchCamera() {
        mFrontCamera = !mFrontCamera;
        JCClient.post(mCallback::onCameraUpdate);
        return true;
    }

    /** A canvas for the camera or a peer's stream; its render start is reported later. */
    JCMediaDeviceVideoCanvas startVideo(int renderType) {
        JCMediaDeviceVideoCanvas canvas = new JCMediaDeviceVideoCanvas(new SurfaceView(JCClient.sContext));
        JCClient.post(() -> mCallback.onRenderStart(canvas));
        return canvas;
    }

    private static AudioManager audioManager() {
        return JCClient.sContext == null ? null
                : (AudioManager) JCClient.sContext.getSystemService(Context.AUDIO_SERVICE);
    }
}
