/*
 * Stand-in for PhotoView 2 (com.github.chrisbanes.photoview.PhotoView), a library no registry
 * serves: an AppCompatImageView that zooms between a minimum and maximum scale, set in code or by
 * pinching (ScaleGestureDetector), drawn with the view's own scale. Only the members the app calls.
 */
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private float mMinScale = 1.0f;
    private float mMaxScale = 3.0f;
    private float mScale = 1.0f;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public float getMinimumScale() {
        return mMinScale;
    }

    public void setMinimumScale(float minimumScale) {
        if (minimumScale > mMaxScale) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Maximum zoom");
        }
        mMinScale = minimumScale;
        setScale(mScale);
    }

    public float getMaximumScale() {
        return mMaxScale;
    }

    public void setMaximumScale(float maximumScale) {
        if (maximumScale < mMinScale) {
            throw new IllegalArgumentException("Maximum zoom has to be greater than Minimum zoom");
        }
        mMaxScale = maximumScale;
        setScale(mScale);
    }

    public float getScale() {
        return mScale;
    }

    /** Zooms about the view's centre, kept within [minimum, maximum]. */
    public void setScale(float scale) {
        // An out-of-range scale is clamped here, while the library's setScale throws
        // IllegalArgumentException, and the zoom is the view's own scaleX and scaleY rather than
        // the image matrix the library changes.
        mScale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        setScaleX(mScale);
        setScaleY(mScale);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (mScaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
