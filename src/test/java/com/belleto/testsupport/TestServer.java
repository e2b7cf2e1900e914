/*
 * Connects the app's networking to the in-process server for tests. `get` starts the server or
 * reuses it. `trustForUrlConnections` changes JVM-wide defaults for `HttpsURLConnection`.
 * `deliverOnCallingThread` swaps `RetrofitClient`'s schedulers. All three change process-wide
 * state, so they are meant to be called before the requests they affect.
 */
package com.belleto.testsupport;

import com.example.api.ApiServer;
import com.pelvaren.http.RetrofitClient;
import com.pelvaren.http.scheduler.AppScheduler;
import com.pelvaren.http.utils.HttpsUtils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;

/**
 * Test support: the server stand-in (stubs/server) started in-process once per JVM on 127.0.0.1:443, which
 * api.example reaches through -Djdk.net.hosts.file=stubs/hosts; and request results delivered on the
 * calling thread, so a test can wait for them.
 */
public final class TestServer {

    private TestServer() {
    }

    /** Tests that use it run with {@link AppTestRunner}, so every sandbox shares the one server. */
    public static ApiServer get() {
        try {
            // Any failure while obtaining the server becomes an unchecked error, so the test fails
            // at this call.
            return ApiServer.shared(443);
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    /**
     * HttpURLConnection (Glide's image loads) trusts the stand-in's self-signed key, as RetrofitClient's
     * client does: on a device the real server's certificate is trusted by the system.
     */
    public static void trustForUrlConnections() {
        // These are static defaults: every `HttpsURLConnection` opened afterwards in this JVM uses
        // them, not only Glide's.
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsUtils.createSslSocketFactory(new TrustManager[]{HttpsUtils.trustManager}));
        HttpsURLConnection.setDefaultHostnameVerifier(HttpsUtils.hostnameVerifier);
    }

    /** Requests run on io and deliver on the thread that waits for them (no main looper needed). */
    public static void deliverOnCallingThread() {
        // `io()` keeps real background threads; `ui()` returns trampoline, which runs the work on
        // whichever thread schedules it, so no Android looper is involved.
        RetrofitClient.setScheduler(new AppScheduler() {
            @Override
            public Scheduler io() {
                return Schedulers.io();
            }

            @Override
            public Scheduler ui() {
                return Schedulers.trampoline();
            }
        });
    }
}
