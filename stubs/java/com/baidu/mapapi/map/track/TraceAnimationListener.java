package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu Map SDK's TraceAnimationListener: progress of a trace's playback. */
public interface TraceAnimationListener {
    void onTraceAnimationUpdate(int percent);

    void onTraceUpdatePosition(LatLng position);

    void onTraceAnimationFinish();
}
