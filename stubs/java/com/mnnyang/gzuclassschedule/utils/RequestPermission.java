package com.mnnyang.gzuclassschedule.utils;

/**
 * Replacement for com.mnnyang.gzuclassschedule.utils.RequestPermission (not served by any
 * registry). The library hands the results to the requests it made itself; the app makes no
 * request through it and only forwards its activity's results, so there is nothing to hand on.
 */
public class RequestPermission {

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
