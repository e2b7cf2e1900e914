/*
 * Launches a WeChat mini program through BillingStandIn.launchMiniProgram, and falls back to a
 * short toast when that call reports false.
 */
package com.pelvaren.pay.util;

import android.content.Context;
import android.widget.Toast;

import com.example.billing.BillingStandIn;

/**
 * WeChat helpers beyond payment.
 */
public final class WxUtils {

    private WxUtils() {
    }

    /**
     * Opens the mini program userName (its original id, gh_...) at path through the app appId. False, with a
     * toast, when WeChat is not installed.
     */
    public static boolean openMiniProgram(Context context, String appId, String userName, String path) {
        if (BillingStandIn.launchMiniProgram(appId, userName, path)) {
            return true;
        }
        // context is used only for this toast; the true path never touches it.
        Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
        return false;
    }
}
