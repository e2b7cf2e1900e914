/*
 * Base fragment that builds its root view either from createContentView or by inflating
 * getLayoutId. Once the view exists, it runs initBinding, initView, initListener and initData in
 * order. mContext and mRootView are valid only between onCreateView and onDestroyView;
 * onDestroyView clears both. mAllowCommit follows the same pattern as the activity, set true in
 * onCreate and onResume and false in onSaveInstanceState. The bindLifecycle methods return
 * AutoDispose converters tied to this fragment's lifecycle.
 */
package com.pelvaren.architecture.base.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelvaren.architecture.utils.RxLifecycleUtils;
import com.belleto.treeLetter.helpers.BaseViewHelper;

public abstract class BaseAppFragment extends Fragment implements IActivity, IBaseView {

    public Context mContext;
    /**
     * Per-instance tag holding the runtime subclass's simple name.
     */
    public final String TAG = getClass().getSimpleName();
    private boolean mAllowCommit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view rebuilt from the back stack comes without onCreate, so the context is set again.
        mContext = getActivity();
        View contentView = createContentView(inflater.getContext());
        if (contentView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            mRootView = contentView;
        }

        // A view from createContentView may already have a parent; it is detached so the framework
        // can attach it to the container.
        ViewGroup parentView = (ViewGroup) mRootView.getParent();
        if (parentView != null) {
            parentView.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and for each new view in onCreateView, and cleared in onDestroyView.
        mContext = getActivity();
        mAllowCommit = true;
        // Fills ARouter-injected fields from the arguments once, before any view is created.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The initBinding result is ignored here, because the view already exists at this point.
        initBinding(view);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so mRootView and mContext are null by the time the framework
        // finishes tearing down the view.
        mRootView = null;
        mContext = null;

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAllowCommit = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mAllowCommit = false;
    }

    /**
     * 是否允许提交，onSaveInstanceState 之后为 false，onCreate、onResume 后为 true
     */
    public boolean isAllowCommit() {
        return mAllowCommit;
    }

    @NonNull
    @Deprecated
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // 使用默认的生命周期绑定
        return RxLifecycleUtils.bindLifecycle(this);
    }

    @NonNull
    public <T> AutoDisposeConverter<T> bindLifecycle(@NonNull Lifecycle.Event event) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, event));
    }

    @NonNull
    public <T> AutoDisposeConverter<T> bindLifecycleToDestroy() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * 根布局，由 createContentView 提供或按 getLayoutId 加载
     */
    public View mRootView;

    @UiThread
    public View createContentView(@NonNull Context context) {
        return null;
    }

    @Override
    public void initView() {
        BaseViewHelper.initView(this);
    }

    @Override
    public void initListener() {
        BaseViewHelper.initListener(this);
    }

    @Override
    public void initData() {
        BaseViewHelper.initData(this);
    }

    @Override
    @MainThread
    public boolean initBinding(View view) {
        return BaseViewHelper.initBinding(this, view);
    }

}
