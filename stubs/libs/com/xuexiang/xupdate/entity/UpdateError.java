/*
 * Stand-in for XUpdate's UpdateError (com.xuexiang.xupdate.entity), a library no registry serves:
 * an update failure with XUpdate's code and message.
 */
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int DOWNLOAD_FAILED = 4000;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
