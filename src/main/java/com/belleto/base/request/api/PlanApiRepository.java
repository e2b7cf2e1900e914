/*
 * Builds the two plan requests: each call fills a form field map, derives the headers from that
 * map and the stored user token through RequestUtils.buildDefaultHeaders, gets a PlanApiService
 * from RetrofitClient and passes the call through NetworkHelper.requestTransformer. The headers
 * must come from the exact map that is sent, which is why createPlan builds headers from the same
 * filtered copy it sends.
 */
package com.belleto.base.request.api;

import com.pelvaren.http.NetworkHelper;
import com.pelvaren.http.RetrofitClient;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.RequestUtils;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.plan.PlanListEntity;
import com.belleto.base.utils.StorageUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 计划的仓库
 */
public class PlanApiRepository {

    /**
     *  1 计划列表
     */
    public static Observable<HttpResult<PlanListEntity>> getPlanList() {
        // The list request has no fields, but the empty map still goes through header building so
        // the token reaches the headers.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(paramsMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", PlanApiService.class)
                .getPlanList(headersMap, paramsMap)
                .compose(NetworkHelper.requestTransformer);
    }

    /**
     *  2 创建计划
     * @param paramsMap 所有参数
     */
    public static Observable<HttpResult<PayCreateEntity>> createPlan(Map<String, Object> paramsMap) {
        // A copy, so the signed fields are the ones sent; null values are dropped (Retrofit rejects
        // them in a FieldMap and signing skips them).
        Map<String, Object> newMap = new HashMap<>();
        // A null paramsMap gives a request with no fields rather than an exception.
        if (paramsMap != null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                // Example: {plan_id=3, city=null} sends only plan_id.
                if (entry.getValue() != null) {
                    newMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        Map<String, Object> headersMap = RequestUtils.buildDefaultHeaders(newMap, StorageUtils.getUserToken());
        return RetrofitClient.getService("https://api.example", PlanApiService.class)
                .createPlan(headersMap, newMap)
                .compose(NetworkHelper.requestTransformer);
    }
}
