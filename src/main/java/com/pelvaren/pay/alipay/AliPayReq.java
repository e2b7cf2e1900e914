/*
 * Mutable holder filled through its Builder; payWithAlipay hands its orderInfo to the channel.
 */
package com.pelvaren.pay.alipay;

import android.app.Activity;

/**
 * An Alipay app payment request: the order string the server signed, and the activity that starts it.
 */
public class AliPayReq {
    public Activity activity;
    public String orderInfo;

    public static class Builder {
        /**
         * The Builder fills this single instance and create returns that same object every time,
         * so setters called after create still change it; nothing is checked for null.
         */
        private final AliPayReq req = new AliPayReq();

        public Builder with(Activity activity) {
            req.activity = activity;
            return this;
        }

        public Builder setOrderInfo(String orderInfo) {
            req.orderInfo = orderInfo;
            return this;
        }

        public AliPayReq create() {
            return req;
        }
    }
}
