package com.beldelio.eventlog;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

public final class ResumingCallback implements Callback {
    public final CancellableContinuation continuation;

    public ResumingCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        boolean resetByCancel;
        CancellableContinuation continuationHandler = this.continuation;
        boolean cancelled = true;
        // A failure counts as cancellation when the continuation is already cancelled, the
        // call was cancelled, or an HTTP/2 stream was reset with CANCEL; any other IOException is
        // resumed as is.
        if (!continuationHandler.isCancelled() && !call.isCanceled()) {
            if (!(iOException instanceof StreamResetException)) {
                resetByCancel = false;
            } else {
                resetByCancel = ((StreamResetException) iOException).errorCode == ErrorCode.CANCEL;
            }
            if (!resetByCancel) {
                cancelled = false;
            }
        }
        if (cancelled) {
            CancellationException cancellationException = new CancellationException("Request cancelled");
            // The original IOException stays reachable as the cause.
            cancellationException.initCause(iOException);
            continuationHandler.resumeWith(ResultKt.createFailure(cancellationException));
            return;
        }
        continuationHandler.resumeWith(ResultKt.createFailure(iOException));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        CancellableContinuation continuationHandler = this.continuation;
        // Once the continuation is cancelled nothing will read this response, so its body is
        // closed here before resuming with a cancellation.
        if (continuationHandler.isCancelled()) {
            Util.closeQuietly(response);
            CancellationException cancellationException = new CancellationException("Coroutine cancelled during response handling");
            continuationHandler.resumeWith(ResultKt.createFailure(cancellationException));
            return;
        }
        continuationHandler.resumeWith(response);
    }
}
