/*
 * Extensions on JoeLogger that turn thrown exceptions into tagged ERROR logs, deliver log items to
 * a listener only when a predicate holds, and trace a block's start, finish and elapsed time. The
 * withErrorReporting variants send caught exceptions through logErrorIfNotIgnored.
 */
package io.privonor.logger

import io.privonor.logger.JoeLogger.LogItem
import io.privonor.utils.now

fun JoeLogger.logErrorIfNotIgnored(
    error: Exception,
    ignoredErrors: List<Class<out Exception>>,
    tags: Array<LogTag>,
) {
    // isAssignableFrom also matches subclasses, so ignoring IOException also skips
    // FileNotFoundException; an empty list ignores nothing.
    if (ignoredErrors.isNotEmpty() && ignoredErrors.any { it.isAssignableFrom(error.javaClass) })
        return

    // Inside this extension, error resolves to the logger's builder method rather than the
    // standard library's throwing error, so this builds an ERROR Log.
    error("Unknown error happened").apply {
        withTag(CommonTags.unknown)
        withTag(*tags)
        withError(error)
        log()
    }
}

fun JoeLogger.withCustomListener(
    predicate: (LogItem) -> Boolean,
    listener: (LogItem) -> Unit,
) {
    // The wrapper is local and not returned, so removeListener cannot be handed this instance.
    val combinedListener = object : LogListener {
        override fun onLog(item: LogItem) {
            if (predicate(item)) {
                listener(item)
            }
        }
    }
    addListener(combinedListener)
}

inline fun <T> JoeLogger.withErrorReporting(
    ignoredErrors: List<Class<out Exception>> = listOf(),
    tags: Array<LogTag>,
    block: () -> T,
): T? = try {
    block()
} catch (ex: Exception) {
    // Only Exception is caught, so Throwable subclasses such as OutOfMemoryError propagate; a null
    // result may also come from a block that itself returned null.
    logErrorIfNotIgnored(ex, ignoredErrors, tags)
    null
}

inline fun <T> JoeLogger.withErrorReporting(
    defaultValue: T,
    ignoredErrors: List<Class<out Exception>> = listOf(),
    tags: Array<LogTag>,
    block: () -> T,
): T = try {
    block()
} catch (ex: Exception) {
    logErrorIfNotIgnored(ex, ignoredErrors, tags)
    defaultValue
}

inline fun <T : Any> JoeLogger.withErrorReportingIf(
    logErrors: Boolean,
    block: () -> T,
): T? = if (logErrors) {
    // No tags and no ignored types, so every caught exception is logged.
    withErrorReporting(
        tags = emptyArray(),
        ignoredErrors = emptyList(),
        block = block
    )
} else try {
    // With logging off, exceptions are dropped and turned into null.
    block()
} catch (ignored: Exception) {
    null
}

inline fun <T> JoeLogger.withTimedTracing(
    name: String,
    vararg tags: LogTag,
    data: (T) -> Map<String, Any?> = { emptyMap() },
    crossinline block: () -> T
): T {
    val startAt = now()
    trace("$name was started")
        .withTag(*tags)
        .withData(mapOf("StartTime" to startAt))
        .log()
    try {
        val result = block()
        trace("$name was finished")
            .withTag(*tags)
            .withData(data(result) + mapOf("StartTime" to startAt, "TotalTime" to (now() - startAt)))
            .log()
        return result
    } catch (ex: Exception) {
        error("$name was finished with an error")
            .withTag(CommonTags.unknown)
            .withTag(*tags)
            .withData(mapOf("StartTime" to startAt, "TotalTime" to (now() - startAt)))
            .withError(ex)
            .log()
        // Rethrows after logging, so callers still see the failure and no finished trace is
        // logged.
        throw ex
    }
}
