/*
 * Returns the letter module's fragment from the cached provider, or null when isProviderAvailable
 * reports false for LETTER_SERVICE_PATH, so callers must handle null; the arguments pass straight
 * through.
 */
package com.belleto.base.router.service;

import androidx.fragment.app.Fragment;

import com.pelvaren.architecture.router.BaseProviderService;
import com.belleto.base.router.manager.ServiceManager;
import com.belleto.base.router.provider.ILetterProvider;

public class LetterService extends BaseProviderService {

    public static Fragment createFragment(Object... objects) {
        if (isProviderAvailable(ILetterProvider.LETTER_SERVICE_PATH)) {
            return ServiceManager.getInstance().getLetterProvider().createFragment(objects);
        } else {
            return null;
        }
    }
}
