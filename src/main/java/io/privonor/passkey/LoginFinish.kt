/*
 * Result of a passkey login, where both the message and rewardsConnectId may be null.
 */
package io.privonor.passkey

data class LoginFinish(
    val message: String?,
    val rewardsConnectId: String?
)
