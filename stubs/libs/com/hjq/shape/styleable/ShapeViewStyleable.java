/*
 * Stand-in for hjq ShapeView's styleable tables (com.hjq.shape.styleable), a library no registry
 * serves: one table, R.styleable.ShapeView (src/main/res/values/attrs_shape.xml), for every view.
 */
package com.hjq.shape.styleable;

import com.hjq.shape.R;
import com.hjq.shape.config.IShapeDrawableStyleable;
import com.hjq.shape.config.ITextColorStyleable;

/**
 * Each of the six lookups returns an index into the one ShapeView table; the library's styleables
 * cover many more attributes.
 */
public class ShapeViewStyleable implements IShapeDrawableStyleable, ITextColorStyleable {

    public static final ShapeViewStyleable STYLEABLE = new ShapeViewStyleable();

    @Override
    public int getRadiusStyleable() {
        return R.styleable.ShapeView_shape_radius;
    }

    @Override
    public int getSolidColorStyleable() {
        return R.styleable.ShapeView_shape_solidColor;
    }

    @Override
    public int getSolidDisabledColorStyleable() {
        return R.styleable.ShapeView_shape_solidDisabledColor;
    }

    @Override
    public int getSolidSelectedColorStyleable() {
        return R.styleable.ShapeView_shape_solidSelectedColor;
    }

    @Override
    public int getTextColorStyleable() {
        return R.styleable.ShapeView_shape_textColor;
    }

    @Override
    public int getTextSelectedColorStyleable() {
        return R.styleable.ShapeView_shape_textSelectedColor;
    }
}
