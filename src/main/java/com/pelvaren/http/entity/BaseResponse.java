/*
 * An abstract envelope that each concrete response class implements; NetworkHelper reads all three
 * methods, the flag deciding whether to fail and the code and message filling the
 * BusinessException.
 */
package com.pelvaren.http.entity;

/**
 * The envelope every answer of the app's server comes in; NetworkHelper asks it whether the answer is
 * to be turned into a BusinessException.
 */
public abstract class BaseResponse {

    public abstract int getErrorCode();

    public abstract String getErrorMessage();

    /**
     * True when the answer is not data but an error the whole app reacts to (for example "not logged
     * in"): NetworkHelper then fails the request with BusinessException(getErrorCode()).
     */
    public abstract boolean isForwardAsException();
}
