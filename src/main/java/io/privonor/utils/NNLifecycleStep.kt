/*
 * Uses non-null data as the readiness flag. Waiters that arrive after onDataReady get the latest
 * value.
 */
package io.privonor.utils

internal class NNLifecycleStep<T : Any> {
    private val listeners = ArrayList<(T) -> Unit>()
    private var data: T? = null


    fun wait(action: (T) -> Unit) {
        data?.let(action) ?: run { listeners.add(action) }
    }

    fun onDataReady(data: T) {
        this.data = data
        listeners.flushMap { it(data) }
    }
}
