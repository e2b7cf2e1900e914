/*
 * Loads a paged list of replies and publishes it, along with a refresh-layout style, through
 * single-event live data. loadReplies sets the page counter, posts a reset style and subscribes to
 * the page request. onReplyResult then replaces or extends the shared replies buffer and advances
 * page only when more pages remain. onReplyError posts the empty style and forwards the throwable.
 * The replies list and page field are state kept between calls: page starts at 1 and goes back to
 * 1 on every refresh.
 */
package com.belleto.reply.viewmodel;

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
import com.belleto.base.request.entity.reply.ReplyEntity;

import java.util.ArrayList;
import java.util.List;

public class ReplyViewModel extends BaseViewModel<BaseRepository> {
    public final SingleLiveData<Enums.RefreshLayoutStyle> refreshStyle = new SingleLiveData<>();
    /**
     * Receives the replies buffer after every successful load and after a failed refresh.
     */
    public final SingleLiveData<List<ReplyEntity>> replyList = new SingleLiveData<>();
    public final List<ReplyEntity> replies = new ArrayList<>();

    public final SingleLiveData<Enums.OpType> opType = new SingleLiveData<>();
    /**
     * Next page number to request. Example: page 1 loads and is not the last, so page becomes 2
     * and the next load-more asks for page 2.
     */
    public int page = 1;

    public ReplyViewModel(BaseRepository repository) {
        super(repository);
    }

    /**
     * Handles both refresh and load-more responses; the success flag decides between updating the
     * list and showing the server message.
     */
    private void onReplyResult(boolean isAdd, HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            // A refresh replaces the buffer while a load-more appends to it, so rows from earlier
            // pages stay in place.
            if (!isAdd) replies.clear();
            replies.addAll(((HttpListResult<ReplyEntity>)result.getData()).getList());
            replyList.postValue(replies);
            // On the last page, page is left unchanged and the no-more-data style is posted
            // instead.
            if (((HttpListResult<ReplyEntity>)result.getData()).isLastPage()) {
                refreshStyle.postValue(Enums.RefreshLayoutStyle.NO_MORE_DATA);
            } else {
                page++;
                refreshStyle.postValue(Enums.RefreshLayoutStyle.REQUEST_SUCCESS);
            }
        } else {
            // A failed refresh empties the list so old rows are not shown; a failed load-more
            // keeps what was already loaded.
            if (!isAdd) {
                replies.clear();
                replyList.postValue(replies);
            }
            showToast(result.getMsg());
            refreshStyle.postValue(Enums.RefreshLayoutStyle.REQUEST_EMPTY);
        }
    }

    /**
     * Transport failures post the empty style first, then pass the throwable to the shared request
     * manager.
     */
    private void onReplyError(Throwable throwable) throws Exception {
        refreshStyle.postValue(Enums.RefreshLayoutStyle.REQUEST_EMPTY);
        RequestManager.getInstance().postError(throwable);
    }

    /**
     * @param isAdd      否是添加数据
     */
    public void loadReplies(boolean isAdd) {
        // A refresh restarts at page 1; a load-more reuses the page advanced by the last success.
        if(!isAdd) page = 1;
        // Posted before every request, whatever isAdd is.
        refreshStyle.postValue(Enums.RefreshLayoutStyle.NO_MORE_DATA_RESET);
        // page is read when the request is built, so the value set above is the one sent.
        ApiRepository.getReplyList(page).subscribe(new VMObserver<>(this, result -> onReplyResult(isAdd, result),
                throwable -> onReplyError(throwable)));
    }

    public LiveData<Enums.RefreshLayoutStyle> getRefreshStyle() {
        return refreshStyle;
    }

    public LiveData<List<ReplyEntity>> getReplyList() {
        return replyList;
    }

    public LiveData<Enums.OpType> getOpType() {
        return opType;
    }
}
