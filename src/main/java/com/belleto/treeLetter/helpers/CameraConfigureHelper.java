/*
 * Offers a focus-rectangle computation over a camera configuration, tap point, size, offset and
 * rotation; it ignores every argument and returns null, so callers get no Rect.
 */
package com.belleto.treeLetter.helpers;

import android.graphics.Rect;

import com.pelvaren.camera.protocol.ICameraConfigure;

public final class CameraConfigureHelper {
    public static Rect computeFocusRect(ICameraConfigure configure, float x, float y, int sizeFactor,
                                         float offsetRatio, int width, int height, int rotation) {
        return null;
    }
}
