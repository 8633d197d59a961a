package com.syvovio.miwitracker.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Small helpers shared by the request models and the avatar uploads.
 */
public class AppKit {

    /**
     * The device's language and region as the server's Language key, e.g. "zh-CN" or "en-US";
     * only the language when the locale has no region.
     */
    public static String GetLanguageCountry() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /**
     * The bitmap as a Base64 JPEG at full quality.
     */
    public static String bitMaptoString(Bitmap bitmap) {
        return bitMaptoString(bitmap, 100);
    }

    /**
     * The bitmap as a Base64 JPEG at the given quality (0-100); ToolsClass.getBitmap reads it
     * back.
     */
    public static String bitMaptoString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
