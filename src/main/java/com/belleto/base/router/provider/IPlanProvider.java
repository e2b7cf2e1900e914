/*
 * Declares the plan module's provider type, its service path, and the paths of the short and long
 * create pages.
 */
package com.belleto.base.router.provider;

import com.pelvaren.architecture.router.provider.IFragmentProvider;

public interface IPlanProvider extends IFragmentProvider {

    String PLAN_SERVICE_PATH = "/plan/main/service";
    String SHORT_CREATE_PATH = "/plan/short/create";
    String LONG_CREATE_PATH = "/plan/long/create";
}
