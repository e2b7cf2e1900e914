package com.pelvaren.umeng;

/**
 * 第三方平台
 */
public enum Platform {

    /** 微信 */
    WECHAT
}
