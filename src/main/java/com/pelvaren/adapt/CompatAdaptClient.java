/*
 * Rewrites the DisplayMetrics of a Resources object in place, so that dimension conversions
 * through it map the screen's width or height onto designSize units. It then returns the same
 * Resources, and invalid input leaves it untouched.
 */
package com.pelvaren.adapt;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation to a design size: the screen's width (or height) is made to measure
 * designSize units of the chosen CompatAdaptUnit.
 */
public class CompatAdaptClient {

    public static final CompatAdaptClient INSTANCE = new CompatAdaptClient();

    public static CompatAdaptClient getInstance() {
        return INSTANCE;
    }

    public Resources autoConvertDensity(Resources resources, Context context, float designSize, boolean baseOnWidth, CompatAdaptUnit unit) {
        // A null Resources, or a design size of 0 or less, returns the input unchanged.
        if (resources == null || designSize <= 0) {
            return resources;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenSize = baseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (screenSize <= 0) {
            return resources;
        }
        // On the MM path, widthPixels 1080 and designSize 360 give xdpi = 1080 * 25.4 / 360 =
        // 76.2, so 1 mm spans 3 pixels.
        if (unit == CompatAdaptUnit.MM) {
            // 1mm = 1/25.4 inch; xdpi pixels per inch make screenSize pixels be designSize mm
            metrics.xdpi = screenSize * 25.4f / designSize;
        } else {
            float density = screenSize / designSize;
            // The font scale is read before density is overwritten. For example, density 2.75 with
            // scaledDensity 3.1625 keeps a ratio of 1.15; 1080 px over 360 dp then gives density
            // 3.0, densityDpi 480 and scaledDensity 3.45.
            float scale = metrics.scaledDensity / metrics.density;
            metrics.density = density;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
            metrics.scaledDensity = density * scale;
        }
        return resources;
    }
}
