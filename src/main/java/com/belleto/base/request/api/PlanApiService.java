package com.belleto.base.request.api;

import com.pelvaren.http.api.BaseApiService;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.plan.PlanListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 计划. These paths follow the style of the other endpoints (/uni_api/common/<area>/<action>), and
 * the server stand-in (stubs/server) answers them.
 */
public interface PlanApiService extends BaseApiService {

    /**
     * 计划列表: long-term and limited-time plans
     */
    @POST("/uni_api/common/plan/list")
    @FormUrlEncoded
    Observable<HttpResult<PlanListEntity>> getPlanList(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );

    /**
     * 创建长期计划 {plan_id, name, phone_no, start_date, daily_time, plan_day, constellation | city, city_code, pay_type}
     */
    @POST("/uni_api/common/plan/create")
    @FormUrlEncoded
    Observable<HttpResult<PayCreateEntity>> createPlan(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> paramsMap
    );
}
