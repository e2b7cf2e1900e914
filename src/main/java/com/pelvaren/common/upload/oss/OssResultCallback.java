package com.pelvaren.common.upload.oss;

import com.belleto.treeLetter.helpers.OssResultDefaults;

/**
 * Progress of one OSS transfer, as OSSFormClient reports it while the file is sent.
 */
public interface OssResultCallback {
    default void onOssProgress(String objectKey, long currentSize, long totalSize) {
        OssResultDefaults.onOssProgress(this, objectKey, currentSize, totalSize);
    }
}
