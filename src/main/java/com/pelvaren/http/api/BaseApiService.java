/*
 * A marker interface for Retrofit services whose two static helpers guard generic requests: one
 * against null parameter maps, one for parsing raw bodies into a chosen class.
 */
package com.pelvaren.http.api;

import com.pelvaren.http.RetrofitClient;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Marker of the Retrofit service interfaces, with the helpers the generic requests share.
 */
public interface BaseApiService {

    /**
     * A null map becomes an empty one, because Retrofit rejects a null @FieldMap / @HeaderMap.
     */
    static Map<String, Object> checkParams(Map<String, Object> params) {
        // The empty map returned is immutable, so a caller that passed null cannot add entries to
        // the result.
        return params == null ? Collections.<String, Object>emptyMap() : params;
    }

    /**
     * Parses each raw body into tClass with the client's Gson; a String class gets the body text itself.
     */
    @SuppressWarnings("unchecked")
    static <T> Observable<T> transform(Observable<ResponseBody> observable, final Class<T> tClass) {
        // The body is read fully into memory and is closed in the finally block even when parsing
        // throws; a parse error ends the stream with onError.
        return observable.map(body -> {
            try {
                String text = body.string();
                // Class identity check: a String target gets the raw text, even if it is not valid
                // JSON.
                if (tClass == String.class) {
                    return (T) text;
                }
                // Gson returns null for empty text, and RxJava 2 does not allow a null from map,
                // so an empty body ends the stream with an error.
                return RetrofitClient.getGson().fromJson(text, tClass);
            } finally {
                body.close();
            }
        });
    }
}
