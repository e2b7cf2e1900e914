/*
 * Picture callback for a CapturePreviewActivity: a saved path goes to
 * TakePictureCallbackDefaults.onPictureTaken with this callback, and raw picture bytes with
 * rotation and size go to the activity's static invokeOnPhotoTaken together with the stored
 * activity.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.camera.callback.ITakePictureCallBack;
import com.pelvaren.camera.ui.CapturePreviewActivity;

public final class TakePictureCallback implements ITakePictureCallBack {
    public final CapturePreviewActivity activity;

    public TakePictureCallback(CapturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(String path) {
        TakePictureCallbackDefaults.onPictureTaken(this, path);
    }

    @Override
    public final void onPictureData(byte[] data, int rotation, int width, int height) {
        CapturePreviewActivity.invokeOnPhotoTaken(activity, data, rotation, width, height);
    }
}
