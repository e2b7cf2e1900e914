/*
 * Ties a subscription's lifetime to a ViewModel and keeps errors from escaping. Failures in the
 * stream, in onNext, or in the error handler itself all end up either in the given onError or in
 * RequestManager's error stream.
 */
package com.pelvaren.architecture.base.mvvm.viewmodel;

import androidx.annotation.NonNull;

import com.pelvaren.architecture.base.mvvm.RequestManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 绑定到 ViewModel 的观察者：订阅登记在 ViewModel 上（销毁时取消）；没有传 onError 时错误交给
 * RequestManager，由页面统一提示。
 */
public class VMObserver<T> implements Observer<T> {

    public final BaseViewModel<?> viewModel;
    public final Consumer<T> onNext;
    public final Consumer<Throwable> onError;

    public VMObserver(BaseViewModel<?> viewModel, Consumer<T> onNext) {
        this(viewModel, onNext, null);
    }

    public VMObserver(BaseViewModel<?> viewModel, Consumer<T> onNext, Consumer<Throwable> onError) {
        this.viewModel = viewModel;
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (viewModel != null) {
            // Registered at subscribe time so that onCleared cancels the request; with a null
            // ViewModel, the request runs until it ends.
            viewModel.addDisposable(d);
        }
    }

    @Override
    public void onNext(@NonNull T t) {
        try {
            if (onNext != null) {
                onNext.accept(t);
            }
        } catch (Throwable e) {
            // A throwing onNext goes to the same handler as a stream error, but the subscription
            // is not cancelled, so later items still arrive.
            onError(e);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (onError == null) {
            // Without a handler, the page's shared error prompt reports it.
            RequestManager.getInstance().postError(e);
            return;
        }
        try {
            onError.accept(e);
        } catch (Throwable inner) {
            // A handler that throws reports its own exception, not the original one.
            RequestManager.getInstance().postError(inner);
        }
    }

    /**
     * Completion needs no work; the disposable stays registered until the ViewModel is cleared.
     */
    @Override
    public void onComplete() {
    }
}
