/*
 * ARouter service contract through which a module builds and hands out its Fragments.
 */
package com.pelvaren.architecture.router.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 模块对外提供 Fragment 的服务
 */
public interface IFragmentProvider extends IProvider {

    Fragment createFragment(Object... args);
}
