/*
 * Holds one message of a reply conversation as parsed by Gson, keeping the status codes and the
 * sender as raw ints that this class interprets only in isMine.
 */
package com.belleto.base.request.entity.reply;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserReplyDetailEntity implements Serializable {

    private String content;

    @SerializedName("create_time")
    private long createTime;

    @SerializedName("examine_status")
    private int examineStatus;

    private int from;

    @SerializedName("send_status")
    private int sendStatus;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getExamineStatus() {
        return examineStatus;
    }

    public int getFrom() {
        return from;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * Returns true only when from is exactly 0; 1 or any other value returns false, and a missing
     * key also leaves from at 0 and so returns true.
     */
    public boolean isMine() {
        return from == 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExamineStatus(int examineStatus) {
        this.examineStatus = examineStatus;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
