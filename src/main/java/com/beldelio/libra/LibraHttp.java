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
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.a;
import kotlin.text.Regex;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.am4;
import unnamed.bu0;
import unnamed.ca0;
import unnamed.ft;
import unnamed.hn2;
import unnamed.jk0;
import unnamed.js0;
import unnamed.kw;
import unnamed.l0;
import unnamed.nk0;
import unnamed.oj;
import unnamed.st5;
import unnamed.su0;
import unnamed.SupplierDispatcher;
import unnamed.SwitchingHostnameVerifier;

/**
 * Configures and executes all Libra network requests.
 */
public final class LibraHttp {

    public static final nk0 scope;
    public static final hn2 clientLazy;

    public static final oj activeCalls;

    static {
        l0 context = new jk0("Libra_Http");
        su0 dispatcher = kotlinx.coroutines.Dispatchers.getIO();
        scope = st5.b(context.plus(bu0.b));
        clientLazy = a.a(new SupplierDispatcher(2));
        activeCalls = new oj(0);
    }

    public static final boolean verifyHost(String str, SSLSession sSLSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
    }

    public static final OkHttpClient buildClient() {
        DeviceInfoCollector config = Libra.INSTANCE.getConfig$libra_release();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        HttpLoggingInterceptor httpLoggingInterceptor2 = new HttpLoggingInterceptor();

        if (config != null && config.isReady()) {
            httpLoggingInterceptor.c = HttpLoggingInterceptor.Level.BODY;
            httpLoggingInterceptor2.c = HttpLoggingInterceptor.Level.HEADERS;
        } else {
            httpLoggingInterceptor.c = HttpLoggingInterceptor.Level.NONE;
            httpLoggingInterceptor2.c = HttpLoggingInterceptor.Level.NONE;
        }

        OkHttpClient.Builder builder = new OkHttpClient().b();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.a(10L, unit);
        builder.x = Util.b(15L, unit);
        builder.y = Util.b(30L, unit);

        builder.c.add(httpLoggingInterceptor);
        builder.c.add(httpLoggingInterceptor2);

        builder.f = true;
        builder.d(js0.W(Protocol.HTTP_1_1));
        builder.c(new SwitchingHostnameVerifier(1));

        try {
            // Platform default trust store, used together with the protocol-filtering socket factory
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(trustManager);
            builder.f(tlsSocketFactory, trustManager);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.g).a();
        ConnectionSpec.Builder builder2 = new ConnectionSpec.Builder(ConnectionSpec.f);
        builder2.f(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);

        if (builder2.a) {
            builder2.b = null;
            builder2.d();

            ConnectionSpec connectionSpec2 = builder2.a();
            List connectionSpecs =
                    ca0.B0(new ConnectionSpec[]{connectionSpec, connectionSpec2});

            builder.b(connectionSpecs);

            return new OkHttpClient(builder);
        }

        ft.g(
                "no cipher suites for cleartext connections");

        return null;
    }

    /**
     * Adds the common headers to [builder] and enqueues the request, cancelling a pending
     * request with the same body first.
     */
    public static void send(Request.Builder builder, DeviceInfoCollector config, final ResultCallback callback, int retryCount) {
        builder.getClass();
        config.getClass();
        callback.getClass();

        int version = LibraConstants.VERSION;

        Libra.HttpBuilderHeader templateHeader = config.templateHeader;

        UserInfo userInfo;

        if (templateHeader != null) {
            userInfo = templateHeader.userInfo();
        } else {
            userInfo = null;
        }

        String jsonInfo = "";
        String reportJson = "";
        try {
            reportJson = config.buildReportJson(userInfo);
            jsonInfo = URLEncoder.encode(reportJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (config.isReady()) {
            Log.i("Libra", "header_normal = " + reportJson);
        }

        Headers.Builder headers = builder.c;
        headers.f("udid");
        headers.f("user-id");
        headers.f("timestamp");
        headers.f("time");
        headers.f("info");
        headers.f("token");
        headers.f("pkg-name");
        headers.f("token");
        headers.f("app-type");
        headers.f("useremail");
        headers.f("oauthLogin");
        headers.f("ac-id");

        builder.c("udid", config.udid);
        long timestamp = System.currentTimeMillis();
        builder.c("timestamp", String.valueOf(config.startTime + timestamp));
        builder.c("time", String.valueOf(timestamp));

        String userId;
        if (userInfo == null || (userId = userInfo.getUserId()) == null) {
            userId = "0";
        }
        builder.c("user-id", userId);

        Context context = (Context) config.contextRef.get();
        String packageName;
        if (context == null || (packageName = context.getPackageName()) == null) {
            packageName = "";
        }
        builder.c("pkg-name", packageName);

        int i = 0;
        builder.c("app-type", String.valueOf(userInfo != null ? userInfo.getLanguage() : 0));

        String dataEncode = "";
        try {
            String userEmail;
            if (userInfo == null || (userEmail = userInfo.getUserEmail()) == null) {
                userEmail = "";
            }
            dataEncode = URLEncoder.encode(userEmail, "utf-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        builder.c("useremail", dataEncode);

        builder.c("oauthLogin", String.valueOf(userInfo != null ? userInfo.getLoginType() : i));

        String accountId;
        if (userInfo == null || (accountId = userInfo.getAccountId()) == null) {
            accountId = "0";
        }
        builder.c("ac-id", accountId);

        builder.c("info", jsonInfo);

        if (userInfo != null && userInfo.isLogin()) {
            builder.c("token", userInfo.getToken());
        }

        Request request = builder.a();

        RequestBody body = request.d;
        kw buffer = new kw();
        String requestKey = "";
        if (body != null) {
            try {
                body.writeTo(buffer);
                String raw = buffer.readUtf8();
                requestKey = new Regex("\\\\").replace(raw, "");
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }

        am4 map = activeCalls;

        synchronized (map) {
            if (map.containsKey(requestKey)) {
                Call call = (Call) map.get(requestKey);
                if (call != null) {
                    call.cancel();
                }
                map.remove(requestKey);
            }
        }

        OkHttpClient client = (OkHttpClient) clientLazy.getValue();
        client.getClass();

        RealCall newCall = new RealCall(client, request);

        trackCall(requestKey, newCall);

        Callback callback2 = new RequestCallback(config, requestKey, callback, retryCount, builder);
        newCall.M(callback2);
    }

    public static void trackCall(final String requestKey, final Call call) {
        am4 calls = LibraHttp.activeCalls;
        synchronized (calls) {
            Call previous = (Call) calls.put(requestKey, call);
        }
    }
}
