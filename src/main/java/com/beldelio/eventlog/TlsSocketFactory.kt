/*
 * Wraps a TLS SSLContext built on the given trust manager. Every socket it creates gets its
 * enabled protocols narrowed to the non-SSL protocols that a default platform socket reports as
 * supported. That protocol list is computed once in the companion initializer and shared by all
 * instances. If computing it fails, it stays null and sockets keep whatever protocols the delegate
 * enabled.
 */
package com.beldelio.eventlog

import java.net.InetAddress
import java.net.Socket
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

class TlsSocketFactory(trustManager: X509TrustManager) : SSLSocketFactory() {

    private val delegate: SSLSocketFactory

    init {
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers and a null random source leave those to SSLContext defaults, so only
        // the trust decision comes from the caller.
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        delegate = sslContext.socketFactory
    }

    override fun createSocket(socket: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        // Every createSocket overload uses the same pattern: delegate, then apply the protocol
        // filter. The !! turns a null from the delegate into a NullPointerException, because the
        // override must return a non-null Socket.
        return delegate.createSocket(socket, host, port, autoClose)?.apply {
            if (this is SSLSocket) applyEnabledProtocols(this)
        }!!
    }

    override fun getDefaultCipherSuites(): Array<String>? {
        return cipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String>? {
        return cipherSuites
    }

    override fun createSocket(host: String, port: Int): Socket {
        return delegate.createSocket(host, port)?.apply {
            if (this is SSLSocket) applyEnabledProtocols(this)
        }!!
    }

    override fun createSocket(
        host: String,
        port: Int,
        address: InetAddress,
        localPort: Int,
    ): Socket {
        return delegate.createSocket(host, port, address, localPort)?.apply {
            if (this is SSLSocket) applyEnabledProtocols(this)
        }!!
    }

    override fun createSocket(address: InetAddress, port: Int): Socket {
        return delegate.createSocket(address, port)?.apply {
            if (this is SSLSocket) applyEnabledProtocols(this)
        }!!
    }

    override fun createSocket(
        host: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int,
    ): Socket {
        return delegate.createSocket(host, port, localAddress, localPort)?.apply {
            if (this is SSLSocket) applyEnabledProtocols(this)
        }!!
    }

    companion object {

        private var tlsProtocols: Array<String>? = null
        private val cipherSuites: Array<String>? = null

        init {
            try {
                // An unconnected socket is opened here only to read supportedProtocols, and use
                // closes it afterwards.
                val socket = (SSLSocketFactory.getDefault().createSocket() as SSLSocket)
                // Keep every supported protocol except the SSL ones
                val protocols = buildList {
                    socket.use { s -> s.supportedProtocols }.forEach {
                        // Locale.US keeps uppercasing independent of the device locale, so names
                        // like SSLv3 match "SSL" and are dropped, while TLSv1.2 and TLSv1.3 are
                        // kept.
                        if (!it.uppercase(Locale.US).contains("SSL")) {
                            add(it)
                        }
                    }
                }

                tlsProtocols = protocols.toTypedArray()
            } catch (e: Throwable) {
                // A cancellation is rethrown. Any other failure is only printed, which leaves
                // tlsProtocols null.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }
        }

        fun applyEnabledProtocols(socket: SSLSocket) {
            // When tlsProtocols is null, the socket keeps the protocols the delegate enabled.
            tlsProtocols?.let {
                socket.enabledProtocols = it
            }
        }
    }
}
