/*
 * Wraps the four passkey endpoints around one private post helper, which builds a JSON POST, runs
 * it synchronously through joHttp and keeps only the decoded body. Start calls decode the body as
 * a String. Finish calls first parse the authenticator's JSON so that it is sent as a nested
 * value.
 */
package io.privonor.foundation

import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request
import io.privonor.logger.JoeLogger
import io.privonor.logger.LogTag
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.PasskeyData

/**
 * The server side of the passkey flow, over [joHttp] (paths under its base URL). Each call blocks:
 * run it on the io executor. The start calls answer the WebAuthn options as raw JSON, the finish
 * calls send the authenticator's answer back.
 */
class PasskeyApi(private val joHttp: JoHttp, private val logger: JoeLogger?) {

    fun startRegistration(userId: String?, externalUserId: String?, rewardsConnectId: String): Result<String> =
        post(REGISTER_START, mapOf("userId" to userId, "externalUserId" to externalUserId, "rewardsConnectId" to rewardsConnectId), String::class.java)

    fun finishRegistration(rewardsConnectId: String, registrationResponseJson: String): Result<PasskeyData> =
        post(REGISTER_FINISH, mapOf("rewardsConnectId" to rewardsConnectId, "credential" to parse(registrationResponseJson)), PasskeyData::class.java)

    fun startLogin(sdkHash: String?, userId: String?, advertiserUserId: String?, externalUserId: String?): Result<String> =
        post(LOGIN_START, mapOf("sdkHash" to sdkHash, "userId" to userId, "advertiserUserId" to advertiserUserId, "externalUserId" to externalUserId), String::class.java)

    fun finishLogin(authenticationResponseJson: String): Result<LoginFinish> =
        post(LOGIN_FINISH, mapOf("credential" to parse(authenticationResponseJson)), LoginFinish::class.java)

    private fun <T : Any> post(path: String, body: Map<String, Any?>, type: Class<T>): Result<T> {
        logger?.debug("Passkey request $path")?.withTag(TAG)?.log()
        // Result.map keeps only the body, and onFailure logs the error while passing the failed
        // Result through unchanged.
        return joHttp.newCall(Request.postJson(path, body), type).execute()
            .map { it.body }
            .onFailure { logger?.warn("Passkey request $path failed")?.withTag(TAG)?.withError(it)?.log() }
    }

    /**
     * Parsing into a generic value means the credential goes out as structured JSON rather than as
     * one escaped string.
     */
    private fun parse(json: String): Any? = joHttp.joshi.adapter(Any::class.java).fromJson(json)

    companion object {
        const val REGISTER_START = "passkey/register/start"
        const val REGISTER_FINISH = "passkey/register/finish"
        const val LOGIN_START = "passkey/login/start"
        const val LOGIN_FINISH = "passkey/login/finish"

        // Every request and failure log of this class carries this tag.
        private val TAG = LogTag("passkey")
    }
}
