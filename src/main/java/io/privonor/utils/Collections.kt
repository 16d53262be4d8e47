package io.privonor.utils

/**
 * Empties this list, then runs [action] on each element that it held. The list is emptied first,
 * so an action may add to it again (e.g. re-queue itself) without being run twice in this pass.
 */
internal inline fun <T> MutableList<T>.flushMap(action: (T) -> Unit) {
    val pending = toList()
    clear()
    pending.forEach(action)
}

/** Runs [block] when this is true; returns this. */
internal inline fun Boolean.ifTrue(block: () -> Unit): Boolean {
    if (this) block()
    return this
}
