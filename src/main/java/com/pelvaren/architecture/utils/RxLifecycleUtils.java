/*
 * Builds an AutoDispose converter for the owner's lifecycle, used with Rx's as(...) so a
 * subscription is disposed at the event that matches where it started.
 */
package com.pelvaren.architecture.utils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 把 Rx 订阅绑定到生命周期：到对应的结束事件（onCreate→onDestroy，onResume→onPause ...）时自动取消
 */
public class RxLifecycleUtils {

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner));
    }
}
