package com.elnonix.manga

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper and waits (up to timeoutMs) until condition holds: the start does its work
 * on coroutines off the main thread and comes back to it.
 */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return condition()
}
