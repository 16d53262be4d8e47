package io.privonor.executor

import io.privonor.utils.Time
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BiCallback
import unnamed.BlockFunction
import okhttp3.Callback

/**
 * Setters return this instance so configuration chains before register. Defaults: register runs on
 * the scope's io executor and dispatch on its cpu executor.
 */
class AsyncCall<R> internal constructor(
    private val scope: JoExecutorScope,
    private val timeout: Time,
) {
    private var onSuccessCb: Callback? = null
    private var onFailureCb: Callback? = null
    private var onTimeoutCb: BlockFunction? = null

    // runExecutor is where the register block executes (set via runOn)
    private var runExecutor: io.privonor.executor.JoExecutor = scope.io
    // dispatchOnExec is where callback dispatch (onSuccess/onFailure/onTimeout) runs
    private var dispatchOnExec: io.privonor.executor.JoExecutor = scope.cpu

    fun onSuccess(cb: Callback) = apply { onSuccessCb = cb }

    fun onFailure(cb: Callback) = apply { onFailureCb = cb }

    fun onTimeout(cb: BlockFunction) = apply { onTimeoutCb = cb }

    fun runOn(executor: io.privonor.executor.JoExecutor) = apply { runExecutor = executor }

    fun dispatchOn(executor: io.privonor.executor.JoExecutor) = apply { dispatchOnExec = executor }

    /**
     * Register the async operation.
     *
     * The [register] block is invoked on [runExecutor] (default: the scope's io executor).
     */
    fun register(register: BiCallback): Cancellable {
        // The same flag and guard go to the timeout task, both result tasks and the returned
        // handle. Only the first compareAndSet dispatches, so each call fires at most once.
        val hasFired = AtomicBoolean(false)
        val guard: BlockFunction = {
            // If compareAndSet fails, the guard was already won by another path — the loser is silently dropped
            if (hasFired.compareAndSet(false, true)) {
                // dispatch callback on dispatchOnExec (default: the scope's cpu executor)
                dispatchOnExec.invoke(FireTask(this))
            }
        }
        // The timeout job is scheduled on the CPU executor; the guard dispatches on dispatchOnExec
        scope.cpu.schedule(timeout, TimeoutTask(guard))
        val actualOnSuccess = SuccessTask(hasFired, this, guard)
        val actualOnFailure = FailureTask(hasFired, this, guard)

        // run register block on runExecutor
        runExecutor.invoke(RegisterTask(register, actualOnSuccess, actualOnFailure))

        // The handle shares hasFired and the guard, so cancelling competes with success, failure
        // and timeout for the single dispatch.
        return CancellableHandle(hasFired, this, guard)
    }
}
