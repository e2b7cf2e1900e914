package com.belleto.treeLetter.helpers;

import com.pelvaren.camera.listener.OnCaptureListener;

/**
 * Each method drops its event; duration, progress, start and stop reach nobody.
 */
public final class CaptureListenerHelper {
    public static void notifyDuration(OnCaptureListener listener, long duration) {
    }

    public static void notifyProgress(OnCaptureListener listener, float percent) {
    }

    public static void notifyStart(OnCaptureListener listener) {
    }

    public static void notifyStop(OnCaptureListener listener) {
    }
}
