package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseApp
import java.util.concurrent.CancellationException
import unnamed.CredentialClearRequest

internal suspend fun authorizeSilently() {
    try {
        androidx.credentials.a(
            BaseApp.instance()
        ).a(CredentialClearRequest())
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops; other failures are logged and ignored.
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
}
