/*
 * Router service that supplies the plan module's main fragment through IPlanProvider: init does
 * nothing, and createFragment passes its arguments to PlanFragment.newInstance.
 */
package com.belleto.plan.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belleto.base.router.provider.IPlanProvider;
import com.belleto.plan.ui.PlanFragment;

@Route(path = "/plan/main/service")
public class PlanProvider implements IPlanProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment createFragment(Object... obj) {
        return PlanFragment.newInstance(obj);
    }

}
