package com.belleto.base.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Determinate progress as a filling pie inside a white ring.
 */
class PieView extends View implements Determinate {

    public final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bound = new RectF();
    public int max = 100;
    public int progress;

    public PieView(Context context) {
        super(context);
        whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        whitePaint.setStrokeWidth(Helper.dpToPx(0.1f, context));
        whitePaint.setColor(Color.WHITE);
        greyPaint.setStyle(Paint.Style.STROKE);
        greyPaint.setStrokeWidth(Helper.dpToPx(2, context));
        greyPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int padding = Helper.dpToPx(4, getContext());
        bound.set(padding, padding, w - padding, h - padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mAngle = progress * 360f / max;
        canvas.drawArc(bound, 270, mAngle, true, whitePaint);
        int padding = Helper.dpToPx(2, getContext());
        canvas.drawOval(new RectF(padding, padding, getWidth() - padding, getHeight() - padding), greyPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dimension = Helper.dpToPx(40, getContext());
        setMeasuredDimension(dimension, dimension);
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
