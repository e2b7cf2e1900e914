/*
 * Registers the main module's service under IMainProvider.MAIN_SERVICE_PATH so that ARouter
 * lookups can find it. It supplies no fragment and needs no setup.
 */
package com.belleto.main.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belleto.base.router.provider.IMainProvider;

/**
 * 主模块对外的服务。MainService 打开登录页、修改密码页之前先确认这个服务存在。
 */
@Route(path = IMainProvider.MAIN_SERVICE_PATH)
public class MainProvider implements IMainProvider {

    /**
     * 主模块只有页面，没有对外提供的 Fragment
     */
    @Override
    public Fragment createFragment(Object... args) {
        // Callers always get null from this module and must handle it.
        return null;
    }

    /**
     * ARouter calls init once, when it first creates the provider, and nothing needs preparing
     * here.
     */
    @Override
    public void init(Context context) {

    }
}
