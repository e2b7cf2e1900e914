/*
 * A no-op static fallback for upload progress reports; it ignores the object key and both sizes.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.common.upload.oss.OssResultCallback;

public final class OssResultDefaults {
    public static void onOssProgress(OssResultCallback ossResultCallback, String objectKey, long currentSize, long totalSize) {
    }
}
