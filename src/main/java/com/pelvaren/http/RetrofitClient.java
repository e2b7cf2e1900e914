/*
 * Configures the HTTP layer and hands out service interfaces: configure stores per-URL settings in
 * RetrofitManager.Configure and then builds that URL's RetrofitManager, and the getters return
 * Retrofit proxies from those managers. Static fields hold the Gson instance, the response filter,
 * the logging flag, a weak Application reference and the AppScheduler, shared by the whole
 * process. The first base URL configured becomes the default that getDefaultService and
 * DefaultApiImpl use.
 */
package com.pelvaren.http;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.pelvaren.http.api.BaseApiService;
import com.pelvaren.http.response.IResponseFilter;
import com.pelvaren.http.scheduler.AppScheduler;
import com.pelvaren.http.scheduler.DefaultAppScheduler;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class RetrofitClient {

    public static final Gson gson = new Gson();

    public static final Map<String, Object> emptyParams = Collections.emptyMap();

    /**
     * Lazily created by getInstance; creating it is what installs the default scheduler.
     */
    public static volatile RetrofitClient instance = null;

    public static volatile AppScheduler scheduler;


    /**
     * Overwritten on every configure call, so the init paths that pass no filter set it back to
     * null.
     */
    public static IResponseFilter responseFilter;

    /**
     * Read only when a RetrofitManager builds its OkHttpClient, so it must be set before configure
     * for a URL to affect that URL's logging.
     */
    public static boolean loggingEnabled = false;

    public static WeakReference<Context> contextRef;

    /**
     * 获取入口
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Installs DefaultAppScheduler only when no scheduler exists, so one set through setScheduler
     * beforehand is kept.
     */
    public RetrofitClient() {
        if (scheduler == null) {
            scheduler = new DefaultAppScheduler();
        }
    }

    public static Gson getGson() {
        return gson;
    }


    /**
     * Always enables the SSL setup and sets no response filter.
     */
    public static void init(Application application, String baseUrl, long timeout, Map<String, Object> headers, Map<String, Object> parameters) {
        initWithFlag(application, baseUrl, timeout, true, headers, parameters);
    }

    public static void initWithFilter(Application application, String baseUrl, long timeout, Map<String, Object> headers, Map<String, Object> parameters, final IResponseFilter responseFilter) {
        configure(application, baseUrl, timeout, true, headers, parameters, responseFilter);
    }

    public static void initWithoutContext(String baseUrl, long timeout, Map<String, Object> headers, Map<String, Object> parameters) {
        init(null, baseUrl, timeout, headers, parameters);
    }

    public static void initWithoutContextFilter(String baseUrl, long timeout, Map<String, Object> headers, Map<String, Object> parameters, final IResponseFilter responseFilter) {
        initWithFilter(null, baseUrl, timeout, headers, parameters, responseFilter);
    }

    public static void initWithFlag(Application application, String baseUrl, long timeout, boolean canSsl, Map<String, Object> headers, Map<String, Object> parameters) {
        configure(application, baseUrl, timeout, canSsl, headers, parameters, null);
    }

    /**
     * Settings are registered before getManager runs because the RetrofitManager constructor reads
     * them; calling configure again for a URL that already has a manager replaces the stored
     * settings, but the cached manager keeps the client it was built with.
     */
    public static void configure(Application application, String baseUrl, long timeout, boolean canSsl, Map<String, Object> headers, Map<String, Object> parameters, IResponseFilter responseFilter) {
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        if (application != null) {
            // Held weakly so that the Application is not kept alive through this static field.
            contextRef = new WeakReference<>(application);
        }
        RetrofitClient.responseFilter = responseFilter;
        RetrofitManager.Configure.getInstance().register(baseUrl, new RetrofitManager.Configure.ConfigureData(timeout, canSsl, headers, parameters));
        //buildWithUrl
        RetrofitManager.getManager(baseUrl);
    }

    public static <T extends BaseApiService> T getDefaultService() {
        // Fails with "need init first" until a configure call has set the default base URL.
        Objects.requireNonNull(RetrofitManager.getBaseUrl(), "need init first");
        if (instance == null) {
            getInstance();
        }
        // The cast is unchecked, so asking for any T other than DefaultApiService or a supertype
        // fails with a ClassCastException where the result is used.
        return (T) RetrofitManager.getCurrent().getDefaultApiService();
    }


    public static <T extends BaseApiService> T getService(String baseUrl, Class<T> tClass) {
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        if (instance == null) {
            getInstance();
        }
        // A URL that was never configured still gets a manager, built with empty headers and
        // parameters, a 10-second timeout and SSL enabled; an empty URL gives null.
        RetrofitManager manager = RetrofitManager.getManager(baseUrl);
        if (manager == null)
            return null;
        return manager.getService(tClass);
    }

    @Deprecated
    public static IResponseFilter getResponseFilter() {
        return responseFilter;
    }

    public static AppScheduler getScheduler() {
        return scheduler;
    }

    public static void setScheduler(AppScheduler appScheduler) {
        scheduler = appScheduler;
    }


}
