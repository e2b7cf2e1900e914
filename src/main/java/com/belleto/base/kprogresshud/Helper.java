package com.belleto.base.kprogresshud;

import android.content.Context;

/**
 * Just an internal helper class.
 */
class Helper {
    public static float density;

    /**
     * Convert density independent pixels to pixels.
     * <p>
     * The result is calculated using this formula: (px = dp * density)
     */
    public static int dpToPx(float dp, Context context) {
        // A density of 0 means it has not been read yet. It is cached from the first context, and
        // later contexts are ignored.
        if (Helper.density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // The cast truncates, so 3dp at density 2.75 gives 8px, not 8.25.
        return (int) (dp * density);
    }

    public Helper() {}
}
