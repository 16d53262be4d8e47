package com.elnonix.manga.profile.personal;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.json.JSONObject;

import unnamed.ApiResultCode;
import kotlinx.coroutines.Dispatchers;
import unnamed.Continuation2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import unnamed.UnitValue;

/**
 * Result handler for loading favorites. Success and failure hand their work to a coroutine on
 * the main dispatcher.
 */
public final class PersonalFavoriteLoadCallback extends ApiResultCode {
    public final PersonalFavoriteFragment fragment;

    public PersonalFavoriteLoadCallback(PersonalFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object success(String response, Continuation2 continuation) {
        try {
            // A malformed response makes the JSONObject constructor throw JSONException, which
            // sneakyThrow rethrows unchecked.
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "code" is missing or not numeric.
            int code = jsonObject.optInt("code");
            CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
            Object result = CoroutineScopes.withContext(Dispatchers.getMain(),
                    new PersonalFavoriteFragment$loadData$1$1$success$2(this.fragment, code, jsonObject, null), continuation);
            // COROUTINE_SUSPENDED must go back to the caller untouched; the call resumes later
            // through the continuation.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }

            return UnitValue.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object failure(int code, String message, boolean cancel, Continuation2 continuation) {
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        // 1502: the user keeps the list private; it ends the list and shows the privacy card.
        Object result = CoroutineScopes.withContext(Dispatchers.getMain(), code == CODE_USER_PRIVACY
                ? new PersonalFavoriteFragment$loadData$1$1$success$2(this.fragment, code, new JSONObject(), null)
                : new PersonalFavoriteFragment$loadData$1$1$failure$2(this.fragment, message, null), continuation);
        // Same suspension rule as in success.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return UnitValue.INSTANCE;
    }

    // Rethrows checked exceptions (such as a JSON parse error) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
