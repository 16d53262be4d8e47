/*
 * Moves work onto the main thread by overriding the pool's execute and schedule, so tasks are
 * posted to a main-Looper Handler and are never queued for pool threads. Both methods check for
 * shutdown first. They then wrap the task so that a thrown Exception is reported and does not
 * reach the Looper. A scheduled task is posted as a MainThreadFuture, and that same object is the
 * handle returned, so cancelling it takes it off the queue.
 */
package io.privonor.executor

import android.os.Handler
import android.os.Looper
import io.privonor.utils.Time
import java.util.concurrent.FutureTask
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import unnamed.BlockFunction

/**
 * Runs tasks on the main thread, through its Looper; errors go to [errorHandler]. A task given
 * while the executor is shut down is rejected.
 */
class UiExecutor(private val errorHandler: UiErrorHandler) :
    JoExecutor(NamedType(errorHandler.name), 1, errorHandler) {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        checkOpen()
        handler.post(reporting(command))
    }

    override fun schedule(delay: Time, task: BlockFunction): ScheduledFuture<*> {
        checkOpen()
        // The future wraps the reporting runnable, so a task's exception is reported and is never
        // stored in the future.
        val future = MainThreadFuture(reporting(Runnable { task() }), delay)
        handler.postDelayed(future, delay.toMillis())
        return future
    }

    private fun checkOpen() {
        if (isShutdown) {
            val rejected = java.util.concurrent.RejectedExecutionException("Task rejected by ${errorHandler.name} executor (shut down)")
            errorHandler.onError(rejected)
            throw rejected
        }
    }

    private fun reporting(command: Runnable) = Runnable {
        try {
            command.run()
        } catch (error: Exception) {
            errorHandler.onError(error)
        }
    }

    /** A task posted to the main Looper; cancelling it takes it off the queue. */
    private inner class MainThreadFuture(task: Runnable, private val delay: Time) :
        FutureTask<Unit>(task, Unit), ScheduledFuture<Unit> {
        /**
         * Fixed at creation. For example, a 500 ms delay checked 200 ms later reports about 300
         * ms, and the value turns negative once the task is due.
         */
        private val dueAt = System.currentTimeMillis() + delay.toMillis()

        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            handler.removeCallbacks(this)
            return super.cancel(mayInterruptIfRunning)
        }

        override fun getDelay(unit: TimeUnit): Long =
            unit.convert(dueAt - System.currentTimeMillis(), TimeUnit.MILLISECONDS)

        override fun compareTo(other: java.util.concurrent.Delayed): Int =
            getDelay(TimeUnit.MILLISECONDS).compareTo(other.getDelay(TimeUnit.MILLISECONDS))
    }
}
