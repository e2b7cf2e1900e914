/*
 * Stand-in for XHttp2's BaseRequest (com.xuexiang.xhttp2.request), a library no registry serves:
 * URL (resolved against XHttpSDK's base URL unless told not to, or already absolute), headers,
 * params, and the OkHttp call whose results are posted to the main thread.
 */
package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String mUrl;
    protected final Map<String, String> mHeaders = new LinkedHashMap<>();
    protected final Map<String, Object> mParams = new LinkedHashMap<>();
    protected boolean mKeepJson;
    protected boolean mIsUseBaseUrl = true;

    protected BaseRequest(String url) {
        mUrl = url;
    }

    /** Adds a header; a blank name or a null value is ignored. */
    public R headers(String key, String value) {
        if (key != null && !key.isEmpty() && value != null) {
            mHeaders.put(key, value);
        }
        return (R) this;
    }

    public R params(Map<String, Object> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return (R) this;
    }

    /** Deliver the answer as its JSON text (a String callback) rather than parsed. */
    public R keepJson(boolean keepJson) {
        mKeepJson = keepJson;
        return (R) this;
    }

    public R isUseBaseUrl(boolean isUseBaseUrl) {
        mIsUseBaseUrl = isUseBaseUrl;
        return (R) this;
    }

    protected HttpUrl.Builder urlBuilder() {
        HttpUrl absolute = HttpUrl.parse(mUrl);
        if (absolute != null || !mIsUseBaseUrl || XHttp.getBaseUrl() == null) {
            if (absolute == null) {
                throw new IllegalArgumentException("not an absolute url: " + mUrl);
            }
            return absolute.newBuilder();
        }
        return HttpUrl.get(XHttp.getBaseUrl()).resolve(mUrl).newBuilder();
    }

    protected Request.Builder requestBuilder(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    protected static Disposable disposableOf(Call call) {
        return Disposables.fromAction(call::cancel);
    }

    protected static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    protected static <T> void postError(Call call, CallBack<T> callBack, ApiException e) {
        post(() -> {
            if (!call.isCanceled()) {
                callBack.onError(e);
            }
        });
    }
}
