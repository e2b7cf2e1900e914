package com.belleto.base.request.api;

import com.pelvaren.http.api.BaseApiService;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.entity.config.ConfigEntity;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.update.CheckVersionEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 登录注册、配置、版本. These paths follow the style of the other endpoints
 * (/uni_api/common/<area>/<action>), and the server stand-in (stubs/server) answers them.
 */
public interface MainApiService extends BaseApiService {

    /**
     * 检查更新
     */
    @POST("/uni_api/common/version/check")
    @FormUrlEncoded
    Observable<HttpResult<CheckVersionEntity>> checkVersion(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     * 微信登录 {login_type, oauth_code}
     */
    @POST("/uni_api/common/login/wechat")
    @FormUrlEncoded
    Observable<HttpResult<LoginEntity>> loginByWechat(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     * 验证码登录, also binding a WeChat account {phone_no, code, third_login_type, oauth_code}
     */
    @POST("/uni_api/common/login/verifyCode")
    @FormUrlEncoded
    Observable<HttpResult<LoginEntity>> loginByVerifyCodeAndOauth(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     * 密码登录 {phone_no, password}
     */
    @POST("/uni_api/common/login/password")
    @FormUrlEncoded
    Observable<HttpResult<LoginEntity>> loginByPassword(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     * 注册 {phone_no, password, code}
     */
    @POST("/uni_api/common/user/register")
    @FormUrlEncoded
    Observable<HttpResult<LoginEntity>> register(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     * 密码重置 {phone_no, password, code}
     */
    @POST("/uni_api/common/user/resetPassword")
    @FormUrlEncoded
    Observable<HttpResult<LoginEntity>> resetPassword(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     * 获取手机号验证码 {phone_no, code_type}
     */
    @POST("/uni_api/common/sms/sendVerifyCode")
    @FormUrlEncoded
    Observable<HttpResult<Object>> sendVerifyCode(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     * 获取配置信息
     */
    @POST("/uni_api/common/config/info")
    @FormUrlEncoded
    Observable<HttpResult<ConfigEntity>> getConfig(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );
}
