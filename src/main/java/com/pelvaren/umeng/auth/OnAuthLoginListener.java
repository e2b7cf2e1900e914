/*
 * Adds the two outcome callbacks that UmengLogin.login reports; because both are abstract,
 * implementations must supply both and a lambda cannot be used.
 */
package com.pelvaren.umeng.auth;

import com.pelvaren.umeng.UmengLogin;

/**
 * 第三方授权登录结果。开始、成功、出错的过程回调来自 {@link UmengLogin.OnLoginListener}，默认不处理。
 */
public interface OnAuthLoginListener extends UmengLogin.OnLoginListener {

    /**
     * 授权成功
     *
     * @param openId  平台返回的用户授权标识（微信为授权码，由服务端换取用户信息）
     * @param unionId 平台的 unionId，没有时为 null
     */
    void onAuthLoginSuccess(String openId, String unionId);

    /**
     * Receives NOT_INSTALLED, AUTH_CANCEL or AUTH_FAILED from login.
     */
    void onAuthLoginFailure(AuthLoginResultFailType failType);
}
