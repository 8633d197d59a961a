/*
 * Formats distance and calorie values as short Chinese display strings, with the String overloads
 * delegating to the Double ones, and reports whether the GPS or the network location provider is
 * enabled.
 */
package com.syvovio.miwitracker.utils;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

public class UnitUtil {
    public static String getDistanceString(Double distance) {
        if (distance == null) {
            return "0米";
        } else {
            // Values under 1000 are truncated, not rounded: 999.9 gives "999米", while 1500 takes
            // the other branch and gives "1.50千米".
            if (distance < 1000) {
                return distance.intValue() + "米";
            } else {
                return String.format("%.2f千米", distance / 1000);
            }
        }
    }

    public static String getDistanceString(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return "0米";
        }
        // Only null or empty text maps to zero; non-numeric text makes Double.valueOf throw
        // NumberFormatException.
        return getDistanceString(Double.valueOf(distance));
    }

    public static String getCalorieString(Double calorie) {
        if (calorie == null) {
            return "0卡";
        } else {
            if (calorie < 1000) {
                return calorie.intValue() + "卡";
            } else {
                return String.format("%.2f千卡", calorie / 1000);
            }
        }
    }

    public static String getCalorieString(String calorie) {
        if (TextUtils.isEmpty(calorie)) {
            return "0卡";
        }
        return getCalorieString(Double.valueOf(calorie));
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps || network;
    }
}
