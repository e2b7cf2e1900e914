/*
 * Built from the envelope's own code and message with no cause; because it is an ApiException,
 * toApiException passes it through unchanged.
 */
package com.pelvaren.http.exception;

/**
 * An answer the server flagged for the whole app (BaseResponse.isForwardAsException), such as 401 "not
 * logged in". Its code becomes the app event callers post.
 */
public class BusinessException extends ApiException {

    public BusinessException(int code, String msg) {
        super(code, msg);
    }
}
