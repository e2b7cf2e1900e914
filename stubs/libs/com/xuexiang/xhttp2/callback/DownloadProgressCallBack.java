/*
 * Stand-in for XHttp2's DownloadProgressCallBack (com.xuexiang.xhttp2.callback), a library no
 * registry serves: a download's progress and the saved file's path.
 */
package com.xuexiang.xhttp2.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    @Override
    public void onSuccess(T response) {
    }

    public abstract void update(long downLoadSize, long totalSize, boolean done);

    public abstract void onComplete(String path);

    @Override
    public void onCompleted() {
    }
}
