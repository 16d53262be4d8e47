/*
 * Turns an OkHttp result into a ResultCallback call. A successful HTTP reply is parsed as JSON
 * with code, data and msg. Code 1000 passes data to onSuccess, code 1006 relaunches the request
 * through RetryRequest while retryCount is under 5, and any other code passes msg to onFailure.
 * Network errors pass their text to onFailure, and the remaining cases pass the HTTP message.
 * Every onResponse removes the call's key from LibraHttp.activeCalls.
 */
package com.beldelio.libra.net;

import android.util.Log;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

import org.json.JSONObject;

import androidx.collection.ArrayMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.beldelio.libra.DeviceInfoCollector;
import com.beldelio.libra.LibraHttp;

/**
 * Default network callback; handles response parsing and error reporting.
 */
public final class RequestCallback implements Callback {

    public final DeviceInfoCollector config;
    public final String requestKey;
    public final ResultCallback callback;
    public final int retryCount;
    public final Request.Builder builder;

    public RequestCallback(DeviceInfoCollector config, String requestKey, ResultCallback callback, int retryCount, Request.Builder builder) {
        this.config = config;
        this.requestKey = requestKey;
        this.callback = callback;
        this.retryCount = retryCount;
        this.builder = builder;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Objects.requireNonNull(call);
        Objects.requireNonNull(iOException);

        if (config.isReady()) {
            Log.e("Libra", iOException.toString());
        }

        // A call cancelled by send() has already been replaced under the same key. Returning
        // before the removal below keeps the newer call tracked, and the caller is not told.
        if (call.isCanceled()) {
            return;
        }

        // A stream reset with CANCEL is handled like a cancel.
        if (iOException instanceof StreamResetException &&
                ((StreamResetException) iOException).errorCode == ErrorCode.CANCEL) {
            return;
        }

        String requestKey = this.requestKey;

        ArrayMap<String, Call> activeCalls = LibraHttp.activeCalls;
        synchronized (activeCalls) {
            activeCalls.remove(requestKey);
        }

        callback.onFailure(iOException.toString());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Objects.requireNonNull(call);
        Objects.requireNonNull(response);

        String requestKey = this.requestKey;

        ArrayMap<String, Call> activeCalls = LibraHttp.activeCalls;
        synchronized (activeCalls) {
            activeCalls.remove(requestKey);
        }

        if (response.isSuccessful()) {
            try {
                String body;

                ResponseBody responseBody = response.body();
                // A null body reads as empty, which the JSON parse rejects; the catch below then
                // handles it.
                if (responseBody == null || (body = responseBody.string()) == null) {
                    body = "";
                }

                DeviceInfoCollector config = this.config;
                if (config.isReady()) {
                    Log.i("Libra", "result: " + body);
                }

                JSONObject jsonObject = new JSONObject(body);
                // A missing code reads as -1000 and so takes the msg branch.
                int code = jsonObject.optInt("code", -1000);
                String data = jsonObject.optString("data");

                if (code == 1000) {
                    ResultCallback resultCallback = callback;
                    Objects.requireNonNull(data);
                    // An exception thrown by onSuccess, including one from a chained request, is
                    // caught below, and the caller then also gets onFailure.
                    resultCallback.onSuccess(data);
                    return;
                } else if (code == 1006) {
                    // With retryCount 5 or more, 1006 falls out of the try and ends in onFailure
                    // with the HTTP message.
                    if (retryCount < 5) {
                        CoroutineScope scope = LibraHttp.scope;

                        // RetryRequest gets the kept builder, config, callback and the current
                        // retryCount.
                        RetryRequest retryRequest = new RetryRequest(builder, config, callback, retryCount);

                        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, retryRequest);
                        return;
                    }
                } else {
                    ResultCallback resultCallback = callback;
                    String message = jsonObject.optString("msg");
                    Objects.requireNonNull(message);
                    resultCallback.onFailure(message);
                    return;
                }
            } catch (Exception e) {
                if (config.isReady()) {
                    Log.e("Libra", e.toString());
                }
            }
        }

        // Reached for non-2xx replies, for parse or callback exceptions, and for 1006 past the
        // retry limit.
        if (config.isReady()) {
            String status = response.code() + ", " + response.message();
            Log.e("Libra", status);
        }
        // Closing the body releases the connection.
        if (response.body() != null) response.body().close();
        callback.onFailure(response.message());
    }
}
