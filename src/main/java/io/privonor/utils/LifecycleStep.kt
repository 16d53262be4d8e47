/*
 * Waiters are queued until onDataReady and then called with the data. Each later call replaces the
 * data and notifies the list again.
 */
package io.privonor.utils

internal class LifecycleStep<T : Any> {
    private val listeners = ArrayList<(T) -> Unit>()
    private var ready = false
    private var data: T? = null

    @Suppress("UNCHECKED_CAST")
    fun wait(action: (T) -> Unit) {
        // ready is set only after data is assigned, so the cast always sees a value.
        if (ready) action(data as T) else listeners.add(action)
    }

    fun onDataReady(data: T) {
        this.data = data
        ready = true
        listeners.flushMap { it(data) }
    }
}
