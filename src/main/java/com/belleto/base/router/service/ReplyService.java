package com.belleto.base.router.service;

import androidx.fragment.app.Fragment;

import com.pelvaren.architecture.router.BaseProviderService;
import com.belleto.base.router.manager.ServiceManager;
import com.belleto.base.router.provider.IReplyProvider;

public class ReplyService extends BaseProviderService {

    /**
     * Returns null when the check on REPLY_SERVICE_PATH fails. The arguments are passed on
     * unchanged.
     */
    public static Fragment createFragment(Object... objects) {
        if (isProviderAvailable(IReplyProvider.REPLY_SERVICE_PATH)) {
            return ServiceManager.getInstance().getReplyProvider().createFragment(objects);
        } else {
            return null;
        }
    }
}
