package io.privonor.executor

import io.privonor.utils.Time
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import unnamed.BlockFunction

/**
 * A scheduled pool of [singleThread] core threads. Tasks given to [execute] or [schedule] that
 * throw report the error to [errorRejectionHandler]; so do rejected tasks, which then also throw.
 * Tasks given to submit keep their error in their Future.
 */
open class BaseExecutor(
    singleThread: Int,
    private val errorRejectionHandler: ErrorRejectionHandler,
) : ScheduledThreadPoolExecutor(singleThread, errorRejectionHandler) {

    override fun execute(command: Runnable) {
        super.execute(reporting(command))
    }

    /** Runs [task] once [delay] has passed. */
    open fun schedule(delay: Time, task: BlockFunction): ScheduledFuture<*> =
        schedule(reporting(Runnable { task() }), delay.toMillis(), TimeUnit.MILLISECONDS)

    private fun reporting(command: Runnable) = Runnable {
        try {
            command.run()
        } catch (error: Exception) {
            errorRejectionHandler.onTaskError(error)
        }
    }
}
