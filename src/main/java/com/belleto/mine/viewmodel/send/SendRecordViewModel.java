/*
 * Loads a paged list of send records and cancels single records through ApiRepository, reporting
 * each outcome on single-shot live data. loadRecords sets the page and the refresh state, then
 * hands the server reply to onRecordsLoaded. onRecordsLoaded fills the shared records list and
 * moves pageNum forward only when the server says more pages exist. refreshStyle tells the refresh
 * layout which state to show. Delete results arrive on opTypeLiveData, and failed requests show
 * the server message as a toast.
 */
package com.belleto.mine.viewmodel.send;

import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.mvvm.RequestManager;
import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.HttpListResult;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.ApiRepository;
import com.belleto.base.request.entity.record.SendRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class SendRecordViewModel extends BaseViewModel<BaseRepository> {
    public final SingleLiveData<Enums.RefreshLayoutStyle> refreshStyle = new SingleLiveData<>();
    public final SingleLiveData<List<SendRecordEntity>> recordsLiveData = new SingleLiveData<>();
    /**
     * Accumulated rows across pages; recordsLiveData is always posted this same list instance,
     * changed in place, never a copy.
     */
    public final List<SendRecordEntity> records = new ArrayList<>();
    public final SingleLiveData<Enums.OpType> opTypeLiveData = new SingleLiveData<>();
    /**
     * Page sent with the next request: 1 after a fresh load, raised by one after each page that is
     * not the last.
     */
    public int pageNum = 1;

    public SendRecordViewModel(BaseRepository model) {
        super(model);
    }

    /**
     * Success only posts DELETE; the records list is not touched here, so removing the row is left
     * to whoever observes opTypeLiveData.
     */
    private void onDeleteResult(HttpResult httpResult) throws Exception{
        if (httpResult.isSuccessfully())
            opTypeLiveData.postValue(Enums.OpType.DELETE);
        else showToast(httpResult.getMsg());
    }

    public void deleteRecord(int id) {
        ApiRepository.cancelSend(id).subscribe(new VMObserver<>(this, this::onDeleteResult));
    }

    /**
     * next is false for a fresh load, which replaces the list, and true for appending the
     * following page.
     */
    private void onRecordsLoaded(boolean next, HttpResult<HttpListResult<SendRecordEntity>> httpResult) throws Exception {
        if (httpResult.isSuccessfully()) {
            if (!next) records.clear();
            records.addAll(httpResult.getData().getList());
            recordsLiveData.postValue(records);
            // Example: a fresh load asks for page 1; if it is not the last page, pageNum becomes 2
            // and the next call with next=true fetches page 2. On the last page pageNum stays put.
            if (httpResult.getData().isLastPage())
                refreshStyle.postValue(Enums.RefreshLayoutStyle.NO_MORE_DATA);
            else {
                pageNum ++;
                refreshStyle.postValue(Enums.RefreshLayoutStyle.REQUEST_SUCCESS);
            }
        } else {
            // A failed fresh load empties the list so rows from an earlier query do not stay on
            // screen; a failed append keeps what is loaded.
            if (!next) {
                records.clear();
                recordsLiveData.postValue(records);
            }
            showToast(httpResult.getMsg());
            refreshStyle.postValue(Enums.RefreshLayoutStyle.REQUEST_EMPTY);
        }
    }

    /**
     * Network or parse errors leave records and pageNum unchanged and pass the throwable to
     * RequestManager.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        refreshStyle.postValue(Enums.RefreshLayoutStyle.REQUEST_EMPTY);
        RequestManager.getInstance().postError(throwable);
    }

    public void loadRecords(String name, int status, boolean next) {
        if (!next) pageNum = 1;
        // Posted before every request, so the layout leaves its no-more-data state until the reply
        // sets a new one.
        refreshStyle.postValue(Enums.RefreshLayoutStyle.NO_MORE_DATA_RESET);
        ApiRepository.getSendList(pageNum, name, status)
                .subscribe(new VMObserver<>(this, httpResult -> onRecordsLoaded(next, httpResult), this::onLoadError));
    }

    public LiveData<Enums.RefreshLayoutStyle> getRefreshStyle() {
        return refreshStyle;
    }

    public LiveData<List<SendRecordEntity>> getRecords() {
        return recordsLiveData;
    }

    public LiveData<Enums.OpType> getOpType() {
        return opTypeLiveData;
    }
}
