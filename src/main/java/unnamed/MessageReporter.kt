package unnamed

import android.util.Log

/**
 * Reports a misuse or unexpected state as a message.
 */
object MessageReporter {
    private const val TAG = "MessageReporter"

    @JvmStatic
    fun report(message: String) {
        Log.e(TAG, message)
    }
}
