/*
 * The result callback for a payment: success has no payload, and failure carries a
 * PayResultFailType value.
 */
package com.pelvaren.pay;

/**
 * The answer of one payment, delivered on the main thread.
 */
public interface OnPayListener {

    void onPaySuccess();

    void onPayFailure(PayResultFailType failType);
}
