/*
 * Profile fields as Gson maps them, with a display helper for the sex code. Nickname, avatar, sex,
 * birthday and leaf count have setters, so they can be changed on the client after parsing; user
 * number and phone number have none and stay as parsed.
 */
package com.belleto.base.request.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped user info; also stored whole in MMKV (MMKV_USER_INFO).
 */
public class UserInfoEntity implements Serializable {

    @SerializedName("user_no")
    private String userNo;
    private String nickname;
    private String avatar;
    @SerializedName("phone_no")
    private String phoneNo;
    /**
     * 0 保密, 1 男, 2 女.
     */
    private int sex;
    /**
     * Kept as the string the server sends; no date parsing happens here.
     */
    private String birthday;
    /**
     * Gson leaves leafNum at 0 when leaf_num is absent.
     */
    @SerializedName("leaf_num")
    private int leafNum;

    public String getUserNo() {
        return userNo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Display text of the sex code: 1 男, 2 女, anything else 保密.
     */
    public String getSexString() {
        // Example: sex 3 falls through both checks and reads 保密.
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "保密";
    }

    public String getBirthday() {
        return birthday;
    }

    public int getLeafNum() {
        return leafNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLeafNum(int leafNum) {
        this.leafNum = leafNum;
    }
}
