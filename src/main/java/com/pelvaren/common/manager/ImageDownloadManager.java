/*
 * Picks a file name from the image's source and hands the ImageView to
 * AndroidImageUtils.saveImage. The static startDownload is the entry point, and the listener is
 * fixed at construction.
 */
package com.pelvaren.common.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.pelvaren.common.bean.ImageData;
import com.pelvaren.custom.utils.AndroidFileUtils;
import com.pelvaren.custom.utils.AndroidImageUtils;

/**
 * Saves the image a viewer shows into the gallery folder "download"; the result reaches the
 * listener.
 */
public class ImageDownloadManager {

    public AndroidImageUtils.OnSaveListener listener;

    public ImageDownloadManager(AndroidImageUtils.OnSaveListener listener) {
        this.listener = listener;
    }

    public static void startDownload(ImageDownloadManager manager, ImageData data, ImageView imageView) {
        manager.download(data, imageView);
    }

    private void download(ImageData data, ImageView imageView) {
        // A non-empty OSS URL wins over the local path; null data, or both fields empty, leave the
        // source empty.
        String source = data == null ? null : (!TextUtils.isEmpty(data.getImageOssUrl()) ? data.getImageOssUrl() : data.getImagePath());
        // The name comes from the source when there is one, otherwise a generated name is used;
        // the saved pixels come from imageView, not from the source.
        String name = TextUtils.isEmpty(source) ? AndroidFileUtils.createFileName() : AndroidFileUtils.getFileName(source);
        AndroidImageUtils.saveImage(imageView.getContext(), imageView, name, "download", listener);
    }
}
