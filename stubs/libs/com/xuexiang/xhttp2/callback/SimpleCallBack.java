/*
 * Stand-in for XHttp2's SimpleCallBack (com.xuexiang.xhttp2.callback), a library no registry
 * serves: a CallBack that only needs onSuccess and onError.
 */
package com.xuexiang.xhttp2.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
