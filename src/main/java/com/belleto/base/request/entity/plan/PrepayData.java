/*
 * Read-only holder of the fields a payment call needs; Gson leaves the fields of the unused
 * payment method null and timestamp at 0.
 */
package com.belleto.base.request.entity.plan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped prepay data: the WeChat Pay request fields (names as WeChat's app pay request spells them)
 * and, for Alipay, the signed order string.
 */
public class PrepayData implements Serializable {

    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * Named packageValue because package is a Java keyword and cannot be a field name;
     * SerializedName maps it back to the JSON key.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * timestamp and sign match their JSON keys as written, so they need no SerializedName.
     */
    private long timestamp;
    private String sign;
    @SerializedName("alipay_order_str")
    private String alipayOrderStr;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getAlipayOrderStr() {
        return alipayOrderStr;
    }
}
