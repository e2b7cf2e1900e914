/*
 * Declares the mine module's provider type and its route paths. ServiceManager resolves
 * MINE_SERVICE_PATH, and MineService navigates to WEB_VIEW_URL_PATH after checking that service
 * path. The other paths name the record, recharge, support, settings and deactivate pages.
 */
package com.belleto.base.router.provider;

import com.pelvaren.architecture.router.provider.IFragmentProvider;

public interface IMineProvider extends IFragmentProvider {

    String MINE_SERVICE_PATH = "/mine/main/service";
    String SEND_RECORD_PATH = "/mine/send/reocrd";
    String RECHARGE_PATH = "/mine/recharge/main";
    String CUSTOMER_SUPPORT_PATH = "/mine/feedback/customerSupport";
    String EDIT_INFO_PATH = "/mine/setting/editInfo";
    String PROFILE_INFO_PATH = "/mine/setting/profileInfo";
    String ABOUT_PATH = "/mine/setting/about";
    String APP_SETTING_PATH = "/mine/setting/app";
    String DEACTIVATE_PATH = "/mine/deactivate/main";
    String WEB_VIEW_URL_PATH = "/mine/webView/url";
}
