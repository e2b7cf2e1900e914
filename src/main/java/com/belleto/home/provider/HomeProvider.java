/*
 * Exposes the home module through IHomeProvider under a router path; init does nothing, and
 * createFragment forwards its arguments to HomeFragment.newInstance.
 */
package com.belleto.home.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belleto.base.router.provider.IHomeProvider;
import com.belleto.home.ui.HomeFragment;

@Route(path = "/home/main/service")
public class HomeProvider implements IHomeProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment createFragment(Object... args) {
        return HomeFragment.newInstance(args);
    }
}
