/*
 * Stand-in for FlycoDialog's CornerUtils (com.flyco.dialog.utils), a library no registry serves:
 * the rounded solid background the app's dialogs use.
 */
package com.flyco.dialog.utils;

import android.graphics.drawable.GradientDrawable;

public class CornerUtils {
    public static GradientDrawable cornerDrawable(int bgColor, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
