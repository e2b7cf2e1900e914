/*
 * Keeps one RetrofitManager per base URL, each owning a Retrofit instance built on an OkHttpClient
 * set up from the settings registered for that URL in Configure. Managers live in a static map
 * keyed by URL, and each manager caches its service proxies by interface name. The first URL to
 * get a manager becomes the static default that getCurrent and getDefaultApiService rely on.
 * Settings must be registered before getManager first runs for a URL, because they are only read
 * in the constructor.
 */
package com.pelvaren.http;

import android.text.TextUtils;

import com.pelvaren.http.api.BaseApiService;
import com.pelvaren.http.api.DefaultApiService;
import com.pelvaren.http.gson.CustomGsonConverterFactory;
import com.pelvaren.http.interceptor.HeaderInterceptor;
import com.pelvaren.http.interceptor.LoggingInterceptor;
import com.pelvaren.http.interceptor.ParameterInterceptor;
import com.pelvaren.http.response.IResponseFilter;
import com.pelvaren.http.utils.HttpsUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit manager class , the same baseUrl only exist one
 */
class RetrofitManager {

    /**
     * Keyed by the exact base URL string, so URLs that differ only by a trailing slash get
     * separate managers.
     */
    public static final ConcurrentHashMap<String, RetrofitManager> managers = new ConcurrentHashMap<>(4);
    /**
     * Keyed by canonical interface name; filled with DefaultApiService at construction and with
     * other interfaces on demand.
     */
    public final ConcurrentHashMap<String, BaseApiService> services = new ConcurrentHashMap<>(4);

    /**
     * Set once, by the first manager created, and never changed afterwards.
     */
    public static volatile String baseUrl;
    public Retrofit retrofit;

    public HeaderInterceptor headerInterceptor;
    public ParameterInterceptor parameterInterceptor;


    /**
     * Field defaults used when no settings were registered for the URL; field initializers run
     * before the constructor body, so registered values override them.
     */
    public long timeoutSeconds = 10L;
    public boolean sslEnabled = true;

    /**
     * Returns the manager for the given base URL, creating it on first use.
     */
    public static RetrofitManager getManager(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }

