/*
 * Opens TaskAct with Robolectric on the task route, runs TaskItemClickCoroutine in that activity,
 * and checks the Intent the coroutine starts. open() queues answers on the shared server for the
 * five requests the task screen makes. It then waits until the reading config has loaded, so the
 * coroutine runs against loaded data. The one test runs two rounds in the same database language:
 * first with the history cleared, then with two history rows and their chapter reads. Each round
 * compares the skip_type and type extras of the started Intent.
 */
package com.elnonix.manga.task

import android.widget.TextView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.StandInServer
import com.elnonix.manga.profile.ProfileRoutes
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ChapterReadRecord
import unnamed.ComicHistory

/**
 * The online-reading task's jump by reading history (TaskItemClickCoroutine; built, not reached:
 * nothing in the tree starts it): no history opens the home tab, a history the shelf; the toast
 * offers three times the reading reward.
 */
@RunWith(RobolectricTestRunner::class)
class TaskItemClickCoroutineTest {

    /**
     * The same server object is used by the other test classes, so answers queued on a path stay
     * there until they are forgotten or served.
     */
    private val server = StandInServer.server

    /**
     * Wraps a payload in the envelope with code 1000, the code these tests treat as success; data
     * is pasted in raw, so it must already be valid JSON.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    private fun open(): TaskAct {
        // Answers that earlier tests queued for these paths would come first.
        for (path in listOf("api/account/info", "api/task/list", "api/task/read/info", "api/task/sign/info", "api/task/box/info")) server.forget(path)
        server.answer("api/account/info", ok("""{"coin":10,"diamond":0,"expired":0}"""))
        server.answer("api/task/list", ok("""{"list":[],"isTargetAudience":true}"""))
        // The class doc says the toast offers three times the reading reward. With a coin of 10
        // here, that is the 30 coins the toast text below expects.
        server.answer("api/task/read/info", ok("""{"dayCoins":30,"timeSeconds":30,"coin":10,"dayTimeLimit":600,"isCanRead":1,"daySeconds":120}"""))
        server.answer("api/task/sign/info", ok("""{"enable":true,"days":7,"list":[]}"""))
        server.answer("api/task/box/info", ok("""{"expiredTime":0,"dayTimes":1,"dayTimesLimit":5}"""))
        // The task route's Intent with a source_type extra of 1, the same way MealSubsidyActTest
        // opens the task centre.
        val intent = ProfileRoutes.intent(AppContext.get(), ProfileRoutes.TASK).putExtra("source_type", 1)
        // setup() takes the activity through create, start and resume, so the screen's requests
        // are already under way when it returns.
        val act = Robolectric.buildActivity(TaskAct::class.java, intent).setup().get()
        // Waits up to 20 seconds for the config's coin to read 10, so run() below does not race
        // the request that fills it.
        assertTrue(waitUntil(20_000) { act.onlineTimeViewModel.configLiveData.value?.coin == 10 })
        return act
    }

    private fun tapReadTask(act: TaskAct): android.content.Intent {
        // Clears started Intents left by an earlier round, so the peek below can only be satisfied
        // by the one this coroutine starts.
        shadowOf(act).clearNextStartedActivities()
        act.launch { TaskItemClickCoroutine(act, EventLog(1, "2.108.9", "task", "2.108")).run() }
        // peek leaves the Intent queued, so the next line can still take it.
        assertTrue(waitUntil { shadowOf(act).peekNextStartedActivity() != null })
        return shadowOf(act).nextStartedActivity
    }

    @Test
    fun theReadingTaskOpensHomeWithoutHistoryAndTheShelfWithIt() {
        // A negative stored language is read as 0, so the clear and the inserts below use the same
        // language value.
        val language = if (AppSettings.language < 0) 0 else AppSettings.language
        runBlocking {
            AppDatabase.historyDao().clearHistory(language)
        }
        // A fresh screen is opened after the clear, so the coroutine sees the empty history.
        val empty = tapReadTask(open())
        assertEquals(18, empty.getIntExtra("skip_type", 0))
        assertEquals(5, empty.getIntExtra("type", 0))
        // The toast is read from its custom TextView view, and the wait covers a toast that is
        // posted after the Intent starts.
        assertTrue(waitUntil {
            (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() == "Read any comic to earn 30 coins"
        })

        runBlocking {
            // Each comic gets a history row and a chapter record that share its id and the
            // language, which makes up the history case.
            for (id in listOf("rc1", "rc2")) {
                AppDatabase.historyDao().insert(
                    ComicHistory(comicId = id, name = id, readSpeed = 2, lastChapterCount = 9, language = language)
                )
                AppDatabase.chapterReadDao().insert(listOf(ChapterReadRecord(bookId = id, chapterIndex = 2, language = language)))
            }
        }
        // A second TaskAct is opened; open() forgets and re-queues its answers, so this round gets
        // the same server state as the first.
        val shelf = tapReadTask(open())
        assertEquals(16, shelf.getIntExtra("skip_type", 0))
        assertEquals(24, shelf.getIntExtra("type", 0))
    }
}
