/*
 * Holds one chat entry as mutable fields with getters and setters; ChatView reads it when a row is
 * bound.
 */
package com.pelvaren.custom.widget.chatview.data;

/**
 * One chat bubble: side, avatar (a URL, or a drawable for the own or the other side), time,
 * content and send status.
 */
public class Message {

    public enum MessagePosition {LEFT, RIGHT}

    public enum MessageStatus {NONE, SEND_SUCCESS, SEND_FAIL}

    /**
     * A new message shows on the left with status NONE until these defaults are set.
     */
    public MessagePosition position = MessagePosition.LEFT;
    /**
     * 0 means no drawable. ChatView uses this field for RIGHT messages and avatarVisitorRes for
     * LEFT ones, and shows no image when the one it picks is 0.
     */
    public int avatarRes;
    /**
     * A non-empty URL takes priority over both drawables, which then serve only as the Glide
     * placeholder.
     */
    public String avatarUrl;
    public int avatarVisitorRes;
    public String content;
    /**
     * Only SEND_FAIL changes how ChatView shows the status: its text turns red. The words
     * themselves come from statusText.
     */
    public MessageStatus status = MessageStatus.NONE;
    public String statusText;
    /**
     * Shown as given; null or empty hides the time line.
     */
    public String time;

    public int getAvatarRes() {
        return avatarRes;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getAvatarVisitorRes() {
        return avatarVisitorRes;
    }

    public String getContent() {
        return content;
    }

    public MessagePosition getPosition() {
        return position;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTime() {
        return time;
    }

    public void setAvatarRes(int avatarRes) {
        this.avatarRes = avatarRes;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Avatar drawable of the other side (LEFT messages).
     */
    public void setAvatarVisitorRes(int avatarVisitorRes) {
        this.avatarVisitorRes = avatarVisitorRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPosition(MessagePosition position) {
        this.position = position;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
