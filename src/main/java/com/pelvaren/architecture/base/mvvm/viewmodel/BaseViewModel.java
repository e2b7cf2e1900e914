/*
 * Holds the repository passed in, three single-shot message streams that the page observes, and
 * the disposables of its requests. onCleared cancels those requests when the owning page is gone
 * for good.
 */
package com.pelvaren.architecture.base.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.extension.SingleLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * ViewModel 基类：持有数据仓库、提示消息流，以及本 ViewModel 发起的请求（onCleared 时取消）。
 */
public class BaseViewModel<M extends BaseRepository> extends ViewModel {

    public M model;
    public final SingleLiveData<Object> toastMessage = new SingleLiveData<>();
    public final SingleLiveData<Object> toastLongMessage = new SingleLiveData<>();
    /**
     * Each stream delivers a posted value once, so a rotated page does not show the same toast
     * again.
     */
    public final SingleLiveData<Object> toastError = new SingleLiveData<>();
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseViewModel(M model) {
        this.model = model;
    }

    public LiveData<Object> getToastMessage() {
        return toastMessage;
    }

    public LiveData<Object> getToastLongMessage() {
        return toastLongMessage;
    }

    public LiveData<Object> getToastError() {
        return toastError;
    }

    /**
     * 可在任意线程调用
     */
    public void showToast(String message) {
        // postValue hands over to setValue on the main thread, which is where SingleLiveData marks
        // the value as pending.
        toastMessage.postValue(message);
    }

    /**
     * 记录请求，ViewModel 销毁时一并取消
     */
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every request but leaves the container usable, unlike dispose.
        compositeDisposable.clear();
    }

    /**
     * 请求结果回调
     */
    public interface RequestListener<T> {
        void requestCallback(boolean success, T data);
    }
}
