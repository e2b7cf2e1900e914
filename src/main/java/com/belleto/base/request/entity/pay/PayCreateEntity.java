/*
 * Carries whether payment is still needed and the prepay data for it; needPay reads false when the
 * key is absent, the same as a settled order, and prepayData may then be null.
 */
package com.belleto.base.request.entity.pay;

import com.google.gson.annotations.SerializedName;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.entity.plan.PrepayData;

import java.io.Serializable;

/**
 * Gson-mapped answer of an order create (recharge, send, plan). need_pay is false when the order was
 * settled at once (leaves); otherwise prepay_data carries the WeChat or Alipay prepay fields. payType is
 * set on the client, not parsed.
 */
public class PayCreateEntity implements Serializable {

    @SerializedName("need_pay")
    private boolean needPay;
    @SerializedName("prepay_data")
    private PrepayData prepayData;

    /**
     * Transient: Gson ignores it and Java serialization drops it, so it must be set again after
     * either.
     */
    private transient Enums.PayType payType;

    public boolean isNeedPay() {
        return needPay;
    }

    public PrepayData getPrepayData() {
        return prepayData;
    }

    public Enums.PayType getPayType() {
        return payType;
    }

    public void setPayType(Enums.PayType payType) {
        this.payType = payType;
    }
}
