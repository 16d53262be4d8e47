/*
 * Exposes the current app state and lets callers register a listener for foreground changes.
 */
package io.privonor.internal.lifecycle

interface AppStateNotifier {
    val state: AppState
    fun onStateChange(listener: (isForeground: Boolean) -> Unit)
}
