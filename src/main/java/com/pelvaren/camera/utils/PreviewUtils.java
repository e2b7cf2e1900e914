/*
 * Selects a camera preview size from android.util.Size choices, preferring one with the maximum's
 * aspect ratio that still covers the texture view.
 */
package com.pelvaren.camera.utils;

import android.util.Size;

import java.util.List;

public final class PreviewUtils {

    private PreviewUtils() {
    }

    /**
     * Picks from the camera's sizes the smallest one at least as large as the texture that fits
     * within maxWidth x maxHeight and has the aspect ratio of the maximum; failing that, the
     * largest that fits; failing that, the smallest offered. Returns null only for an empty list.
     */
    public static Size chooseOptimalSize(List<Size> choices, int textureViewWidth, int textureViewHeight,
                                         int maxWidth, int maxHeight) {
        Size bigEnough = null;
        Size notBigEnough = null;
        Size smallest = null;
        for (Size option : choices) {
            // The smallest option is tracked before any filtering, so it stays available as the
            // fallback even when no size passes the limits.
            if (smallest == null || area(option) < area(smallest)) {
                smallest = option;
            }
            // The aspect check cross-multiplies in long to avoid float rounding and overflow. With
            // a maximum of 1920x1080, the size 1280x720 passes, since 720*1920 and 1280*1080 both
            // equal 1382400.
            if (option.getWidth() > maxWidth || option.getHeight() > maxHeight
                    || (long) option.getHeight() * maxWidth != (long) option.getWidth() * maxHeight) {
                continue;
            }
            if (option.getWidth() >= textureViewWidth && option.getHeight() >= textureViewHeight) {
                if (bigEnough == null || area(option) < area(bigEnough)) {
                    bigEnough = option;
                }
            } else if (notBigEnough == null || area(option) > area(notBigEnough)) {
                notBigEnough = option;
            }
        }
        if (bigEnough != null) {
            return bigEnough;
        }
        return notBigEnough != null ? notBigEnough : smallest;
    }

    /**
     * Widened to long so that width times height cannot overflow an int.
     */
    private static long area(Size size) {
        return (long) size.getWidth() * size.getHeight();
    }
}
