/*
 * Every observer is wrapped so that it fires only while the pending flag is set. setValue sets the
 * flag just before dispatch, and the first wrapper to run clears it.
 */
package com.pelvaren.architecture.extension;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单次事件的 LiveData：每次 setValue/postValue 的值只分发一次，重建的观察者不会收到旧值。
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    public SingleLiveData() {
        super();
    }

    public SingleLiveData(T value) {
        super(value);
    }

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, t -> {
            // Clears the flag as it delivers, so a later re-subscription finds it false; with
            // several observers, only the first to run gets the value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(T value) {
        // Set before dispatch, because super.setValue calls active observers straight away.
        pending.set(true);
        super.setValue(value);
    }
}
