/*
 * Defines the passkey registration and login contract, with results and errors delivered through
 * callbacks instead of return values. The companion factory builds the standard implementation
 * from an Android context, an executor scope, an HTTP client and an optional logger.
 */
package io.privonor.passkey

import android.app.Activity
import android.content.Context

import androidx.credentials.CredentialManager

import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.CredentialManagerWrapper
import io.privonor.foundation.DefaultPasskeyClient
import io.privonor.foundation.PasskeyApi
import io.privonor.johttp.JoHttp
import io.privonor.logger.JoeLogger

interface PasskeyClient {
    /**
     * Starts the passkey registration for the given userId, externalUserId or rewardsConnectId.
     */
    fun register(
        activity: Activity,
        userId: String? = null,
        externalUserId: String? = null,
        rewardsConnectId: String,
        onPasskeyCreated: () -> Unit,
        onSuccess: (PasskeyData) -> Unit,
        onFailure: (PasskeyException) -> Unit
    )

    /**
     * Starts the passkey login with a sdkHash, userId, advertiserUserId or externalUserId.
     */
    fun login(
        activity: Activity,
        sdkHash: String? = null,
        userId: String? = null,
        advertiserUserId: String? = null,
        externalUserId: String? = null,
        onSuccess: (LoginFinish) -> Unit,
        onFailure: (PasskeyException) -> Unit
    )

    companion object {
        fun create(
            context: Context,
            executorScope: JoExecutorScope,
            joHttp: JoHttp,
            logger: JoeLogger?
        ): PasskeyClient {
            // Network calls and the Android CredentialManager are wrapped separately, then both
            // are passed to DefaultPasskeyClient along with the executor scope. The same logger,
            // which may be null, is given to both the API and the client.
            val passkeyApi = PasskeyApi(joHttp, logger)
            val credentialManager = CredentialManager.create(context)
            val webAuthn4k = CredentialManagerWrapper(credentialManager)
            return DefaultPasskeyClient(
                executorScope,
                passkeyApi,
                webAuthn4k,
                logger,
            )
        }
    }
}
