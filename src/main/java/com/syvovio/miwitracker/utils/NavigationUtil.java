package com.syvovio.miwitracker.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Turn-by-turn navigation to the watch in an installed map app. The watch's coordinates are
 * GCJ-02, which Amap takes as they are and Baidu Maps is told about with coord_type.
 */
public class NavigationUtil {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void goToGaode(Context context, double lat, double lon) {
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon
                + "&dname=&dev=0&t=0&sourceApplication=" + context.getPackageName());
        startMapApp(context, uri, AppUtils.PACKAGE_GAODE);
    }

    public static void startBaiDu(Context context, double lat, double lon) {
        Uri uri = Uri.parse("baidumap://map/direction?destination=" + lat + "," + lon
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
        startMapApp(context, uri, AppUtils.PACKAGE_BAIDU);
    }

    private static void startMapApp(Context context, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
