/*
 * Holds a one-time completion result for listeners. A listener that waits before completion is
 * queued and called on the first complete; later calls to complete are ignored until reset. A
 * listener that waits after completion runs at once with the stored result.
 */
package io.privonor.utils

internal class LifecycleCompletableStep {
    private val listeners = ArrayList<(TaskCompletionResult) -> Unit>()
    var result: TaskCompletionResult? = null
        private set

    fun wait(listener: (TaskCompletionResult) -> Unit) {
        result?.let(listener) ?: run {
            listeners.add(listener)
        }
    }

    fun isCompleted(): Boolean = result != null

    fun complete(result: TaskCompletionResult) {
        if (isCompleted()) return

        this.result = result
        listeners.flushMap { it(result) }
    }

    fun reset(clearListeners: Boolean = true) {
        result = null
        // With clearListeners false, queued listeners stay and fire on the next complete.
        clearListeners.ifTrue {
            listeners.clear()
        }
    }
}
