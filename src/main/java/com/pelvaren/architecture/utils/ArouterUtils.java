/*
 * Turns an ARouter path into a plain Intent for an Activity route, returning null instead of
 * navigating when the path cannot be resolved.
 */
package com.pelvaren.architecture.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter 工具
 */
public class ArouterUtils {

    /**
     * 由路由路径生成打开该页面的 Intent；路径不存在或不是页面时返回 null
     */
    @Nullable
    public static Intent buildIntent(Activity activity, String path) {
        if (activity == null || path == null) {
            return null;
        }
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            // Resolves the path against the route table and fills in the destination and type; an
            // unknown path throws, and the method then returns null.
            LogisticsCenter.completion(postcard);
        } catch (Exception e) {
            return null;
        }
        // Services, fragments and other route kinds have no Activity to start.
        if (postcard.getType() != RouteType.ACTIVITY) {
            return null;
        }
        Intent intent = new Intent(activity, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        return intent;
    }
}
