/*
 * Implements DefaultApi by forwarding each call to the DefaultApiService of
 * RetrofitManager.getCurrent(), then passing the raw ResponseBody stream and the target class to
 * BaseApiService.transform. Every call needs a configured base URL first, because getCurrent()
 * throws a NullPointerException until one is registered. The methods return a raw Observable, so
 * the element type rests on what transform yields for tClass.
 */
package com.pelvaren.http;

import com.pelvaren.http.api.BaseApiService;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@Deprecated
public class DefaultApiImpl implements DefaultApi {

    @Override
    public <T> Observable postForm(Class<T> tClass, String url, Map<String, Object> params, Map<String, Object> headers) {
        // Both maps go through BaseApiService.checkParams before reaching Retrofit, since
        // Retrofit's @FieldMap and @HeaderMap reject a null map; the same pattern is used in every
        // method below.
        Observable<ResponseBody> observable = RetrofitManager.getCurrent().getDefaultApiService().postForm(url, BaseApiService.checkParams(params), BaseApiService.checkParams(headers));
        return BaseApiService.transform(observable, tClass);
    }

    @Override
    public <T> Observable postBody(Class<T> tClass, String url, @NonNull RequestBody request, Map<String, Object> headers) {
        // The body goes to postBodyWithHeaders, not postBody, so that the caller's headers are
        // sent with the request; only the headers go through checkParams.
        Observable<ResponseBody> observable = RetrofitManager.getCurrent().getDefaultApiService().postBodyWithHeaders(url, request, BaseApiService.checkParams(headers));
        return BaseApiService.transform(observable, tClass);
    }

    @Override
    public <T> Observable deleteRequest(Class<T> tClass, String url, Map<String, Object> params, Map<String, Object> headers) {
        Observable<ResponseBody> observable = RetrofitManager.getCurrent().getDefaultApiService().deleteRequest(url, BaseApiService.checkParams(params), BaseApiService.checkParams(headers));
        return BaseApiService.transform(observable, tClass);
    }

    @Override
    public <T> Observable putForm(Class<T> tClass, String url, Map<String, Object> params, Map<String, Object> headers) {
        Observable<ResponseBody> observable = RetrofitManager.getCurrent().getDefaultApiService().putForm(url, BaseApiService.checkParams(params), BaseApiService.checkParams(headers));
        return BaseApiService.transform(observable, tClass);
    }

    @Override
    public <T> Observable getRequest(Class<T> tClass, String url, Map<String, Object> params, Map<String, Object> headers) {
        // The request is always sent through the manager of the first base URL that was
        // configured, whatever host the other managers use.
        Observable<ResponseBody> observable = RetrofitManager.getCurrent().getDefaultApiService().getRequest(url, BaseApiService.checkParams(params), BaseApiService.checkParams(headers));
        return BaseApiService.transform(observable, tClass);
    }
}
