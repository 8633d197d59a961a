/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): the client of the call
 * cloud. It keeps the login state in the process; there is no server. Callbacks are posted on
 * the main looper, never run inside create().
 * States: 1 idle (created, logged out), 2 logging in, 3 logged in.
 */
package com.zenrimex.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class JCClient {

    public static final int STATE_IDLE = 1;
    public static final int STATE_LOGINING = 2;
    public static final int STATE_LOGINED = 3;

    /** Parameters of create(); none are read by this stand-in. */
    public static class CreateParam {
    }

    static Context sContext;
    static JCClient sClient;
    private static Handler sMainHandler;
    private static final AtomicInteger sOperationId = new AtomicInteger();

    private final JCClientCallback mCallback;
    private int mState = STATE_IDLE;
    private String mUserId;
    private String mDisplayName;
    private int mLoginSerial;

    private JCClient(JCClientCallback callback) {
        mCallback = callback;
    }

    public static JCClient create(Context context, String appKey, JCClientCallback callback, CreateParam param) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sClient = new JCClient(callback);
        return sClient;
    }

    public static void destroy() {
        sClient = null;
    }

    /** Runs r later on the main looper, as the SDK delivers its callbacks. */
    static void post(Runnable r) {
        synchronized (JCClient.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(r);
    }

    /** Operation ids are unique across all SDK objects, so results can be matched to requests. */
    static int nextOperationId() {
        return sOperationId.getAndIncrement();
    }

    interface Operation {
        void run(int operationId);
    }

    /** Issues an operation that the service answers later on the main looper; -1 when logged out. */
    static int operation(Operation operation) {
        if (!loggedIn()) {
            return -1;
        }
        int op = nextOperationId();
        post(() -> operation.run(op));
        return op;
    }

    /** The server uid the stand-in service gives a user id. */
    static String serverUidOf(String userId) {
        return "uid_" + userId;
    }

    static String userIdOf(String serverUid) {
        return serverUid != null && serverUid.startsWith("uid_") ? serverUid.substring(4) : null;
    }

    static boolean loggedIn() {
        return sClient != null && sClient.mState == STATE_LOGINED;
    }

    public int getState() {
        return mState;
    }

    /**
     * Starts a login; the result comes through onClientStateChange and onLogin. Returns false when
     * not idle or without a user id. The stand-in service accepts any password.
     */
    public boolean login(String userId, String password, Object param) {
        if (mState != STATE_IDLE || TextUtils.isEmpty(userId)) {
            return false;
        }
        mUserId = userId;
        mState = STATE_LOGINING;
        final int serial = ++mLoginSerial;
        post(() -> {
            if (serial != mLoginSerial || mState != STATE_LOGINING) {
                return;
            }
            mState = STATE_LOGINED;
            mCallback.onClientStateChange(STATE_LOGINED, STATE_LOGINING);
            mCallback.onLogin(true, 0);
            JCCall.deliverPending(this);
        });
        return true;
    }

    /** Logs out; calls still up are ended first. Returns false when already idle. */
    public boolean logout() {
        if (mState == STATE_IDLE) {
            return false;
        }
        int old = mState;
        mState = STATE_IDLE;
        mLoginSerial++;
        JCCall.endAll(this);
        post(() -> {
            mCallback.onClientStateChange(STATE_IDLE, old);
            mCallback.onLogout(0);
        });
        return true;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getServerUid() {
        return mUserId == null ? null : serverUidOf(mUserId);
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }
}
