package unnamed

import android.util.Log

/**
 * Log and error helpers of the bundled code. Only the members that built callers use are here;
 * other parts add theirs.
 */
object Logger3 {
    private const val TAG = "Logger3"

    /** Writes [message] to the log as a warning; the caller goes on (AESUtil then returns null). */
    @JvmStatic
    fun log(message: String) {
        Log.w(TAG, message)
    }

    /** Writes [message] to the log as a warning; the caller goes on. */
    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }
}
