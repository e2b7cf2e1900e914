/*
 * Stand-in for XHttp2's ApiException (com.xuexiang.xhttp2.exception), a library no registry
 * serves: a failed request, with the HTTP status or -1 for a network error.
 */
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
