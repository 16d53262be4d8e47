package io.privonor.executor

import java.util.concurrent.Future
import unnamed.BlockFunction

/**
 * Runs when a task's timeout has passed: if the task has not finished, it is cancelled (its
 * worker interrupted) when [cancelOnTimeout] is set, and [onTimeout] is called.
 */
internal class TimeoutHandler(
    private val future: Future<*>,
    private val cancelOnTimeout: Boolean,
    private val onTimeout: BlockFunction?,
) : BlockFunction {
    override fun invoke() {
        if (future.isDone) return
        if (cancelOnTimeout) future.cancel(true)
        onTimeout?.invoke()
    }
}
