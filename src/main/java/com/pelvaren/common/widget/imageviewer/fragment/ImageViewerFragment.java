/*
 * Shows a single ImageData as one page of the viewer. newInstance stores the image and scale type
 * in the arguments, and createContentView builds a FragmentItemView with a default progress
 * indicator. initView reads the arguments back and styles the view. onLazyLoad then asks the
 * loader listener to load the image into the PhotoView, showing progress until the load callback
 * fires. The item view and the loader listener are both held weakly, so each step checks for null
 * and does nothing when either is gone.
 */
package com.pelvaren.common.widget.imageviewer.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.pelvaren.architecture.base.common.BaseLazyFragment;
import com.pelvaren.common.bean.ImageData;
import com.pelvaren.common.widget.imageviewer.listenner.ImageLoaderListener;
import com.pelvaren.common.widget.imageviewer.listenner.OnExitListener;
import com.pelvaren.common.widget.imageviewer.ui.DefaultProgressUI;
import com.pelvaren.custom.common.utils.BarUtils;

import java.lang.ref.WeakReference;

public class ImageViewerFragment extends BaseLazyFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and initView, which reads them.
     */
    public static final String scaleTypeArgKey = "ARGS_KEY_SCALE_TYPE";
    public static final String imageDataArgKey = "ARGS_KEY_IMAGE_DATA";


    public ImageData imageData;
    public ImageView.ScaleType scaleType;
    /**
     * Weak, so a page never keeps the loader alive; once the loader is collected, onLazyLoad skips
     * loading.
     */
    public WeakReference<ImageLoaderListener> imageLoaderListenerRef;
    public WeakReference<FragmentItemView> itemViewRef;
    /**
     * Held strongly until onDestroy. It is passed to the item view only in initView, so it must be
     * set before initView runs to take effect.
     */
    public OnExitListener exitListener;

    @Nullable
    public final ImageLoaderListener getImageLoaderListener() {
        if (imageLoaderListenerRef == null) return null;
        return imageLoaderListenerRef.get();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setImageLoaderListener(ImageLoaderListener imageLoaderListener) {
        this.imageLoaderListenerRef = new WeakReference<>(imageLoaderListener);
    }

    public void setOnExitListener(OnExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public static ImageViewerFragment newInstance(ImageData imageData, @NonNull ImageView.ScaleType scaleType) {
        ImageViewerFragment instance = new ImageViewerFragment();
        Bundle args = new Bundle();
        args.putSerializable(imageDataArgKey, imageData);
        // The enum is stored by ordinal and parseScaleType maps it back; for example, FIT_CENTER
        // is stored as 3 and read back as FIT_CENTER.
        args.putInt(scaleTypeArgKey, scaleType.ordinal());
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View createContentView(@NonNull Context context) {
        // The item view is kept weakly, so getItemView and the methods built on it return null or
        // defaults once it is collected.
        FragmentItemView itemView = new FragmentItemView(context);
        itemView.setProgressUi(new DefaultProgressUI());
        itemViewRef = new WeakReference<>(itemView);
        return itemView;
    }


    @Override
    public void initView() {
        super.initView();
        if (getArguments() != null) {
            imageData = (ImageData) getArguments().getSerializable(imageDataArgKey);
            scaleType = parseScaleType(getArguments().getInt(scaleTypeArgKey));
        }
        FragmentItemView itemView = getItemView();
        if (itemView != null) {
            itemView.setBackgroundColor(Color.parseColor("#99999999"));
            // Top and bottom margins keep the image clear of the status bar and the navigation
            // bar, while the translucent gray background still fills the whole page.
            int statusBarHeight = BarUtils.getStatusBarHeight();
            int navigationBarHeight = BarUtils.getNavBarHeight(this.getContext());

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.getImageView().getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            layoutParams.bottomMargin = navigationBarHeight;

            itemView.getImageView().setLayoutParams(layoutParams);
            itemView.getImageView().setScaleType(scaleType);

            if (exitListener != null) {
                itemView.setOnExitListenerRef(exitListener);
            }
        }
    }

    /**
     * 加载图片，加载期间显示进度
     */
    @Override
    public void onLazyLoad() {
        // Image, view and loader must all be present; if any is missing, the page gets neither a
        // load nor a progress indicator.
        FragmentItemView itemView = getItemView();
        ImageLoaderListener imageLoaderListener = getImageLoaderListener();
        if (imageData != null
                && itemView != null && imageLoaderListener != null) {
            //实际callBack 实现 图片加载框架的加载效果
            imageLoaderListener.loadImage(imageData, itemView.getImageView(), new ImageLoaderListener.LoadCallback() {

                @Override
                public void onFailed(Object error) {
                    // Success and failure both just hide the indicator, and the error value is not
                    // used.
                    itemView.hideProgress();
                }

                @Override
                public void onSuccess(Object resource) {
                    itemView.hideProgress();
                }
            });
            itemView.showProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's strong reference to the listener; the item view only ever held a
        // weak one.
        exitListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final ImageView.ScaleType parseScaleType(int index) {
        ImageView.ScaleType[] values = ImageView.ScaleType.values();
        // Out-of-range values, such as -1 or any index past the last constant, fall back to
        // CENTER_CROP.
        if (index >= 0 && index < values.length) {
            return values[index];
        }
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Nullable
    public final FragmentItemView getItemView() {
        if (itemViewRef == null) return null;
        return itemViewRef.get();
    }

    @Nullable
    public ImageView getImageView() {
        FragmentItemView fragmentItemView = getItemView();
        if (fragmentItemView == null) return null;
        return fragmentItemView.getImageView();
    }

    public float getScale() {
        FragmentItemView fragmentItemView = getItemView();
        if (fragmentItemView == null) {
            // Returns 1f, meaning unzoomed, when the item view is gone.
            return 1f;
        }
        return fragmentItemView.getScale();
    }


    public ImageData getImageData() {
        return imageData;
    }
}
