package com.belleto.base.router.service;

import androidx.fragment.app.Fragment;

import com.pelvaren.architecture.router.BaseProviderService;
import com.belleto.base.router.manager.ServiceManager;
import com.belleto.base.router.provider.IPlanProvider;

public class PlanService extends BaseProviderService {

    /**
     * Returns null when the check on PLAN_SERVICE_PATH fails. The arguments are passed on
     * unchanged.
     */
    public static Fragment createFragment(Object... objects) {
        if (isProviderAvailable(IPlanProvider.PLAN_SERVICE_PATH)) {
            return ServiceManager.getInstance().getPlanProvider().createFragment(objects);
        } else {
            return null;
        }
    }
}
