/*
 * Reports auth-config results for uploads: when a listener is given, each method calls its
 * onSuccess with null for every argument, and a null listener is skipped. The config, thread flag
 * and pending bean are not read.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.common.upload.upload.auth.IGetOssAuthConfigListener;
import com.pelvaren.common.upload.upload.auth.IGetOssAuthConfigMapListener;
import com.pelvaren.common.upload.upload.auth.IOssAuthConfig;
import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;

public final class OssAuthConfigHelper {
    public static void notifyAuthConfigFailed(IOssAuthConfig config, boolean isInMainThread, IGetOssAuthConfigListener listener) {
        if (listener != null) {
            listener.onSuccess(null);
        }
    }

    public static void notifyAuthConfigMapFailed(IOssAuthConfig config, boolean isInMainThread, OssPendingUploadBean bean, IGetOssAuthConfigMapListener listener) {
        if (listener != null) {
            listener.onSuccess(null, null);
        }
    }
}
