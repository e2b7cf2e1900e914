/*
 * Fetches the detail messages of one reply and submits a paid send, publishing each result through
 * its own single-event live data. loadChat posts the returned detail list on success. sendReply
 * builds a fixed-shape parameter map and submits it. onPayResult copies the chosen pay type onto
 * the returned payment entity before posting it, so the observer receives both together. On
 * failure either path only shows the server message and posts nothing.
 */
package com.belleto.reply.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.HttpListResult;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.ApiRepository;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.reply.UserReplyDetailEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserReplyChatViewModel extends BaseViewModel<BaseRepository> {
    public final SingleLiveData<List<UserReplyDetailEntity>> chatDetails = new SingleLiveData<>();

    public final SingleLiveData<PayCreateEntity> payCreate = new SingleLiveData<>();

    public UserReplyChatViewModel(BaseRepository repository) {
        super(repository);
    }
    private void onChatResult(HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            // Posts only the returned list; nothing is kept in this view model between loads.
            chatDetails.postValue(((HttpListResult<UserReplyDetailEntity>)result.getData()).getList());
        } else {
            showToast(result.getMsg());
        }
    }

    public void loadChat(String id){
        // Only a result handler is passed here, with no separate error handler.
        ApiRepository.getReplyDetail(id)
                .subscribe(new VMObserver<>(this, result -> onChatResult(result)));
    }

    private void onPayResult(Enums.PayType payType, HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            // On success the data is cast directly to the payment entity.
            PayCreateEntity payCreateEntity = (PayCreateEntity) result.getData();
            // The pay type comes from the sendReply argument, not from the response.
            payCreateEntity.setPayType(payType);
            payCreate.postValue(payCreateEntity);
        } else {
            showToast(result.getMsg());
        }
    }

    public void sendReply(String phoneNo, String content, @NonNull Enums.PayType payType) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone_no", phoneNo);
        params.put("content", content);
        // send_source and is_open_letter are constants, identical on every call.
        params.put("send_source", 3);
        params.put("is_open_letter", 0);
        // getValue is called here, so a null payType would throw before any request is made.
        params.put("pay_type", payType.getValue());

        ApiRepository.submitSend(params)
                .subscribe(new VMObserver<>(this, result -> onPayResult(payType, result)));
    }

    public LiveData<List<UserReplyDetailEntity>> getChatDetails() {
        return chatDetails;
    }

    public LiveData<PayCreateEntity> getPayCreate() {
        return payCreate;
    }
}
