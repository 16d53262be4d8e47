/*
 * Run a block and turn any Exception into null; Errors still propagate.
 */
package io.privonor.utils

internal inline fun <T> runCatching(block: () -> T): T? =
    try {
        block()
    } catch (_: Exception) {
        null
    }

internal inline fun <T> getCatching(block: () -> T): T? =
    try {
        block()
    } catch (_: Exception) {
        null
    }
