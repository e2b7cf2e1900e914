/*
 * Router service that supplies the mine screen's fragment: createFragment passes its arguments on
 * to MineFragment.newInstance, and init does nothing.
 */
package com.belleto.mine.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belleto.base.router.provider.IMineProvider;
import com.belleto.mine.ui.MineFragment;

/**
 * Callers look this provider up by this route path through the router.
 */
@Route(path = "/mine/main/service")
public class MineProvider implements IMineProvider {
    @Override
    public Fragment createFragment(Object... objects) {
        return MineFragment.newInstance(objects);
    }

    @Override
    public void init(Context context) {

    }
}
