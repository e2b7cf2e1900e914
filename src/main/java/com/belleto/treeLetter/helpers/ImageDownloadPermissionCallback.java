/*
 * Starts an image download once every requested permission is granted. The download manager, image
 * data and target view are captured at construction. A denial goes to a separate denial helper
 * along with the same list, message and flag.
 */
package com.belleto.treeLetter.helpers;

import android.widget.ImageView;

import com.pelvaren.common.bean.ImageData;
import com.pelvaren.common.manager.ImageDownloadManager;
import com.pelvaren.common.permission.PermissionUtils;

import java.util.List;

public final class ImageDownloadPermissionCallback implements PermissionUtils.OnPermissionsCallBack {

    /**
     * Final fields captured in the constructor so the later grant callback still has the download
     * inputs.
     */
    public final ImageDownloadManager downloadManager;
    public final ImageData imageData;
    public final ImageView imageView;

    public ImageDownloadPermissionCallback(ImageDownloadManager downloadManager, ImageData imageData, ImageView imageView) {
        this.downloadManager = downloadManager;
        this.imageData = imageData;
        this.imageView = imageView;
    }

    @Override
    public void onDenied(List list, String denyMsg, boolean doNotAskAgain) {
        PermissionDeniedHelper.notifyPermissionDenied(this, list, denyMsg, doNotAskAgain);
    }

    @Override
    public final void onAllGranted() {
        ImageDownloadManager.startDownload(downloadManager, imageData, imageView);
    }
}
