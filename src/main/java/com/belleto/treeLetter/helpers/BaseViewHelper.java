/*
 * Static view-setup hooks that take an IBaseView; the three init methods do nothing, and
 * initBinding returns false without touching either argument.
 */
package com.belleto.treeLetter.helpers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.pelvaren.architecture.base.common.IBaseView;

public final class BaseViewHelper {
    @CallSuper
    @MainThread
    public static void initData(IBaseView view) {
    }

    @CallSuper
    @MainThread
    public static void initListener(IBaseView view) {
    }

    @CallSuper
    @MainThread
    public static void initView(IBaseView view) {
    }

    /**
     * Returns false for any input, including a null view or v.
     */
    @MainThread
    public static boolean initBinding(IBaseView view, View v) {
        return false;
    }
}
