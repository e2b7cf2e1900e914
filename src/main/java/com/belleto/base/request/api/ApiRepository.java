/*
 * Each static method builds a form-parameter map, derives signed headers from that same map and
 * the stored user token with RequestUtils.buildDefaultHeaders, then calls the matching ApiService
 * endpoint at the fixed base URL and applies NetworkHelper.requestTransformer. The params must be
 * complete before the headers are built, because the signature covers exactly the map's entries at
 * that moment. The updateBirthday, updateNickname and updateSex helpers all go through
 * updateUserInfo, which sends only the fields it is given.
 */
package com.belleto.base.request.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelvaren.http.NetworkHelper;
import com.pelvaren.http.RetrofitClient;
import com.belleto.base.common.AppHelper;
import com.belleto.base.request.HttpListResult;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.RequestUtils;
import com.belleto.base.request.entity.login.GetUserInfoEntity;
import com.belleto.base.request.entity.login.UploadAvatarEntity;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.recharge.RechargePackageEntity;
import com.belleto.base.request.entity.record.SendRecordEntity;
import com.belleto.base.request.entity.reply.ReplyEntity;
import com.belleto.base.request.entity.reply.UserReplyDetailEntity;
import com.belleto.base.utils.StorageUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 网络的仓库存储库
 */
public class ApiRepository {

    /**
     *  1 删除帐户
     */
    public static Observable<HttpResult<Object>> deleteAccount() {
        // An empty map means the signature covers only xbd-time.
        Map paramsMap = new HashMap<String, Object>();
        // StorageUtils.getUserToken supplies the session token. An empty token leaves out the
        // xbd-token header.
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .deleteAccount(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  1 更新出生时间
     * @param birthday: 出生时间
     */
    public static Observable<HttpResult<Object>> updateBirthday(String birthday) {
        // A null nickname and a sex of -1 fall through updateUserInfo's checks, so only birthday
        // is sent.
        return updateUserInfo(null, -1, birthday);
    }

    /**
     *  1 更新昵称
     * @param nickname: 昵称
     */
    public static Observable<HttpResult<Object>> updateNickname(String nickname) {
        // A null birthday and a sex of -1 are skipped, leaving just nickname.
        return updateUserInfo(nickname, -1, null);
    }

    /**
     *  1 更新性别
     * @param sex: 性别
     */
    public static Observable<HttpResult<Object>> updateSex(int sex) {
        // A negative sex is dropped by updateUserInfo, so updateSex(-1) sends no fields at all.
        return updateUserInfo(null, sex, null);
    }

    /**
     *  1 上传头像
     * @param filePath: 头像文件路径
     */
    public static Observable<HttpResult<UploadAvatarEntity>> uploadAvatar(@NonNull String filePath) {
        final String key = "avatar";
        // The image goes under the multipart form name avatar. The false flag is passed unchanged
        // to AppHelper.createImagePart.
        final MultipartBody.Part body = AppHelper.createImagePart(filePath, key, false);
        // The headers are signed over an empty map, because the multipart file is not part of the
        // signature.
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(new HashMap<String, Object>(), StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .uploadAvatar(headersMap, body)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  1 更改

     * @param nickname: 昵称
     * @param sex: 性别
     * @param birthday: 出生时间


     */
    public static Observable<HttpResult<Object>> updateUserInfo(String nickname,
                                                                 int sex,
                                                                 String birthday
                                                                 ) {
        Map paramsMap = new HashMap<String, Object>();
        // Each field is checked on its own: empty or null strings are skipped, and sex is kept
        // when it is 0 or more, so 0 counts as a real value. For example updateUserInfo("Tom", -1,
        // null) sends just {nickname=Tom}.
        if (!TextUtils.isEmpty(nickname)) {
            paramsMap.put("nickname", nickname);
        }       if (sex >= 0) {
            paramsMap.put("sex", sex);
        }       if (!TextUtils.isEmpty(birthday)) {
            paramsMap.put("birthday", birthday);
        }
        // The signature is computed after the optional fields are added, so it matches exactly
        // what is sent.
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .updateUserInfo(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  2 获取用户信息
     */
    public static Observable<HttpResult<GetUserInfoEntity>> getUserInfo() {
        Map paramsMap = new HashMap<String, Object>();
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .getUserInfo(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  1 登出
     */
    public static Observable<HttpResult<Object>> logout() {
        Map paramsMap = new HashMap<String, Object>();
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .logout(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  2 提交邮寄
     * @param paramsMap 所有参数
     */
    public static Observable<HttpResult<PayCreateEntity>> submitSend(Map<String, Object> paramsMap) {
        // Copying makes a null argument become an empty map, and the map that is signed and sent
        // is separate from the caller's.
        Map<String, Object> newMap = new HashMap<>();
        if (paramsMap != null) {
            newMap.putAll(paramsMap);
        }
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(newMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .submitSend(headersMap, newMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  1 取消寄信
     * @param sendId: 寄信id
     */
    public static Observable<HttpResult<Object>> cancelSend(int sendId) {
        Map paramsMap = new HashMap<String, Object>();
        // The Integer is signed through its text form, e.g. id=5.
        paramsMap.put("id", sendId);
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .cancelSend(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  1 获取发信列表
     * @param page_num: 当前页数
     * @param phone_no: 收件人
     * @param type: 数据类型
     */
    public static Observable<HttpResult<HttpListResult<SendRecordEntity>>> getSendList(int page_num,
                                                                                       String phone_no,
                                                                                       int type) {
        Map paramsMap = new HashMap<String, Object>();
        paramsMap.put("page_num", page_num);
        // The page size is fixed at 10. page_num is passed as given, with no lower bound.
        paramsMap.put("page_size", 10);
        // phone_no is sent only when non-empty, while type is always sent.
        if (!TextUtils.isEmpty(phone_no)) {
            paramsMap.put("phone_no", phone_no);
        }
        paramsMap.put("type", type);

        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .getSendList(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  1 获取回信列表
     * @param page_num: 当前页数
     */
    public static Observable<HttpResult<HttpListResult<ReplyEntity>>> getReplyList(int page_num) {
        Map paramsMap = new HashMap<String, Object>();
        paramsMap.put("page_num", page_num);
        // Uses the same fixed page size of 10 as getSendList.
        paramsMap.put("page_size", 10);
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .getReplyList(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  2 回信详细信息
     * @param phone_no: 收件人
     */
    public static Observable<HttpResult<HttpListResult<UserReplyDetailEntity>>> getReplyDetail(String phone_no) {
        Map paramsMap = new HashMap<String, Object>();
        // Unlike getSendList, phone_no is put even when empty or null. A null value is dropped
        // from the signed string.
        paramsMap.put("phone_no", phone_no);
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .getReplyDetail(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  1 充值包裹列表
     */
    public static Observable<HttpResult<HttpListResult<RechargePackageEntity>>> getRechargePackages() {
        Map paramsMap = new HashMap<String, Object>();
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .getRechargePackages(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  2 获取充值订单号
     * @param id: 充值包裹id
     * @param pay_type: 支付方式
     */
    public static Observable<HttpResult<PayCreateEntity>> createRechargeOrder(int id,
                                                                              int pay_type) {
        Map paramsMap = new HashMap<String, Object>();
        // Both the package id and the pay type are always sent and signed.
        paramsMap.put("id", id);
        paramsMap.put("pay_type", pay_type);
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", ApiService.class)
                .createRechargeOrder(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }
}
