/*
 * Receives the outcome of the feedback upload and passes it to the ComicsReaderReportFragment on
 * the main dispatcher, adding the message on failure. Both methods follow the suspend-function
 * calling convention: they return the suspended marker when the context switch suspends, and the
 * unit value when it finishes at once.
 */
package com.elnonix.manga.comics_reader;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import unnamed.ApiResultCode;
import kotlinx.coroutines.Dispatchers;
import unnamed.Continuation2;
import kotlinx.coroutines.BuildersKt;
import unnamed.UnitValue;

public final class FeedbackUploadCallback extends ApiResultCode {
    public final ComicsReaderReportFragment fragment;

    public FeedbackUploadCallback(ComicsReaderReportFragment comicsReaderReportFragment) {
        this.fragment = comicsReaderReportFragment;
    }

    @Override // unnamed.ApiResultCode
    public final Object failure(int i, String str, boolean z, Continuation2 continuation) {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        // The failure code and flag arrive here but are not passed on; only the message str
        // reaches the fragment.
        Object result = CoroutineScopes.switchContext(MainDispatcherHolder.MAIN, new ComicsReaderReportFragment$uploadFeedback$1$1$failure$2(this.fragment, str, null), continuation);
        // COROUTINE_SUSPENDED tells the caller the work will resume later through continuation.
        // Unit is returned only when the switch completes immediately.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override // unnamed.ApiResultCode
    public final Object success(String str, Continuation2 continuation) {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        Object result = CoroutineScopes.switchContext(MainDispatcherHolder.MAIN, new ComicsReaderReportFragment$uploadFeedback$1$1$success$2(this.fragment, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
