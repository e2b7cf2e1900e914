/*
 * An unchecked exception carrying a numeric code and a display message; negative local codes
 * cannot collide with positive HTTP statuses.
 */
package com.pelvaren.http.exception;

/**
 * A failed request, with a code (the HTTP status, the server's result code, or a negative local code)
 * and a message fit to show the user.
 */
public class ApiException extends RuntimeException {

    /** no network, host not found, connection refused */
    public static final int CODE_NETWORK = -1;
    /** connect / read timeout */
    public static final int CODE_TIMEOUT = -2;
    /** the answer could not be parsed */
    public static final int CODE_PARSE = -3;
    /** anything else */
    public static final int CODE_UNKNOWN = -100;

    private final int code;
    /**
     * Holds the same text that is passed to super, so getMsg and getMessage return the same value.
     */
    private final String msg;

    public ApiException(int code, String msg) {
        this(code, msg, null);
    }

    /**
     * cause is null when the two-argument constructor is used.
     */
    public ApiException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
