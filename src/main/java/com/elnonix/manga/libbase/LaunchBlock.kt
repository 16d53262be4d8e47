/*
 * Wraps a suspend block and runs it in the caller's CoroutineScope.
 */
package com.elnonix.manga.libbase

import kotlinx.coroutines.CoroutineScope

class LaunchBlock(private val block: suspend CoroutineScope.() -> Unit) {

    suspend operator fun CoroutineScope.invoke() {
        block()
    }

}