        RetrofitManager manager = managers.get(baseUrl);
        if (manager == null) {
            // Checked again under the class lock so that two threads missing the map at once build
            // only one manager.
            synchronized (RetrofitManager.class) {
                manager = managers.get(baseUrl);
                if (manager == null) {
                    manager = new RetrofitManager(baseUrl);
                    managers.put(baseUrl, manager);
                }
                //just init once
                if (RetrofitManager.baseUrl == null) {
                    // Only the first URL ever stored becomes the default; later URLs get their own
                    // manager without replacing it.
                    RetrofitManager.baseUrl = baseUrl;
                }
            }
        }
        return manager;
    }

    public RetrofitManager() {
    }

    /**
     *
     * Init
     *
     */
    public RetrofitManager(String baseUrl) {
        // The interceptors must exist before buildClient runs below, because buildClient adds only
        // the ones that are non-null.
        Configure.ConfigureData data = Configure.getInstance().getConfigureData(baseUrl);
        if (data != null) {
            timeoutSeconds = data.getTimeout();
            sslEnabled = data.isSslEnabled();
            headerInterceptor = new HeaderInterceptor(data.getHeaders());
            parameterInterceptor = new ParameterInterceptor(data.getParameters());
        } else {
            // With no registered settings the interceptors get empty maps and the timeout and SSL
            // fields keep their defaults.
            headerInterceptor = new HeaderInterceptor(Collections.emptyMap());
            parameterInterceptor = new ParameterInterceptor(Collections.emptyMap());
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
        // Created eagerly so that getDefaultApiService finds it in the cache on the fast path.
        services.put(DefaultApiService.class.getCanonicalName(), retrofit.create(DefaultApiService.class));
    }

    /**
     * Currently a no-op.
     */
    public <T> void subscribe(Observable<T> observable, final Consumer<? super Disposable> loading, final IResponseFilter responseFilter, Consumer<T> onNext, Consumer<Throwable> onError) {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static RetrofitManager getCurrent() {
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        // Returns the manager of the default URL; it throws if no URL has been registered yet.
        return managers.get(baseUrl);
    }


    public final OkHttpClient buildClient() {
        LoggingInterceptor loggingInterceptor = LoggingInterceptor.create();
        // BASIC when logging is enabled, otherwise NONE, fixed when this client is built.
        loggingInterceptor.setLevel(RetrofitClient.loggingEnabled ? LoggingInterceptor.Level.BASIC : LoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (headerInterceptor != null) builder.addInterceptor(headerInterceptor);
        if (parameterInterceptor != null) builder.addInterceptor(parameterInterceptor);
        // OkHttp runs application interceptors in the order they were added, so the logging
        // interceptor sees the request as the header and parameter interceptors left it.
        builder.addInterceptor(loggingInterceptor);
        if (sslEnabled) {
            // Without sslEnabled the builder keeps OkHttp's default socket factory and hostname
            // verifier.
            builder.sslSocketFactory(HttpsUtils.createSslSocketFactory(new TrustManager[]{HttpsUtils.trustManager}), HttpsUtils.trustManager)
                    .hostnameVerifier(HttpsUtils.hostnameVerifier);
        }
        // One value serves all three timeouts, so a timeout of 15 gives 15 seconds each to
        // connect, read and write.
        OkHttpClient client = builder
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        // Raises the per-host limit on concurrent calls from OkHttp's default of 5 to 8.
        client.dispatcher().setMaxRequestsPerHost(8);
        return client;
    }

    public DefaultApiService getDefaultApiService() {
        // Checks the static default URL even on a manager reached through another URL.
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        return getService(DefaultApiService.class);
    }

    public <T extends BaseApiService> T getService(Class<T> tClass) {
        // A local or anonymous interface has a null canonical name, which ConcurrentHashMap does
        // not accept as a key, so such a class leads to a NullPointerException.
        T service = (T) services.get(tClass.getCanonicalName());
        if (service == null) {
            // The lock is class-wide, so services being created for different managers wait on
            // each other.
            synchronized (RetrofitManager.class) {
                service = (T) services.get(tClass.getCanonicalName());
                if (service == null) {
                    service = retrofit.create(tClass);
                    services.put(tClass.getCanonicalName(), service);
                }
            }
        }

        return service;
    }

    public final static class Configure {


        public final ConcurrentHashMap<String, ConfigureData> configs = new ConcurrentHashMap<>(4);

       private Configure() {
        }

        /**
         * The holder class is only initialized on its first use, and the JVM guarantees that
         * happens once even across threads.
         */
        public static Configure getInstance() {
            return SingletonInstance.getInstance();
        }

        public static class SingletonInstance {
            public static final Configure instance = new Configure();

            public static Configure getInstance() {
                return instance;
            }
        }

        public ConfigureData getConfigureData(String baseUrl) {
            if (TextUtils.isEmpty(baseUrl)) {
                return null;
            }
            return configs.get(baseUrl);
        }

        public void register(String baseUrl, ConfigureData data) {
            if (TextUtils.isEmpty(baseUrl)) {
                return;
            }
            // A second registration for the same URL replaces the first; a null ConfigureData
            // throws from ConcurrentHashMap.
            configs.put(baseUrl, data);
        }

        public static final class ConfigureData {

            /**
             * Applies only to the no-argument constructor; configure always passes its own
             * timeout.
             */
            public long timeout = 30L;
            public boolean sslEnabled;
            public Map<String, Object> headers;
            public Map<String, Object> parameters;

            public ConfigureData() {
            }

            public ConfigureData(long timeout, boolean sslEnabled, Map<String, Object> headers, Map<String, Object> parameters) {
                this.timeout = timeout;
                this.sslEnabled = sslEnabled;
                this.headers = headers;
                this.parameters = parameters;
            }

            public long getTimeout() {
                return timeout;
            }

            public boolean isSslEnabled() {
                return sslEnabled;
            }

            public Map<String, Object> getHeaders() {
                // Both getters give RetrofitClient.emptyParams instead of null, so the
                // interceptors never receive a null map.
                return headers == null ? RetrofitClient.emptyParams : headers;
            }

            public Map<String, Object> getParameters() {
                return parameters == null ? RetrofitClient.emptyParams : parameters;
            }
        }
    }
}
