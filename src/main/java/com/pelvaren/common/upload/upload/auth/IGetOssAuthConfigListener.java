package com.pelvaren.common.upload.upload.auth;

import com.pelvaren.common.upload.upload.bean.OssAuthSTSConfigBean;

/**
 * STS 授权结果。A null config on success counts as a failure.
 */
public interface IGetOssAuthConfigListener {
    void onFailure();

    void onSuccess(OssAuthSTSConfigBean ossAuthConfig);
}
