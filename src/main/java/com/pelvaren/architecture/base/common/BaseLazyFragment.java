/*
 * Runs onLazyLoad at most once per view, on the first onResume when the fragment is not hidden.
 * Showing a hidden fragment loads only at its next onResume. onDestroyView resets the flag so a
 * recreated view loads again.
 */
package com.pelvaren.architecture.base.common;

import androidx.annotation.UiThread;

/**
 * 延迟加载
 * 未隐藏且 onResume 后才加载一次，onDestroyView 后可重新加载
 */
public abstract class BaseLazyFragment extends BaseAppFragment {

    public boolean isLoaded = false;

    public final void loadIfVisible() {
        if (!isLoaded && !isHidden()) {
            onLazyLoad();
            isLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @UiThread
    public abstract void onLazyLoad();

}
