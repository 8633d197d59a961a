/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): media device events, as
 * the app's JCDuo implements them. The stand-in never raises onNeedKeyFrame (JCDuo leaves it TODO).
 */
package com.zenrimex.cloud;

public interface JCMediaDeviceCallback {

    void onAudioOutputTypeChange(int audioDeviceType);

    void onRenderStart(JCMediaDeviceVideoCanvas canvas);

    void onRenderReceived(JCMediaDeviceVideoCanvas canvas);

    void onVideoError(JCMediaDeviceVideoCanvas canvas);

    void onCameraUpdate();

    void onNeedKeyFrame();
}
