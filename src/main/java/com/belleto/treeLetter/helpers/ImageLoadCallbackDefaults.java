/*
 * Offers no-op static fallbacks for the error, placeholder, image and progress events of an
 * image-loader callback; each returns without touching the callback or its argument.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.common.widget.imageviewer.listenner.ImageLoaderListener;

public final class ImageLoadCallbackDefaults {
    public static void onLoadError(ImageLoaderListener.LoadCallback loadCallback, Object errorImage) {
    }

    public static void onLoadPlaceholder(ImageLoaderListener.LoadCallback loadCallback, Object placeholder) {
    }

    public static void onLoadImage(ImageLoaderListener.LoadCallback loadCallback, Object image) {
    }

    public static void onLoadProgress(ImageLoaderListener.LoadCallback loadCallback, float progress) {
    }
}
