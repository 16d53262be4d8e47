package repackaged.comic.app.base.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The background pool that disk work (cache sizes and clean-up) runs on. */
object ThreadPool {
    private val pool: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(task: Runnable) {
        pool.execute(task)
    }
}
