package com.zr.library;

import com.zr.library.config.DefaultStatusBarCompatConfig;

/**
 * Stand-in for com.zr.library.StatusBarManager (not served by any registry). The library tints
 * the system status bar of every activity from a global configuration; the app only hands it the
 * default configuration at start, which this keeps. The status bar keeps the theme's colours.
 */
public class StatusBarManager {

    private static final StatusBarManager sInstance = new StatusBarManager();

    private DefaultStatusBarCompatConfig config;

    public static StatusBarManager getsInstance() {
        return sInstance;
    }

    public void init(DefaultStatusBarCompatConfig config) {
        this.config = config;
    }
}
