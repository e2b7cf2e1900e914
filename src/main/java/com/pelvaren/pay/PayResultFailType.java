package com.pelvaren.pay;

/**
 * Why a payment did not go through.
 */
public enum PayResultFailType {
    /** 用户取消支付 */
    PAY_CANCEL,
    /** 支付失败：参数不全、渠道出错或订单未被受理 */
    PAY_FAILED
}
