package io.privonor.executor

import io.privonor.utils.Time
import io.privonor.utils.isMainThread
import java.io.InterruptedIOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import unnamed.BlockFunction
import unnamed.ErrorCallback

/**
 * Central scope for the cpu, io and ui executors.
 */
class JoExecutorScope private constructor(
    private val cpuExecutor: JoExecutor,
    private val ioExecutor: JoExecutor,
    private val uiExecutor: JoExecutor,
) {
    val cpu: JoExecutor get() = cpuExecutor
    val io: JoExecutor get() = ioExecutor
    val ui: JoExecutor get() = uiExecutor
    /**
     * Submit a CPU-bound task.
     */
    fun cpu(task: BlockFunction) = cpuExecutor.invoke(task)

    /**
     * Submit an IO-bound task.
     */
    fun io(task: BlockFunction) = ioExecutor.invoke(task)

    /**
     * Submit a UI task.
     */
    fun ui(task: BlockFunction) = uiExecutor.invoke(task)

    /**
     * Schedule a CPU-bound task after the given [delay].
     */
    fun cpu(delay: Time, task: BlockFunction) = cpuExecutor.invoke(delay, task)

    /**
     * Schedule an IO-bound task after the given [delay].
     */
    fun io(delay: Time, task: BlockFunction) = ioExecutor.invoke(delay, task)

    /**
     * Schedule a UI task after the given [delay].
     */
    fun ui(delay: Time, task: BlockFunction) = uiExecutor.invoke(delay, task)

    /**
     * Never blocks the caller. TimeoutHandler receives the future, cancelOnTimeout and onTimeout,
     * and runs on the cpu executor once timeout elapses.
     */
    fun ioWithTimeout(
        timeout: Time,
        cancelOnTimeout: Boolean = false,
        onTimeout: BlockFunction? = null,
        task: BlockFunction
    ) {
        // Choose the block to run: direct or wrapped for cancellation on timeout
        val block = if (cancelOnTimeout) {
            // wrap the task
            CancelOnTimeoutTask(task)
        } else {
            // run the task directly
            task
        }

        // Submit the task to the IO executor for execution
        val future = ioExecutor.submit(Runnable { block() })

        // Schedule a timeout handler on the CPU executor
        cpuExecutor.schedule(timeout, TimeoutHandler(future, cancelOnTimeout, onTimeout))
    }

    /**
     * Blocking wrapper that returns a [Result] instead of letting checked exceptions escape.
     * Must NOT be called from the UI thread; throws [IllegalStateException] there.
     *
     * The returned [Result] captures:
     * - success: the block's return value
     * - failure(TimeoutException): timeout elapsed — Result carries cause, task was cancelled if cancelOnTimeout=true
     * - failure(InterruptedException): thread was interrupted
     * - failure(t): task threw, t = original cause (not ExecutionException)
     */
    fun <R> ioWithTimeoutBlocking(
        timeout: Time,
        cancelOnTimeout: Boolean = true,
        task: () -> R
    ): Result<R> {
        // future.get below blocks for up to timeout, which is why the UI thread is refused.
        if (isMainThread()) {
            throw IllegalStateException("ioWithTimeoutBlocking must not be called from the UI thread")
        }

        val block = if (cancelOnTimeout) {
            // an interrupted worker is reported as a cancellation
            Callable {
                try {
                    task()
                } catch (exc: InterruptedException) {
                    // The interrupt flag is restored before rethrowing so later code on this
                    // worker still sees it.
                    Thread.currentThread().interrupt()
                    // Thrown inside the task, this reaches get wrapped in ExecutionException and
                    // is unwrapped below into a CancellationException failure.
                    throw CancellationException("Interrupted").apply { initCause(exc) }
                } catch (exc: InterruptedIOException) {
                    Thread.currentThread().interrupt()
                    throw CancellationException("Interrupted I/O").apply { initCause(exc) }
                }
            }
        } else {
            Callable { task() }
        }

        // A rejected submission returns a failure instead of throwing.
        val future = try {
            ioExecutor.submit(block)
        } catch (exc: RejectedExecutionException) {
            return Result.failure(exc)
        }

        return try {
            // timeout is converted to milliseconds, so 2 seconds waits up to 2000 ms.
            val value = future.get(timeout.toMillis(), TimeUnit.MILLISECONDS) as R
            Result.success(value)
        } catch (exc: TimeoutException) {
            if (cancelOnTimeout) {
                // Interrupting lets a blocking task end early. Without cancelOnTimeout the task
                // keeps running after the failure is returned.
                future.cancel(/* mayInterruptIfRunning */ true)
            }
            Result.failure(exc)
        } catch (exc: CancellationException) {
            Result.failure(exc)
        } catch (exc: InterruptedException) {
            // The interrupt flag is restored so the caller's thread still reports the
            // interruption.
            Thread.currentThread().interrupt()
            Result.failure(exc)
        } catch (exc: ExecutionException) {
            // Propagate the original cause, not our internal wrapper
            Result.failure(exc.cause ?: exc)
        }
    }

    fun shutdown() {
        cpuExecutor.shutdown()
        ioExecutor.shutdown()
        uiExecutor.shutdown()
    }

    companion object {
        fun create(
            name: String,
            // at least 2 in I/O
            ioThreadsCount: Int = Math.max(2, Runtime.getRuntime().availableProcessors()),
            onError: ErrorCallback
        ): JoExecutorScope {
            val cpuThreadFactory =
                threadFactory("$name-cpu")
            val ioThreadFactory =
                threadFactory("$name-io")
            val uiThreadName = "$name-ui"

            // Built with size 1. Every timeout handler from ioWithTimeout shares this executor.
            val cpuExec =
                JoExecutor(SingleThreadType, size = 1, onError).apply { setThreadFactory(
                    cpuThreadFactory
                ) }

            val ioExec =
                JoExecutor(
                    MultiThreadType,
                    size = ioThreadsCount,
                    onError
                ).apply { setThreadFactory(ioThreadFactory) }

            // The ui executor is a UiExecutor with its own error handler named after uiThreadName,
            // not one built from a thread factory.
            val uiExec = UiExecutor(UiErrorHandler(onError, uiThreadName))

            return JoExecutorScope(cpuExec, ioExec, uiExec)
        }
    }
}
