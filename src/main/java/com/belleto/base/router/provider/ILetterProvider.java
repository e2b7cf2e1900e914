/*
 * Declares the letter module's provider type and the path under which ServiceManager looks it up.
 */
package com.belleto.base.router.provider;

import com.pelvaren.architecture.router.provider.IFragmentProvider;

public interface ILetterProvider extends IFragmentProvider {

    String LETTER_SERVICE_PATH = "/letter/main/service";
}
