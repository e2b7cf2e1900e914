/*
 * Stand-in for hjq ShapeView's ShapeDrawableBuilder (com.hjq.shape.builder), a library no registry
 * serves: holds a view's rectangle (corner radii, solid colour per state) read from its XML
 * attributes, and draws it as the view's background with GradientDrawables (a StateListDrawable
 * when a disabled or selected colour is given).
 */
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.hjq.shape.config.IShapeDrawableStyleable;

public final class ShapeDrawableBuilder {

    private final View mView;
    private float mTopLeftRadius;
    private float mTopRightRadius;
    private float mBottomLeftRadius;
    private float mBottomRightRadius;
    private Integer mSolidColor;
    private Integer mSolidDisabledColor;
    private Integer mSolidSelectedColor;

    public ShapeDrawableBuilder(View view, TypedArray typedArray, IShapeDrawableStyleable styleable) {
        mView = view;
        // This stub reads only one shared radius and three solid colours, whereas ShapeView's
        // builder also reads per-corner radii, stroke, gradient, and pressed or focused colours.
        float radius = typedArray.getDimension(styleable.getRadiusStyleable(), 0);
        mTopLeftRadius = radius;
        mTopRightRadius = radius;
        mBottomLeftRadius = radius;
        mBottomRightRadius = radius;
        mSolidColor = color(typedArray, styleable.getSolidColorStyleable());
        mSolidDisabledColor = color(typedArray, styleable.getSolidDisabledColorStyleable());
        mSolidSelectedColor = color(typedArray, styleable.getSolidSelectedColorStyleable());
    }

    private static Integer color(TypedArray typedArray, int index) {
        return typedArray.hasValue(index) ? typedArray.getColor(index, Color.TRANSPARENT) : null;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidDisabledColor(int color) {
        mSolidDisabledColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidSelectedColor(int color) {
        mSolidSelectedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setTopLeftRadius(float radius) {
        mTopLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setTopRightRadius(float radius) {
        mTopRightRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setBottomLeftRadius(float radius) {
        mBottomLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setBottomRightRadius(float radius) {
        mBottomRightRadius = radius;
        return this;
    }

    /** The shape as a drawable, or null when no colour is given (the view keeps its background). */
    public Drawable buildBackgroundDrawable() {
        if (mSolidColor == null && mSolidDisabledColor == null && mSolidSelectedColor == null) {
            return null;
        }
        GradientDrawable normal = createShape(mSolidColor);
        if (mSolidDisabledColor == null && mSolidSelectedColor == null) {
            return normal;
        }
        StateListDrawable drawable = new StateListDrawable();
        if (mSolidDisabledColor != null) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, createShape(mSolidDisabledColor));
        }
        if (mSolidSelectedColor != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, createShape(mSolidSelectedColor));
        }
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public void intoBackground() {
        Drawable drawable = buildBackgroundDrawable();
        if (drawable != null) {
            mView.setBackground(drawable);
        }
    }

    private GradientDrawable createShape(Integer solidColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius,
                mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius});
        shape.setColor(solidColor != null ? solidColor : Color.TRANSPARENT);
        return shape;
    }
}
