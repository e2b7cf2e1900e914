/*
 * Declares the Retrofit POST endpoints that ApiRepository calls. Each method takes the signed
 * header map and either a form field map or one multipart part, and returns an RxJava Observable
 * of HttpResult with its payload type. @FormUrlEncoded methods turn each paramsMap entry into a
 * form field, while uploadAvatar is @Multipart and sends a single part. Paths are resolved against
 * the base URL given to RetrofitClient.getService. The field map is also what the headers were
 * signed over, so its keys and values must stay the same between signing and sending.
 */
package com.belleto.base.request.api;

import com.pelvaren.http.api.BaseApiService;
import com.belleto.base.request.HttpListResult;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.entity.login.GetUserInfoEntity;
import com.belleto.base.request.entity.login.UploadAvatarEntity;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.recharge.RechargePackageEntity;
import com.belleto.base.request.entity.record.SendRecordEntity;
import com.belleto.base.request.entity.reply.ReplyEntity;
import com.belleto.base.request.entity.reply.UserReplyDetailEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 我的页面 + 寄写部分
 */
public interface ApiService extends BaseApiService {

    /**
     *  2 上传头像
     */
    @POST("/uni_api/common/user/uploadAvatar")
    @Multipart
    Observable<HttpResult<UploadAvatarEntity>> uploadAvatar(
            @HeaderMap Map<String, Object> headers,
            @Part MultipartBody.Part file
    );

    /**
     * ApiRepository.logout sends an empty field map, so only the headers, including xbd-token when
     * a token is stored, go with the call.
     */
    @POST("/uni_api/common/user/logout")
    @FormUrlEncoded
    Observable<HttpResult<Object>> logout(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     * Has the same shape as logout: an empty field map from ApiRepository.deleteAccount plus
     * signed headers. The payload type parameter is Object, so no specific payload class is bound.
     */
    @POST("/uni_api/common/user/delete")
    @FormUrlEncoded
    Observable<HttpResult<Object>> deleteAccount(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     *  用户信息
     * @param headers 请求头
     * @param paramsMap 参数
     * @return 返回
     */
    @POST("/uni_api/common/user/info")
    @FormUrlEncoded
    Observable<HttpResult<GetUserInfoEntity>> getUserInfo(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     *  2 更改
     */
    @POST("/uni_api/common/user/updateInfo")
    @FormUrlEncoded
    Observable<HttpResult<Object>> updateUserInfo(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     *  2 充值包裹列表
     */
    @POST("/uni_api/common/recharge/package")
    @FormUrlEncoded
    Observable<HttpResult<HttpListResult<RechargePackageEntity>>> getRechargePackages(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );


    /**
     *  2 获取充值订单号
     */
    @POST("/uni_api/common/recharge/createOrder")
    @FormUrlEncoded
    Observable<HttpResult<PayCreateEntity>> createRechargeOrder(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     *  2 获取发信列表
     * @param headers 请求头
     * @param paramsMap 参数
     * @return 返回
     */
    @POST("/uni_api/common/send/list")
    @FormUrlEncoded
    Observable<HttpResult<HttpListResult<SendRecordEntity>>> getSendList(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     *  2 获取回信列表
     * @param headers 请求头
     * @param paramsMap 参数
     * @return 返回
     */
    @POST("/uni_api/common/reply/list")
    @FormUrlEncoded
    Observable<HttpResult<HttpListResult<ReplyEntity>>> getReplyList(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     *  2 取消发信
     * @param headers 请求头
     * @param paramsMap 参数
     * @return 返回
     */
    @POST("/uni_api/common/send/cancel")
    @FormUrlEncoded
    Observable<HttpResult<Object>> cancelSend(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     *  2 回信详细信息
     * @param headers 请求头
     * @param paramsMap 参数
     * @return 返回
     */
    @POST("/uni_api/common/reply/detail")
    @FormUrlEncoded
    Observable<HttpResult<HttpListResult<UserReplyDetailEntity>>> getReplyDetail(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     *  提交邮寄
     * @param headers 请求头
     * @param paramsMap 参数
     * @return 返回
     */
    @POST("/uni_api/common/send/submit")
    @FormUrlEncoded
    Observable<HttpResult<PayCreateEntity>> submitSend(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );
}
