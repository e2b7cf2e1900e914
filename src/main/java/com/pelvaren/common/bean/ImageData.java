/*
 * A Serializable holder for an image's local path and OSS URL. Either may be null, and
 * ImageDownloadManager prefers the URL when it is non-empty.
 */
package com.pelvaren.common.bean;

import java.io.Serializable;

/**
 * An image by local path and/or OSS URL.
 */
public class ImageData implements Serializable {

    public String imagePath;
    public String imageOssUrl;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageOssUrl() {
        return imageOssUrl;
    }

    public void setImageOssUrl(String imageOssUrl) {
        this.imageOssUrl = imageOssUrl;
    }
}
