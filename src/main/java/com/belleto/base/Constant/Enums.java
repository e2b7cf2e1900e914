/*
 * Groups the app's shared enums. Several carry an int code read with getValue, and LoginType,
 * SendType and ZodiacSign turn a code back into a constant by scanning values() and falling back
 * to a default. PayType and ExamineStatus set Gson's serialized name to a numeric string, so their
 * JSON form is "1", "2" and so on rather than the constant name.
 */
package com.belleto.base.Constant;

import com.google.gson.annotations.SerializedName;

/**
 * 通用枚举
 */
public class Enums {

    /** 登录方式 */
    public enum LoginType {

        /** 密码登录 */
        PASSWORD(1),

        /** 验证码登录 */
        VERIFY_CODE(2),

        /** 微信登录 */
        WX(3);

        private final int value;

        LoginType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 未知的值（包括未保存过的 0）返回 PASSWORD
         */
        public static LoginType typeOf(int value) {
            // The scan returns on the first match, so typeOf(3) gives WX on the third comparison;
            // a code with no match leaves the loop and reaches the default below.
            for (LoginType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PASSWORD;
        }
    }

    /** 验证码类型 */
    public enum VerifyCodeType {

        /** 登录 */
        LOGIN(1),

        /** 注册 */
        REG(2),

        /** 修改密码 */
        UPDATE_PWD(3);

        private final int value;

        VerifyCodeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** 修改密码的入口 */
    public enum UpdatePwdType {

        /** 忘记密码 */
        FORGET_PWD,

        /** 修改密码 */
        NORMAL
    }

    /** 支付方式（服务端以数字传递） */
    public enum PayType {

        /** 树叶 */
        @SerializedName("1")
        LEAF(1),

        /** 支付宝 */
        @SerializedName("2")
        ALIPAY(2),

        /** 微信 */
        @SerializedName("3")
        WX(3);

        private final int value;

        PayType(int value) {
            this.value = value;
        }

        /**
         * Gives the same number as the serialized name above, as an int for code; Gson reads the
         * annotation, not this field.
         */
        public int getValue() {
            return value;
        }
    }

    /** 页面数据操作类型 */
    public enum OpType {

        /** 查询 */
        SELECT,

        /** 新增 */
        ADD,

        /** 修改 */
        EDIT,

        /** 删除 */
        DELETE
    }

    /** 刷新控件的状态 */
    public enum RefreshLayoutStyle {

        /** 自动刷新 */
        REFRESHING,

        /** 自动加载更多 */
        LOADING_MORE,

        /** 请求成功 */
        REQUEST_SUCCESS,

        /** 请求结果为空 */
        REQUEST_EMPTY,

        /** 没有更多数据 */
        NO_MORE_DATA,

        /** 重置没有更多数据 */
        NO_MORE_DATA_RESET,

        /** 禁用下拉刷新 */
        DISABLE_DOWN_REFRESH,

        /** 启用下拉刷新 */
        ENABLE_DOWN_REFRESH
    }

    /** 短信发送记录类型（与发送状态一致：1 发送中，2 成功，3 失败） */
    public enum SendType {

        /** 全部 */
        ALL("全部", 0),

        /** 发送中 */
        SENDING("发送中", 1),

        /** 发送成功 */
        SUCCESS("发送成功", 2),

        /** 发送失败 */
        FAIL("发送失败", 3);

        /**
         * desc is the display label. value follows the send status, and 0 is reserved for ALL as a
         * filter rather than a status.
         */
        private final String desc;
        private final int value;

        SendType(String desc, int value) {
            this.desc = desc;
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }

        /**
         * 未知的值返回 ALL
         */
        public static SendType typeOf(int value) {
            // typeOf(2) returns SUCCESS. ALL owns code 0 and is also the fallback, so typeOf(0)
            // and typeOf(9) both yield ALL.
            for (SendType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return ALL;
        }
    }

    /** 审核状态（服务端以数字传递） */
    public enum ExamineStatus {

        /** 审核中 */
        @SerializedName("0")
        REVIEWING,

        /** 审核通过 */
        @SerializedName("1")
        APPROVED,

        /** 审核未通过 */
        @SerializedName("2")
        REJECTED
    }

    /** 星座；0 为未选择 */
    public enum ZodiacSign {

        /**
         * NONE has value 0 and an empty name and range, so "not chosen" is a real constant rather
         * than null.
         */
        NONE(0, "", ""),
        ARIES(1, "白羊座", "3.21-4.19"),
        TAURUS(2, "金牛座", "4.20-5.20"),
        GEMINI(3, "双子座", "5.21-6.21"),
        CANCER(4, "巨蟹座", "6.22-7.22"),
        LEO(5, "狮子座", "7.23-8.22"),
        VIRGO(6, "处女座", "8.23-9.22"),
        LIBRA(7, "天秤座", "9.23-10.23"),
        SCORPIO(8, "天蝎座", "10.24-11.22"),
        SAGITTARIUS(9, "射手座", "11.23-12.21"),
        /**
         * CAPRICORN's range crosses the year end (12.22 to 1.19), so code reading dateRange cannot
         * assume the start month is smaller than the end month.
         */
        CAPRICORN(10, "摩羯座", "12.22-1.19"),
        AQUARIUS(11, "水瓶座", "1.20-2.18"),
        PISCES(12, "双鱼座", "2.19-3.20");

        private final int value;
        /**
         * name holds the Chinese label returned by getName. The enum's own name() still returns
         * the constant name, such as ARIES.
         */
        private final String name;
        private final String dateRange;

        ZodiacSign(int value, String name, String dateRange) {
            this.value = value;
            this.name = name;
            this.dateRange = dateRange;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getDateRange() {
            return dateRange;
        }

        /**
         * 未知的值返回 NONE
         */
        public static ZodiacSign signOf(int value) {
            // Values 1 to 12 follow declaration order, so signOf(5) returns LEO; 13 or -1 end at
            // NONE.
            for (ZodiacSign sign : values()) {
                if (sign.value == value) {
                    return sign;
                }
            }
            return NONE;
        }
    }
}
