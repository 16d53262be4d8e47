/*
 * Bridges the passkey flow's JSON to the Credential Manager's callback API. Each method builds a
 * request from the server's options and starts the async create or get call. It then turns every
 * outcome into either one onResult call with the response JSON or one onError call with a
 * PasskeyException. With the default executor, the callbacks run on whichever thread the
 * Credential Manager uses to answer.
 */
package io.privonor.foundation

import android.app.Activity
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import io.privonor.passkey.PasskeyException
import java.util.concurrent.Executor

/**
 * The WebAuthn side of the passkey flow: hands the server's options (JSON) to the Credential
 * Manager and gives back the authenticator's answer (JSON) for the server. Callbacks run on
 * [callbackExecutor].
 */
class CredentialManagerWrapper(
    private val credentialManager: CredentialManager,
    private val callbackExecutor: Executor = Executor { it.run() },
) {
    /** Creates a passkey from the registration options [requestJson]; answers the registration response JSON. */
    fun createPasskey(activity: Activity, requestJson: String, onResult: (String) -> Unit, onError: (Throwable) -> Unit) {
        // Building the request may throw on options it cannot accept; the error then goes to
        // onError and the Credential Manager is never called.
        val request = try {
            CreatePublicKeyCredentialRequest(requestJson)
        } catch (error: Exception) {
            return onError(PasskeyException("Invalid registration options", error))
        }
        // No cancellation signal is passed, so once started the request cannot be called off from
        // here.
        credentialManager.createCredentialAsync(activity, request, null, callbackExecutor,
            object : CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {
                override fun onResult(result: CreateCredentialResponse) {
                    // A response of any other type is reported as an error instead of being cast.
                    val response = result as? CreatePublicKeyCredentialResponse
                        ?: return onError(PasskeyException("Unexpected credential type ${result.type}"))
                    onResult(response.registrationResponseJson)
                }

                // Every failure the Credential Manager reports, including the user cancelling,
                // arrives here; its type goes into the message and the exception becomes the
                // cause.
                override fun onError(e: CreateCredentialException) {
                    onError(PasskeyException("Passkey creation failed: ${e.type}", e))
                }
            })
    }

    /** Signs in with a passkey for the login options [requestJson]; answers the authentication response JSON. */
    fun getPasskey(activity: Activity, requestJson: String, onResult: (String) -> Unit, onError: (Throwable) -> Unit) {
        val request = try {
            GetCredentialRequest(listOf(GetPublicKeyCredentialOption(requestJson)))
        } catch (error: Exception) {
            return onError(PasskeyException("Invalid login options", error))
        }
        credentialManager.getCredentialAsync(activity, request, null, callbackExecutor,
            object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onResult(result: GetCredentialResponse) {
                    // Only a public-key credential is expected, since the request holds only a
                    // public-key option.
                    val credential = result.credential as? PublicKeyCredential
                        ?: return onError(PasskeyException("Unexpected credential type ${result.credential.type}"))
                    onResult(credential.authenticationResponseJson)
                }

                override fun onError(e: GetCredentialException) {
                    onError(PasskeyException("Passkey sign-in failed: ${e.type}", e))
                }
            })
    }
}
