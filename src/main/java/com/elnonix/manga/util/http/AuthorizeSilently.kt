/*
 * Clears the stored credential state through the credential manager. Any failure is printed,
 * except cancellation, which is rethrown so the calling coroutine still stops.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseApp
import java.util.concurrent.CancellationException
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager

internal suspend fun authorizeSilently() {
    try {
        CredentialManager.create(BaseApp.get()).clearCredentialState(ClearCredentialStateRequest())
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
}
