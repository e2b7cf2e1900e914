package com.pelvaren.common.upload.upload.bean;

/**
 * STS 授权配置：临时凭证及上传的 endpoint 和 bucket，由 IOssAuthConfig.requestAuthConfig 提供。
 */
public class OssAuthSTSConfigBean {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String endpoint;
    private final String bucketName;

    public OssAuthSTSConfigBean(String accessKeyId, String accessKeySecret, String securityToken, String endpoint, String bucketName) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
