package shared.core.base.util.executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's shared pool for background work (WorkManager runs its workers on it). */
object AsyncExecutor {
    val executor: Executor = Executors.newCachedThreadPool()

    fun execute(task: Runnable) = executor.execute(task)
}
