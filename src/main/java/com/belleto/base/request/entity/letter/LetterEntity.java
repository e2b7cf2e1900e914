/*
 * Read-only view of one letter as Gson maps it, plus a few getters that turn raw values into
 * display data: a fallback nickname, a sex icon and a secret-sex check.
 */
package com.belleto.base.request.entity.letter;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belleto.base.R;

import java.io.Serializable;

/**
 * Gson-mapped open letter: its author (user_*), the addressee's nickname, the content, when and where
 * (IP location) it was published, and its likes. create_time is in seconds.
 */
public class LetterEntity implements Serializable {

    private int id;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("user_avatar")
    private String userAvatar;
    /**
     * 0 保密, 1 男, 2 女.
     */
    @SerializedName("user_sex")
    private int userSex;
    private String nickname;
    private String content;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("ip_location")
    private String ipLocation;
    @SerializedName("is_like")
    private boolean isLike;
    @SerializedName("like_num")
    private int likeNum;

    public int getId() {
        return id;
    }

    /**
     * The author's nickname, "匿名用户" when the author gave none.
     */
    public String getUserNicknameAll() {
        // TextUtils.isEmpty treats both null and "" as no nickname, so either gives the fallback
        // text.
        return TextUtils.isEmpty(userNickname) ? "匿名用户" : userNickname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public boolean isSexSecret() {
        // Any code other than 1 or 2, including 0 or an unexpected 3, counts as secret.
        return userSex != 1 && userSex != 2;
    }

    public int getSexImage() {
        // Only 2 gives the woman icon, so 0 also maps to the man icon; isSexSecret is what tells a
        // secret sex apart from man.
        return userSex == 2 ? R.drawable.icon_sex_woman : R.drawable.icon_sex_man;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIpLocation() {
        return ipLocation;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
