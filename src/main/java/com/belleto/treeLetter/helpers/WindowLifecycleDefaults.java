/*
 * Supplies no-op static fallbacks for a floating window's attach, detach, show, dismiss and key
 * events; each ignores the lifecycle listener and the window.
 */
package com.belleto.treeLetter.helpers;

import com.hjq.window.EasyWindow;

public final class WindowLifecycleDefaults {
    public static void onWindowAttached(EasyWindow.OnWindowLifecycle onWindowLifecycle, EasyWindow easyWindow) {
    }

    public static void onWindowDetached(EasyWindow.OnWindowLifecycle onWindowLifecycle, EasyWindow easyWindow) {
    }

    public static void onWindowShow(EasyWindow.OnWindowLifecycle onWindowLifecycle, EasyWindow easyWindow) {
    }

    public static void onWindowDismiss(EasyWindow.OnWindowLifecycle onWindowLifecycle, EasyWindow easyWindow) {
    }

    /**
     * The int argument of the key event is accepted but not read.
     */
    public static void onWindowKeyEvent(EasyWindow.OnWindowLifecycle onWindowLifecycle, EasyWindow easyWindow, int i) {
    }
}
