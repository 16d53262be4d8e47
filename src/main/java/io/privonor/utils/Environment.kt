/*
 * Runs the inlined task only when BuildConfig.DEBUG is true.
 */
package io.privonor.utils

internal val debug: Boolean
    inline get() = BuildConfig.DEBUG

internal inline fun onDebug(task: () -> Unit) {
    if (debug) {
        task()
    }
}
