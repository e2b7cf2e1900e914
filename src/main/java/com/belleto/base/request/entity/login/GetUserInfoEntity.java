/*
 * Wraps one UserInfoEntity; userInfo stays null when the answer lacks user_info, and the setter
 * lets the client replace it.
 */
package com.belleto.base.request.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped answer of user/info: the user info under "user_info".
 */
public class GetUserInfoEntity implements Serializable {

    @SerializedName("user_info")
    private UserInfoEntity userInfo;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
