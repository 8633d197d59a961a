package com.baidu.mapapi.map.track;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's TraceOverlay. Nothing is drawn: the playback ends after the
 * options' animation time (at once without animation), when the listener gets 100 %, the last
 * point and the finish, on the main looper.
 */
public final class TraceOverlay {
    private final List<LatLng> points;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onRemove;

    /** Made by {@code BaiduMap.addTraceOverlay}; onRemove takes it off that map. */
    public TraceOverlay(TraceOptions options, final TraceAnimationListener listener, Runnable onRemove) {
        this.points = new ArrayList<>(options.points);
        this.onRemove = onRemove;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onTraceAnimationUpdate(100);
                if (!points.isEmpty()) listener.onTraceUpdatePosition(points.get(points.size() - 1));
                listener.onTraceAnimationFinish();
            }
        }, options.animate ? Math.max(0, options.animationTime) : 0);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) builder.include(p);
        return builder.build();
    }

    public void clear() {
        handler.removeCallbacksAndMessages(null);
        points.clear();
    }

    public void remove() {
        handler.removeCallbacksAndMessages(null);
        if (onRemove != null) onRemove.run();
        onRemove = null;
    }
}
