package com.pelvaren.common.upload.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;

/**
 * The SDK's client with the bucket its STS config names, so callers need not carry it.
 */
public class OSSSTSClient extends OSSClient {
    private String bucketName;

    public OSSSTSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        super(context, endpoint, credentialProvider);
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
