package com.pelvaren.common.upload.upload.auth;

import java.util.Map;

/**
 * 表单授权结果：上传地址和表单字段。An empty endpoint or a null form on success counts as a failure.
 */
public interface IGetOssAuthConfigMapListener {
    void onFailure();

    void onSuccess(String endPoint, Map<String, String> form);
}
