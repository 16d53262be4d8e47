/*
 * Builds one shared OkHttpClient on first use and sends every request through send(). send()
 * stamps the common identity headers from a DeviceInfoCollector, derives a key from the request
 * body, cancels any call still running under that key, and enqueues the new call with a
 * RequestCallback. Running calls live in activeCalls, and send(), trackCall() and RequestCallback
 * each touch that map only while holding its lock. RequestCallback launches its retries in scope.
 * The client's logging and TLS setup are fixed when clientLazy is first read.
 */
package com.beldelio.libra;

import android.content.Context;
import android.util.Log;

import com.beldelio.libra.net.LibraConstants;
import com.beldelio.libra.net.RequestCallback;
import com.beldelio.libra.net.ResultCallback;
import com.beldelio.libra.net.TlsSocketFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import androidx.collection.ArrayMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

/**
 * Configures and executes all Libra network requests.
 */
public final class LibraHttp {

    /**
     * Named coroutine scope on the IO dispatcher; RequestCallback launches its code-1006 retries
     * in it.
     */
    public static final CoroutineScope scope;
    /**
     * buildClient() runs on the first getValue() and its client is reused after that, so the
     * config state at that moment decides logging for the whole process.
     */
    public static final Lazy<OkHttpClient> clientLazy;

    // Calls in flight, keyed by request body.
    public static final ArrayMap<String, Call> activeCalls;

    static {
        CoroutineName context = new CoroutineName("Libra_Http");
        scope = CoroutineScopeKt.CoroutineScope(context.plus(Dispatchers.getIO()));
        clientLazy = LazyKt.lazy(LibraHttp::buildClient);
        activeCalls = new ArrayMap<>(0);
    }

