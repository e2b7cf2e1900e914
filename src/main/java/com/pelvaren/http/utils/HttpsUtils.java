/*
 * TLS settings for an HTTP client: a trust manager and a hostname verifier that both accept every
 * server, plus a factory that builds a TLS socket factory from whatever trust managers it is
 * given.
 */
package com.pelvaren.http.utils;

import android.annotation.SuppressLint;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS settings of the client: a trust manager that accepts every server certificate (so self-signed
 * servers work) and a hostname verifier that accepts every host.
 */
public class HttpsUtils {

    @SuppressLint("CustomX509TrustManager")
    public static final X509TrustManager trustManager = new X509TrustManager() {
        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array, so no certificate issuers are advertised.
            return new X509Certificate[0];
        }
    };

    /**
     * Returns true for every hostname and session.
     */
    public static final HostnameVerifier hostnameVerifier = (hostname, session) -> true;

    /**
     * A TLS socket factory that checks server certificates with the given trust managers.
     */
    public static SSLSocketFactory createSslSocketFactory(TrustManager[] trustManagers) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered; only the given
            // trust managers judge the server's chain.
            context.init(null, trustManagers, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // Any failure during setup is wrapped in an unchecked exception, so callers need no
            // try block.
            throw new IllegalStateException("TLS is not available", e);
        }
    }
}
