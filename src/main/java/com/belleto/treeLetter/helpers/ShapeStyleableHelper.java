/*
 * Shape color lookups that return 0 for both fill and stroke, whatever styleable is passed.
 */
package com.belleto.treeLetter.helpers;

import com.hjq.shape.config.IShapeDrawableStyleable;

public final class ShapeStyleableHelper {
    public static int getShapeFillColor(IShapeDrawableStyleable styleable) {
        return 0;
    }

    public static int getShapeStrokeColor(IShapeDrawableStyleable styleable) {
        return 0;
    }
}
