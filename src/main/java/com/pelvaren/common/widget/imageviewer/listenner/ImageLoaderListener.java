package com.pelvaren.common.widget.imageviewer.listenner;

import android.widget.ImageView;

import com.belleto.treeLetter.helpers.ImageLoadCallbackDefaults;
import com.pelvaren.common.bean.ImageData;

/**
 * 图片加载：由使用者用自己的图片框架把 data 加载到 imageView，并通过 callback 告知结果
 */
public interface ImageLoaderListener {

    void loadImage(ImageData data, ImageView imageView, LoadCallback callback);

    /**
     * 加载结果回调，页面据此隐藏进度
     */
    interface LoadCallback {

        void onSuccess(Object resource);

        void onFailed(Object error);

        default void onLoadError(Object errorImage) {
            ImageLoadCallbackDefaults.onLoadError(this, errorImage);
        }

        default void onLoadPlaceholder(Object placeholder) {
            ImageLoadCallbackDefaults.onLoadPlaceholder(this, placeholder);
        }

        default void onLoadImage(Object image) {
            ImageLoadCallbackDefaults.onLoadImage(this, image);
        }

        default void onLoadProgress(float progress) {
            ImageLoadCallbackDefaults.onLoadProgress(this, progress);
        }
    }
}
