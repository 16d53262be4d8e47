package io.privonor.internal.lifecycle

import okhttp3.Callback

interface AppStateNotifier {
    val state: AppState
    /**
     * Registers a listener for changes; state reads the current value.
     */
    fun onStateChange(listener: Callback)
}
