/*
 * Unlike the activity, this creates the ViewModel first and then binds the root view the fragment
 * has already inflated. initBinding returns false when no binding was made.
 */
package com.pelvaren.architecture.base.mvvm;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.pelvaren.architecture.base.common.BaseAppFragment;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;

/**
 * MVVM Fragment 基类：绑定已创建的根视图，创建泛型第二个参数指定的 ViewModel。
 */
public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseAppFragment {

    public V binding;
    public VM viewModel;

    @SuppressWarnings("unchecked")
    @Override
    public boolean initBinding(View view) {
        super.initBinding(view);
        Class<VM> vmClass = (Class<VM>) MvvmTypes.viewModelClass(getClass());
        // Scoped to the fragment, so it survives view recreation while the binding does not.
        viewModel = new ViewModelProvider(this, onBindViewModelFactory()).get(vmClass);
        if (view != null) {
            binding = DataBindingUtil.bind(view);
        }
        if (binding != null) {
            int variableId = onBindVariableId();
            if (variableId > 0) {
                binding.setVariable(variableId, viewModel);
            }
            // Uses the view's lifecycle rather than the fragment's, so layout observers stop once
            // the view is destroyed even if the fragment stays.
            binding.setLifecycleOwner(getViewLifecycleOwner());
        }
        return binding != null;
    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * ViewModel 对应的 BR 变量 id；0 表示不绑定
     */
    public int onBindVariableId() {
        return 0;
    }

    public ViewModelProvider.Factory onBindViewModelFactory() {
        return new ViewModelProvider.NewInstanceFactory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
            // Dropped so the old view hierarchy is not kept; the next view gets a new binding from
            // initBinding.
            binding = null;
        }
    }
}
