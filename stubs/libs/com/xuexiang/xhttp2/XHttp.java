/*
 * Stand-in for XHttp2's XHttp (com.xuexiang.xhttp2), a library no registry serves: GET and
 * download requests over OkHttp (one shared client). Only the members the app calls.
 */
package com.xuexiang.xhttp2;

import android.app.Application;

import com.xuexiang.xhttp2.request.DownloadRequest;
import com.xuexiang.xhttp2.request.GetRequest;

import okhttp3.OkHttpClient;

public final class XHttp {
    static Application sContext;
    static String sBaseUrl;
    private static OkHttpClient sOkHttpClient;

    private XHttp() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient();
        }
        return sOkHttpClient;
    }
}
