/*
 * Maps the update library's HTTP contract onto XHttp. The version query goes out as a GET, and its
 * raw body is handed back as a string. Package downloads are registered with XHttpSDK under their
 * URL, so a later cancelDownload with the same URL can stop them. Progress, completion and errors
 * from XHttp are each passed on to the matching update-library callback.
 */
package com.belleto.base.update;

import androidx.annotation.NonNull;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.FileUtils;

import java.util.Map;

public class XHttpUpdateHttpServiceImpl implements IUpdateHttpService {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callback) {
        // keepJson(true) has XHttp deliver the body as the raw JSON string rather than parsing it,
        // which matches the String type of SimpleCallBack.
        XHttp.get(url).headers("", "").params(params)
                .keepJson(true).execute(
                new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) throws Throwable {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }
                }
        );
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        // The URL doubles as the request tag, because cancelDownload passes the same string.
        // isUseBaseUrl(false) makes XHttp use the URL as given instead of joining it to the base
        // URL set in XUpdateInit.
        XHttpSDK.addRequest(url, XHttp.downLoad(url)
                .savePath(path)
                .saveName(fileName)
                .isUseBaseUrl(false)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void update(long current, long end, boolean done) {
                        // Reports the fraction of bytes received, for example 512 of 2048 gives
                        // 0.25. The total is passed along as the second argument.
                        callback.onProgress((float) current / end, end);
                    }

                    @Override
                    public void onComplete(String path) {
                        callback.onSuccess(FileUtils.getFileByPath(path));
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }
                }));
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        XHttpSDK.cancelRequest(url);
    }
}
