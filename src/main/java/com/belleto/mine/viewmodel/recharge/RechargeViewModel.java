/*
 * Backs the recharge screen: it loads the recharge packages, creates a payment order for a chosen
 * package and pay type, and refreshes the stored user info. Each request runs through a VMObserver
 * whose handler either posts the result to one of three SingleLiveData fields, exposed read-only
 * through the getters, or shows the server message as a toast on failure.
 */
package com.belleto.mine.viewmodel.recharge;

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
import com.belleto.base.request.entity.login.GetUserInfoEntity;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.recharge.RechargePackageEntity;
import com.belleto.base.utils.StorageUtils;

import java.util.List;

public class RechargeViewModel extends BaseViewModel<BaseRepository> {

    public final SingleLiveData<List<RechargePackageEntity>> rechargePackages = new SingleLiveData<>();

    public final SingleLiveData<Enums.OpType> opType = new SingleLiveData<>();

    public final SingleLiveData<PayCreateEntity> payCreateResult = new SingleLiveData<>();

    public RechargeViewModel(BaseRepository repository) {
        super(repository);
    }

    private void onPayCreated(Enums.PayType type, HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            PayCreateEntity entity = (PayCreateEntity) result.getData();
            // The chosen pay type is written onto the returned order, so observers of
            // payCreateResult know which pay type the order was created for without keeping their
            // own copy.
            entity.setPayType(type);
            payCreateResult.postValue(entity);
        } else {
            showToast(result.getMsg());
        }
    }

    private void onPackagesLoaded(HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            // The payload is cast to HttpListResult, and only its list is posted to
            // rechargePackages.
            rechargePackages.postValue(((HttpListResult) result.getData()).getList());
        } else {
            showToast(result.getMsg());
        }
    }

    private void onUserInfoRefreshed(boolean isFirst, HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            GetUserInfoEntity userInfo = (GetUserInfoEntity) result.getData();
            StorageUtils.setUserInfo(userInfo.getUserInfo());
            // isFirst picks the signal: true posts EDIT and false posts ADD, so
            // refreshUserInfo(false) emits ADD once the fetch succeeds. In both cases the stored
            // user info is replaced first.
            opType.postValue(isFirst ? Enums.OpType.EDIT : Enums.OpType.ADD);
        } else {
            showToast(result.getMsg());
        }
    }

    public void createPayOrder(int productId, @NonNull Enums.PayType payType) {
        // The pay type goes to the server as its getValue() code, so a null payType would fail at
        // that call.
        ApiRepository
                .createRechargeOrder(productId, payType.getValue())
                .subscribe(new VMObserver<>(this, result -> onPayCreated(payType, result)));
    }

    public void loadRechargePackages() {
        ApiRepository.getRechargePackages().subscribe(new VMObserver<>(this, this::onPackagesLoaded));
    }

    public void refreshUserInfo(boolean isFirst) {
        ApiRepository.getUserInfo().subscribe(new VMObserver<>(this, result -> onUserInfoRefreshed(isFirst, result)));
    }

    public LiveData<Enums.OpType> getOpType() {
        return opType;
    }

    public LiveData<PayCreateEntity> getPayCreateResult() {
        return payCreateResult;
    }

    public LiveData<List<RechargePackageEntity>> getRechargePackages() {
        return rechargePackages;
    }
}
