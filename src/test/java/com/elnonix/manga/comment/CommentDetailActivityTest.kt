/*
 * Drives CommentDetailActivity under Robolectric against canned answers on the reply-list, reply
 * and report paths, then checks both what the screen shows and the JSON bodies the server
 * received. Each test clears its own paths with CommentTesting.fresh, registers answers and only
 * then opens the activity, because the first reply-list request is checked without any further
 * action. The @Before hook ensures a WorkManager instance exists, which the report test needs for
 * its queued worker and for building WorkerParameters by hand. Block lists persist in the shared
 * database, so tests that block someone use user ids that no other test loads.
 */
package com.elnonix.manga.comment

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import app.lib.core.base.config.StoragePaths
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.service.CommentReportWorker
import com.elnonix.manga.waitUntil
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CommentDetailActivityTest {

    /**
     * Request paths that the server keys its answers and received bodies by; fresh, answer, posted
     * and receivedAt all take these same strings.
     */
    private val replies = "api/v3/comment/replyList"
    private val reply = "api/v3/comment/reply"
    private val report = "api/report/comment"

    /**
     * One thread page: question c1 by Kay (u7) with hotCount 4, and one reply r1 from Bo (u8)
     * addressed to Kay. The blocking tests derive their threads by replacing the quoted "u7" or
     * "u8" as text, so each of those ids must appear only once in this string.
     */
    private val thread = CommentTesting.ok(
        """{"question":{"id":"c1","mangaId":"m1","mangaName":"Sea Tales","userId":"u7","userNickName":"Kay",""" +
            """"content":"Best chapter yet","type":1,"hotCount":4,"timestamp":1700000000000},""" +
            """"list":[{"id":"r1","userId":"u8","userNickName":"Bo","toUserNickName":"Kay","content":"Agreed","hotCount":1,"timestamp":1700000100000}],""" +
            """"timestamp":5,"nextPage":false}"""
    )

    @Before
    fun startProviders() {
        // WorkManager is set up once by the app's startup provider (the report queues its worker).
        try {
            // getInstance throws IllegalStateException while no instance exists; only then is the
            // startup provider set up, so it is not registered a second time.
            WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        } catch (e: IllegalStateException) {
            // The authority follows androidx-startup's "<applicationId>.androidx-startup" form,
            // and setting up the provider runs the app's initializers, WorkManager among them.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.elnonix.manga.androidx-startup")
        }
    }

    /** Started the way the comments list starts it: by class name, with the comment's id. */
    private fun open(commentId: String): CommentDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        // setup() takes the activity through create, start and resume before returning it, so its
        // first request is already under way when tests read the screen.
        val intent = Intent().setClassName(app, "com.elnonix.manga.comment.CommentDetailActivity")
            .putExtra("comment_id", commentId)
        return Robolectric.buildActivity(CommentDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Only visible, non-blank TextViews are collected, so rows hidden or scrolled out of view are
     * missing from the result.
     */
    private fun shown(activity: CommentDetailActivity) = CommentTesting.texts(activity.binding.root)

    @Test
    fun threadShowsCommentWithRepliesAndSendsAReply() {
        // Only these two paths are cleared; answers and requests on other paths stay from earlier
        // tests.
        CommentTesting.fresh(replies, reply)
        CommentTesting.server.answer(replies, thread)
        val activity = open("c1")

        // A reply is rendered as "@", its toUserNickName, a colon and its content: "Kay" and
        // "Agreed" give "@Kay:Agreed". Waiting on the reply row ensures the whole thread is bound
        // before the broader check below.
        assertTrue(waitUntil { shown(activity).contains("@Kay:Agreed") })
        // The message argument prints every shown text if the check fails; "4" is the question's
        // hotCount.
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Kay", "Best chapter yet", "Bo", "4")))
        // last() takes the latest recorded request on this path. The first page is asked with
        // timestamp 0, not the 5 that the answer returns.
        assertEquals("c1", CommentTesting.posted(replies).last().getString("commentId"))
        assertEquals(0, CommentTesting.posted(replies).last().getInt("timestamp"))

        CommentTesting.server.answer(reply, CommentTesting.ok("""{"code":1000}"""))
        // Kept so it can be compared by identity later: the reload after the reply must publish a
        // new object, even if its contents are equal.
        val shownThread = activity.viewModel.liveData.value
        // The padding makes the content assertion check trimming: " Me too " must arrive as "Me
        // too".
        activity.binding.etComment.setText(" Me too ")
        CommentTesting.tap(activity.binding.tvCommentsSend)

        assertTrue(waitUntil { CommentTesting.toast() == "Reply sent" })
        // single() also proves that one tap sent exactly one reply request.
        val sent = CommentTesting.posted(reply).single()
        assertEquals("c1", sent.getString("commentId"))
        assertEquals("Me too", sent.getString("content"))
        assertEquals(1, sent.getInt("type"))
        // The thread reloads after a reply (its answer is shown before the test ends).
        assertTrue(waitUntil { CommentTesting.server.receivedAt(replies).size >= 2 })
        // !== compares references, so this passes only once liveData holds a different object than
        // the one shown before sending.
        assertTrue(waitUntil { activity.viewModel.liveData.value !== shownThread })

        // A user's name opens their home page.
        val header = activity.binding.rvReply.findViewHolderForAdapterPosition(0) as CommentDetailAdapter.HeaderHolder
        // Position 0 is the question's header, so tapping its name opens the question writer's
        // page with u7, not the reply writer's u8.
        CommentTesting.tap(header.binding.tvName)
        // Robolectric only records the started intent; PersonalDetailActivity is not launched.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PersonalDetailActivity::class.java.name, next.component?.className)
        assertEquals("u7", next.getStringExtra("user_id"))
    }

    @Test
    fun blankReplyIsRefusedUnsent() {
        // Clearing the reply path keeps a reply sent by an earlier test from making
        // receivedAt(reply) non-empty.
        CommentTesting.fresh(replies, reply)
        CommentTesting.server.answer(replies, thread)
        val activity = open("c1")
        assertTrue(waitUntil { shown(activity).contains("Best chapter yet") })

        // Only spaces and a newline, which are blank after trimming, so the send is refused with a
        // toast and no request.
        activity.binding.etComment.setText("  \n ")
        CommentTesting.tap(activity.binding.tvCommentsSend)

        assertEquals("Please write something first", CommentTesting.toast())
        assertTrue(CommentTesting.server.receivedAt(reply).isEmpty())
    }

    @Test
    fun commentOfABlockedUserIsNotShown() {
        CommentTesting.fresh(replies)
        // A user of its own: the block list stays for the process's later tests.
        CommentTesting.server.answer(replies, thread.replace("\"u7\"", "\"u66\""))
        // The block is stored before the activity opens, so the very first thread loaded already
        // has a blocked writer.
        runBlocking { BaseDatabase.instance.shieldDao().insert("u66") }
        val activity = open("c1")

        // With the question's writer blocked, the screen closes itself instead of showing the
        // thread.
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals("This comment is no longer available", CommentTesting.toast())
    }

    // A phone-sized screen: the thread's comment leaves its first reply in view.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aReplysWriterIsBlockedFromItsMenu() {
        CommentTesting.fresh(replies)
        // A writer of its own: the block list stays for the process's later tests.
        CommentTesting.server.answer(replies, thread.replace("\"u8\"", "\"u81\""))
        val activity = open("c1")
        assertTrue(waitUntil { shown(activity).contains("@Kay:Agreed") })

        // Walks adapter positions for the first bound reply Holder. The header fails the as? cast
        // and yields null, so it is skipped. firstNotNullOf throws if no reply row is bound, which
        // is why the screen size is fixed.
        val row = (0 until activity.binding.rvReply.adapter!!.itemCount).firstNotNullOf {
            activity.binding.rvReply.findViewHolderForAdapterPosition(it) as? CommentDetailAdapter.Holder
        }
        // After the touch on the row's report icon, the menu's views are read from the adapter
        // rather than from the row.
        DetailTestSupport.touch(row.binding.imgReportComment)
        // tvShieldUser is private in CommentDetailAdapter, so reflection is used. Renaming that
        // field breaks this test at run time, not at compile time.
        val blockUser = CommentDetailAdapter::class.java.getDeclaredField("tvShieldUser")
            .apply { isAccessible = true }.get(activity.binding.rvReply.adapter) as View
        CommentTesting.tap(blockUser)

        assertEquals("You will no longer see this user's comments", CommentTesting.toast())
        // The stored block is polled because it reaches the database asynchronously, while the
        // toast is already checked right after the tap.
        assertTrue(waitUntil { runBlocking { BaseDatabase.instance.shieldDao().getAllIds() }.contains("u81") })
    }

    @Test
    fun reportIsKeptAndSentInTheBackground() {
        // The report path is cleared so that single() below counts only this test's request.
        CommentTesting.fresh(replies, report)
        CommentTesting.server.answer(replies, thread)
        CommentTesting.server.answer(report, CommentTesting.ok("{}"))
        // The directory is removed first so that a file left by an earlier run cannot satisfy
        // kept.exists().
        File(StoragePaths.pitCommentReport).deleteRecursively()
        val activity = open("c1")
        assertTrue(waitUntil { shown(activity).contains("Best chapter yet") })

        val header = activity.binding.rvReply.findViewHolderForAdapterPosition(0) as CommentDetailAdapter.HeaderHolder
        DetailTestSupport.touch(header.binding.imgReportComment)
        // Like tvShieldUser, tvReport is a private adapter field reached by reflection.
        val menuReport = CommentDetailAdapter::class.java.getDeclaredField("tvReport")
            .apply { isAccessible = true }.get(activity.binding.rvReply.adapter) as View
        CommentTesting.tap(menuReport)
        // Reporting asks for confirmation in an AlertDialog; performClick on its positive button
        // calls the handler directly.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main-looper work that the click posted.
        CommentTesting.idle()

        val kept = File(StoragePaths.pitCommentReport, "commentReport")
        // The report file is written in the background, so its existence is polled.
        assertTrue(waitUntil { kept.exists() })
        assertEquals("Reported, thank you", CommentTesting.toast())

        // The queued worker sends what is kept and deletes the file.
        val app = RuntimeEnvironment.getApplication()
        // This is the instance that startProviders ensured exists.
        val workManager = WorkManagerImpl.getInstance(app)
        val config = workManager.configuration
        // The parameters are built from WorkManager's own configuration, executors and database so
        // the worker can be constructed and run directly, without scheduling. It gets a random id,
        // empty input data, no tags, run attempt 0 and generation 0.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            config.executor, config.workerCoroutineContext, workManager.workTaskExecutor, config.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)
        )
        // doWork is a plain blocking call here, so the file check right after it needs no wait.
        assertEquals(ListenableWorker.Result.success(), CommentReportWorker(app, params).doWork())
        assertFalse(kept.exists())
        // The body wraps reports in a contents array; entry 0 carries the thread's comment id,
        // manga id and the question writer's id (c1, m1, u7).
        val sent = CommentTesting.posted(report).single().getJSONArray("contents").getJSONObject(0)
        assertEquals("c1", sent.getString("commentId"))
        assertEquals("m1", sent.getString("mangaId"))
        assertEquals("u7", sent.getString("toUserId"))
    }
}
