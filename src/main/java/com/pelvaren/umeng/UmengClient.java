/*
 * Static WeChat login entry that forwards the activity and listener unchanged to UmengLogin.login
 * with Platform.WECHAT.
 */
package com.pelvaren.umeng;

import android.app.Activity;

import com.pelvaren.umeng.auth.OnAuthLoginListener;

/**
 * 友盟第三方登录、分享的入口
 */
public final class UmengClient {

    private UmengClient() {
    }

    /**
     * 微信授权登录
     */
    public static void authWx(Activity activity, OnAuthLoginListener listener) {
        UmengLogin.login(activity, Platform.WECHAT, listener);
    }
}
