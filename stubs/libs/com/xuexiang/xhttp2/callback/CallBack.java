/*
 * Stand-in for XHttp2's CallBack (com.xuexiang.xhttp2.callback), a library no registry serves:
 * the events of one request, delivered on the main thread.
 */
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onSuccess(T response) throws Throwable;

    public abstract void onError(ApiException e);

    public abstract void onCompleted();
}
