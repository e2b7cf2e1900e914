/*
 * A no-op static fallback for a captured picture; it ignores the file path.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.camera.callback.ITakePictureCallBack;

public final class TakePictureCallbackDefaults {
    public static void onPictureTaken(ITakePictureCallBack iTakePictureCallBack, String path) {
    }
}
