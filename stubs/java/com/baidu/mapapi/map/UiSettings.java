package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK's UiSettings: the gesture switches the app sets. */
public final class UiSettings {
    private boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
