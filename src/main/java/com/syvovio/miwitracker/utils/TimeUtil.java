package com.syvovio.miwitracker.utils;

import java.util.Locale;

/**
 * Duration formatting for the AI-sport statistics.
 */
public class TimeUtil {

    /**
     * An exercise time in seconds as "mm:ss", or "h:mm:ss" from one hour up; for example 75 gives
     * "01:15" and 3725 gives "1:02:05". Negative values count as 0.
     */
    public static String getTimeString(long seconds) {
        long s = Math.max(0, seconds);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
