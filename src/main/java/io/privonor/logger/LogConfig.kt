/*
 * Pairs a logger with a default tag and adds builders on a nullable config: a null LogConfig
 * yields null builders, so callers chain with ?. and skip logging. Each builder creates a
 * JoeLogger.Log carrying the config tag, and log() must still be called. The withErrorReporting
 * overloads run a block and, when a config exists, report caught exceptions with the caller's tags
 * plus the config tag.
 */
package io.privonor.logger

data class LogConfig(
    val logger: JoeLogger,
    val logTag: LogTag,
)

/**
 * For a null config this returns null, for example config.info("x")?.log() then logs nothing.
 */
public fun LogConfig?.info(message: String): JoeLogger.Log? {
    return this?.let { config ->
        config.logger.Log(LogLevel.INFO, message).apply { withTag(config.logTag) }
    }
}

public fun LogConfig?.warn(message: String): JoeLogger.Log? {
    return this?.let { config ->
        config.logger.Log(LogLevel.WARN, message).apply { withTag(config.logTag) }
    }
}

public fun LogConfig?.error(message: String): JoeLogger.Log? {
    return this?.let { config ->
        config.logger.Log(LogLevel.ERROR, message).apply { withTag(config.logTag) }
    }
}

public fun LogConfig?.critical(message: String): JoeLogger.Log? {
    return this?.let { config ->
        config.logger.Log(LogLevel.CRITICAL, message).apply { withTag(config.logTag) }
    }
}

public fun LogConfig?.trace(message: String): JoeLogger.Log? {
    return this?.let { config ->
        config.logger.Log(LogLevel.TRACE, message).apply { withTag(config.logTag) }
    }
}

public fun LogConfig?.debug(message: String): JoeLogger.Log? {
    return this?.let { config ->
        config.logger.Log(LogLevel.DEBUG, message).apply { withTag(config.logTag) }
    }
}

/**
 * Runs [block] and reports any thrown [Exception] that is not in
 * [ignoredErrors] as a log entry. Returns `null` when an exception was caught.
 */
public inline fun <T> LogConfig?.withErrorReporting(
    ignoredErrors: List<Class<out Exception>> = emptyList(),
    vararg tags: LogTag,
    block: () -> T,
): T? {
    return try {
        block()
    } catch (e: Exception) {
        // The exception is caught even when the config is null, but it is then not logged.
        this?.let { config ->
            config.logger.logErrorIfNotIgnored(e, ignoredErrors, arrayOf(*tags, config.logTag))
        }
        null
    }
}

/**
 * Overload that returns [fallback] instead of `null` when an exception was caught.
 */
public inline fun <T> LogConfig?.withErrorReporting(
    fallback: T,
    ignoredErrors: List<Class<out Exception>> = emptyList(),
    vararg tags: LogTag,
    block: () -> T,
): T {
    return try {
        block()
    } catch (e: Exception) {
        // The config tag is added last, so tags A and B log as A, B and logTag; a repeated tag
        // appears once in the Log's tag set.
        this?.let { config ->
            config.logger.logErrorIfNotIgnored(e, ignoredErrors, arrayOf(*tags, config.logTag))
        }
        fallback
    }
}
