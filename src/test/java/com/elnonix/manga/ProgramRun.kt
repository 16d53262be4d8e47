package com.elnonix.manga

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.main.SplashActivity
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ServerPrefs

/**
 * The start command, not a test (surefire runs only the *Test classes):
 *
 *     mvn -q -B test -Dtest=ProgramRun -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.link=URL]
 *
 * Runs the app in Robolectric against the stand-in API server with its sample data (StandInServer):
 * App starts (as StandInApp, pointed at the server), then SplashActivity opens with a plain launch
 * (the first screen starts the app's start work: the base config, the user, the experiments)
 * or with the link given as start.link (a website link such as
 * https://www.site.example/comic/5f1a2b3c4d5e6f7a8b9c0d1e, or a short link such as
 * https://link.example/spring7), then the screen it hands over to, when that screen is in the
 * build: the tab host MainActivity, on its first tab (Discover, its feed answered with the sample
 * plates of DiscoverSamples), printed once its content has loaded. For each screen it prints the
 * visible texts of its view tree. What the app prints to
 * stderr on the way (stack traces of failures it handles, such as native libraries or Firebase
 * that Robolectric has no part of) is gathered and listed by its first line at the end.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramRun {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val server = StandInServer.server
        println()
        println("== App started: ${app.javaClass.superclass.name} (API server: the stand-in at ${server.baseUrl})")

        // The Discover tab, where the tab host opens, gets its feed from the Discover part's
        // sample plates.
        DiscoverSamples.install()
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val launch = if (link == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        launch.setClassName(app, SplashActivity::class.java.name)
        println("== ${SplashActivity::class.java.simpleName} opens: ${link ?: "plain launch"}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        printScreen(splash.get())
        if (waitUntil { ServerPrefs.country.isNotEmpty() }) {
            println("   base config stored: country=${ServerPrefs.country}, isPay=${ServerPrefs.userIsPay}, " +
                "isSEA=${ServerPrefs.userIsSEA}, isNewDevice=${ServerPrefs.userIsNewDevice}, resetTime=${ServerPrefs.resetTime}")
        } else {
            println("   base config: not stored")
        }

        var next: Intent? = null
        waitUntil {
            next = next ?: shadowOf(splash.get()).nextStartedActivity
            next != null
        }
        val handOver = next
        if (handOver == null) {
            println("== SplashActivity handed over to nothing")
            return
        }
        val target = handOver.component?.className ?: ""
        val extras = handOver.extras?.let { b -> b.keySet().sorted().joinToString { "$it=${b.get(it)}" } } ?: ""
        println("== Hand-over: starts $target {$extras}")
        val screen = try {
            @Suppress("UNCHECKED_CAST")
            Class.forName(target) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            println("   The start ends here: $target (the tab host) is not in the build yet.")
            null
        }
        if (screen != null) {
            val opened = Robolectric.buildActivity(screen, handOver).setup().get()
            // The first tab loads its content from the server: the screen is printed once its
            // texts stay the same for a second (at most 15 s), laid out at phone size so that
            // its lists bind their rows.
            var last = emptyList<String>()
            var since = System.currentTimeMillis()
            waitUntil(15_000) {
                DiscoverSamples.layout(opened.window.decorView)
                val now = texts(opened)
                if (now != last) {
                    last = now
                    since = System.currentTimeMillis()
                }
                System.currentTimeMillis() - since > 1_000
            }
            printScreen(opened)
            // A link or push (skip_type) may open a screen over the tabs: its intent.
            shadowOf(opened).nextStartedActivity?.let { over ->
                val overExtras = over.extras?.let { b -> b.keySet().sorted().joinToString { "$it=${b.get(it)}" } } ?: ""
                println("   ${opened.javaClass.simpleName} starts ${over.component?.className} {$overExtras}")
            }
        }
        println("== The stand-in server received: " +
            server.received.joinToString { it.path }.ifEmpty { "nothing" })
        val handled = stderr.toString().lines()
            .filter { it.matches(Regex("^[\\w.$]+(Exception|Error)(:.*)?$")) }
            .distinct()
        if (handled.isNotEmpty()) {
            println("== Failures the app handled on the way (printed to stderr):")
            handled.forEach { println("   ${it.take(150)}") }
        }
        println()
    }

    companion object {
        private val stderr = ByteArrayOutputStream()
        private var realErr: PrintStream? = null

        @BeforeClass
        @JvmStatic
        fun gatherStderr() {
            realErr = System.err
            System.setErr(PrintStream(stderr, true))
        }

        @AfterClass
        @JvmStatic
        fun restoreStderr() {
            realErr?.let { System.setErr(it) }
        }
    }

    private fun texts(activity: Activity): List<String> =
        ArrayList<String>().also { collectTexts(activity.window.decorView, it) }

    private fun printScreen(activity: Activity) {
        val texts = texts(activity)
        println("   ${activity.javaClass.simpleName} shows: " +
            if (texts.isEmpty()) "no text (an empty launch page)" else texts.joinToString(" | "))
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
        }
    }
}
