package io.privonor.logger

/**
 * Log severity, ordered from least to most severe.
 */
public enum class LogLevel {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes severity comparisons.
     */
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    CRITICAL,
}
