package io.privonor.logger

/**
 * Pairs a logger with a single LogTag and holds nothing else.
 */
data class LogConfig(
    val logger: JoeLogger,
    val logTag: LogTag,
)
