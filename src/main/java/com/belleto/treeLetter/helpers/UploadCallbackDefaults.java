/*
 * Supplies no-op static fallbacks for the pending, progress and failure events of an upload
 * callback. The business id and object key are nullable on progress and failure but are not read
 * here.
 */
package com.belleto.treeLetter.helpers;

import androidx.annotation.Nullable;

import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;
import com.pelvaren.common.upload.upload.internal.IUploadCallback;

public final class UploadCallbackDefaults {
    public static void onPendingUpload(IUploadCallback iUploadCallback, OssPendingUploadBean ossPendingUploadBean) {
    }

    public static void onUploadProgress(IUploadCallback iUploadCallback, @Nullable String businessId, String objectKey, long currentSize, long totalSize) {
    }

    /**
     * The failure code and reason are accepted and ignored.
     */
    public static void onUploadFailed(IUploadCallback iUploadCallback, int code, @Nullable String businessId, @Nullable String objectKey, String reason) {
    }
}
