/*
 * Error passed to passkey failure callbacks, with an optional message and underlying cause.
 */
package io.privonor.passkey

class PasskeyException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
