package com.pelvaren.common.upload.oss.bean;

import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * OSS PostObject 结果：with a callback in the form, the body is what the callback server answered.
 */
public class FormPostObjectResult extends OSSResult {
    private String serverCallbackReturnBody;

    public String getServerCallbackReturnBody() {
        return serverCallbackReturnBody;
    }

    public void setServerCallbackReturnBody(String serverCallbackReturnBody) {
        this.serverCallbackReturnBody = serverCallbackReturnBody;
    }
}
