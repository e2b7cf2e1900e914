/*
 * Upload lookups that ignore their arguments: the URL and path getters return null and the
 * pending-parameter getter returns an empty map.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;
import com.pelvaren.common.upload.upload.internal.IOssUpload;

import java.util.Collections;
import java.util.Map;

public final class OssUploadHelper {
    public static String getUploadUrl(IOssUpload upload, int type) {
        return null;
    }

    public static String getUploadPath(IOssUpload upload, int type) {
        return null;
    }

    public static Map<String, String> getPendingParams(IOssUpload upload, OssPendingUploadBean bean) {
        // Collections.emptyMap is immutable, so adding to the result throws
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }
}
