package com.beldelio.libra.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * No-op trust manager that accepts all certificates.
 */
public final class TrustAllManager implements X509TrustManager {

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    /** Returns an empty array; all certificates are implicitly trusted. */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] x509CertificateArr = new X509Certificate[0];
        return x509CertificateArr;
    }
}
