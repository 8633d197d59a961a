package com.zr.library.config;

/**
 * Stand-in for com.zr.library.config.DefaultStatusBarCompatConfig (not served by any registry):
 * the default status bar configuration handed to StatusBarManager.init.
 */
public class DefaultStatusBarCompatConfig {
}
