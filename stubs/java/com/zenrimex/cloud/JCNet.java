/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): network state, read from
 * the platform's ConnectivityManager. Net types: -1 none, else the platform's network type.
 */
package com.zenrimex.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JCNet {

    private static JCNet sInstance;

    private final List<JCNetCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private int mNetType = -1;
    private boolean mWatching;

    public static synchronized JCNet getInstance() {
        if (sInstance == null) {
            sInstance = new JCNet();
        }
        return sInstance;
    }

    public void addCallback(JCNetCallback callback) {
        mCallbacks.add(callback);
        if (!mWatching && JCClient.sContext != null) {
            mWatching = true;
            mNetType = netType();
            JCClient.sContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int old = mNetType;
                    mNetType = netType();
                    if (old != mNetType) {
                        for (JCNetCallback cb : mCallbacks) {
                            cb.onNetChange(mNetType, old);
                        }
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public boolean hasNet() {
        return netType() != -1;
    }

    private static int netType() {
        if (JCClient.sContext == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) JCClient.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
