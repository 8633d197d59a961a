/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): the call service. It keeps
 * the call items in the process and reports each change on the main looper; no media flows and
 * no peer is reached. The peer's side is played through the static methods receiveCall,
 * peerAnswer and peerEnd, as the service would deliver them (a test or the start calls them).
 * Item states and directions: see JCCallItem.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class JCCall {

    public static class MediaConfig {
        public boolean audioRxAgc;
        final int mMode;

        private MediaConfig(int mode) {
            mMode = mode;
        }

        public static MediaConfig generateByMode(int mode) {
            return new MediaConfig(mode);
        }
    }

    public static class CallParam {
        final String mExtraParam;
        final String mTicket;

        public CallParam(String extraParam, String ticket) {
            mExtraParam = extraParam;
            mTicket = ticket;
        }
    }

    private static JCCall sCall;
    /** Incoming calls that arrived while logged out: {userId, displayName, video}. */
    private static final List<Object[]> sPending = new ArrayList<>();

    private final JCClient mClient;
    private final JCMediaDevice mMediaDevice;
    private final JCCallCallback mCallback;
    private final List<JCCallItem> mItems = new ArrayList<>();
    private JCCallItem mActive;
    private MediaConfig mMediaConfig = MediaConfig.generateByMode(0);
    private int mMaxCallNum = 1;

    private JCCall(JCClient client, JCMediaDevice mediaDevice, JCCallCallback callback) {
        mClient = client;
        mMediaDevice = mediaDevice;
        mCallback = callback;
    }

    public static JCCall create(JCClient client, JCMediaDevice mediaDevice, JCCallCallback callback) {
        sCall = new JCCall(client, mediaDevice, callback);
        return sCall;
    }

    public boolean updateMediaConfig(MediaConfig config) {
        mMediaConfig = config;
        return true;
    }

    public int getMaxCallNum() {
        return mMaxCallNum;
    }

    public void setMaxCallNum(int maxCallNum) {
        mMaxCallNum = maxCallNum;
    }

    /** The call shown to the user, or null when there is none. */
    public synchronized JCCallItem getActiveCallItem() {
        return mActive;
    }

    public synchronized List<JCCallItem> getCallItems() {
        return new ArrayList<>(mItems);
    }

    /** Calls userId; the item is added at once (state 1) and reported through onCallItemAdd. */
    public synchronized boolean call(String userId, boolean video, CallParam param) {
        if (mClient.getState() != JCClient.STATE_LOGINED || TextUtils.isEmpty(userId)
                || mItems.size() >= mMaxCallNum) {
            return false;
        }
        add(new JCCallItem(mMediaDevice, userId, userId, 1, video));
        return true;
    }

    /** Answers a ringing incoming call; answering a video call with video false takes audio only. */
    public synchronized boolean answer(JCCallItem item, boolean video) {
        if (item == null || !mItems.contains(item) || item.mDirection != 0 || item.mState != 1) {
            return false;
        }
        item.mVideo = item.mVideo && video;
        connect(item);
        return true;
    }

    /** Ends a call: 4 after talking, 5 for a declined incoming call, 6 for a canceled outgoing one. */
    public synchronized boolean term(JCCallItem item, int reason, String description) {
        if (item == null || !mItems.contains(item)) {
            return false;
        }
        end(item, item.mState == 3 ? 4 : item.mDirection == 0 ? 5 : 6, reason, description);
        return true;
    }

    /** Toggles the microphone of a call. */
    public synchronized boolean mute(JCCallItem item) {
        if (item == null || !mItems.contains(item)) {
            return false;
        }
        item.mMute = !item.mMute;
        update(item);
        return true;
    }

    /**
     * The service brings in a call from userId (direction 0, state 1): the item is added and made
     * active, then onCallItemAdd follows on the main looper. While logged out the call waits for
     * the login and null is returned; a call beyond maxCallNum is declined as busy (null).
     */
    public static JCCallItem receiveCall(String userId, String displayName, boolean video) {
        JCCall call = sCall;
        if (call == null || !JCClient.loggedIn() || call.mClient != JCClient.sClient) {
            synchronized (sPending) {
                sPending.add(new Object[]{userId, displayName, video});
            }
            return null;
        }
        synchronized (call) {
            if (call.mItems.size() >= call.mMaxCallNum) {
                return null;
            }
            JCCallItem item = new JCCallItem(call.mMediaDevice, userId, displayName, 0, video);
            call.add(item);
            return item;
        }
    }

    /** The peer answers an outgoing call. */
    public static boolean peerAnswer(JCCallItem item) {
        JCCall call = sCall;
        if (call == null) {
            return false;
        }
        synchronized (call) {
            if (!call.mItems.contains(item) || item.mDirection != 1 || item.mState != 1) {
                return false;
            }
            call.connect(item);
            return true;
        }
    }

    /**
     * The peer hangs up: 4 after talking, 5 when it declines an outgoing call, 7 (missed, reported
     * through onMissedCallItem first) when it gives up an incoming call that was not answered.
     */
    public static boolean peerEnd(JCCallItem item) {
        JCCall call = sCall;
        if (call == null) {
            return false;
        }
        synchronized (call) {
            if (!call.mItems.contains(item)) {
                return false;
            }
            if (item.mState == 3) {
                call.end(item, 4, 0, "");
            } else if (item.mDirection == 1) {
                call.end(item, 5, 0, "");
            } else {
                item.mState = 7;
                JCClient.post(() -> call.mCallback.onMissedCallItem(item));
                call.end(item, 7, 0, "");
            }
            return true;
        }
    }

    /** After a login, the calls that came in while logged out are delivered. */
    static void deliverPending(JCClient client) {
        JCCall call = sCall;
        if (call == null || call.mClient != client) {
            return;
        }
        List<Object[]> pending;
        synchronized (sPending) {
            pending = new ArrayList<>(sPending);
            sPending.clear();
        }
        for (Object[] p : pending) {
            receiveCall((String) p[0], (String) p[1], (Boolean) p[2]);
        }
    }

    /** A logout ends every call of that client. */
    static void endAll(JCClient client) {
        JCCall call = sCall;
        if (call == null || call.mClient != client) {
            return;
        }
        synchronized (call) {
            for (JCCallItem item : new ArrayList<>(call.mItems)) {
                call.term(item, 0, "logout");
            }
        }
    }

    private void add(JCCallItem item) {
        item.mState = 1;
        mItems.add(item);
        mActive = item;
        JCClient.post(() -> mCallback.onCallItemAdd(item));
    }

    /** Connecting (2) is reported first, then talking (3) with the video streams up. */
    private void connect(JCCallItem item) {
        item.mState = 2;
        update(item);
        JCClient.post(() -> {
            synchronized (this) {
                if (!mItems.contains(item) || item.mState != 2) {
                    return;
                }
                item.mState = 3;
                item.mTalkingBeginTime = System.currentTimeMillis() / 1000;
                item.mUploadVideoStreamSelf = item.mVideo;
                item.mUploadVideoStreamOther = item.mVideo;
            }
            mCallback.onCallItemUpdate(item, new JCCallItem.ChangeParam());
        });
    }

    private void update(JCCallItem item) {
        JCClient.post(() -> mCallback.onCallItemUpdate(item, new JCCallItem.ChangeParam()));
    }

    /** Removes the item, makes the newest remaining call active, then reports the removal. */
    private void end(JCCallItem item, int state, int reason, String description) {
        item.mState = state;
        item.mUploadVideoStreamSelf = false;
        item.mUploadVideoStreamOther = false;
        mItems.remove(item);
        mActive = mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
        JCClient.post(() -> mCallback.onCallItemRemove(item, reason, description));
    }
}
