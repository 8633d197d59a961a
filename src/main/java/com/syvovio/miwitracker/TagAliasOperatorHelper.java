package com.syvovio.miwitracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sets and deletes the JPush alias the server pushes to ("U" + user id or "D" + device id). Each
 * action is kept under its sequence number until the SDK reports its result to the push receiver;
 * an action that failed because the SDK was busy or timed out is sent again a minute later, any
 * other result closes it.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JPush";

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    /** JPush result codes worth a retry: timed out, and too many operations at once. */
    private static final int ERROR_TIMEOUT = 6002;
    private static final int ERROR_BUSY = 6014;
    private static final long RETRY_DELAY_MS = 60 * 1000;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    private final SparseArray<AliasAction> pending = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    private static final class AliasAction {
        final int action;
        final String alias;

        AliasAction(int action, String alias) {
            this.action = action;
            this.alias = alias;
        }
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * action 2 sets alias, action 3 deletes the current alias (alias may then be null).
     */
    public void putAliasAction(Context context, int sequence, int action, String alias) {
        this.context = context.getApplicationContext();
        synchronized (pending) {
            pending.put(sequence, new AliasAction(action, alias));
        }
        send(sequence, action, alias);
    }

    private void send(int sequence, int action, String alias) {
        if (action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, alias);
        } else if (action == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        } else {
            Log.w(TAG, "unsupported alias action " + action);
            synchronized (pending) {
                pending.remove(sequence);
            }
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        final int sequence = message.getSequence();
        final AliasAction action;
        synchronized (pending) {
            action = pending.get(sequence);
        }
        if (action == null) {
            return;
        }
        int errorCode = message.getErrorCode();
        Log.i(TAG, "alias action " + action.action + " seq " + sequence + " result " + errorCode);
        if ((errorCode == ERROR_TIMEOUT || errorCode == ERROR_BUSY) && this.context != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    send(sequence, action.action, action.alias);
                }
            }, RETRY_DELAY_MS);
            return;
        }
        synchronized (pending) {
            pending.remove(sequence);
        }
    }

    /** The app uses no tags; the results are only logged. */
    public void onTagOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "tag result seq " + message.getSequence() + " code " + message.getErrorCode());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "check tag result seq " + message.getSequence() + " code " + message.getErrorCode());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "mobile number result seq " + message.getSequence() + " code " + message.getErrorCode());
    }
}
