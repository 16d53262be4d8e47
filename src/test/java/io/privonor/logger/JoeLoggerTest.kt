/*
 * Checks the JoeLogger chain. A child logger filters items by its own level, passes them to its
 * listeners and to logcat, and forwards to its parent only what also passes the parent's level. It
 * also covers error reporting, which catches a throwing block and returns a fallback, and timed
 * tracing around a block. Every logger runs its work on the calling thread, so listeners already
 * hold their items when log() returns.
 */
package io.privonor.logger

import io.privonor.utils.Time
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class JoeLoggerTest {
    private val direct = Executor { it.run() }
    /**
     * A tag with parent sdk, which logcat renders as the dotted path "sdk.net".
     */
    private val net = LogTag("net", LogTag("sdk"))

    // JoeLogger levels and listeners, LogConfig helpers, withLogCatLogging.
    @Test
    fun itemsPassTheFilterToListenersParentsAndLogcat() {
        val parent = JoeLogger(LogLevel.WARN, null, direct)
        val child = JoeLogger(LogLevel.DEBUG, parent, direct)
        val childItems = CopyOnWriteArrayList<JoeLogger.LogItem>()
        val parentItems = CopyOnWriteArrayList<JoeLogger.LogItem>()
        child.addListener { childItems += it }
        parent.addListener { parentItems += it }
        child.withLogCatLogging("Privonor")

        // TRACE is below the child's DEBUG level and is dropped. INFO reaches the child but not
        // the WARN parent, and ERROR reaches both.
        child.trace("dropped").log()
        child.info("hello").withTag(net).withData("k" to 1).log()
        LogConfig(child, net).error("broken")!!.withError(IOException("io")).log()

        assertEquals(listOf("hello", "broken"), childItems.map { it.message })
        assertEquals(listOf("broken"), parentItems.map { it.message })
        assertEquals(setOf(net), parentItems.single().tags)
        val logcat = ShadowLog.getLogsForTag("Privonor")
        assertEquals("[sdk.net] hello {k=1}", logcat[0].msg)
        // With no data, the line ends in a space where the data map would go, and the attached
        // error goes to logcat as the throwable.
        assertEquals("[sdk.net] broken ", logcat[1].msg)
        assertTrue(logcat[1].throwable is IOException)
        // The helpers accept a null LogConfig and then return null without logging.
        assertNull((null as LogConfig?).info("nothing"))
    }

    @Test
    fun errorReportingLogsAllButIgnoredErrors() {
        val logger = JoeLogger(LogLevel.TRACE, null, direct)
        val items = CopyOnWriteArrayList<JoeLogger.LogItem>()
        logger.addListener { items += it }

        // FileNotFoundException is a subclass of the ignored IOException, so it is caught without
        // logging and the result is null.
        assertNull(logger.withErrorReporting(listOf(IOException::class.java), arrayOf(net)) { throw java.io.FileNotFoundException() })
        assertTrue(items.isEmpty())
        // IllegalStateException is not ignored. It is logged once at ERROR with the unknown tag
        // added to the given tag, and the fallback -1 is returned.
        assertEquals(-1, LogConfig(logger, net).withErrorReporting(-1) { throw IllegalStateException("x") })
        val item = items.single()
        assertEquals(LogLevel.ERROR, item.level)
        assertEquals(setOf(CommonTags.unknown, net), item.tags)
        assertEquals("x", item.throwable!!.message)
    }

    @Test
    fun timedTracingLogsStartAndFinishWithTotalTime() {
        val logger = JoeLogger(LogLevel.TRACE, null, direct)
        val items = CopyOnWriteArrayList<JoeLogger.LogItem>()
        logger.addListener { items += it }

        // The data lambda receives the block's result, so 5 is stored under "n" in the finish item
        // next to TotalTime.
        val result = logger.withTimedTracing<Int>("load", net, data = { mapOf("n" to it) }) { Thread.sleep(20); 5 }

        assertEquals(5, result)
        assertEquals(listOf("load was started", "load was finished"), items.map { it.message })
        assertEquals(5, items[1].logData["n"])
        assertTrue((items[1].logData["TotalTime"] as Time).toMillis() >= 20)
    }
}
