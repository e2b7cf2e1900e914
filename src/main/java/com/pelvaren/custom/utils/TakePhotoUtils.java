/*
 * Launches the gallery pick activity for images; the caller receives the choice in
 * onActivityResult under the same requestCode.
 */
package com.pelvaren.custom.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the system image picker; the picked image comes back as the result's data URI.
 */
public class TakePhotoUtils {

    public static void takePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
