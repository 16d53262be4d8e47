/*
 * Builds one shared OkHttpClient for event traffic and fills outgoing requests with identity, time
 * and user headers. The client is built once, when the object is first used, and reads the event
 * configuration only at that moment; later configuration changes do not rebuild it. applyHeaders
 * reads the configuration again on every call and changes the builder it is given before building
 * the request. awaitCall lets a suspending caller wait on an OkHttp Call, with a cancellation
 * handler attached.
 */
package com.beldelio.eventlog

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.net.URLEncoder
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException

internal object HttpClientHolder {

    val client: OkHttpClient
        get() = holder

    /**
     * Both interceptors are at level NONE, so they log nothing. They must be declared above
     * holder, because object properties are initialised in order and holder's builder reads them.
     */
    private val logging = HttpLoggingInterceptor().apply { this.level = HttpLoggingInterceptor.Level.NONE }
    private val networkLogging = HttpLoggingInterceptor().apply { this.level = HttpLoggingInterceptor.Level.NONE }

    private val holder = OkHttpClient().newBuilder().apply {
        // Connect, read and write limits are 10, 15 and 30 seconds. Only HTTP/1.1 is offered, so
        // HTTP/2 is never negotiated.
        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(15, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        addInterceptor(logging)
        addInterceptor(networkLogging)
        retryOnConnectionFailure(true)
        protocols(listOf(Protocol.HTTP_1_1))
        hostnameVerifier { hostname, session -> verifyHost(hostname, session) }
        val env = SideWalkLog.eventConfig
        // Plain HTTP next to TLS 1.0 to 1.3 with every cipher suite the platform enables.
        val modern = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        val cleartext = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).apply {
            tlsVersions(
                TlsVersion.TLS_1_3,
                TlsVersion.TLS_1_2,
                TlsVersion.TLS_1_1,
                TlsVersion.TLS_1_0
            )
        }

        // The custom socket factory is installed when no configuration exists yet or its level is
        // anything but 2; at level 2, OkHttp keeps its default factory. If building the factory
        // fails, the error is printed and the client keeps the default, but coroutine cancellation
        // still propagates.
        if (env?.level != 2)
            try {
                // Use the platform's default trust manager for certificate chain validation
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                // first() throws if no X509TrustManager is returned, and the catch below handles
                // that.
                val defaultTrustManager = trustManagerFactory.trustManagers
                    .filterIsInstance<X509TrustManager>()
                    .first()
                // Create an ssl socket factory with the default trust manager
                sslSocketFactory(TlsSocketFactory(defaultTrustManager), defaultTrustManager)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }

        cleartext.allEnabledCipherSuites()
        cleartext.supportsTlsExtensions(true)
        // The cleartext spec is listed next to the TLS spec, so OkHttp accepts both http and https
        // URLs.
        connectionSpecs(listOf(modern, cleartext.build()))
    }.build()

    @Throws(
        PackageManager.NameNotFoundException::class,
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class,
        JSONException::class
    )
    /**
     * With no event configuration, the request is built unchanged. Otherwise each managed header
     * is removed and then set again. This stops stale token or userProperties values, which are
     * only set conditionally, from surviving an earlier call on the same builder.
     */
    fun applyHeaders(builder: Request.Builder, userInfo: UserInfo?): Request {
        SideWalkLog.eventConfig?.let {
            lateinit var info: String
            // info holds the URL-encoded basic JSON when userId and accountId are both non-blank
            // and not "0". Otherwise it holds the full JSON, including when userInfo is null. Any
            // error leaves info empty.
            runCatching {
                info = URLEncoder.encode(
                    if (
                        userInfo?.userId?.isNullOrBlank() == false &&
                        userInfo.userId != "0" && userInfo.accountId.isNullOrBlank() == false && userInfo.accountId != "0"
                    ) {
                        it.buildBasicJson(userInfo)
                    } else {
                        it.buildFullJson(userInfo)
                    }, "utf-8"
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                e.printStackTrace()
                info = ""
            }

            // timestamp is the clock shifted by the configuration's offset, and time is the raw
            // clock. With a clock of 1000 and an offset of -200, timestamp is 800 and time is
            // 1000.
            val currentTimeMillis = System.currentTimeMillis()
            builder.removeHeader("udid")
                .removeHeader("user-id")
                .removeHeader("timestamp")
                .removeHeader("time")
                .removeHeader("info")
                .removeHeader("token")
                .removeHeader("pkg-name")
                .removeHeader("token")
                .removeHeader("app-type")
                .removeHeader("useremail")
                .removeHeader("oauthLogin")
                .removeHeader("ac-id")
                .removeHeader("userProperties")
                .header("udid", it.udid)
                .header(
                    "timestamp",
                    (currentTimeMillis + it.timestamp).toString()
                )
                .header("time", currentTimeMillis.toString())
                .header("user-id", userInfo?.userId ?: "0")
            builder.header("pkg-name", it.context.packageName ?: "")
                .header("app-type", it.appType.toString())

            lateinit var useremail: String
            runCatching {
                useremail = URLEncoder.encode(userInfo?.userEmail ?: "", "utf-8")
            }.onFailure { e ->
                if (e is CancellationException) throw e
                e.printStackTrace()
                useremail = ""
            }
            builder.header("useremail", useremail)
                .header("oauthLogin", (userInfo?.loginType ?: 0).toString())
                .header("ac-id", userInfo?.accountId ?: "0")

            if (!it.httpHeader?.userProperties().isNullOrBlank()) {
                builder.header("userProperties", it.httpHeader?.userProperties() ?: "")
            }

            builder.header("info", info)

            // A token is sent only for a logged-in user whose userId or accountId is missing,
            // blank or "0". This is the same case that selected the full JSON above.
            if (userInfo?.isLogin == true &&
                (userInfo.userId.isNullOrBlank() != false ||
                        userInfo.userId == "0" || userInfo.accountId.isNullOrBlank() != false ||
                        userInfo.accountId == "0")
            ) {
                builder.header("token", userInfo.token)
            }
        }

        return builder.build()
    }

    suspend fun awaitCall(call: Call): Response =
        suspendCancellableCoroutine {
            // The handler is registered before enqueueing, so cancellation during the call reaches
            // CallCanceller. ResumingCallback is the only path that resumes the coroutine.
            it.invokeOnCancellation(CallCanceller(call))
            call.enqueue(ResumingCallback(it))
        }
}

@SuppressLint("BadHostnameVerifier")
internal fun verifyHost(hostname: String, session: SSLSession): Boolean {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
}
