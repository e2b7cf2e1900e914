package com.pelvaren.custom.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the system camera; the photo goes to photoPath, which is also the result's data URI.
 */
public class TakePhotoUtils {

    public static String photoPath;

    public static void takePhoto(Activity activity, int requestCode) {
        File file = new File(AndroidFileUtils.getFilePath(activity, "photo", AndroidFileUtils.createFileName(), true));
        photoPath = file.getAbsolutePath();
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
