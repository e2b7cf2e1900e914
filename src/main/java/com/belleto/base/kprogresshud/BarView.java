package com.belleto.base.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * This view represents a horizontal progress bar.
 */
class BarView extends View implements Determinate {

    public Paint borderPaint;
    public Paint fillPaint;
    public RectF bounds;
    public RectF progressRect;
    public float padding;

    public int max = 100;                  // Max progress completed.
    public int progress = 0;               // Current progress completed.

    /**
     * Instantiate a new BarView.
     */
    public BarView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void setMax(int max) {
        // No redraw happens here, and progressRect keeps the old ratio until the next setProgress.
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        // The right edge is scaled from the current width. With a width of 200px, padding of 10
        // and 50 of 100, the right edge is 95. Before layout the width is 0.
        progressRect.set(padding, padding, (getWidth() - padding) * this.progress / max, getHeight() - padding);
        invalidate();
    }

    /**
     * Initialize all the paints with default values and create the rectangle shape.
     */
    public final void initPaints() {
        // Create the paint for the border.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Helper.dpToPx(2, getContext())); // Default border width.
        borderPaint.setColor(Color.WHITE);                          // Default border color.

        // Create the paint for the filling.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE); // Default progress color.

        // Build the rectangle shape based in the size of the view.
        padding = Helper.dpToPx(5, getContext());
        // The width is still 0 in the constructor, and onSizeChanged does not update this rect, so
        // the fill only gets a real size on the next setProgress.
        progressRect = new RectF(padding, padding, (getWidth() - padding) * progress / max, getHeight() - padding);
        bounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives both bars rounded pill ends.
        canvas.drawRoundRect(bounds, bounds.height() / 2f, bounds.height() / 2f, borderPaint);
        canvas.drawRoundRect(progressRect, progressRect.height() / 2f, progressRect.height() / 2f, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bar is always 100dp by 20dp, whatever size the parent offers.
        setMeasuredDimension(Helper.dpToPx(100, getContext()), Helper.dpToPx(20, getContext()));
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The 2dp inset matches the 2dp border stroke, so the centred stroke stays inside the
        // view.
        int inset = Helper.dpToPx(2, getContext());
        bounds.set(inset, inset, width - inset, height - inset);
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

}
