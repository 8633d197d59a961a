/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: small helpers.
 */
package com.xiaochao.lcrapiddeveloplibrary.kit;

import android.content.Context;
import android.content.pm.PackageManager;

public class Kits {

    public static class Package {

        /** The app's versionName from its manifest, or "" when the package is unknown. */
        public static String getVersionName(Context context) {
            try {
                String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                return name == null ? "" : name;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
