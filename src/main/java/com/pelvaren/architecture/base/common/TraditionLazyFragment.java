/*
 * Runs onLazyLoad once per view, only when the fragment is both resumed and visible. Visibility
 * comes from setUserVisibleHint, onHiddenChanged, or isHidden at resume time. Each of these entry
 * points retries loadIfReady, so whichever condition arrives last triggers the load.
 */
package com.pelvaren.architecture.base.common;

import androidx.annotation.UiThread;

/**
 * 延迟加载Fragment
 * 用户可见且 onResume 后才加载一次，兼容 setUserVisibleHint 和 onHiddenChanged
 */
public abstract class TraditionLazyFragment extends BaseAppFragment {

    public boolean isLoaded = false;//保证只加载一次
    public boolean userVisible = false;//保证用户可见
    public boolean resumed = false;//保证在resume后执行
    /**
     * Not reset in onDestroyView, so once a hint has been set, onResume stops deriving visibility
     * from isHidden.
     */
    public boolean hintSet = false;//用户已设置可见

    public final void loadIfReady() {
        if (!isLoaded && userVisible && resumed) {
            onLazyLoad();
            isLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
        userVisible = false;
        resumed = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userVisible = !hidden;
        loadIfReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!hintSet) {
            // Without a hint, for example outside a pager, visibility at resume comes from the
            // hidden state.
            userVisible = !isHidden();
        }
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        hintSet = true;
        loadIfReady();
    }

    @UiThread
    public abstract void onLazyLoad();
}
