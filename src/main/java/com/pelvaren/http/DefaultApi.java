/*
 * Declares generic HTTP calls that take a target class, a URL, form parameters or a request body,
 * and headers, and return an Observable typed to that class; DefaultApiImpl carries them out
 * through the current RetrofitManager's DefaultApiService.
 */
package com.pelvaren.http;

import com.pelvaren.http.api.BaseApiService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

@Deprecated
public interface DefaultApi extends BaseApiService {
    <T> Observable<T> postForm(final Class<T> tClass, String url, Map<String, Object> params, Map<String, Object> headers);

    <T> Observable<T> postBody(final Class<T> tClass, String url, RequestBody request, Map<String, Object> headers);

    <T> Observable<T> deleteRequest(final Class<T> tClass, String url, Map<String, Object> params, Map<String, Object> headers);

    <T> Observable<T> putForm(final Class<T> tClass, String url, Map<String, Object> params, Map<String, Object> headers);

    <T> Observable<T> getRequest(final Class<T> tClass, String url, Map<String, Object> params, Map<String, Object> headers);

}
