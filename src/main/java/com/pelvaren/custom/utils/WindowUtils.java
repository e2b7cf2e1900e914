/*
 * Makes a window see-through around its content, leaves what lies behind it undimmed and keeps it
 * from taking input focus.
 */
package com.pelvaren.custom.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * A floating window without dimming or background, which does not take focus from the page
     * under it.
     */
    public static void setupWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Without focus the window gets no key events, so an input field in it cannot bring up the
        // keyboard.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
