/*
 * Holds the form state for creating a plan, keeps submittable in step with it, and sends the
 * create request. The name and phone are observable fields that revalidate through a shared
 * callback, while the other inputs are plain fields that revalidate through their setters.
 * validateForm derives submittable from all of them, and the plan type decides whether a
 * constellation or a city is also required. submit runs its own checks, builds the request map and
 * calls PlanApiRepository.createPlan. A successful response is posted to payResult.
 */
package com.belleto.plan.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.Constant.Enums;
import com.belleto.base.Constant.EnumsPlan;
import com.belleto.base.request.api.PlanApiRepository;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.utils.RegexUtils;

import java.util.HashMap;
import java.util.Map;

public class PlanCreateViewModel extends BaseViewModel<BaseRepository> {

    //计划名称
    public final ObservableField<String> planName = new ObservableField<>("");

    //手机号
    public final ObservableField<String> phoneNo = new ObservableField<>("");

    //计划类型
    public EnumsPlan.PlanType planType;

    //开始日期
    public String startDate;

    //发送时间
    public String dailyTime;

    //计划天数
    public String planDay;

    //星座
    public int constellation;

    //城市
    public String city;

    //城市编码
    public String cityCode;

    /**
     * Posted once for each successful createPlan response, already tagged with the pay type. Read
     * it through getPayResult.
     */
    public final SingleLiveData<PayCreateEntity> payResult = new SingleLiveData<>();

    //是否可提交
    public final ObservableBoolean submittable = new ObservableBoolean();

    public PlanCreateViewModel(BaseRepository repository) {
        super(repository);
        // Only planName and phoneNo are observable, so only they revalidate through this callback.
        // Assigning one of the public plain fields directly skips validation and leaves
        // submittable stale, so use the setters.
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender == planName || sender == phoneNo) {
                    validateForm();
                }
            }
        };
        planName.addOnPropertyChangedCallback(callback);
        phoneNo.addOnPropertyChangedCallback(callback);
    }

    /**
     * Like the other setters this one revalidates, since the type decides which fields are
     * required.
     */
    public void setPlanType(EnumsPlan.PlanType planType) {
        this.planType = planType;
        validateForm();
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        validateForm();
    }

    public void setDailyTime(String dailyTime) {
        this.dailyTime = dailyTime;
        validateForm();
    }

    public void setPlanDay(String planDay) {
        this.planDay = planDay;
        validateForm();
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
        validateForm();
    }

    public void setCity(String city) {
        this.city = city;
        validateForm();
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        validateForm();
    }

    /**
     * 校验表单，是否可提交
     */
    public final void validateForm() {
        // The checks run in a fixed order and stop at the first failure. Example: a ZODIAC plan
        // with every text field filled but constellation 0 passes the first five checks, fails at
        // the sixth and leaves submittable false.
        if (TextUtils.isEmpty(planName.get())) {
            submittable.set(false);
            return;
        }
        // The phone must pass RegexUtils.isPlainMobile here, not just be non-empty.
        if (!RegexUtils.isPlainMobile(phoneNo.get())) {
            submittable.set(false);
            return;
        }
        if (TextUtils.isEmpty(startDate)) {
            submittable.set(false);
            return;
        }
        if (TextUtils.isEmpty(dailyTime)) {
            submittable.set(false);
            return;
        }
        if (TextUtils.isEmpty(planDay)) {
            submittable.set(false);
            return;
        }
        if (EnumsPlan.PlanType.ZODIAC == planType && constellation == 0) {
            submittable.set(false);
            return;
        }
        // A WEATHER plan needs both the city name and its code; either one empty blocks
        // submission.
        if (EnumsPlan.PlanType.WEATHER == planType && (TextUtils.isEmpty(city) || TextUtils.isEmpty(cityCode))) {
            submittable.set(false);
            return;
        }
        submittable.set(true);
    }

    /**
     * Checks the name, the phone and the type-specific fields itself rather than reading
     * submittable, and shows a toast for the first missing one. id is sent as plan_id.
     */
    public void submit(int id, @NonNull Enums.PayType payType) {
        if (TextUtils.isEmpty(planName.get())) {
            showToast("请输入计划名称");
            return;
        }
        if (TextUtils.isEmpty(phoneNo.get())) {
            showToast("请输入发送手机号");
            return;
        }

        // The keys are the request field names. startDate, dailyTime and planDay go in as they
        // stand, even when null.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("plan_id", id);
        paramMap.put("name", planName.get());
        paramMap.put("phone_no", phoneNo.get());
        paramMap.put("start_date", startDate);
        paramMap.put("daily_time", dailyTime);
        paramMap.put("plan_day", planDay);
        paramMap.put("pay_type", payType.getValue());
        // The map is already filled at this point, so a missing constellation or city returns
        // before any request is made and the map is dropped.
        if (EnumsPlan.PlanType.ZODIAC == planType) {
            if (constellation == 0) {
                showToast("请选择星座");
                return;
            }
            paramMap.put("constellation", constellation);
        }
        if (EnumsPlan.PlanType.WEATHER == planType) {
            if (TextUtils.isEmpty(city) || TextUtils.isEmpty(cityCode)) {
                showToast("请选择城市");
                return;
            }
            paramMap.put("city", city);
            paramMap.put("city_code", cityCode);
        }
        // On success the data is cast to PayCreateEntity, given the payType passed in, and handed
        // over with postValue, which the callback may call from any thread. On failure the server
        // message is shown and nothing is posted.
        PlanApiRepository.createPlan(paramMap).subscribe(new VMObserver<>(this, httpResult -> {
            if (httpResult.isSuccessfully()) {
                PayCreateEntity payCreateEntity = (PayCreateEntity) httpResult.getData();
                payCreateEntity.setPayType(payType);
                payResult.postValue(payCreateEntity);
            } else {
                showToast(httpResult.getMsg());
            }
        }));
    }

    /**
     * Exposes payResult to the view as read-only LiveData.
     */
    public LiveData<PayCreateEntity> getPayResult() {
        return payResult;
    }
}
