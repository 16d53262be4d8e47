package io.privonor.logger

import io.privonor.utils.Time
import io.privonor.utils.now
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Logger can receive logs and dispatch them to listeners.
 *
 * Each Logger can have a parent: if the level of the child Logger allows
 * a log `item` to be further processed, the item is dispatched to the child
 * listeners and then sent to the parent logger through `log(item)`. This way
 * loggers are chained: if a child is filtering out a `level`, the item will
 * not be forwarded.
 */
open class JoeLogger(
    private val levelFilter: LogLevel = LogLevel.TRACE,
    private val parent: JoeLogger? = null,
    private val executor: Executor,
) {
    /**
     * Copy-on-write lets listeners be added or removed while log() iterates them on the executor.
     */
    private val listeners = CopyOnWriteArrayList<LogListener>()

    /** Adds listener for this logger. */
    fun addListener(listener: LogListener) {
        listeners.add(listener)
    }

    /**
     * Only builds a Log; nothing is dispatched until its log() is called.
     */
    fun critical(message: String): Log =
        Log(LogLevel.CRITICAL, message)

    fun debug(message: String): Log =
        Log(LogLevel.DEBUG, message)

    fun error(message: String): Log =
        Log(LogLevel.ERROR, message)

    fun info(message: String): Log =
        Log(LogLevel.INFO, message)

    fun trace(message: String): Log =
        Log(LogLevel.TRACE, message)

    fun warn(message: String): Log =
        Log(LogLevel.WARN, message)

    /**
     * Logs a logItem.
     *
     * If its [LogItem.level] >= the [levelFilter] of this logger, its processing will continue:
     * - Dispatches the logItem to listeners.
     * - Asks the [parent] logger to log the same logItem.
     */
    fun log(logItem: LogItem) {
        // Filtering and dispatch run on the executor, so log() may return before any listener sees
        // the item.
        executor.execute {
            if (logItem.level >= levelFilter) {
                listeners.forEach {
                    it.onLog(logItem)
                }

                // The parent re-queues the item on its own executor, after this logger's listeners
                // have run.
                parent?.log(logItem)
            }
        }
    }

    /** Removes all listeners from this logger. */
    fun removeAllListeners() {
        listeners.clear()
    }

    /** Removes listener from this logger. */
    fun removeListener(listener: LogListener) {
        listeners.remove(listener)
    }

    /**
     * [Log] messages before building a [LogItem].
     */
    inner class Log(
        private val level: LogLevel,
        private val message: String,
        private val timestamp: Time = now()
    ) {
        /**
         * Repeated withError calls keep only the last throwable.
         */
        private var throwable: Throwable? = null
        private val tags = mutableSetOf<LogTag>()
        private var logData = mutableMapOf<String, Any?>()

        /** Builds the [LogItem] and calls the logger to process it. */
        fun log() {
            // Tags and data are copied, so later with* calls on this builder never alter the
            // queued item. The timestamp is from when the builder was created.
            this@JoeLogger.log(
                LogItem(
                    timestamp = timestamp,
                    level = level,
                    message = message,
                    tags = tags.toSet(),
                    throwable = throwable,
                    logData = logData.toMap()
                )
            )
        }

        fun withData(vararg data: Pair<String, Any?>): Log {
            data.forEach {
                withData(it.first, it.second)
            }
            return this
        }

        fun withError(value: Throwable): Log {
            throwable = value
            return this
        }

        fun withTag(vararg values: LogTag): Log {
            tags.addAll(values)
            return this
        }

        fun withTag(tags: List<LogTag>): Log {
            this.tags.addAll(tags)
            return this
        }

        fun withData(map: Map<String, Any?>): Log {
            logData.putAll(map)
            return this
        }

        fun withData(key: String, value: Any?): Log {
            // A repeated key overwrites the earlier value.
            logData[key] = value
            return this
        }
    }

    /** Processing logs are stored in here */
    data class LogItem(
        val timestamp: Time = now(),
        val level: LogLevel,
        val message: String,
        val tags: Set<LogTag> = setOf(),
        val throwable: Throwable? = null,
        val logData: Map<String, Any?> = mapOf()
    )
}
