/*
 * Gives a tinted form of a drawable resource without changing other users of the same resource.
 */
package com.pelvaren.custom.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    /**
     * A copy of the drawable tinted with color; the shared drawable keeps its colours.
     */
    public static Drawable tint(Context context, @DrawableRes int res, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        // The result is null whenever getDrawable returns null, so callers must check it.
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so setTint on the wrapper does not reach
        // drawables loaded from the same resource elsewhere.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
