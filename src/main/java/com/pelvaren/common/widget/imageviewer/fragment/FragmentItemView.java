/*
 * A full-size frame for a single viewer page, holding one zoomable PhotoView and an optional
 * centered progress view. Clicking either the photo or the empty area around it calls the exit
 * listener. That listener is held weakly, so the view does not keep it alive. Scale getters and
 * setters pass straight through to the PhotoView. The progress helpers act only once a ProgressUI
 * with a view has been set.
 */
package com.pelvaren.common.widget.imageviewer.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelvaren.common.widget.imageviewer.listenner.OnExitListener;
import com.pelvaren.common.widget.imageviewer.ui.ProgressUI;

import java.lang.ref.WeakReference;

/**
 * 点击图片或其它区域 自动退出
 */
public class FragmentItemView extends FrameLayout {
    public static final String TAG = FragmentItemView.class.getSimpleName();
    public PhotoView photoView;
    /**
     * Weak, so clicks do nothing once the listener has been collected or was set to null.
     */
    public WeakReference<OnExitListener> exitListenerRef;

    private void onPhotoClick(View view) {
        if (exitListenerRef != null && exitListenerRef.get() != null) {
            exitListenerRef.get().onExit();
        }
    }

    public ProgressUI progressUi;

    /**
     * A progress of 0 shows the indicator and 1 hides it, and every value, including these two, is
     * then passed to setProgress. For example, 0.5 only updates the value and leaves visibility as
     * it is.
     */
    public void updateProgress(float progress) {
        if (progressUi != null && progressUi.getView() != null) {
            if (progress == 0) progressUi.show();
            else if (progress == 1) progressUi.hide();
            progressUi.setProgress(progress);
        }
    }

    public void hideProgress() {
        if (progressUi != null && progressUi.getView() != null) {
            // Visibility is checked first, so hide and show are not repeated on a view already in
            // that state.
            if (progressUi.getView().getVisibility() == View.VISIBLE) progressUi.hide();
        }
    }

    public void showProgress() {
        if (progressUi != null && progressUi.getView() != null) {
            if (progressUi.getView().getVisibility() != View.VISIBLE) progressUi.show();
        }
    }

    private void onRootClick(View view) {
        if (exitListenerRef != null && exitListenerRef.get() != null) {
            exitListenerRef.get().onExit();
        }
    }

    public FragmentItemView(@NonNull Context context) {
        this(context, null);
    }

    public FragmentItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(@NonNull Context context) {
        photoView = new PhotoView(context);
        photoView.setOnClickListener(this::onPhotoClick);
        // The photo has its own click listener, so only taps outside it reach this root listener;
        // both lead to the same exit.
        setOnClickListener(this::onRootClick);
        // FrameLayout turns these params into its own
        // LayoutParams, and the fragment relies on that when it casts them.
        addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Accepts a Drawable, a Bitmap or an Integer resource id; null and any other type are ignored
     * and the current image stays.
     */
    public void setImage(Object image) {
        if (image == null) return;
        if (image instanceof Drawable)
            photoView.setImageDrawable((Drawable) image);
        else if (image instanceof Bitmap)
            photoView.setImageBitmap((Bitmap) image);
        else if (image instanceof Integer)
            photoView.setImageResource((int) image);
    }

    public void setProgressUi(ProgressUI progressUi) {
        // The previous indicator's view is removed before it is replaced, so only one indicator is
        // attached.
        if (this.progressUi != null) removeView(this.progressUi.getView());
        this.progressUi = progressUi;
        if (this.progressUi != null) {
            this.progressUi.attach(this);
            // This cast needs the view's params to be FrameLayout.LayoutParams once attach has
            // run, or it throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) this.progressUi.getView().getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            this.progressUi.getView().setLayoutParams(layoutParams);
        }
    }

    public ImageView getImageView() {
        return photoView;
    }

    public float getMaxScale() {
        return photoView.getMaximumScale();
    }

    public float getMinScale() {
        return photoView.getMinimumScale();
    }

    public float getScale() {
        return photoView.getScale();
    }

    public void clearImage() {
        photoView.setImageDrawable(null);
    }

    public void setMaxScale(float maxScale) {
        photoView.setMaximumScale(maxScale);
    }

    public void setMinScale(float minScale) {
        photoView.setMinimumScale(minScale);
    }

    public void setOnExitListenerRef(OnExitListener exitListenerRef) {
        // A null argument still creates a reference whose get returns null, which makes both click
        // handlers do nothing.
        this.exitListenerRef = new WeakReference<>(exitListenerRef);
    }

    public void setScale(float scale) {
        photoView.setScale(scale);
    }
}
