/*
 * Declares the main module's provider type and its route paths; MAIN_SERVICE_PATH is the one
 * MainService checks before it opens the login or password pages.
 */
package com.belleto.base.router.provider;

import com.pelvaren.architecture.router.provider.IFragmentProvider;

public interface IMainProvider extends IFragmentProvider {

    String MAIN_SERVICE_PATH = "/main/main/service";
    String SPLASH_PATH = "/main/splash";
    String MAIN_PATH = "/main/main";
    String LOGIN_PATH = "/main/login";
    String UPDATE_PWD_PATH = "/main/updatePwd";
    String VERIFY_MOBILE_PATH = "/main/verify/mobile";
    String BIND_MOBILE_PATH = "/main/mobile/bind";
    String REGISTER_PATH = "/main/register";
}
