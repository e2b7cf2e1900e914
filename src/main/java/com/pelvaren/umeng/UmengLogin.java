/*
 * Runs WeChat authorization and reports progress and result to one listener: the OnLoginListener
 * callbacks for progress and the OnAuthLoginListener callbacks for the result. The install check
 * comes first, then onLoginStart, then the auth request, whose callback maps errCode to a result.
 */
package com.pelvaren.umeng;

import android.app.Activity;

import com.belleto.treeLetter.helpers.UmengLoginListenerDefaults;
import com.pelvaren.umeng.auth.AuthLoginResultFailType;
import com.pelvaren.umeng.auth.OnAuthLoginListener;
import com.tencent.mm.opensdk.openapi.WXAuthStandIn;

/**
 * 第三方授权登录
 */
public final class UmengLogin {

    /** 微信授权作用域：获取用户信息 */
    public static final String WX_SCOPE = "snsapi_userinfo";

    /**
     * Every method has a default that forwards to UmengLoginListenerDefaults, so
     * OnAuthLoginListener inherits them without overriding.
     */
    public interface OnLoginListener {

        default void onLoginStart(Platform platform) {
            UmengLoginListenerDefaults.onLoginStart(this, platform);
        }

        default void onLoginError(Platform platform, Throwable error) {
            UmengLoginListenerDefaults.onLoginError(this, platform, error);
        }

        default void onLoginSuccess(Platform platform) {
            UmengLoginListenerDefaults.onLoginSuccess(this, platform);
        }
    }

    private UmengLogin() {
    }

    /**
     * 发起授权：客户端未安装时直接失败；否则结果（授权码、取消或拒绝）异步回到主线程
     */
    public static void login(Activity activity, Platform platform, OnAuthLoginListener listener) {
        // When WeChat is not installed, only onAuthLoginFailure fires, with no onLoginStart before
        // it; listener must be non-null because it is called without a check.
        if (!WXAuthStandIn.isWXAppInstalled()) {
            listener.onAuthLoginFailure(AuthLoginResultFailType.NOT_INSTALLED);
            return;
        }
        listener.onLoginStart(platform);
        // Package name plus current millis, e.g. app.demo and 12345 give app.demo12345, so
        // requests made in different milliseconds get different states.
        String state = activity.getPackageName() + System.currentTimeMillis();
        WXAuthStandIn.sendAuthReq(WX_SCOPE, state, (errCode, code) -> {
            if (errCode == WXAuthStandIn.ERR_OK) {
                listener.onLoginSuccess(platform);
                // The code WeChat returns is passed as openId, and unionId is always null here;
                // onLoginSuccess fires just before.
                listener.onAuthLoginSuccess(code, null);
            } else if (errCode == WXAuthStandIn.ERR_USER_CANCEL) {
                // A cancel reports only the failure, without onLoginError.
                listener.onAuthLoginFailure(AuthLoginResultFailType.AUTH_CANCEL);
            } else {
                listener.onLoginError(platform, new IllegalStateException("auth error " + errCode));
                listener.onAuthLoginFailure(AuthLoginResultFailType.AUTH_FAILED);
            }
        });
    }
}
