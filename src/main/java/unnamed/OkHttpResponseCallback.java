/*
 * Bridges an OkHttp call to a Fresco NetworkFetcher.Callback. On a response it records the
 * response time, reports non-success codes and null bodies as IOExceptions through
 * ImageNetworkFetcher.notifyFailure, and stores any partial Content-Range. It then hands the fully
 * buffered body to the callback as a stream with its length. Transport failures go straight to
 * notifyFailure.
 */
package unnamed;

import android.os.SystemClock;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcherException;
import com.facebook.imagepipeline.common.BytesRange;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpResponseCallback implements Callback {
    public final OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState;
    public final ImageNetworkFetcher fetcher;
    public final NetworkFetcher.Callback callback;

    public OkHttpResponseCallback(OkHttpNetworkFetcher.OkHttpNetworkFetchState fetchState, ImageNetworkFetcher fetcher, NetworkFetcher.Callback callback) {
        this.fetchState = fetchState;
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ImageNetworkFetcher.notifyFailure(this.fetcher, call, e, this.callback);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        OkHttpNetworkFetcher.OkHttpNetworkFetchState okHttpNetworkFetchState = this.fetchState;
        // Recorded before any body check, so failed responses also carry a response time.
        okHttpNetworkFetchState.responseTime = SystemClock.elapsedRealtime();
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                if (!response.isSuccessful()) {
                    String s = "Unexpected HTTP code " + response;
                    ImageNetworkFetcher.notifyFailure(this.fetcher, call, new IOException(s, OkHttpNetworkFetcherException.Companion.fromResponse(response)), this.callback);
                } else {
                    BytesRange fromContentRangeHeader = BytesRange.Companion.fromContentRangeHeader(response.headers().get("Content-Range"));
                    // A range from 0 to Integer.MAX_VALUE counts as the whole resource. Any other
                    // parsed range is stored, and status flag 8 is set.
                    if (fromContentRangeHeader != null && (fromContentRangeHeader.from != 0 || fromContentRangeHeader.to != Integer.MAX_VALUE)) {
                        okHttpNetworkFetchState.setResponseBytesRange(fromContentRangeHeader);
                        okHttpNetworkFetchState.setOnNewResultStatusFlags(8);
                    }
                    long contentLength = responseBody.contentLength();
                    // The body is read fully into memory, so the stream handed on is a byte array
                    // stream, not the connection.
                    InputStream stream = new ByteArrayInputStream(responseBody.bytes());
                    Companion companion = com.facebook.imageformat.e.e;
                    long j = 0;
                    // When this check on the buffered stream matches, the stream becomes
                    // ObjectUtils.transformStream's result. The length becomes that stream's
                    // available() count, or 0 when the result is null.
                    if (com.facebook.appevents.g.e(stream) == com.facebook.imageformat.d.c) {
                        stream = ObjectUtils.transformStream(stream);
                        contentLength = stream != null ? (long) stream.available() : 0;
                    }
                    // OkHttp reports -1 for an unknown length; any negative length is passed on as
                    // 0.
                    if (contentLength >= 0) {
                        j = contentLength;
                    }
                    this.callback.onResponse(stream, (int) j);
                }
            } catch (Throwable th) {
                try {
                    // A cancellation is rethrown without reporting. The inner catch then closes
                    // the body and rethrows it.
                    if (th instanceof CancellationException) {
                        throw th;
                    }
                    th.printStackTrace();
                    ImageNetworkFetcher.notifyFailure(this.fetcher, call, th, this.callback);
                } catch (Throwable th2) {
                    // Close the body, keeping th2 as the primary failure, then propagate it.
                    MathUtil.closeFinally(responseBody, th2);
                    throw th2;
                }
            }
            // Reached after a success or after a reported failure, and the body is closed in both
            // cases.
            responseBody.close();
            return;
        }
        // A missing body is reported as an IOException that carries the response details. There is
        // no body to close.
        String s2 = "Response body null: " + response;
        ImageNetworkFetcher.notifyFailure(this.fetcher, call, new IOException(s2, OkHttpNetworkFetcherException.Companion.fromResponse(response)), this.callback);
    }
}
