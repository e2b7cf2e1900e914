/*
 * Each build wraps a fresh ARouter Postcard, and with, withFlags and the navigation overloads all
 * act on that one postcard. Chained calls therefore all shape the same navigation.
 */
package com.pelvaren.architecture.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter 的封装：XbdRouter.build(path).with(bundle).navigation(context)
 * 路径不存在时不跳转，navigation 返回 null。
 */
public class XbdRouter {

    public final Postcard postcard;

    private XbdRouter(String path) {
        this.postcard = ARouter.getInstance().build(path);
    }

    public static XbdRouter build(String path) {
        return new XbdRouter(path);
    }

    public XbdRouter with(XbdBundle bundle) {
        if (bundle != null) {
            // A null bundle leaves the extras as they are.
            postcard.with(bundle.getBundle());
        }
        return this;
    }

    public XbdRouter withFlags(int flags) {
        postcard.withFlags(flags);
        return this;
    }

    /**
     * 打开页面（以 Application 启动）或取得服务（IProvider）
     */
    public Object navigation() {
        // Returns the provider instance for a service path, and null for an activity path or an
        // unknown path.
        return postcard.navigation();
    }

    public Object navigation(Context context) {
        // Starts from the given Context; ARouter adds NEW_TASK only when that Context is not an
        // Activity.
        return postcard.navigation(context);
    }

    /**
     * requestCode 大于等于 0 时以 startActivityForResult 打开
     */
    public void navigation(Activity activity, int requestCode) {
        postcard.navigation(activity, requestCode);
    }
}
