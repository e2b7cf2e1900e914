/*
 * An OkHttp interceptor that copies the configured header map onto each outgoing request before
 * passing it down the chain.
 */
package com.pelvaren.http.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers given at configuration to every request (values as their text; null values
 * are skipped). A header the request already has is replaced.
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * The constructor stores the map reference as given, and intercept reads it anew on every
     * request.
     */
    private final Map<String, Object> headers;

    public HeaderInterceptor(Map<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no headers configured, the original request goes on unchanged.
        if (headers == null || headers.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            // A null key is skipped as well as a null value.
            if (entry.getKey() != null && entry.getValue() != null) {
                // header() replaces every existing value of that name, unlike addHeader; for
                // example, {"Token": 12} becomes a single "Token: 12" line.
                builder.header(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return chain.proceed(builder.build());
    }
}
