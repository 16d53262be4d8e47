/*
 * Records SDK log entries and ties backend sending to app visibility. Each log entry goes to the
 * disk writer with a record callback, while foreground and background changes from the app state
 * notifier start or stop scheduling on the sender through the IO executor. Every component is
 * built lazily by a factory that receives this service.
 */
package io.privonor.logging

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.LogBackendSender
import io.privonor.foundation.LogDiskWriter
import io.privonor.foundation.LogEscalationWatcher
import io.privonor.foundation.LogFileExporter
import io.privonor.foundation.LogFileRotator
import io.privonor.foundation.LogFileStore
import io.privonor.foundation.LogRepository
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import io.privonor.joshi.Joshi
import io.privonor.logger.JoeLogger
import io.privonor.logger.LogConfig
import io.privonor.utils.ActivityTracker
import io.privonor.utils.ShakeDetector

/**
 * Main service for SDK logging.
 */
internal class SDKLoggingService(
    private val joshi: Joshi,
    private val joHttp: JoHttp,
    private val appContext: Context,
    private val executorScope: JoExecutorScope,
    private val appStateNotifier: AppStateNotifier,
    private val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
    private val sdkLoggingMetadataProvider: SDKLoggingMetadataProvider,
    private val logConfig: LogConfig? = null,
    private val activityTracker: ActivityTracker,
) {

    /**
     * Being lazy, none of these is created when the service is constructed; each is created on its
     * first access.
     */
    private val logFileRotator: LogFileRotator by lazy { createLogFileRotator(this) }
    private val logFileStore: LogFileStore by lazy { createLogFileStore(this) }
    private val logDiskWriter: LogDiskWriter by lazy { createLogDiskWriter(this) }
    private val logRepository: LogRepository by lazy { createLogRepository(this) }
    private val logBackendSender: LogBackendSender by lazy { createLogBackendSender(this) }
    private val logFileExporter: LogFileExporter by lazy { createLogFileExporter(this) }
    private val logEscalationWatcher: LogEscalationWatcher by lazy { createLogEscalationWatcher(this) }
    private val shakeDetector: ShakeDetector by lazy { createShakeDetector(this) }

    /**
     * The first state change forces creation of the backend sender.
     */
    init {
        // Scheduling runs only while the app is in the foreground.
        appStateNotifier.onStateChange { isForeground ->
            if (isForeground) startScheduling() else stopScheduling()
        }
    }

    /**
     * The first call creates the disk writer, and each call passes a newly created callback.
     */
    fun recordLog(logItem: JoeLogger.LogItem) {
        logDiskWriter.write(logItem, createRecordCallback(this))
    }

    private fun startScheduling() {
        // Dispatching to the IO executor keeps the sender's work off the thread that delivers
        // state changes.
        executorScope.io { logBackendSender.startScheduling() }
    }

    private fun stopScheduling() {
        executorScope.io { logBackendSender.stopScheduling() }
    }
}
