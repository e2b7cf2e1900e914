/*
 * Holds the token, user info and bind state from the server, plus two values the client attaches
 * afterwards; only that client-side pair has setters.
 */
package com.belleto.base.request.entity.login;

import com.google.gson.annotations.SerializedName;
import com.belleto.base.Constant.Enums;

import java.io.Serializable;

/**
 * Gson-mapped login answer. loginType and oauthCode are set on the client after parsing, so they are
 * transient.
 */
public class LoginEntity implements Serializable {

    private String token;
    @SerializedName("user_info")
    private UserInfoEntity userInfo;
    /**
     * A WeChat account without a bound phone number answers false.
     */
    @SerializedName("is_bind")
    private boolean isBind;

    /**
     * Gson skips transient fields by default, so these never come from JSON, and Java
     * serialization drops them, so a deserialized copy has both null until set again.
     */
    private transient Enums.LoginType loginType;
    private transient String oauthCode;

    public String getToken() {
        return token;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public boolean isBind() {
        return isBind;
    }

    public Enums.LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(Enums.LoginType loginType) {
        this.loginType = loginType;
    }

    public String getOauthCode() {
        return oauthCode;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }
}
