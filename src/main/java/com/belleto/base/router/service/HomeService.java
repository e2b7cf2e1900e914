/*
 * Returns the home module's fragment from the cached provider, or null when isProviderAvailable
 * reports false for HOME_SERVICE_PATH, so callers must handle a null fragment; the arguments pass
 * straight through.
 */
package com.belleto.base.router.service;

import androidx.fragment.app.Fragment;

import com.pelvaren.architecture.router.BaseProviderService;
import com.belleto.base.router.manager.ServiceManager;
import com.belleto.base.router.provider.IHomeProvider;

public class HomeService extends BaseProviderService {

    public static Fragment createFragment(Object... objects) {
        if (isProviderAvailable(IHomeProvider.HOME_SERVICE_PATH)) {
            return ServiceManager.getInstance().getHomeProvider().createFragment(objects);
        } else {
            return null;
        }
    }
}
