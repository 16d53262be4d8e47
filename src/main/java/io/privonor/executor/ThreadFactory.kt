/*
 * Builds labelled daemon thread factories.
 */
package io.privonor.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Makes daemon threads named "[label]-1", "[label]-2", … */
internal fun threadFactory(label: String): ThreadFactory {
    // One counter per factory, so each factory numbers its threads from 1.
    val count = AtomicInteger()
    return ThreadFactory { runnable ->
        Thread(runnable, "$label-${count.incrementAndGet()}").apply { isDaemon = true }
    }
}
