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
    public void a(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callback) {
        XHttp.o(url).E("", "").M(params)
                .G(true).u(
                new SimpleCallBack<String>() {
                    @Override
                    public void e(String response) throws Throwable {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void c(ApiException e) {
                        callback.onError(e);
                    }
                }
        );
    }

    @Override
    public void b(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {

    }

    @Override
    public void c(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        XHttpSDK.c(url, XHttp.n(url)
                .g0(path)
                .f0(fileName)
                .e0(false)
                .u(new DownloadProgressCallBack<String>() {
                    @Override
                    public void d() {
                        callback.onStart();
                    }

                    @Override
                    public void g(long current, long end, boolean done) {
                        callback.a((float) current / end, end);
                    }

                    @Override
                    public void f(String path) {
                        callback.b(FileUtils.k(path));
                    }

                    @Override
                    public void c(ApiException e) {
                        callback.onError(e);
                    }
                }));
    }

    @Override
    public void d(@NonNull String url) {
        XHttpSDK.e(url);
    }
}
