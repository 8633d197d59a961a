package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Small working replacement for com.wildma.pictureselector.PictureSelectUtils (not served by any
 * registry): starts the system gallery to pick one image; the result reaches the activity's
 * onActivityResult with request code GET_BY_ALBUM (17) and the image's Uri as data.
 */
public class PictureSelectUtils {

    public static final int GET_BY_ALBUM = 0x11;

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_BY_ALBUM);
    }
}
