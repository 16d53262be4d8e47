package io.privonor.executor

import java.io.InterruptedIOException
import unnamed.BlockFunction

/**
 * Runs [task] so that it can be cancelled when its timeout passes: the timeout interrupts the
 * worker, and the interruption ends the task quietly (the thread keeps its interrupt flag) rather
 * than being reported as an error.
 */
internal class CancelOnTimeoutTask(private val task: BlockFunction) : BlockFunction {
    override fun invoke() {
        try {
            task()
        } catch (interrupted: InterruptedException) {
            Thread.currentThread().interrupt()
        } catch (interrupted: InterruptedIOException) {
            Thread.currentThread().interrupt()
        }
    }
}
