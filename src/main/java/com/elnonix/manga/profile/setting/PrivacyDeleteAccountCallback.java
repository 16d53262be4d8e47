/*
 * Passes account-deletion API results to suspend handlers on PrivacyDataActivity, handing the
 * caller's continuation straight through.
 */
package com.elnonix.manga.profile.setting;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import unnamed.ApiResultCode;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;

/**
 * Result handler for account deletion. Each outcome runs the activity's suspend handler, and the
 * failure one also gets the server message.
 */
public final class PrivacyDeleteAccountCallback extends ApiResultCode {
    /**
     * The activity whose onAccountDeleted or onDeleteAccountFailure runs for each result.
     */
    public final PrivacyDataActivity activity;

    public PrivacyDeleteAccountCallback(PrivacyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object success(String response, Continuation<? super Unit> continuation) {
        Object result = this.activity.onAccountDeleted(continuation);
        // If the handler suspended, the marker is returned unchanged so the coroutine machinery
        // resumes the caller later; otherwise the handler has finished and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object failure(int code, String message, boolean cancel, Continuation<? super Unit> continuation) {
        Object result = this.activity.onDeleteAccountFailure(message, continuation);
        // The same suspension rule applies here, and only the message is passed on, not the error
        // code or the cancel flag.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
