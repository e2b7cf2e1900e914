/*
 * Receives upload events: queuing, progress, failure and the auth result. The first three have
 * default bodies that pass the call, together with this listener, to UploadCallbackDefaults. An
 * implementer must write only onAuthResult and may override the rest.
 */
package com.pelvaren.common.upload.upload.internal;

import androidx.annotation.Nullable;

import com.belleto.treeLetter.helpers.UploadCallbackDefaults;
import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;

public interface IUploadCallback {
    /**
     * 上传中回调。
     *
     * @param path         绝对路径
     * @param ossObjectKey ObjectKey
     * @param percentNum   上传进度
     * @param totalNum     总进度
     */
    default void onUploadProgress(@Nullable String path, String ossObjectKey, long percentNum, long totalNum) {
        // percentNum and totalNum are passed on unchanged; no ratio is computed here.
        UploadCallbackDefaults.onUploadProgress(this, path, ossObjectKey, percentNum, totalNum);
    }

    /**
     * 提交到队列回调。
     *
     * @param bean 待上传的文件信息
     */
    default void onUploadQueued(OssPendingUploadBean bean) {
        UploadCallbackDefaults.onPendingUpload(this, bean);
    }

    /**
     * 上传失败回调。
     */
    default void onUploadFailed(int failType, @Nullable String path, @Nullable String failReason, String failCode) {
        UploadCallbackDefaults.onUploadFailed(this, failType, path, failReason, failCode);
    }

    /**
     * 请求授权回调。
     */
    void onAuthResult(@Nullable String objectKey, @Nullable String fileName, @Nullable String path, @Nullable String fileUrl);

}
