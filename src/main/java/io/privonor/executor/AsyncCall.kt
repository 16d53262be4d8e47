package io.privonor.executor

import io.privonor.utils.Time
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import unnamed.BiCallback
import unnamed.BlockFunction

/**
 * Setters return this instance so configuration chains before register. Defaults: register runs on
 * the scope's io executor and dispatch on its cpu executor.
 */
class AsyncCall<R> internal constructor(
    private val scope: JoExecutorScope,
    private val timeout: Time,
) {
    internal var onSuccessCb: ((R) -> Unit)? = null
    internal var onFailureCb: ((Throwable) -> Unit)? = null
    internal var onTimeoutCb: BlockFunction? = null

    // What ended the call (a result, a failure or a cancel); none when the timeout fired first.
    internal val outcome = AtomicReference<AsyncOutcome<R>?>(null)

    // runExecutor is where the register block executes (set via runOn)
    private var runExecutor: io.privonor.executor.JoExecutor = scope.io
    // dispatchOnExec is where callback dispatch (onSuccess/onFailure/onTimeout) runs
    private var dispatchOnExec: io.privonor.executor.JoExecutor = scope.cpu

    fun onSuccess(cb: (R) -> Unit) = apply { onSuccessCb = cb }

    fun onFailure(cb: (Throwable) -> Unit) = apply { onFailureCb = cb }

    fun onTimeout(cb: BlockFunction) = apply { onTimeoutCb = cb }

    fun runOn(executor: io.privonor.executor.JoExecutor) = apply { runExecutor = executor }

    fun dispatchOn(executor: io.privonor.executor.JoExecutor) = apply { dispatchOnExec = executor }

    /**
     * Register the async operation.
     *
     * The [register] block is invoked on [runExecutor] (default: the scope's io executor).
     */
    fun register(register: BiCallback<R>): Cancellable {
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
