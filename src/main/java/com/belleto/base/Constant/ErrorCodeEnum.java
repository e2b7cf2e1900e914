/*
 * Pairs each result code with a display message, read through getCode and getValue. NONE carries
 * code 0 and an empty message.
 */
package com.belleto.base.Constant;

/**
 * 错误码
 *
 */
public enum ErrorCodeEnum {

    /** None */
    NONE(0, ""),

    /** 成功 */
    SUCCESS(200, "成功"),

    /** 请求错误 */
    ERROR(400, "请求错误"),

    /** 用户未登录 */
    UN_LOGIN(401, "用户未登录"),

    /** URL错误 */
    URL_NOT_FOUND(404, "请求不存在"),

    /** 失败 */
    FAIL(500, "请求失败"),

    /** 参数错误 */
    PARAM_ERROR(1000, "参数错误");

    private final int code;
    private final String value;

    ErrorCodeEnum(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

}
