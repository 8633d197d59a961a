package com.wildma.pictureselector;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Small working replacement for com.wildma.pictureselector.ImageUtils (not served by any
 * registry).
 */
public class ImageUtils {

    /** The file path of an image Uri: a file Uri's path, or a content Uri's MediaStore DATA column ("" if unknown). */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) return "";
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        String path = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (data != null) path = data;
            }
        } catch (RuntimeException e) {
            // no DATA column for this provider
        } finally {
            if (cursor != null) cursor.close();
        }
        return path;
    }
}
