package com.baidu.location;

/** Stand-in for the Baidu Location SDK's BDAbstractLocationListener: receives each fix. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
