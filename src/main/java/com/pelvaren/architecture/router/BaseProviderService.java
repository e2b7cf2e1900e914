/*
 * Lets module services check, before navigating, whether another module has registered its
 * provider under a given path.
 */
package com.pelvaren.architecture.router;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 模块服务基类
 */
public class BaseProviderService {

    /**
     * 该路径上是否注册了模块服务（IProvider）
     */
    protected static boolean isProviderAvailable(String providerPath) {
        if (providerPath == null) {
            return false;
        }
        Postcard postcard = ARouter.getInstance().build(providerPath);
        try {
            // completion resolves the route and, for a provider, creates it; an unregistered path
            // throws, which counts as not available.
            LogisticsCenter.completion(postcard);
        } catch (Exception e) {
            return false;
        }
        // A path that resolves to a page rather than a provider also returns false.
        return postcard.getType() == RouteType.PROVIDER && postcard.getProvider() != null;
    }
}
