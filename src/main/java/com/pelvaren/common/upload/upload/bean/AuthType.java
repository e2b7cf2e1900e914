package com.pelvaren.common.upload.upload.bean;

/**
 * 鉴权类型。The stored value is the ordinal, because PendingUploadDbEntity.getAuthTypeEnum looks
 * the type up by position in values().
 */
public enum AuthType {
    /**
     * STS 临时凭证，SDK 直传
     */
    STS(0),
    /**
     * 表单直传，授权表单随记录保存
     */
    FORM_DB(1),
    /**
     * 表单直传，授权表单由外部提供
     */
    FORM_EXTERN(2),
    /**
     * Any other stored number: uploadPending's default branch gives up on it.
     */
    UNKNOWN(-1);

    private final int value;

    AuthType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Never null, so a switch on the result cannot throw: numbers without a type give UNKNOWN.
     */
    public static AuthType typeOf(int value) {
        for (AuthType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
