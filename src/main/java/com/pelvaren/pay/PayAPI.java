/*
 * Turns a channel's result code into one of three outcomes and hands it to an OnPayListener. Each
 * payWith method reads its request, calls the matching BillingStandIn method, which returns the
 * result code directly, and maps that code to null for success or a PayResultFailType. Both then
 * go through deliver, which is the only place the listener is touched.
 */
package com.pelvaren.pay;

import android.os.Handler;
import android.os.Looper;

import com.example.billing.BillingStandIn;
import com.pelvaren.pay.alipay.AliPayReq;
import com.pelvaren.pay.wxapi.WechatPayReq;

/**
 * Starts a WeChat or Alipay app payment and turns the channel's answer into OnPayListener calls on the
 * main thread. The SDK calls go to the billing stand-in (stubs/libs/com/example/billing).
 */
public final class PayAPI {

    private PayAPI() {
    }

    /**
     * 微信支付. The request goes to WeChat as it is; errCode 0 is paid and -2 cancelled, anything else a
     * failure for the caller.
     */
    public static void payWithWechat(WechatPayReq req, OnPayListener listener) {
        // req must not be null, since its seven signed fields are read here; the returned int is
        // the channel's errCode.
        int errCode = BillingStandIn.wechatPay(req.appId, req.partnerId, req.prepayId, req.packageValue,
                req.nonceStr, req.timeStamp, req.sign);
        // Only the two constants are named; any other errCode, known or not, becomes PAY_FAILED.
        deliver(listener, errCode == BillingStandIn.WX_ERR_OK ? null
                : errCode == BillingStandIn.WX_ERR_USER_CANCEL ? PayResultFailType.PAY_CANCEL : PayResultFailType.PAY_FAILED);
    }

    /**
     * 支付宝支付. resultStatus 9000 is paid and 6001 cancelled; anything else (4000, 6002, 8000 ...) is a
     * failure for the caller.
     */
    public static void payWithAlipay(AliPayReq req, OnPayListener listener) {
        String resultStatus = BillingStandIn.alipay(req.orderInfo);
        // equals is called on the constant, so a null resultStatus counts as a failure instead of
        // throwing.
        deliver(listener, BillingStandIn.ALI_SUCCESS.equals(resultStatus) ? null
                : BillingStandIn.ALI_CANCEL.equals(resultStatus) ? PayResultFailType.PAY_CANCEL : PayResultFailType.PAY_FAILED);
    }

    /**
     * A null failType is a success. The answer is posted to the main thread, where the SDKs' callbacks
     * arrive.
     */
    private static void deliver(OnPayListener listener, PayResultFailType failType) {
        // A null listener drops the result; the payment call itself has already run.
        if (listener == null) return;
        // A new main-looper Handler is made per call, and post always defers the callback, so the
        // listener never runs inside the payWith call, even one made on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failType == null) {
                listener.onPaySuccess();
            } else {
                listener.onPayFailure(failType);
            }
        });
    }
}
