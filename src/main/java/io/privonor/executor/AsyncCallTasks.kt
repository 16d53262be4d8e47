package io.privonor.executor

import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BlockFunction

/** How an [AsyncCall] ended before its timeout. */
internal sealed class AsyncOutcome<out R> {
    class Success<R>(val value: R) : AsyncOutcome<R>()
    class Failure(val error: Throwable) : AsyncOutcome<Nothing>()
    object Cancelled : AsyncOutcome<Nothing>()
}

/** Runs the register block, handing it the success and failure callbacks; a throw is a failure. */
internal class RegisterTask<R>(
    private val register: (onSuccess: (R) -> Unit, onFailure: (Throwable) -> Unit) -> Unit,
    private val onSuccess: (R) -> Unit,
    private val onFailure: (Throwable) -> Unit,
) : BlockFunction {
    override fun invoke() {
        try {
            register(onSuccess, onFailure)
        } catch (error: Exception) {
            onFailure(error)
        }
    }
}

/** The register block's success callback: records the result, then competes for the dispatch. */
internal class SuccessTask<R>(
    private val hasFired: AtomicBoolean,
    private val call: AsyncCall<R>,
    private val guard: BlockFunction,
) : (R) -> Unit {
    override fun invoke(result: R) {
        if (hasFired.get()) return
        call.outcome.compareAndSet(null, AsyncOutcome.Success(result))
        guard()
    }
}

/** The register block's failure callback: records the error, then competes for the dispatch. */
internal class FailureTask<R>(
    private val hasFired: AtomicBoolean,
    private val call: AsyncCall<R>,
    private val guard: BlockFunction,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (hasFired.get()) return
        call.outcome.compareAndSet(null, AsyncOutcome.Failure(error))
        guard()
    }
}

/** Fires when the timeout passes: competes for the dispatch with no outcome recorded. */
internal class TimeoutTask(private val guard: BlockFunction) : BlockFunction {
    override fun invoke() = guard()
}

/** Delivers the one outcome that won the dispatch to the matching callback. */
internal class FireTask<R>(private val call: AsyncCall<R>) : BlockFunction {
    override fun invoke() {
        when (val outcome = call.outcome.get()) {
            is AsyncOutcome.Success -> call.onSuccessCb?.invoke(outcome.value)
            is AsyncOutcome.Failure -> call.onFailureCb?.invoke(outcome.error)
            AsyncOutcome.Cancelled -> Unit
            null -> call.onTimeoutCb?.invoke()
        }
    }
}

/** Cancels the call: if nothing has been dispatched yet, no callback runs at all. */
internal class CancellableHandle<R>(
    private val hasFired: AtomicBoolean,
    private val call: AsyncCall<R>,
    private val guard: BlockFunction,
) : Cancellable {
    override fun cancel() {
        if (hasFired.get()) return
        call.outcome.compareAndSet(null, AsyncOutcome.Cancelled)
        guard()
    }
}
