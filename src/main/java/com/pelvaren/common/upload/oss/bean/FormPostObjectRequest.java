package com.pelvaren.common.upload.oss.bean;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;

import java.util.Collections;
import java.util.Map;

/**
 * OSS PostObject 请求：the signed form fields from the auth server, the object key and the file.
 */
public class FormPostObjectRequest extends OSSRequest {
    private final String objectKey;
    private final String uploadFilePath;
    private Map<String, String> formFields = Collections.emptyMap();
    private OSSProgressCallback<FormPostObjectRequest> progressCallback;

    public FormPostObjectRequest(String objectKey, String uploadFilePath) {
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public Map<String, String> getFormFields() {
        return formFields;
    }

    public void setFormFields(Map<String, String> formFields) {
        this.formFields = formFields;
    }

    public OSSProgressCallback<FormPostObjectRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<FormPostObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
