/*
 * Declares the home module's provider type, the service path used to look it up, and the paths of
 * its scan, test and send pages.
 */
package com.belleto.base.router.provider;

import com.pelvaren.architecture.router.provider.IFragmentProvider;

public interface IHomeProvider extends IFragmentProvider {

    String HOME_SERVICE_PATH = "/home/main/service";
    String HOME_SCAN_PATH = "/home/common/scan";
    String HOME_TEST_PATH = "/home/common/test";
    String HOME_SEND_PATH = "/home/send/main";
}
