/*
 * Runs the two passkey ceremonies as a chain of thread hops. The blocking start request runs on
 * the io executor, the Credential Manager step is started from there, the blocking finish request
 * runs back on io, and the result is delivered on ui. Each step's Result is folded, so a failure
 * at any step goes to the one shared failure function and the chain stops.
 */
package io.privonor.foundation

import android.app.Activity
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.JoeLogger
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.PasskeyClient
import io.privonor.passkey.PasskeyData
import io.privonor.passkey.PasskeyException

/**
 * The passkey flow: asks the server for options ([passkeyApi], on the io executor), lets the
 * Credential Manager create or use the passkey ([webAuthn4k]), and sends its answer back. The
 * caller's callbacks run on the ui executor; every failure reaches onFailure as a
 * [PasskeyException].
 */
class DefaultPasskeyClient(
    private val executorScope: JoExecutorScope,
    private val passkeyApi: PasskeyApi,
    private val webAuthn4k: CredentialManagerWrapper,
    private val logger: JoeLogger?,
) : PasskeyClient {

    override fun register(
        activity: Activity,
        userId: String?,
        externalUserId: String?,
        rewardsConnectId: String,
        onPasskeyCreated: () -> Unit,
        onSuccess: (PasskeyData) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    ) {
        // One failure function serves every step, so each error is logged and converted the same
        // way.
        val fail = failure(onFailure)
        executorScope.io {
            // On success, the caller hears of the new passkey on ui before the finish request
            // runs, so it is told even when finishing fails.
            passkeyApi.startRegistration(userId, externalUserId, rewardsConnectId).fold({ options ->
                webAuthn4k.createPasskey(activity, options, onResult = { registration ->
                    executorScope.ui { onPasskeyCreated() }
                    executorScope.io {
                        // Re-posted to io because the Credential Manager's callback thread is not
                        // known to suit a blocking request.
                        passkeyApi.finishRegistration(rewardsConnectId, registration)
                            .fold({ data -> executorScope.ui { onSuccess(data) } }, fail)
                    }
                }, onError = fail)
            }, fail)
        }
    }

    override fun login(
        activity: Activity,
        sdkHash: String?,
        userId: String?,
        advertiserUserId: String?,
        externalUserId: String?,
        onSuccess: (LoginFinish) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    ) {
        val fail = failure(onFailure)
        executorScope.io {
            passkeyApi.startLogin(sdkHash, userId, advertiserUserId, externalUserId).fold({ options ->
                webAuthn4k.getPasskey(activity, options, onResult = { authentication ->
                    executorScope.io {
                        passkeyApi.finishLogin(authentication)
                            .fold({ finish -> executorScope.ui { onSuccess(finish) } }, fail)
                    }
                }, onError = fail)
            }, fail)
        }
    }

    /**
     * Logs the error when a logger is set. A PasskeyException is kept as it is, and any other
     * error is wrapped with its message and cause.
     */
    private fun failure(onFailure: (PasskeyException) -> Unit): (Throwable) -> Unit = { error ->
        logger?.error("Passkey flow failed")?.withError(error)?.log()
        val passkeyError = error as? PasskeyException ?: PasskeyException(error.message, error)
        executorScope.ui { onFailure(passkeyError) }
    }
}
