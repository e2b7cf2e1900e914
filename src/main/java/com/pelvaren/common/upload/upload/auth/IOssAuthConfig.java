package com.pelvaren.common.upload.upload.auth;

import com.belleto.treeLetter.helpers.OssAuthConfigHelper;
import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;

/**
 * Supplies upload authorization. Only the map variant receives the pending bean. Both report their
 * result through the given listener.
 */
public interface IOssAuthConfig {

    /**
     * 请求授权。
     *
     * @param adHoc  是否为紧急任务 true: 紧急任务，需要立马请求授权并上传
     * @param bean   上传参数，可以扩展使用
     * @param callback 结果回调接口{@link IGetOssAuthConfigMapListener}
     */
    default void requestAuthConfigMap(boolean adHoc, OssPendingUploadBean bean, IGetOssAuthConfigMapListener callback) {
        OssAuthConfigHelper.notifyAuthConfigMapFailed(this, adHoc, bean, callback);
    }

    /**
     * 请求授权。
     *
     * @param adHoc  是否为紧急任务 true: 紧急任务，需要立马请求授权并上传
     * @param callback 结果回调接口{@link IGetOssAuthConfigListener}
     */
    default void requestAuthConfig(boolean adHoc, IGetOssAuthConfigListener callback) {
        OssAuthConfigHelper.notifyAuthConfigFailed(this, adHoc, callback);
    }
}
