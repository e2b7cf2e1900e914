package com.belleto.base.request.api;

import com.pelvaren.http.api.BaseApiService;
import com.belleto.base.request.HttpListResult;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.entity.letter.LetterEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 寄世界信
 */
public interface LetterApiService extends BaseApiService {

    /**
     * 寄世界信列表
     * @param headers 请求头
     * @param paramsMap 参数
     * @return 信列表
     */
    @POST("/uni_api/common/openLetter/all")
    @FormUrlEncoded
    Observable<HttpResult<HttpListResult<LetterEntity>>> getLetterList(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

}