    /**
     * The client's host check; it returns the answer of the platform default verifier that
     * HttpsURLConnection uses.
     */
    public static final boolean verifyHost(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public static final OkHttpClient buildClient() {
        // Config may still be null here; the null case takes the no-logging branch below.
        DeviceInfoCollector config = Libra.INSTANCE.getConfig();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        HttpLoggingInterceptor httpLoggingInterceptor2 = new HttpLoggingInterceptor();

        // BODY logs full requests and responses, and HEADERS logs only headers; both stay off
        // unless config exists and is ready.
        if (config != null && config.isReady()) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpLoggingInterceptor2.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            httpLoggingInterceptor2.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect 10 s, read 15 s, write 30 s.
        builder.connectTimeout(10L, unit);
        builder.readTimeout(15L, unit);
        builder.writeTimeout(30L, unit);

        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(httpLoggingInterceptor2);

        // OkHttp retries a failed connection attempt on its own; this is separate from the
        // code-1006 retry in RequestCallback.
        builder.retryOnConnectionFailure(true);
        // Only HTTP/1.1 is offered, so no HTTP/2 is negotiated.
        builder.protocols(CollectionsKt.listOf(Protocol.HTTP_1_1));
        builder.hostnameVerifier(LibraHttp::verifyHost);

        // If any step here throws, the error is printed and the builder keeps OkHttp's own socket
        // factory and trust manager.
        try {
            // Platform default trust store, used together with the protocol-filtering socket factory
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The first manager the factory returns is cast and used; the same instance goes to
            // both the socket factory and OkHttp.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(trustManager);
            builder.sslSocketFactory(tlsSocketFactory, trustManager);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Plain HTTP next to TLS 1.0 to 1.3 with every cipher suite the platform enables.
        ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build();
        // The CLEARTEXT entry lets http URLs through, and this spec governs https connections.
        ConnectionSpec.Builder builder2 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        builder2.tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);
        builder2.allEnabledCipherSuites();
        builder2.supportsTlsExtensions(true);

        ConnectionSpec connectionSpec2 = builder2.build();
        List<ConnectionSpec> connectionSpecs =
                ArraysKt.toList(new ConnectionSpec[]{connectionSpec, connectionSpec2});

        builder.connectionSpecs(connectionSpecs);

        return new OkHttpClient(builder);
    }

    /**
     * Adds the common headers to [builder] and enqueues the request, cancelling a pending
     * request with the same body first.
     */
    public static void send(Request.Builder builder, DeviceInfoCollector config, final ResultCallback callback, int retryCount) {
        // All three arguments must be non-null; retryCount is passed unchanged to RequestCallback.
        Objects.requireNonNull(builder);
        Objects.requireNonNull(config);
        Objects.requireNonNull(callback);

        int version = LibraConstants.VERSION;

        // userInfo comes from the optional header template; when it is absent, each user-derived
        // header below falls back to a default.
        Libra.HttpBuilderHeader templateHeader = config.httpHeader;

        UserInfo userInfo;

        if (templateHeader != null) {
            userInfo = templateHeader.userInfo();
        } else {
            userInfo = null;
        }

        String jsonInfo = "";
        String reportJson = "";
        // The report JSON is sent URL-encoded in the info header; if encoding fails, info is sent
        // empty.
        try {
            reportJson = config.buildReportJson(userInfo);
            jsonInfo = URLEncoder.encode(reportJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The raw report JSON is logged only when config is ready.
        if (config.isReady()) {
            Log.i("Libra", "header_normal = " + reportJson);
        }

        // Clearing first matters because RequestCallback keeps this builder for retries. token is
        // set only for a logged-in user, so without this removal a reused builder would keep an
        // earlier token.
        builder.removeHeader("udid");
        builder.removeHeader("user-id");
        builder.removeHeader("timestamp");
        builder.removeHeader("time");
        builder.removeHeader("info");
        builder.removeHeader("token");
        builder.removeHeader("pkg-name");
        builder.removeHeader("token");
        builder.removeHeader("app-type");
        builder.removeHeader("useremail");
        builder.removeHeader("oauthLogin");
        builder.removeHeader("ac-id");

        builder.header("udid", config.udid);
        // timestamp is startTime plus the current millis, and time is the millis alone; with
        // startTime 500 and now 1000 they are 1500 and 1000.
        long timestamp = System.currentTimeMillis();
        builder.header("timestamp", String.valueOf(config.startTime + timestamp));
        builder.header("time", String.valueOf(timestamp));

        String userId;
        // user-id and ac-id fall back to 0 when there is no user info or the id is null.
        if (userInfo == null || (userId = userInfo.getUserId()) == null) {
            userId = "0";
        }
        builder.header("user-id", userId);

        // contextRef may have lost its Context; then pkg-name is empty.
        Context context = config.contextRef.get();
        String packageName;
        if (context == null || (packageName = context.getPackageName()) == null) {
            packageName = "";
        }
        builder.header("pkg-name", packageName);

        int i = 0;
        // app-type carries getLanguage(), or 0 without user info.
        builder.header("app-type", String.valueOf(userInfo != null ? userInfo.getLanguage() : 0));

        String dataEncode = "";
        try {
            String userEmail;
            if (userInfo == null || (userEmail = userInfo.getUserEmail()) == null) {
                userEmail = "";
            }
            // The email is URL-encoded, and empty when unknown.
            dataEncode = URLEncoder.encode(userEmail, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.header("useremail", dataEncode);

        // oauthLogin carries getLoginType(), or 0 without user info.
        builder.header("oauthLogin", String.valueOf(userInfo != null ? userInfo.getLoginType() : i));

        String accountId;
        if (userInfo == null || (accountId = userInfo.getAccountId()) == null) {
            accountId = "0";
        }
        builder.header("ac-id", accountId);

        builder.header("info", jsonInfo);

        // token is added only for a logged-in user.
        if (userInfo != null && userInfo.isLogin()) {
            builder.header("token", userInfo.getToken());
        }

        Request request = builder.build();

        RequestBody body = request.body();
        Buffer buffer = new Buffer();
        String requestKey = "";
        // The body is written into a scratch buffer and read as UTF-8. Backslashes are stripped,
        // so escaped and unescaped forms of the same JSON map to one key. A request without a body
        // keeps the empty key, so all bodyless requests share one slot.
        if (body != null) {
            try {
                body.writeTo(buffer);
                String raw = buffer.readUtf8();
                requestKey = new Regex("\\\\").replace(raw, "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ArrayMap<String, Call> map = activeCalls;

        // A call still running under the same key is cancelled and dropped before the new one is
        // tracked; its RequestCallback sees isCanceled() and stays silent.
        synchronized (map) {
            if (map.containsKey(requestKey)) {
                Call call = map.get(requestKey);
                if (call != null) {
                    call.cancel();
                }
                map.remove(requestKey);
            }
        }

        OkHttpClient client = clientLazy.getValue();
        Objects.requireNonNull(client);

        Call newCall = client.newCall(request);

        // The call is registered before enqueue, so its RequestCallback cannot finish before the
        // entry exists.
        trackCall(requestKey, newCall);

        // RequestCallback gets the key so it can untrack the call, and the builder so a retry can
        // reuse it.
        Callback callback2 = new RequestCallback(config, requestKey, callback, retryCount, builder);
        newCall.enqueue(callback2);
    }

    /**
     * Stores call under requestKey, replacing whatever was there, while holding the map's lock
     * like every other access to activeCalls.
     */
    public static void trackCall(final String requestKey, final Call call) {
        ArrayMap<String, Call> calls = LibraHttp.activeCalls;
        synchronized (calls) {
            Call previous = calls.put(requestKey, call);
        }
    }
}
