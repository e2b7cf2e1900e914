/*
 * An OkHttp interceptor that merges a configured parameter map into each request. A FormBody
 * request gets its body rebuilt with the missing fields added. Every other request, including a
 * JSON-body POST or a multipart one, gets missing query parameters appended to its URL. A value
 * the request already carries always wins.
 */
package com.pelvaren.http.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters given at configuration to every request: as form fields to a form POST
 * (PUT), as query parameters to anything else. Null values are skipped; a parameter the request already
 * carries is left alone.
 */
public class ParameterInterceptor implements Interceptor {

    private final Map<String, Object> parameters;

    public ParameterInterceptor(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no parameters configured, the request is passed on unchanged.
        if (parameters == null || parameters.isEmpty()) {
            return chain.proceed(request);
        }
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            // FormBody cannot be modified, so a new one is built: existing fields are copied in
            // their encoded form, which avoids encoding them twice.
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                // Checks only the fields already in the body, comparing decoded names exactly and
                // case-sensitively.
                if (entry.getValue() != null && !hasField(body, entry.getKey())) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // Keeps the original method, so a PUT stays a PUT with the merged body.
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            // queryParameter is null only when the name is absent; for example, ?page=2 with
            // {page:1, v:3} becomes ?page=2&v=3.
            if (entry.getValue() != null && request.url().queryParameter(entry.getKey()) == null) {
                url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    /**
     * A linear scan over the body's decoded field names.
     */
    private static boolean hasField(FormBody body, String name) {
        for (int i = 0; i < body.size(); i++) {
            if (body.name(i).equals(name)) {
                return true;
            }
        }
        return false;
    }
}
