/*
 * Adapts a Kotlin lambda to Runnable so it can be posted to a Handler.
 */
package com.elnonix.manga.activities

internal class BlockRunnable(
        private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
