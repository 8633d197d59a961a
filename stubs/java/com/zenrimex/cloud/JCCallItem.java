/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): one call. JCCall changes
 * it and reports each change; no media flows.
 * State: 0 init, 1 pending (ringing), 2 connecting, 3 talking, 4 ok (ended after talking),
 * 5 ok (declined), 6 canceled, 7 missed. Direction: 0 incoming, 1 outgoing.
 * Net status: 2 best ... -2 worst, -3 none (no media is measured here).
 */
package com.zenrimex.cloud;

public class JCCallItem {

    /** What changed in onCallItemUpdate; callers read nothing from it. */
    public static class ChangeParam {
    }

    final JCMediaDevice mMediaDevice;
    final String mUserId;
    String mDisplayName;
    final int mDirection;
    int mState;
    boolean mVideo;
    boolean mMute;
    boolean mHold;
    boolean mHeld;
    boolean mOtherAudioInterrupt;
    boolean mUploadVideoStreamSelf;
    boolean mUploadVideoStreamOther;
    long mTalkingBeginTime;
    int mNetStatus = -3;
    private JCMediaDeviceVideoCanvas mSelfCanvas;
    private JCMediaDeviceVideoCanvas mOtherCanvas;

    JCCallItem(JCMediaDevice mediaDevice, String userId, String displayName, int direction, boolean video) {
        mMediaDevice = mediaDevice;
        mUserId = userId;
        mDisplayName = displayName != null ? displayName : userId;
        mDirection = direction;
        mVideo = video;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName != null ? displayName : "";
    }

    public int getDirection() {
        return mDirection;
    }

    public int getState() {
        return mState;
    }

    public boolean getVideo() {
        return mVideo;
    }

    public boolean getMute() {
        return mMute;
    }

    public boolean getHold() {
        return mHold;
    }

    public boolean getHeld() {
        return mHeld;
    }

    public boolean getOtherAudioInterrupt() {
        return mOtherAudioInterrupt;
    }

    public boolean getUploadVideoStreamSelf() {
        return mUploadVideoStreamSelf;
    }

    public boolean getUploadVideoStreamOther() {
        return mUploadVideoStreamOther;
    }

    /** Seconds since the epoch when talking began, 0 before. */
    public long getTalkingBeginTime() {
        return mTalkingBeginTime;
    }

    public int getVideoNetSendStatus() {
        return mNetStatus;
    }

    public int getAudioNetSendStatus() {
        return mNetStatus;
    }

    public int getVideoNetReceiveStatus() {
        return mNetStatus;
    }

    public int getAudioNetReceiveStatus() {
        return mNetStatus;
    }

    public JCMediaDeviceVideoCanvas startSelfVideo(int renderType) {
        if (mSelfCanvas == null) {
            mSelfCanvas = mMediaDevice.startVideo(renderType);
        }
        return mSelfCanvas;
    }

    public boolean stopSelfVideo() {
        boolean had = mSelfCanvas != null;
        mSelfCanvas = null;
        return had;
    }

    public JCMediaDeviceVideoCanvas startOtherVideo(int renderType) {
        if (mOtherCanvas == null) {
            mOtherCanvas = mMediaDevice.startVideo(renderType);
        }
        return mOtherCanvas;
    }

    public boolean stopOtherVideo() {
        boolean had = mOtherCanvas != null;
        mOtherCanvas = null;
        return had;
    }
}
