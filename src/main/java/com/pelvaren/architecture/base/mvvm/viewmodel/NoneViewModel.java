/*
 * Fallback type that MvvmTypes returns when a page names no ViewModel. Its only constructor takes
 * a BaseRepository, which ViewModelFactory tries first.
 */
package com.pelvaren.architecture.base.mvvm.viewmodel;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;

/**
 * 不需要业务逻辑的页面使用的空 ViewModel
 */
public class NoneViewModel extends BaseViewModel<BaseRepository> {

    public NoneViewModel(BaseRepository repository) {
        super(repository);
    }
}
