package io.privonor.utils

/** How a lifecycle task ended. */
internal sealed class TaskCompletionResult {
    object Success : TaskCompletionResult()

    data class Failure(val error: Throwable? = null, val reason: String? = null) : TaskCompletionResult()
}
