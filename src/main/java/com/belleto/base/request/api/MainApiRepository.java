/*
 * Wraps the MainApiService calls for version check, configuration, the login variants,
 * registration, password reset and verification codes. Each builds its params, signs them with
 * buildDefaultHeaders and applies requestTransformer. The login, registration, reset and
 * verification-code calls pass a null token, so their requests carry no xbd-token header.
 * checkVersion and getConfig pass the stored token.
 */
package com.belleto.base.request.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelvaren.http.NetworkHelper;
import com.pelvaren.http.RetrofitClient;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.RequestUtils;
import com.belleto.base.request.entity.config.ConfigEntity;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.update.CheckVersionEntity;
import com.belleto.base.utils.StorageUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面的数据
 */
public class MainApiRepository {

    /**
     * 2 检查更新
     */
    public static Observable<HttpResult<CheckVersionEntity>> checkVersion() {
        Map paramsMap = new HashMap<String, Object>();
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", MainApiService.class)
                .checkVersion(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     * 微信登录
     * @param oauthCode 第三方的授权码
     * @return 基本信息
     */
    public static Observable<HttpResult<LoginEntity>> loginByWechat(String oauthCode) {
        Map paramsMap = new HashMap<String, Object>();
        // The login type comes from Enums.LoginType.WX.getValue() rather than a caller argument.
        paramsMap.put("login_type", Enums.LoginType.WX.getValue());
        if (!TextUtils.isEmpty(oauthCode)) {
            // An empty oauth code is left out of both the body and the signature, not sent as
            // blank.
            paramsMap.put("oauth_code", oauthCode);
        }
        // A null token: this call is made before any session token is used.
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, null);
        return RetrofitClient.getService("https://api.example", MainApiService.class)
                .loginByWechat(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     * 绑定第三方的账户登录
     * @param phone 需要登录的手机号码，对应服务器为  phone_no
     * @param verifyCode 验证码
     * @param loginType 登陆类型
     * @param oauthCode 第三方的授权码
     * @return 基本信息
     */
    public static Observable<HttpResult<LoginEntity>> loginByVerifyCodeAndOauth(String phone, String verifyCode, int loginType, String oauthCode) {
        Map paramsMap = new HashMap<String, Object>();
        // phone_no and code are put even when null. Null values are dropped from the signed
        // string.
        paramsMap.put("phone_no", phone);
        paramsMap.put("code", verifyCode);
        // third_login_type is sent only when it is above 0. loginByVerifyCode passes 0, so a plain
        // verification-code login sends just phone_no and code, while ("p","c",2,"x") sends four
        // fields.
        if (loginType > 0) {
            paramsMap.put("third_login_type", loginType);
        }
        if (!TextUtils.isEmpty(oauthCode)) {
            paramsMap.put("oauth_code",oauthCode);
        }
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, null);
        return RetrofitClient.getService("https://api.example", MainApiService.class)
                .loginByVerifyCodeAndOauth(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     * 验证码登录
     * @param mobile 手机号
     * @param verifyCode 验证码
     * @return 基本信息
     */
    public static Observable<HttpResult<LoginEntity>> loginByVerifyCode(String mobile, String verifyCode) {
        // 0 and null turn off both the third-party type and the oauth code in
        // loginByVerifyCodeAndOauth.
        return loginByVerifyCodeAndOauth(mobile, verifyCode, 0, null);
    }

    /**
     * 密码登录
     * @param mobile 手机号
     * @param password 密码
     * @return 基本信息
     */
    public static Observable<HttpResult<LoginEntity>> loginByPassword(String mobile,
                                                                      String password) {
        Map paramsMap = new HashMap<String, Object>();
        // The password is added as given. Signing sorts it with phone_no by key.
        paramsMap.put("phone_no", mobile);
        paramsMap.put("password", password);

        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, null);
        return RetrofitClient.getService("https://api.example", MainApiService.class)
                .loginByPassword(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     * 注册
     * @param mobile  注册手机号
     * @param verifyCode 验证码
     * @param password 密码
     * @return 基本信息
     */
    public static Observable<HttpResult<LoginEntity>> register(String mobile, String verifyCode,String password) {
        Map paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone_no", mobile);
        // The order of the puts does not matter, because signing sorts the keys.
        paramsMap.put("password", password);

        paramsMap.put("code", verifyCode);

        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, null);
        return RetrofitClient.getService("https://api.example", MainApiService.class)
                .register(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     * 密码重置
     * @param mobile  注册手机号
     * @param verifyCode 验证码
     * @param password 密码
     * @return 基本信息
     */
    public static Observable<HttpResult<LoginEntity>> resetPassword(String mobile, String verifyCode,String password) {
        // Uses the same three fields as register, but sends them to the resetPassword endpoint.
        Map paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone_no", mobile);
        paramsMap.put("password", password);

        paramsMap.put("code", verifyCode);

        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, null);
        return RetrofitClient.getService("https://api.example", MainApiService.class)
                .resetPassword(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     * 获取手机号验证码
     */
    public static Observable<HttpResult<Object>> sendVerifyCode(String phoneNo, @NonNull Enums.VerifyCodeType verifyCodeType) {
        Map paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone_no", phoneNo);
        // verifyCodeType is dereferenced here, which is why it is marked @NonNull.
        paramsMap.put("code_type", verifyCodeType.getValue());
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, null);
        return RetrofitClient.getService("https://api.example", MainApiService.class)
                .sendVerifyCode(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     * 获取配置信息
     * @return 配置信息
     */
    public static Observable<HttpResult<ConfigEntity>> getConfig() {
        Map paramsMap = new HashMap<String, Object>();
        // Without a stored login the token is empty, and the xbd-token header is left out.
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", MainApiService.class)
                .getConfig(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }



}
