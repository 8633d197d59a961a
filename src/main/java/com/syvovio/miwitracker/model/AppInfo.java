package com.syvovio.miwitracker.model;

import android.graphics.drawable.Drawable;

/**
 * An installed navigation app offered for "navigate to the watch": its label and icon.
 */
public class AppInfo {
    private String appName;
    private Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
