/*
 * Supplies no-op static fallbacks for the start, move and end events of a draggable window; each
 * one ignores both the callback and the window it is given.
 */
package com.belleto.treeLetter.helpers;

import com.hjq.window.EasyWindow;
import com.hjq.window.draggable.BaseDraggable;

public final class DraggingCallbackDefaults {
    public static void onDraggingStart(BaseDraggable.DraggingCallback draggingCallback, EasyWindow easyWindow) {
    }

    public static void onDragging(BaseDraggable.DraggingCallback draggingCallback, EasyWindow easyWindow) {
    }

    public static void onDraggingEnd(BaseDraggable.DraggingCallback draggingCallback, EasyWindow easyWindow) {
    }
}
