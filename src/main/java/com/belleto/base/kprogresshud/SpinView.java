/*
 * Spins by rotating the canvas. A self-reposting Runnable adds 30 degrees and invalidates, and
 * onDraw turns the canvas about the centre before the image draws. Attaching the view starts the
 * loop and detaching it stops the loop.
 */
package com.belleto.base.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belleto.base.R;

/**
 * The indeterminate spinner: the spinner drawable turned one twelfth of a circle per frame,
 * every 83 ms divided by the animation speed.
 */
class SpinView extends AppCompatImageView implements Indeterminate {

    public float rotateDegrees;
    public int frameTime;
    public boolean needToUpdateView;
    public final Runnable updateViewRunnable = new Runnable() {
        @Override
        public void run() {
            rotateDegrees += 30;
            // Keeps the angle between 0 and 330: 330 plus 30 wraps back to 0.
            rotateDegrees = rotateDegrees < 360 ? rotateDegrees : rotateDegrees - 360;
            invalidate();
            if (needToUpdateView) {
                postDelayed(this, frameTime);
            }
        }
    };

    public SpinView(Context context) {
        super(context);
        init();
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setImageResource(R.drawable.kprogresshud_spinner);
        frameTime = 1000 / 12;
    }

    @Override
    public void setAnimationSpeed(float speed) {
        // The integer 83 is divided as a float, so speed 2 gives 41 ms (41.5 truncated). Speed 0
        // gives Integer.MAX_VALUE, from casting Infinity.
        frameTime = (int) (1000 / 12 / speed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(rotateDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        needToUpdateView = true;
        post(updateViewRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag and removing the pending post together stop the loop, so no frame is
        // scheduled after detach.
        needToUpdateView = false;
        removeCallbacks(updateViewRunnable);
        super.onDetachedFromWindow();
    }
}
