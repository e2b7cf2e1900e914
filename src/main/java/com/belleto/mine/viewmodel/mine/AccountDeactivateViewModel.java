/*
 * Sends the account deletion request. On success it posts DELETE on opType for the screen to
 * observe; on failure it shows the server's message as a toast. Observers read the result through
 * the read-only LiveData that getOpType returns.
 */
package com.belleto.mine.viewmodel.mine;

import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.ApiRepository;

public class AccountDeactivateViewModel extends BaseViewModel<BaseRepository> {

    /**
     * A SingleLiveData carries the one-off DELETE signal, as opposed to lasting state.
     */
    public final SingleLiveData<Enums.OpType> opType = new SingleLiveData<>();

    public AccountDeactivateViewModel(BaseRepository repository) {
        super(repository);
    }

    private void onDeactivateResult(HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            opType.postValue(Enums.OpType.DELETE);
        } else {
            showToast(result.getMsg());
        }
    }

    public void deactivateAccount() {
        ApiRepository.deleteAccount().subscribe(new VMObserver<>(this, this::onDeactivateResult));
    }

    public LiveData<Enums.OpType> getOpType() {
        return opType;
    }
}
