/*
 * Retrofit interface whose methods all take the full or relative request URL through @Url, so one
 * proxy can call any endpoint; relative URLs resolve against the manager's base URL. Form methods
 * send fields as URL-encoded bodies, GET and DELETE send parameters as query strings, and every
 * call returns the raw ResponseBody for the caller to convert.
 */
package com.pelvaren.http.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * default retrofit interface
 */
public interface DefaultApiService extends BaseApiService {


    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

    @POST
    Observable<ResponseBody> postBodyWithHeaders(@Url String url, @Body RequestBody request, @HeaderMap Map<String, Object> headers);

    @DELETE
    Observable<ResponseBody> deleteRequest(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> putForm(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

    /**
     * Each map entry becomes one query parameter, so {"page": 2} turns into "?page=2".
     */
    @GET
    Observable<ResponseBody> getRequest(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);

    @POST
    Observable<ResponseBody> postBody(@Url String url, @Body RequestBody request);


     /* upload with simple param*/


    @Multipart
    @POST
    Observable<ResponseBody> postMultipart(@Url String url, @PartMap Map<String, Object> params, @HeaderMap Map<String, Object> headers, @Part List<MultipartBody.Part> files);

    @Streaming
    @GET
    Observable<ResponseBody> downloadRange(@Header("RANGE") String header, @Url String url);
}
