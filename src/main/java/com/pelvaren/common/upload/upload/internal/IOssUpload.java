package com.pelvaren.common.upload.upload.internal;

import com.belleto.treeLetter.helpers.OssUploadHelper;
import com.pelvaren.common.upload.upload.auth.IOssAuthConfig;
import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;

import java.util.Map;

/**
 * This is the app-side implementation registered through OssManager.registerOssUpload. It also
 * hears onUploadQueued when saveAndNotify stores a bean.
 */
public interface IOssUpload extends IOssAuthConfig, IUploadCallback {
    /**
     * 任务初始化
     */
    int STATUS_INIT = 10;
    /**
     * 任务获取授权中
     */
    int STATUS_AUTHORIZING = 11;
    /**
     * 任务上传中
     */
    int STATUS_UPLOADING = 12;
    /**
     * 任务已完成
     */
    int STATUS_FINISHED = 13;
    /**
     * 任务失败
     */
    int STATUS_FAILED = 20;

    /**
     * 获取当前用户id
     *
     * @return 当前用户id
     */
    String getUid();

    /**
     * 获取文件目录
     *
     * @param uploadType 文件类型
     * @return 文件目录
     */
    default String getTypeName(int uploadType) {
        return OssUploadHelper.getUploadUrl(this, uploadType);
    }

    /**
     * 根据 UploadType 获取 businessType 值
     *
     * @param uploadType 上传类型
     * @return businessType 值
     */
    default String getTypeTag(int uploadType) {
        return OssUploadHelper.getUploadPath(this, uploadType);
    }


    /**
     * 创建 ObjectKey
     */
    String buildObjectKey(OssPendingUploadBean bean);

    /**
     * 创建 AuthMap
     */
    default Map<String, String> buildAuthMap(OssPendingUploadBean bean) {
        return OssUploadHelper.getPendingParams(this, bean);
    }
}
