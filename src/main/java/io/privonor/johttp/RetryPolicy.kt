package io.privonor.johttp

import io.privonor.utils.Time
import io.privonor.utils.millis

/** When and after how long a failed call is tried again. */
interface RetryPolicy {
    /** Attempts in all, the first one included. */
    val maxAttempts: Int

    /** Whether the [attempt] that failed with [error] is worth another try. */
    fun shouldRetry(attempt: Int, error: HttpError): Boolean

    /** How long to wait after failed [attempt] before the next one. */
    fun backoff(attempt: Int): Time

    /** One attempt, no retry. */
    object None : RetryPolicy {
        override val maxAttempts: Int = 1
        override fun shouldRetry(attempt: Int, error: HttpError): Boolean = false
        override fun backoff(attempt: Int): Time = 0.millis()
    }

    /**
     * Retries network failures, timeouts, 429 and 5xx answers, waiting [initialDelay] after the
     * first failure and [factor] times longer after each next one.
     */
    class Exponential(
        override val maxAttempts: Int,
        private val initialDelay: Time = 200.millis(),
        private val factor: Double = 2.0,
    ) : RetryPolicy {
        init {
            require(maxAttempts >= 1) { "maxAttempts must be at least 1" }
        }

        override fun shouldRetry(attempt: Int, error: HttpError): Boolean = when (error) {
            is HttpError.Network, is HttpError.Timeout -> true
            is HttpError.Http -> error.code == 429 || error.code >= 500
            else -> false
        }

        override fun backoff(attempt: Int): Time {
            var delay = initialDelay.toMillis().toDouble()
            repeat(attempt - 1) { delay *= factor }
            return delay.toLong().millis()
        }
    }
}
