/*
 * Focus entry point for a camera and tap point that does nothing, so the callback is never called.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.camera.callback.IFocusCallback;
import com.pelvaren.camera.protocol.ICameraInterface;

public final class CameraFocusHelper {
    public static void startFocus(ICameraInterface cameraInterface, float x, float y, IFocusCallback callback) {
    }
}
