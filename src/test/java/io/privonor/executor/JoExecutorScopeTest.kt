/*
 * Robolectric tests for an executor scope. They cover cpu, io and ui dispatch, blocking and
 * non-blocking io with a timeout, error reporting through the scope's callback, and AsyncCall
 * delivering one outcome per call. TestScope collects task errors in a thread-safe list. offMain
 * runs the blocking calls on a worker thread, because the test thread counts as the main thread.
 */
package io.privonor.executor

import io.privonor.TestScope
import io.privonor.offMain
import io.privonor.utils.millis
import io.privonor.waitFor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JoExecutorScopeTest {
    /**
     * Named jo, so worker threads start with jo-cpu- and jo-io-, as the asserts below expect.
     */
    private val test = TestScope("jo")
    private val scope = test.scope

    /**
     * Each test gets a fresh scope from the field, and this shuts it down afterwards.
     */
    @After
    fun tearDown() = scope.shutdown()

    // cpu, io and ui dispatch (optionally delayed), ioWithTimeout(Blocking), shutdown.
    @Test
    fun tasksRunOnTheirExecutorsThreads() {
        val threads = CopyOnWriteArrayList<String>()
        // Counts the two immediate tasks and the delayed io task. The ui task is awaited
        // separately through the main looper.
        val done = CountDownLatch(3)
        scope.cpu { threads += Thread.currentThread().name; done.countDown() }
        scope.io { threads += Thread.currentThread().name; done.countDown() }
        // Delayed by 30 ms, so it is expected to be the last entry, as the final assert checks.
        scope.io(30L.millis()) { threads += "late:" + Thread.currentThread().name; done.countDown() }
        var onUi = false
        // The ui task runs only when waitFor idles the main looper.
        scope.ui { onUi = io.privonor.utils.isMainThread() }

        assertTrue(done.await(5, TimeUnit.SECONDS))
        waitFor("the ui task") { onUi }
        assertTrue(threads.toString(), threads.any { it.startsWith("jo-cpu-") })
        assertTrue(threads.toString(), threads.any { it.startsWith("jo-io-") })
        // substringBefore leaves exactly "late:" only when the last entry came from the delayed
        // task.
        assertEquals("late:", threads.last().substringBefore("jo-io-"))
    }

    @Test
    fun ioWithTimeoutBlockingGivesValueTimeoutOrCause() {
        // offMain hands back the Result of the blocking call, and getOrThrow yields the value 42.
        assertEquals(42, offMain { scope.ioWithTimeoutBlocking(1_000L.millis()) { 42 } }.getOrThrow())
        // A 50 ms limit against a 2 second sleep must put a TimeoutException in the Result.
        val slow = offMain { scope.ioWithTimeoutBlocking<Unit>(50L.millis()) { Thread.sleep(2_000) } }
        assertTrue(slow.exceptionOrNull() is TimeoutException)
        // An exception thrown by the task comes back as the Result's failure, with its message
        // kept.
        val failing = offMain { scope.ioWithTimeoutBlocking<Unit>(1_000L.millis()) { throw IllegalArgumentException("bad") } }
        assertEquals("bad", failing.exceptionOrNull()!!.message)
        try {
            // Called on the test thread, which is the main thread, so the scope must throw
            // IllegalStateException.
            scope.ioWithTimeoutBlocking(1_000L.millis()) { 1 }
            fail("refused on the UI thread")
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun ioWithTimeoutCancelsTheTaskAndCallsOnTimeout() {
        val timedOut = CountDownLatch(1)
        val interrupted = CountDownLatch(1)
        // With cancelOnTimeout, the sleeping task is interrupted. It counts down and rethrows the
        // InterruptedException.
        scope.ioWithTimeout(50L.millis(), cancelOnTimeout = true, onTimeout = { timedOut.countDown() }) {
            try {
                Thread.sleep(5_000)
            } catch (e: InterruptedException) {
                interrupted.countDown()
                throw e
            }
        }
        assertTrue(timedOut.await(5, TimeUnit.SECONDS))
        assertTrue(interrupted.await(5, TimeUnit.SECONDS))
        // A short pause gives the rethrown interrupt time to reach the error callback if it were
        // going to.
        Thread.sleep(50)
        assertTrue("cancelled task is no error: ${test.errors}", test.errors.isEmpty())
    }

    @Test
    fun errorsAndRejectionsGoToOnError() {
        // The error arrives wrapped: the assert reads the message from the recorded exception's
        // cause.
        scope.cpu { throw IllegalStateException("boom") }
        waitFor("the error") { test.errors.isNotEmpty() }
        assertEquals("boom", test.errors.single().cause!!.message)

        // After shutdown, io throws RejectedExecutionException to the caller, and the same
        // rejection is passed to the error callback.
        scope.shutdown()
        try {
            scope.io { }
            fail("rejected after shutdown")
        } catch (expected: RejectedExecutionException) {
        }
        assertTrue(test.errors.last() is RejectedExecutionException)
    }

    // AsyncCall onSuccess, onFailure, onTimeout, register.
    @Test
    fun asyncCallDispatchesOnlyTheFirstOutcome() {
        val seen = CopyOnWriteArrayList<String>()
        // The first result wins. Success a is delivered, and the later failure and second success
        // are dropped.
        AsyncCall<String>(scope, 2_000L.millis())
            .onSuccess { seen += "ok:$it" }
            .onFailure { seen += "fail" }
            .onTimeout { seen += "timeout" }
            .register { onSuccess, onFailure -> onSuccess("a"); onFailure(Exception()); onSuccess("b") }
        // Times out after 50 ms, so the success sent at 300 ms must not add "late".
        AsyncCall<String>(scope, 50L.millis())
            .onSuccess { seen += "late" }
            .onTimeout { seen += "timeout" }
            .register { onSuccess, _ -> Thread.sleep(300); onSuccess("x") }
        // An exception thrown by the registered block is delivered to onFailure.
        AsyncCall<String>(scope, 2_000L.millis())
            .onFailure { seen += "fail:${it.message}" }
            .register { _, _ -> throw IllegalStateException("thrown") }
        val cancelled = AsyncCall<String>(scope, 100L.millis())
            .onSuccess { seen += "cancelled-ran" }
            .onTimeout { seen += "cancelled-ran" }
            .register { onSuccess, _ -> Thread.sleep(200); onSuccess("y") }
        // Cancelled before its 100 ms timeout and before the success at 200 ms, so neither handler
        // may run.
        cancelled.cancel()

        // 600 ms outlasts every sleep and timeout above.
        Thread.sleep(600)
        assertEquals(setOf("ok:a", "timeout", "fail:thrown"), seen.toSet())
        // A size of 3 together with the set check means each expected outcome appeared exactly
        // once.
        assertEquals(3, seen.size)
    }
}
