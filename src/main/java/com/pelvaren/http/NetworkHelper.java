/*
 * The shared RxJava transformer for requests, plus the mapping from failures to displayable
 * ApiExceptions. Each answer first meets the registered response filter, then checkResponse, and
 * any error on the way is rewritten by toApiException. The chain ties a RequestManager count to
 * the subscription's lifetime, and the threads come from RetrofitClient's AppScheduler.
 */
package com.pelvaren.http;

import com.google.gson.JsonParseException;
import com.pelvaren.architecture.base.mvvm.RequestManager;
import com.pelvaren.http.entity.BaseResponse;
import com.pelvaren.http.exception.ApiException;
import com.pelvaren.http.exception.BusinessException;
import com.pelvaren.http.response.IResponseFilter;
import com.pelvaren.http.scheduler.AppScheduler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import retrofit2.HttpException;

/**
 * The request pipeline every repository call goes through (.compose(requestTransformer)).
 */
public class NetworkHelper {

    /**
     * Runs the request on the scheduler's io side and delivers on its ui side; counts it in
     * RequestManager while it runs (the loading indicator follows that count); fails an answer that
     * BaseResponse.isForwardAsException flags with BusinessException(code) (401: not logged in); and
     * turns every other failure into an ApiException with a message fit to show. Answers with other
     * result codes pass through for the caller to read. The response filter registered through
     * RetrofitClient.initWithFilter sees each answer first; one it handled goes no further.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final ObservableTransformer requestTransformer = upstream -> {
        // Called only for its effect, with the result discarded, before the scheduler is read.
        RetrofitClient.getInstance();
        AppScheduler scheduler = RetrofitClient.getScheduler();
        // The order of operators matters. filter comes before map, so an answer the filter
        // consumed never reaches checkResponse, and the subscriber then gets onComplete with no
        // item. onErrorResumeNext sits after map, so the BusinessException thrown there also
        // passes through toApiException, which returns it unchanged. doFinally runs on completion,
        // error or disposal, so each increase is matched by exactly one decrease. subscribeOn
        // makes the upstream call run on io, and observeOn delivers on ui.
        return ((Observable<Object>) upstream)
                .filter(NetworkHelper::passesResponseFilter)
                .map(NetworkHelper::checkResponse)
                .onErrorResumeNext((Throwable t) -> Observable.error(toApiException(t)))
                .doOnSubscribe(d -> RequestManager.getInstance().increaseRequestCount())
                .doFinally(() -> RequestManager.getInstance().decreaseRequestCount())
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui());
    };

    /**
     * Returns true to keep the answer. Anything that is not a BaseResponse, or any answer when no
     * filter is registered, is always kept; a filter returning true means the answer was handled
     * and is dropped.
     */
    private static boolean passesResponseFilter(Object response) {
        IResponseFilter filter = RetrofitClient.responseFilter;
        return filter == null || !(response instanceof BaseResponse)
                || !filter.filter((BaseResponse) response, RetrofitManager.getBaseUrl());
    }

    private static Object checkResponse(Object response) {
        // Non-BaseResponse results and unflagged envelopes are returned untouched, whatever their
        // error code.
        if (response instanceof BaseResponse && ((BaseResponse) response).isForwardAsException()) {
            BaseResponse baseResponse = (BaseResponse) response;
            throw new BusinessException(baseResponse.getErrorCode(), baseResponse.getErrorMessage());
        }
        return response;
    }

    /**
     * Maps a failure to the ApiException the screens show; ApiExceptions (and so BusinessExceptions)
     * pass unchanged.
     */
    public static ApiException toApiException(Throwable t) {
        if (t instanceof ApiException) {
            return (ApiException) t;
        }
        // The HTTP status becomes the code and appears in the message; for example, a 503 gives
        // ApiException(503, …(503)…).
        if (t instanceof HttpException) {
            int code = ((HttpException) t).code();
            return new ApiException(code, "服务器异常(" + code + ")，请稍后重试", t);
        }
        // Checked before the IOException branch because SocketTimeoutException is a subclass of
        // IOException; in the reverse order a timeout would be reported as CODE_NETWORK.
        if (t instanceof SocketTimeoutException) {
            return new ApiException(ApiException.CODE_TIMEOUT, "网络连接超时，请稍后重试", t);
        }
        // These three are also IOExceptions. They share CODE_NETWORK with the fallback below but
        // get their own message.
        if (t instanceof ConnectException || t instanceof UnknownHostException || t instanceof SSLException) {
            return new ApiException(ApiException.CODE_NETWORK, "网络连接失败，请检查网络", t);
        }
        // JsonParseException is unchecked and not an IOException, so it needs its own branch;
        // malformed JSON from Gson ends up here as CODE_PARSE.
        if (t instanceof JsonParseException) {
            return new ApiException(ApiException.CODE_PARSE, "数据解析错误", t);
        }
        if (t instanceof IOException) {
            return new ApiException(ApiException.CODE_NETWORK, "网络异常，请稍后重试", t);
        }
        // Falls back to a fixed text when the throwable has no message, so getMsg never returns
        // null from this path.
        return new ApiException(ApiException.CODE_UNKNOWN, t.getMessage() == null ? "未知错误" : t.getMessage(), t);
    }
}
