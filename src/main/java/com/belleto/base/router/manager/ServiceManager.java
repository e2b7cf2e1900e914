package com.belleto.base.router.manager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvaren.architecture.router.XbdRouter;
import com.belleto.base.router.provider.IHomeProvider;
import com.belleto.base.router.provider.ILetterProvider;
import com.belleto.base.router.provider.IMineProvider;
import com.belleto.base.router.provider.IPlanProvider;
import com.belleto.base.router.provider.IReplyProvider;

/**
 * Process-wide holder for module providers. Each getter resolves its provider once and caches it.
 */
public class ServiceManager {

    /**
     * Injection runs first. The getters still look a provider up whenever its field is null.
     */
    public ServiceManager() {
        ARouter.getInstance().inject(this);
    }

    public static ServiceManager getInstance() {
        return ServiceManagerHolder.getInstance();
    }

    /**
     * INSTANCE is built when this holder class is first initialised, which happens on the first
     * getInstance() call.
     */
    public static final class ServiceManagerHolder {
        public static final ServiceManager INSTANCE = new ServiceManager();

        public static ServiceManager getInstance() {
            return ServiceManagerHolder.INSTANCE;
        }
    }

    public IHomeProvider homeProvider;
    public IPlanProvider planProvider;
    public ILetterProvider letterProvider;
    public IReplyProvider replyProvider;
    public IMineProvider mineProvider;

    /**
     * The first non-null result is cached. A null result is not cached, so the lookup runs again
     * on the next call.
     */
    public IHomeProvider getHomeProvider() {
        if (homeProvider == null) {
            homeProvider = (IHomeProvider) XbdRouter.g(IHomeProvider.HOME_SERVICE_PATH).b();
        }
        return homeProvider;
    }

    /**
     * Same caching rule as getHomeProvider.
     */
    public ILetterProvider getLetterProvider() {
        if (letterProvider == null) {
            letterProvider = (ILetterProvider) XbdRouter.g(ILetterProvider.LETTER_SERVICE_PATH).b();
        }
        return letterProvider;
    }

    /**
     * Same caching rule as getHomeProvider.
     */
    public IMineProvider getMineProvider() {
        if (mineProvider == null) {
            mineProvider = (IMineProvider) XbdRouter.g(IMineProvider.MINE_SERVICE_PATH).b();
        }
        return mineProvider;
    }

    /**
     * Same caching rule as getHomeProvider.
     */
    public IPlanProvider getPlanProvider() {
        if (planProvider == null) {
            planProvider = (IPlanProvider) XbdRouter.g(IPlanProvider.PLAN_SERVICE_PATH).b();
        }
        return planProvider;
    }

    /**
     * Same caching rule as getHomeProvider.
     */
    public IReplyProvider getReplyProvider() {
        if (replyProvider == null) {
            replyProvider = (IReplyProvider) XbdRouter.g(IReplyProvider.REPLY_SERVICE_PATH).b();
        }
        return replyProvider;
    }
}
