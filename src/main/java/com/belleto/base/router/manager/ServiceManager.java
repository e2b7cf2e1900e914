/*
 * Keeps one shared instance that hands out the module provider objects, each fetched lazily
 * through XbdRouter by its service path and cached in a field. The holder class creates the
 * instance the first time it is touched, and the constructor asks ARouter to inject the instance's
 * fields. Each getter checks its field for null, routes only then, and afterwards returns the
 * cached object.
 */
package com.belleto.base.router.manager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvaren.architecture.router.XbdRouter;
import com.belleto.base.router.provider.IHomeProvider;
import com.belleto.base.router.provider.ILetterProvider;
import com.belleto.base.router.provider.IMineProvider;
import com.belleto.base.router.provider.IPlanProvider;
import com.belleto.base.router.provider.IReplyProvider;

public class ServiceManager {

    /**
     * This runs when the holder class first loads, so ARouter has to be set up before getInstance
     * is first called.
     */
    public ServiceManager() {
        ARouter.getInstance().inject(this);
    }

    public static ServiceManager getInstance() {
        return ServiceManagerHolder.getInstance();
    }

    public static final class ServiceManagerHolder {
        public static final ServiceManager INSTANCE = new ServiceManager();

        public static ServiceManager getInstance() {
            return ServiceManagerHolder.INSTANCE;
        }
    }

    /**
     * These fields are public, so ARouter injection or a caller may fill them; a getter returns
     * any non-null value as it is, without routing.
     */
    public IHomeProvider homeProvider;
    public IPlanProvider planProvider;
    public ILetterProvider letterProvider;
    public IReplyProvider replyProvider;
    public IMineProvider mineProvider;

    /**
     * If navigation yields null, the field stays null and the next call routes again.
     */
    public IHomeProvider getHomeProvider() {
        if (homeProvider == null) {
            homeProvider = (IHomeProvider) XbdRouter.build(IHomeProvider.HOME_SERVICE_PATH).navigation();
        }
        return homeProvider;
    }

    public ILetterProvider getLetterProvider() {
        if (letterProvider == null) {
            letterProvider = (ILetterProvider) XbdRouter.build(ILetterProvider.LETTER_SERVICE_PATH).navigation();
        }
        return letterProvider;
    }

    public IMineProvider getMineProvider() {
        if (mineProvider == null) {
            mineProvider = (IMineProvider) XbdRouter.build(IMineProvider.MINE_SERVICE_PATH).navigation();
        }
        return mineProvider;
    }

    public IPlanProvider getPlanProvider() {
        if (planProvider == null) {
            planProvider = (IPlanProvider) XbdRouter.build(IPlanProvider.PLAN_SERVICE_PATH).navigation();
        }
        return planProvider;
    }

    public IReplyProvider getReplyProvider() {
        if (replyProvider == null) {
            replyProvider = (IReplyProvider) XbdRouter.build(IReplyProvider.REPLY_SERVICE_PATH).navigation();
        }
        return replyProvider;
    }
}
