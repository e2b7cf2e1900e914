/*
 * Returns fixed default toast style values for any style object: centered gravity, zero horizontal
 * and vertical margins, and 0 for both the background and the text colors.
 */
package com.belleto.treeLetter.helpers;

import android.view.Gravity;
import android.view.View;

import com.hjq.toast.config.IToastStyle;

public final class ToastStyleDefaults<V extends View> {
    public static float getVerticalMargin(IToastStyle iToastStyle) {
        return 0.0f;
    }

    public static int getBackgroundColor(IToastStyle iToastStyle) {
        return 0;
    }

    public static int getTextColor(IToastStyle iToastStyle) {
        return 0;
    }

    public static int getGravity(IToastStyle iToastStyle) {
        // Gravity.CENTER centers the toast on both axes.
        return Gravity.CENTER;
    }

    public static float getHorizontalMargin(IToastStyle iToastStyle) {
        return 0.0f;
    }


}
