/*
 * Plain holder of the server-signed WeChat prepay fields, filled through its Builder;
 * PayAPI.payWithWechat passes the fields from appId to sign to the channel in the order they are
 * declared here.
 */
package com.pelvaren.pay.wxapi;

import android.app.Activity;

/**
 * A WeChat app payment request: the prepay fields the server signed, and the activity that starts it.
 */
public class WechatPayReq {
    public Activity activity;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public static class Builder {
        /**
         * One request per Builder: create hands back this same instance, so using the Builder
         * again after create also changes the request already returned.
         */
        private final WechatPayReq req = new WechatPayReq();

        public Builder with(Activity activity) {
            req.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            req.packageValue = packageValue;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        public Builder setSign(String sign) {
            req.sign = sign;
            return this;
        }

        /**
         * No field is required or checked here; any field left unset reaches the channel as null.
         */
        public WechatPayReq create() {
            return req;
        }
    }
}
