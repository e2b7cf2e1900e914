/*
 * Static notify methods, one per capture event, that each accept a listener and the event value
 * but do nothing, so none of them calls back into the listener.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.camera.listener.OnCaptureListener;

public final class CaptureListenerHelper {
    public static void notifyDuration(OnCaptureListener listener, long duration) {
    }

    public static void notifyProgress(OnCaptureListener listener, long percent) {
    }

    public static void notifyScale(OnCaptureListener listener, float scale) {
    }

    public static void notifyStart(OnCaptureListener listener) {
    }

    public static void notifyStop(OnCaptureListener listener) {
    }
}
