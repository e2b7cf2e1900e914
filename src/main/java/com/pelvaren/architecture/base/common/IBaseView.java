/*
 * Every default hook forwards this view to BaseViewHelper. Overrides must call super, as CallSuper
 * marks, so the helper still runs, and all hooks belong on the main thread.
 */
package com.pelvaren.architecture.base.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.belleto.treeLetter.helpers.BaseViewHelper;

/**
 * 页面初始化的几个钩子，按 initBinding → initView → initListener → initData 的顺序调用。
 * 默认实现在 BaseViewHelper 中。
 */
public interface IBaseView {

    @CallSuper
    @MainThread
    default void initView() {
        BaseViewHelper.initView(this);
    }

    @CallSuper
    @MainThread
    default void initListener() {
        BaseViewHelper.initListener(this);
    }

    @CallSuper
    @MainThread
    default void initData() {
        BaseViewHelper.initData(this);
    }

    /**
     * 返回 true 表示内容视图已经设置好（数据绑定），基类不再 setContentView。
     */
    @MainThread
    default boolean initBinding(View view) {
        // BaseMvvmActivity and BaseMvvmFragment call this through super before doing their own
        // binding.
        return BaseViewHelper.initBinding(this, view);
    }
}
