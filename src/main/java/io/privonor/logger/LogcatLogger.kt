package io.privonor.logger

import android.util.Log
import io.privonor.logger.JoeLogger.LogItem

/**
 * Registers a listener on this [JoeLogger] that forwards log entries to Android Logcat,
 * using the `android.util.Log` method that matches each entry's [LogLevel].
 *
 * Non-empty tags are prefixed to the message as "[tag1, tag2] ", and non-empty log data
 * is appended after the message.
 *
 * @param logcatTag Tag used for the Logcat output.
 * @param predicate Decides whether a log entry is forwarded to Logcat; all entries by default.
 */
public fun JoeLogger.withLogCatLogging(logcatTag: String, predicate: (LogItem) -> Boolean = { true }) {
    addListener { logItem ->
        if (predicate(logItem)) {
            // For example, tags labelled "net" and "ui" give "[net, ui] ", and no tags give "".
            val tagPrefix = logItem.tags
                .takeIf { it.isNotEmpty() }
                ?.joinToString(", ", prefix = "[", postfix = "] ") { it.fullLabel }
                .orEmpty()

            // Empty log data becomes null, so nothing is appended. Otherwise the data's own
            // toString() form is used.
            val logDataString = logItem.logData
                .takeIf { it.isNotEmpty() }
                ?.toString()

            // The separating space is always added, so entries without data end in a trailing
            // space, e.g. "[net] hello ".
            val finalMessage = "$tagPrefix${logItem.message} ${logDataString ?: ""}"

            val throwable = logItem.throwable
            when (logItem.level) {
                LogLevel.INFO -> Log.i(logcatTag, finalMessage, throwable)
                LogLevel.WARN -> Log.w(logcatTag, finalMessage, throwable)
                LogLevel.ERROR -> Log.e(logcatTag, finalMessage, throwable)
                LogLevel.CRITICAL -> Log.wtf(logcatTag, finalMessage, throwable)
                LogLevel.TRACE -> Log.v(logcatTag, finalMessage, throwable)
                LogLevel.DEBUG -> Log.d(logcatTag, finalMessage, throwable)
            }
        }
    }
}
