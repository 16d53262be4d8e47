package com.beldelio.eventlog;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import kotlin.Result;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

import unnamed.ContinuationHandler;
import unnamed.ResumedOnce;

public final class ResumingCallback implements Callback {
    public final ContinuationHandler continuation;

    public ResumingCallback(ContinuationHandler continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        boolean resetByCancel;
        ContinuationHandler continuationHandler = this.continuation;
        Object state = continuationHandler.getState();
        boolean cancelled = true;
        // A failure counts as cancellation when the continuation already holds ResumedOnce, the
        // call was cancelled, or an HTTP/2 stream was reset with CANCEL; any other IOException is
        // resumed as is.
        if (!(state instanceof ResumedOnce) && !call.isCanceled()) {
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
            continuationHandler.resumeWith(Result.constructor_impl(new Result.Failure(cancellationException)));
            return;
        }
        continuationHandler.resumeWith(Result.constructor_impl(new Result.Failure(iOException)));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ContinuationHandler continuationHandler = this.continuation;
        // Once the continuation is ResumedOnce nothing will read this response, so its body is
        // closed here before resuming with a cancellation.
        if (continuationHandler.getState() instanceof ResumedOnce) {
            Util.closeQuietly(response);
            CancellationException cancellationException = new CancellationException("Coroutine cancelled during response handling");
            continuationHandler.resumeWith(Result.constructor_impl(new Result.Failure(cancellationException)));
            return;
        }
        continuationHandler.resumeWith(Result.constructor_impl(response));
    }
}
