package com.belleto.base.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belleto.base.R;

/**
 * This view represents an annular progress indicator.
 */
class AnnularView extends View implements Determinate {

    public RectF arcRect;                 // Rectangle shape to draw the arcs that represent the progress.
    public Paint progressPaint;           // Paint to fill the progress arc.
    public Paint trackPaint;              // Paint to fill the track arc.
    public int max = 100;                 // Max progress completed.
    public int progress = 0;              // Current progress completed.

    /**
     * Instantiate a new AnnularView.
     */
    public AnnularView(Context context) {
        super(context);
        initPaints(context);
    }

    @Override
    public void setMax(int max) {
        // No redraw happens here. A new max only shows on the next draw, for example after
        // setProgress.
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    // INITILIZERS

    /**
     * Initialize all the paints with default values and create the rectangle shape.
     */
    public final void initPaints(Context c) {
        // Create the paint for the progress.
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(Helper.dpToPx(3, getContext()));
        progressPaint.setColor(Color.WHITE);

        // Create the paint for the track.
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(Helper.dpToPx(3, getContext()));
        trackPaint.setColor(c.getResources().getColor(R.color.kprogresshud_grey_color));

        // Build the rectangle shape based in the size of the view.
        arcRect = new RectF();
    }

    // VIEW METHODS

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The sweep is proportional to progress, so 25 of a max of 100 sweeps 90 degrees. max must
        // not be 0.
        float progressWidth = progress * 360f / max;

        // Draw progress.
        canvas.drawArc(arcRect, 270f, progressWidth, false, progressPaint);

        // Draw track.
        canvas.drawArc(arcRect, 270f + progressWidth, 360f - progressWidth, false, trackPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Create a square view.
        int size = Helper.dpToPx(40, getContext());
        // The view is always a 40dp square, whatever size the parent offers.
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The 4dp inset keeps the 3dp strokes, which are centred on the arc path, from being
        // clipped at the view edges.
        int inset = Helper.dpToPx(4, getContext());
        arcRect.set(inset, inset, width - inset, height - inset);
    }

    public AnnularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public AnnularView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

}
