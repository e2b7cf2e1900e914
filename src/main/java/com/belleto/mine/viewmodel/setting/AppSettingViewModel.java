/*
 * Sends a logout request when submit is called. Success posts true on submitResult. A failure
 * shows the server message as a toast and posts nothing, so observers only ever see true.
 */
package com.belleto.mine.viewmodel.setting;

import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.ApiRepository;

public class AppSettingViewModel extends BaseViewModel<BaseRepository> {
    public final SingleLiveData<Boolean> submitResult = new SingleLiveData<>();

    public AppSettingViewModel(BaseRepository model) {
        super(model);
    }

    private void onSubmitResult(HttpResult httpResult) throws Exception {
        if (httpResult.isSuccessfully()){
            submitResult.postValue(true);
        } else showToast(httpResult.getMsg());
    }

    /**
     * Each call starts a new request; nothing stops two overlapping submits.
     */
    public void submit() {
        ApiRepository.logout().subscribe(new VMObserver<>(this, this::onSubmitResult));
    }

    public LiveData<Boolean> getSubmitResult() {
        return submitResult;
    }
}
