/*
 * Stand-in for XHttp2's GetRequest (com.xuexiang.xhttp2.request), a library no registry serves:
 * a GET with the params in the query; the body text goes to the callback (keepJson).
 */
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.io.IOException;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public <T> Disposable execute(CallBack<T> callBack) {
        HttpUrl.Builder url = urlBuilder();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        Call call = XHttp.getOkHttpClient().newCall(requestBuilder(url.build()).get().build());
        callBack.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(call, callBack, new ApiException(e, -1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    postError(call, callBack, new ApiException(response.message(), response.code()));
                    return;
                }
                post(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    try {
                        // The body goes to onSuccess unparsed and cast to T. The library does this
                        // only with keepJson; otherwise it parses its ApiResult envelope into T.
                        callBack.onSuccess((T) body);
                        callBack.onCompleted();
                    } catch (Throwable t) {
                        callBack.onError(new ApiException(t, -1));
                    }
                });
            }
        });
        return disposableOf(call);
    }
}
