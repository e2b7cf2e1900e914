/*
 * Paints the container background as a rounded rectangle. Every colour or radius change builds a
 * new GradientDrawable from both values through applyBackground. Each constructor starts from the
 * default colour resource with a corner radius of 0, so corners stay square until setCornerRadius
 * is called.
 */
package com.belleto.base.kprogresshud;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belleto.base.R;

/**
 * This view band as a container of the KProgressHUD layout, decorating the background.
 */
class BackgroundLayout extends LinearLayout {

    /**
     * Stored in pixels; 0 until setCornerRadius converts a dp value.
     */
    public float cornerRadius;

    /**
     * Assigned only by setColor; initBackground paints the default colour without storing it here.
     */
    public int color;

    public BackgroundLayout(Context context) {
        super(context);
        initBackground();
    }

    /**
     * Initialize all the view descorations; e.g., corner radius.
     */
    public final void initBackground() {
        int defaultColor = getContext().getResources().getColor(R.color.kprogresshud_default_color);
        // cornerRadius is still 0 when this runs from a constructor.
        applyBackground(defaultColor, cornerRadius);
    }

    public final void applyBackground(int color, float radius) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setColor(color);
        gradient.setCornerRadius(radius);
        setBackground(gradient);
    }

    public void setColor(int color) {
        this.color = color;
        applyBackground(color, cornerRadius);
    }

    public void setCornerRadius(float dpRadius) {
        // Converts dp to pixels once, here; at density 2, 10dp becomes 20px. The repaint reuses
        // the color field, so it uses whatever setColor last stored.
        cornerRadius = Helper.dpToPx(dpRadius, getContext());
        applyBackground(color, cornerRadius);
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BackgroundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBackground();
    }

}
