package io.privonor

import android.os.Looper
import io.privonor.executor.JoExecutorScope
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import unnamed.ErrorCallback

/** An executor scope whose task errors are collected in [errors]. */
class TestScope(name: String = "test") {
    val errors = CopyOnWriteArrayList<Exception>()
    val scope = JoExecutorScope.create(name, 2, ErrorCallback { errors += it })
}

/** Runs [block] on a worker thread (the test thread is the main thread) and returns its result. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    val thread = Thread { result = runCatching(block) }
    thread.start()
    thread.join(20_000)
    return result!!.getOrThrow()
}

/** Runs the main looper until [condition] holds, failing after a few seconds. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
