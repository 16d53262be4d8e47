/*
 * The return inside the inlined onFailure exits mapThrowable with the transformed failure.
 */
package io.privonor.utils

inline fun <T> Result<T>.mapThrowable(
    transform: (Throwable) -> Throwable
): Result<T> = onFailure { e ->
    return Result.failure(transform(e))
}
