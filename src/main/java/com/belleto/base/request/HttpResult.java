/*
 * Wraps one API response, holding an integer code, a message and a typed payload, and exposes it
 * both through its own getters and through the BaseResponse error-code and error-message hooks.
 * Success and login expiry are both decided by comparing the raw code with ErrorCodeEnum values,
 * and login expiry is the only case reported as one to forward as an exception.
 */
package com.belleto.base.request;

import android.text.TextUtils;

import com.pelvaren.http.entity.BaseResponse;
import com.belleto.base.Constant.ErrorCodeEnum;

/**
 * 接口返回数据的封装
 */
public class HttpResult<T> extends BaseResponse {

    /**
     * The raw code is compared against ErrorCodeEnum.SUCCESS and ErrorCodeEnum.UN_LOGIN elsewhere
     * in this class.
     */
    private int code;
    private String msg;
    private T data;

    public String getMsg() {
        // A null or empty msg is replaced by fixed fallback text, so UI code always gets something
        // to show, while getErrorMessage below returns the raw msg, which may be null.
        return TextUtils.isEmpty(msg) ? "数据异常，请联系客服！" : msg;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return msg;
    }

    /**
     * 判断是否成功
     */
    public boolean isSuccessfully() {
        return code == ErrorCodeEnum.SUCCESS.getCode();
    }

    /**
     * 是否未登录
     */
    public boolean isLoginExpired() {
        return code == ErrorCodeEnum.UN_LOGIN.getCode();
    }

    /**
     * 是否按异常返回
     */
    @Override
    public boolean isForwardAsException() {
        return code == ErrorCodeEnum.UN_LOGIN.getCode();
    }

}
