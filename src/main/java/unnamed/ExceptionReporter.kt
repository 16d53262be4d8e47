package unnamed

import android.util.Log

/**
 * Reports an exception that was caught and handled, so it is not lost.
 */
object ExceptionReporter {
    private const val TAG = "ExceptionReporter"

    @JvmStatic
    fun report(e: Throwable) {
        Log.e(TAG, "handled exception", e)
    }
}
