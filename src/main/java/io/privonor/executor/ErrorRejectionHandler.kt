package io.privonor.executor

import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import unnamed.ErrorCallback

/**
 * Reports the errors of one executor's tasks, and the tasks it rejects, to [onError]; each
 * message names the executor's [type]. A rejected task is also thrown back to its submitter.
 */
class ErrorRejectionHandler(
    private val onError: ErrorCallback,
    private val type: JoExecutor.Type,
) : RejectedExecutionHandler {

    override fun rejectedExecution(task: Runnable, executor: ThreadPoolExecutor) {
        val rejected = RejectedExecutionException("Task rejected by $type executor" + if (executor.isShutdown) " (shut down)" else "")
        onError.onError(rejected)
        throw rejected
    }

    fun onTaskError(error: Exception) {
        onError.onError(ExecutorTaskException(type, error))
    }
}

/** A task of the [type] executor failed with [cause]. */
class ExecutorTaskException(val type: JoExecutor.Type, cause: Exception) :
    Exception("Task failed on $type executor: ${cause.message}", cause)
