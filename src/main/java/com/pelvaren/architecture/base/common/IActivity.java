/*
 * Supplies the page layout, which BaseMvvmActivity inflates through
 * DataBindingUtil.setContentView.
 */
package com.pelvaren.architecture.base.common;

import androidx.annotation.LayoutRes;

/**
 * 页面布局：返回 0 表示没有布局，基类不再绑定和初始化。
 */
public interface IActivity {

    @LayoutRes
    int getLayoutId();
}
