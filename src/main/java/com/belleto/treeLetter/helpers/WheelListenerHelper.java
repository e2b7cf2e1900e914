/*
 * Wheel change hook that takes the old and new indices and does nothing.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.custom.wheelview.IOnWheelChangedListener;

public final class WheelListenerHelper {
    public static void dispatchWheelChanged(IOnWheelChangedListener listener, int oldIndex, int newIndex) {
    }
}
