/*
 * Holds the message-send form, validates it and submits an order. The three text fields share one
 * property callback, and any change to them recomputes both button states. setOpenLetter also
 * recomputes them, because the open-letter flag decides whether a nickname is required.
 * submitLetter checks the fields in a fixed order and stops with a single toast at the first
 * failure. It then builds a request map and subscribes to ApiRepository.submitSend. A successful
 * response is stamped with the chosen pay type and posted to payResult, which observers read
 * through getPayResult.
 */
package com.belleto.home.viewmodel.send;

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
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.ApiRepository;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.utils.RegexUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Form state for sending a message. sendEnabled and secondaryEnabled are derived from phoneNo, nickname and
 * content, and are kept current by property callbacks.
 */
public class FestivalViewModel extends BaseViewModel<BaseRepository> {

    public final ObservableField<String> phoneNo = new ObservableField<>("");
    public final ObservableField<String> nickname = new ObservableField<>("");
    public final ObservableField<String> content = new ObservableField<>("");
    public final ObservableBoolean secondaryEnabled = new ObservableBoolean();
    public final ObservableBoolean sendEnabled = new ObservableBoolean();
    /**
     * Only a positive value is sent as scheduled_time; zero or a negative value leaves the key out
     * of the request.
     */
    public long scheduledTime;
    /**
     * Decides whether a nickname is required, both for sendEnabled and in submitLetter. It also
     * decides whether the request carries is_open_letter 1 with the nickname, or is_open_letter 0.
     */
    public boolean openLetter;

    public final SingleLiveData<PayCreateEntity> payResult = new SingleLiveData<>();

    public FestivalViewModel(BaseRepository repository) {
        super(repository);

        // A single callback instance serves all three fields. It ignores which property changed
        // and recomputes everything.
        Observable.OnPropertyChangedCallback propertyChange = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshOnChange(FestivalViewModel.this);
            }
        };

        // Before the first change, both booleans keep their initial false, which matches what the
        // empty initial strings would produce anyway.
        phoneNo.addOnPropertyChangedCallback(propertyChange);
        nickname.addOnPropertyChangedCallback(propertyChange);
        content.addOnPropertyChangedCallback(propertyChange);
    }

    /**
     * 刷新发送按钮状态
     */
    public final void updateSendState() {
        if (openLetter) {
            // With openLetter true, a filled phone and content but an empty nickname give false.
            // With openLetter false, the same input gives true.
            sendEnabled.set(!TextUtils.isEmpty(phoneNo.get()) && !TextUtils.isEmpty(nickname.get()) && !TextUtils.isEmpty(content.get()));
        } else {
            sendEnabled.set(!TextUtils.isEmpty(phoneNo.get()) && !TextUtils.isEmpty(content.get()));
        }
        // secondaryEnabled depends only on content, whatever openLetter is.
        secondaryEnabled.set(!TextUtils.isEmpty(content.get()));
    }

    /**
     * 下单
     *
     * @param payType 支付类型
     */
    public void submitLetter(@NonNull Enums.PayType payType) {
        String mobile = phoneNo.get();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入对方手机号");
            return;
        }
        // The empty check runs first, so this pattern check only ever sees non-empty input.
        if (!RegexUtils.isPlainMobile(mobile)) {
            showToast("对方手机号不正确");
            return;
        }
        if (openLetter) {
            if (TextUtils.isEmpty(nickname.get())) {
                showToast("请输入Ta的称呼");
                return;
            }
        }
        if (TextUtils.isEmpty(content.get())) {
            showToast("请输入发送内容");
            return;
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("phone_no", phoneNo.get());
        dataMap.put("content", content.get());
        if (scheduledTime > 0) {
            dataMap.put("scheduled_time", scheduledTime);
        }
        dataMap.put("send_source", 1);

        if (openLetter) {
            dataMap.put("is_open_letter", 1);
            dataMap.put("open_letter_nickname", nickname.get());
        } else {
            dataMap.put("is_open_letter", 0);
        }

        dataMap.put("pay_type", payType.getValue());

        // The response callback carries the same payType forward, so the posted entity records
        // what was ordered.
        ApiRepository.submitSend(dataMap).subscribe(new VMObserver<>(this, entity -> {
            handlePayResult(payType, entity);
        }));
    }

    /**
     * 处理支付结果
     */
    private void handlePayResult(Enums.PayType payType, HttpResult<PayCreateEntity> result) throws Exception {
        if (result.isSuccessfully()) {
            PayCreateEntity payEntity = result.getData();
            // The requested pay type is stamped on the entity, so payResult observers can read it
            // from the entity itself.
            payEntity.setPayType(payType);
            // postValue hands the value over to the main thread, so this works even when the
            // callback runs on a background thread.
            payResult.postValue(payEntity);
        } else {
            showToast(result.getMsg());
        }
    }

    public LiveData<PayCreateEntity> getPayResult() {
        return payResult;
    }

    /**
     * State is recomputed here because flipping openLetter changes the sendEnabled rule without
     * any field changing.
     */
    public void setOpenLetter(boolean open) {
        openLetter = open;
        updateSendState();
    }

    /**
     * 更换之后刷新发送按钮状态
     */
    public static void refreshOnChange(FestivalViewModel model) {
        model.updateSendState();
    }

    /**
     * Does not refresh the send state, because the scheduled time has no effect on sendEnabled.
     */
    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }
}
