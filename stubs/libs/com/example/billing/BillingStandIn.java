/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk: WXAPIFactory / IWXAPI.sendReq with a PayReq or a
 * WXLaunchMiniProgram.Req, the answer coming back as BaseResp.errCode) and the Alipay SDK (com.alipay.sdk:
 * PayTask.payV2, answering a resultStatus), together with the person at the payment app and the provider
 * behind it. Neither app exists here, so a payment answers cancelled (the person backed out) and WeChat is
 * not installed for a mini program, unless a test's own call to payNext sets the next payment paid. The
 * provider then tells the app's server that the order is paid, as its notify would, through the notice the
 * test hands over (the server stand-in's markOrderPaid, by prepay id or Alipay order string).
 */
package com.example.billing;

public final class BillingStandIn {

    /** WeChat BaseResp.ErrCode values. */
    public static final int WX_ERR_OK = 0, WX_ERR_COMM = -1, WX_ERR_USER_CANCEL = -2;
    /** Alipay resultStatus values. */
    public static final String ALI_SUCCESS = "9000", ALI_FAILED = "4000", ALI_CANCEL = "6001";

    /** How the provider reaches the app's server with a paid order; false when the server knows no such order. */
    public interface ProviderNotice {
        boolean orderPaid(String ref);
    }

    private static ProviderNotice next;

    private BillingStandIn() {
    }

    /** A test's own call: the next payment is paid, and the provider tells the server through notice. */
    public static synchronized void payNext(ProviderNotice notice) {
        next = notice;
    }

    private static synchronized ProviderNotice take() {
        ProviderNotice notice = next;
        next = null;
        return notice;
    }

    /** IWXAPI.sendReq(PayReq) as far as its answer: the errCode WXPayEntryActivity would receive. */
    public static int wechatPay(String appId, String partnerId, String prepayId, String packageValue,
                                String nonceStr, String timeStamp, String sign) {
        // Only prepayId reaches the notice, and the errCode comes back at once, while the real
        // IWXAPI.sendReq returns only whether the request was sent and the errCode arrives later
        // in the entry activity's onResp.
        ProviderNotice notice = take();
        if (notice == null) return WX_ERR_USER_CANCEL;
        return notice.orderPaid(prepayId) ? WX_ERR_OK : WX_ERR_COMM;
    }

    /** PayTask.payV2(orderInfo): the resultStatus of its answer. */
    public static String alipay(String orderInfo) {
        ProviderNotice notice = take();
        if (notice == null) return ALI_CANCEL;
        return notice.orderPaid(orderInfo) ? ALI_SUCCESS : ALI_FAILED;
    }

    /** IWXAPI.sendReq(WXLaunchMiniProgram.Req): false, as WeChat is not installed here. */
    public static boolean launchMiniProgram(String appId, String userName, String path) {
        return false;
    }
}
