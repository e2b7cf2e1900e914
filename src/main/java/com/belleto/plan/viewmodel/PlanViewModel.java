/*
 * Requests the plan list and hands a successful result to the view through planList; a failed
 * response shows its message as a toast instead.
 */
package com.belleto.plan.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.PlanApiRepository;
import com.belleto.base.request.entity.plan.PlanListEntity;

public class PlanViewModel extends BaseViewModel<BaseRepository> {

    public final SingleLiveData<PlanListEntity> planList = new SingleLiveData<>();

    public PlanViewModel(BaseRepository repository) {
        super(repository);
    }

    public void loadPlans() {
        // Each call starts a new request, and its result arrives in handlePlanList.
        PlanApiRepository.getPlanList().subscribe(new VMObserver<>(this, this::handlePlanList));
    }

    public LiveData<PlanListEntity> getPlanList() {
        return planList;
    }

    private void handlePlanList(HttpResult httpResult) throws Exception {
        if (httpResult.isSuccessfully()) {
            // The data is cast to PlanListEntity. postValue lets this callback run off the main
            // thread.
            planList.postValue((PlanListEntity) httpResult.getData());
        } else {
            showToast(httpResult.getMsg());
        }
    }
}
