package io.privonor.executor

/** A started operation that can be called off. */
fun interface Cancellable {
    fun cancel()
}
