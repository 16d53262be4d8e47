package com.elnonix.manga.profile.setting;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import unnamed.ApiResultCode;
import kotlinx.coroutines.Dispatchers;
import unnamed.Continuation2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import unnamed.UnitValue;

/**
 * Result handler for account deletion. Each outcome runs a coroutine on IoDispatcher.dispatcher
 * with the activity, and the failure one also gets the server message.
 */
public final class PrivacyDeleteAccountCallback extends ApiResultCode {
    public final PrivacyDataActivity activity;

    public PrivacyDeleteAccountCallback(PrivacyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object success(String response, Continuation2 continuation) {
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        Object result = CoroutineScopes.withContext(IoDispatcher.dispatcher,
                new PrivacyDataActivity$deleteAccount$1$1$success$2(this.activity, null), continuation);
        // COROUTINE_SUSPENDED is passed back unchanged so the caller waits for resumption.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return UnitValue.INSTANCE;
    }

    @Override
    public final Object failure(int code, String message, boolean cancel, Continuation2 continuation) {
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        Object result = CoroutineScopes.withContext(IoDispatcher.dispatcher,
                new PrivacyDataActivity$deleteAccount$1$1$failure$2(this.activity, message, null), continuation);
        // Same suspension rule as in success.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return UnitValue.INSTANCE;
    }
}
