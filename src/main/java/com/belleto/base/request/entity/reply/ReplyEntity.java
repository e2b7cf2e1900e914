/*
 * Holds one reply conversation summary parsed from JSON by Gson: the phone number, the last
 * message and its time, and the unread count.
 */
package com.belleto.base.request.entity.reply;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReplyEntity implements Serializable {

    @SerializedName("last_send_content")
    private String lastSendContent;
    @SerializedName("last_send_time")
    private long lastSendTime;
    @SerializedName("phone_no")
    private String phoneNo;
    @SerializedName("unread_num")
    private int unreadNum;

    /**
     * Puts the fixed label before the last content. TextUtils.isEmpty treats null and "" alike, so
     * both return the bare label instead of the label followed by the word null, while "hi"
     * returns the label followed by hi.
     */
    public String getSendContent() {
        if (TextUtils.isEmpty(lastSendContent)) {
            return "回复内容：";
        } else {
            return "回复内容：" + lastSendContent;
        }
    }

    public String getLastSendContent() {
        return lastSendContent;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setLastSendContent(String lastSendContent) {
        this.lastSendContent = lastSendContent;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
