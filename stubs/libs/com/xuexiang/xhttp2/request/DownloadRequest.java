/*
 * Stand-in for XHttp2's DownloadRequest (com.xuexiang.xhttp2.request), a library no registry
 * serves: streams the URL's body into savePath/saveName, reporting progress, then the file path.
 */
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends a GET, calls onStart on the caller's thread, then writes the body to disk on OkHttp's
 * thread. Each chunk's progress is posted to the main thread. Once the returned Disposable cancels
 * the call, the final update, path and onCompleted are skipped.
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String mSavePath;
    private String mSaveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        mSavePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        mSaveName = saveName;
        return this;
    }

    public <T> Disposable execute(DownloadProgressCallBack<T> callBack) {
        Call call = XHttp.getOkHttpClient().newCall(requestBuilder(urlBuilder().build()).get().build());
        callBack.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(call, callBack, new ApiException(e, -1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postError(call, callBack, new ApiException(response.message(), response.code()));
                        return;
                    }
                    File dir = new File(mSavePath);
                    dir.mkdirs();
                    String name = mSaveName != null ? mSaveName : response.request().url().pathSegments()
                            .get(response.request().url().pathSize() - 1);
                    File file = new File(dir, name);
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            final long current = done;
                            post(() -> callBack.update(current, total, false));
                        }
                    }
                    final long size = done;
                    post(() -> {
                        if (call.isCanceled()) {
                            return;
                        }
                        // An unknown length (contentLength -1) reports the byte count as the
                        // total, e.g. 5000 of 5000.
                        callBack.update(size, total > 0 ? total : size, true);
                        callBack.onComplete(file.getAbsolutePath());
                        callBack.onCompleted();
                    });
                } catch (IOException e) {
                    postError(call, callBack, new ApiException(e, -1));
                }
            }
        });
        return disposableOf(call);
    }
}
