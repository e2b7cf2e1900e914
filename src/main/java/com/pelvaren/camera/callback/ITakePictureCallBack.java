package com.pelvaren.camera.callback;

import com.belleto.treeLetter.helpers.TakePictureCallbackDefaults;

/**
 * Photo result: the engine delivers the JPEG with the rotation it needs to be shown upright.
 */
public interface ITakePictureCallBack {

    /**
     * A photo already saved to a file.
     */
    default void onPictureTaken(String path) {
        TakePictureCallbackDefaults.onPictureTaken(this, path);
    }

    /**
     * The JPEG bytes, the clockwise rotation in degrees, and the still size.
     */
    void onPictureData(byte[] data, int rotation, int width, int height);
}
