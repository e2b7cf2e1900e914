/*
 * Loads letters page by page and publishes them, along with a refresh-layout state, through the
 * LiveData that LetterFragment observes. requestLetters resets the page for a refresh, posts
 * NO_MORE_DATA_RESET and fetches the current page. The result then lands in onRequestResult or
 * onRequestError. letters is the single list that accumulates pages and is reposted every time.
 */
package com.belleto.letter.viewmodel;

import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.mvvm.RequestManager;
import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.HttpListResult;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.LetterApiRepository;
import com.belleto.base.request.entity.letter.LetterEntity;

import java.util.ArrayList;
import java.util.List;

public class LetterViewModel extends BaseViewModel<BaseRepository> {
    public final SingleLiveData<Enums.RefreshLayoutStyle> styleLiveData = new SingleLiveData<>();
    public final SingleLiveData<List<LetterEntity>> listLiveData = new SingleLiveData<>();

    /**
     * Holds every loaded page: it is cleared on a refresh, appended to on a load-more, and the
     * same instance is posted each time.
     */
    public final List<LetterEntity> letters = new ArrayList<>();
    public final SingleLiveData<Enums.OpType> opTypeLiveData = new SingleLiveData<>();
    /**
     * The next page to request is 1 after a refresh and is bumped only by a successful response
     * that is not the last page. A load-more after NO_MORE_DATA therefore asks for the same page
     * again.
     */
    public int page = 1;

    public LetterViewModel(BaseRepository model) {
        super(model);
    }

    private void onRequestResult(boolean isLoadMore, HttpResult<HttpListResult<LetterEntity>> result) throws Exception {
        if (result.isSuccessfully()) {
            if (!isLoadMore) {
                letters.clear();
            }

            letters.addAll(result.getData().getList());
            listLiveData.postValue(letters);
            if (result.getData().isLastPage()) {
                styleLiveData.postValue(Enums.RefreshLayoutStyle.NO_MORE_DATA);
            } else {
                // For example, if a refresh returns page 1 and it is not the last page, page
                // becomes 2, and the next load-more requests page 2.
                page++;
                styleLiveData.postValue(Enums.RefreshLayoutStyle.REQUEST_SUCCESS);
            }
        } else {
            // A failed refresh empties the list, while a failed load-more keeps the pages already
            // shown.
            if (!isLoadMore) {
                letters.clear();
                listLiveData.postValue(letters);
            }

            showToast(result.getMsg());
            styleLiveData.postValue(Enums.RefreshLayoutStyle.REQUEST_EMPTY);
        }
    }

    private void onRequestError(Throwable throwable) throws Exception {
        // On an error the list stays unchanged, and only the layout state and RequestManager are
        // told about it.
        styleLiveData.postValue(Enums.RefreshLayoutStyle.REQUEST_EMPTY);
        RequestManager.getInstance().postError(throwable);
    }

    public void requestLetters(String contentLike, int type, final boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }

        // This is posted before every request so that a layout that has already reached
        // NO_MORE_DATA can load again.
        styleLiveData.postValue(Enums.RefreshLayoutStyle.NO_MORE_DATA_RESET);
        LetterApiRepository.getLetters(contentLike, type, page)
                .subscribe(new VMObserver<>(this, (result) -> {
                    this.onRequestResult(isLoadMore, result);
                }, (throwable) -> {
                    this.onRequestError(throwable);
                }));
    }

    public LiveData<Enums.RefreshLayoutStyle> getStyleLiveData() {
        return this.styleLiveData;
    }

    public LiveData<List<LetterEntity>> getListLiveData() {
        return this.listLiveData;
    }

    public LiveData<Enums.OpType> getOpTypeLiveData() {
        return this.opTypeLiveData;
    }
}
