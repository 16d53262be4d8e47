/*
 * Delegates server certificate checks and the accepted issuer list to the platform's default
 * X509TrustManager. The constructor takes that manager from a TrustManagerFactory initialised with
 * a null KeyStore. checkClientTrusted has an empty body, so client chains are never rejected.
 */
package com.beldelio.libra.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks server certificates against the platform's default trust store.
 */
public final class TrustAllManager implements X509TrustManager {

    private final X509TrustManager delegate;

    public TrustAllManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        // The first trust manager the factory returns is cast to X509TrustManager.
        this.delegate = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException when the default store rejects the chain, which fails the
        // handshake.
        delegate.checkServerTrusted(chain, authType);
    }

    /** Returns the issuers the platform's default trust store accepts. */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] x509CertificateArr = delegate.getAcceptedIssuers();
        return x509CertificateArr;
    }
}
