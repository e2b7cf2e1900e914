/*
 * Everything happens inside initBinding, which runs before initView. The binding is made first,
 * then the ViewModel, then the link between them; onDestroy releases the binding.
 */
package com.pelvaren.architecture.base.mvvm;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.pelvaren.architecture.base.common.BaseAppActivity;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;

/**
 * MVVM 页面基类：由布局生成 binding，由 ViewModelFactory 创建泛型第二个参数指定的 ViewModel，
 * 并把 ViewModel 设置到 onBindVariableId() 指定的变量上。
 */
public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseAppActivity {

    public V binding;
    public VM viewModel;

    /**
     * 在 initView 之前调用：设置内容视图并创建 ViewModel
     */
    @Override
    public boolean initBinding(View view) {
        super.initBinding(view);
        // Inflates getLayoutId() and sets it as the content view, so the base class must not set
        // it again.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = createViewModel();
        // Without a binding, the ViewModel still exists but nothing in the layout sees it.
        if (binding != null) {
            int variableId = onBindVariableId();
            // Only positive ids are set, because 0 is BR._all and means no variable here.
            if (variableId > 0) {
                binding.setVariable(variableId, viewModel);
            }
            // Layout expressions that read LiveData then update only while this activity is
            // started.
            binding.setLifecycleOwner(this);
        }
        // DataBindingUtil.setContentView 已经设置了内容视图
        return true;
    }

    @SuppressWarnings("unchecked")
    public VM createViewModel() {
        // The ViewModel class comes from the page's generic arguments, so a page that does not
        // name one there gets NoneViewModel.
        Class<VM> vmClass = (Class<VM>) MvvmTypes.viewModelClass(getClass());
        // ViewModelProvider keeps one instance per class for this activity, so a configuration
        // change returns the same ViewModel.
        return new ViewModelProvider(this, onBindViewModelFactory()).get(vmClass);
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
        // NewInstanceFactory calls a no-argument constructor, whereas ViewModelFactory also
        // handles (BaseRepository) and (Application) constructors.
        return new ViewModelProvider.NewInstanceFactory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }
}
