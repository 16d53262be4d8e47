/*
 * Wraps the socket factory of a TLS SSLContext built on one trust manager, and narrows each SSL
 * socket it creates to enabledProtocols. That list is computed once at class load: a socket from
 * the default factory is probed, and every supported protocol whose upper-cased name does not
 * start with SSL is kept. For supported SSLv3, TLSv1 and TLSv1.2 the list is TLSv1 and TLSv1.2. If
 * the probe throws IOException, the list stays null and sockets keep the delegate's defaults.
 * LibraHttp hands this factory to OkHttp.
 */
package com.beldelio.libra.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

import java.util.Objects;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.text.StringsKt;

/**
 * SSLSocketFactory that enables only the supported protocols whose names do not start with "SSL".
 */
public final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Factory from the SSLContext built in the constructor; every createSocket overload forwards
     * to it.
     */
    public final SSLSocketFactory delegate;
    public static final String[] enabledProtocols;
    /**
     * Always null; both cipher suite getters return it.
     */
    public static final String[] cipherSuites = null;


    /**
     * Null key managers and a null SecureRandom make the context use its defaults, so only the
     * trust side is set here.
     */
    public TlsSocketFactory(X509TrustManager trustManager) throws KeyManagementException, NoSuchAlgorithmException {
        X509TrustManager[] x509TrustManagerArr = new X509TrustManager[1];
        x509TrustManagerArr[0] = trustManager;

        SSLContext sSLContext = SSLContext.getInstance("TLS");
        sSLContext.init(null, (TrustManager[]) x509TrustManagerArr, null);
        SSLSocketFactory socket = sSLContext.getSocketFactory();

        this.delegate = socket;
    }

    /**
     * A null list leaves the socket's enabled protocols unchanged; OkHttp's ConnectionSpec later
     * narrows them to the TLS versions it allows.
     */
    public static void applyProtocols(SSLSocket sSLSocket) {
        String[] protocolArray = enabledProtocols;
        if (protocolArray != null) {
            sSLSocket.setEnabledProtocols(protocolArray);
        }
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return cipherSuites;
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return cipherSuites;
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket createSocket = delegate.createSocket(socket, host, port, autoClose);
        // Only SSLSockets are narrowed; any other socket type is returned as is.
        if (createSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) createSocket);
        }
        Objects.requireNonNull(createSocket);
        return createSocket;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket createSocket = delegate.createSocket(host, port);
        if (createSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) createSocket);
        }
        Objects.requireNonNull(createSocket);
        return createSocket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket createSocket = delegate.createSocket(host, port, localHost, localPort);
        if (createSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) createSocket);
        }
        Objects.requireNonNull(createSocket);
        return createSocket;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket createSocket = delegate.createSocket(host, port);
        if (createSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) createSocket);
        }
        Objects.requireNonNull(createSocket);
        return createSocket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket createSocket = delegate.createSocket(address, port, localAddress, localPort);
        if (createSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) createSocket);
        }
        Objects.requireNonNull(createSocket);
        return createSocket;
    }

    static {
        String[] protocols = null;
        try {
            // The probe socket is unconnected and exists only to read getSupportedProtocols(); it
            // is closed once the list is built.
            Socket socket = SSLSocketFactory.getDefault().createSocket();
            Objects.requireNonNull(socket);
            SSLSocket sSLSocket = (SSLSocket) socket;

            LinkedList list = new LinkedList();


            Iterator<String> iterator = ArrayIteratorKt.iterator(sSLSocket.getSupportedProtocols());

            while (iterator.hasNext()) {
                String protocol = iterator.next();
                Objects.requireNonNull(protocol);
                // Upper-casing makes the prefix check match lower-case names too, since startsWith
                // is called with ignoreCase false.
                String upperCase = protocol.toUpperCase();
                Objects.requireNonNull(upperCase);
                if (StringsKt.startsWith(upperCase, "SSL", false)) {
                    continue;
                }
                list.add(protocol);
            }
            protocols = (String[]) list.toArray(new String[0]);
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Assigned after the try, so a failed probe leaves null.
        enabledProtocols = protocols;
    }
}
