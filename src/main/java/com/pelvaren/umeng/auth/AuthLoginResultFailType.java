package com.pelvaren.umeng.auth;

/**
 * 第三方授权登录失败的原因
 */
public enum AuthLoginResultFailType {

    /** 未安装客户端 */
    NOT_INSTALLED,

    /** 用户取消授权 */
    AUTH_CANCEL,

    /** 授权失败（拒绝授权或其他错误） */
    AUTH_FAILED
}
