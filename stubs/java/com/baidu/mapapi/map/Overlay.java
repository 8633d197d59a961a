package com.baidu.mapapi.map;

import android.os.Bundle;

/** Stand-in for the Baidu Map SDK's Overlay: something added to a BaiduMap, with extra info. */
public abstract class Overlay {
    BaiduMap map;
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) map.removeOverlay(this);
    }

    void changed() {
        if (map != null) map.changed();
    }
}
