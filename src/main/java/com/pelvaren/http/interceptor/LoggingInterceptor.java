/*
 * An OkHttp interceptor that writes one line before a request and one after it, at Log.i under the
 * tag "HTTP". The level can be switched at runtime through setLevel.
 */
package com.pelvaren.http.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs requests under the tag "HTTP": nothing at NONE; at BASIC the method and URL, then the status,
 * URL and time taken (or the failure).
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC
    }

    /**
     * volatile because setLevel may run on another thread while requests are intercepted on
     * OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public static LoggingInterceptor create() {
        return new LoggingInterceptor();
    }

    public LoggingInterceptor setLevel(Level level) {
        // Null is treated as NONE, and this is returned so calls can be chained after create().
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.i("HTTP", "--> " + request.method() + " " + request.url());
        // nanoTime is used because it only measures elapsed time and does not jump with clock
        // changes.
        long start = System.nanoTime();
        Response response;
        try {
            // Only IOExceptions are logged here; a RuntimeException from the chain propagates
            // without a log line.
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.i("HTTP", "<-- HTTP FAILED: " + request.url() + " " + e);
            // Rethrown after logging so the caller still sees the failure.
            throw e;
        }
        // Time until the response headers arrive; the body has not been read yet. For example,
        // 1,500,000,000 ns is logged as 1500ms.
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Log.i("HTTP", "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }
}
