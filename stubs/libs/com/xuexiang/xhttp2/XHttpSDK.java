/*
 * Stand-in for XHttp2's XHttpSDK (com.xuexiang.xhttp2), a library no registry serves: the base
 * URL and the running requests, kept by key so that they can be cancelled. Only the members the
 * app calls.
 */
package com.xuexiang.xhttp2;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;

public final class XHttpSDK {
    private static final Map<Object, Disposable> REQUESTS = new ConcurrentHashMap<>();

    private XHttpSDK() {
    }

    public static void init(Application application) {
        XHttp.sContext = application;
    }

    public static void setBaseUrl(String baseUrl) {
        XHttp.sBaseUrl = baseUrl;
    }

    public static void addRequest(Object tagKey, Disposable disposable) {
        if (tagKey != null && disposable != null) {
            REQUESTS.put(tagKey, disposable);
        }
    }

    public static void cancelRequest(Object tagKey) {
        Disposable disposable = tagKey == null ? null : REQUESTS.remove(tagKey);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
