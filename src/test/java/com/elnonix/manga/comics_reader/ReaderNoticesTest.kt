package com.elnonix.manga.comics_reader

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.comics_reader.pay.ReceiveWaitAccelerateCardDialog
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.elnonix.manga.task.OnlineTimeVewModel
import unnamed.AppContext
import unnamed.ReaderCallback
import unnamed.ReaderLauncher

/**
 * The reader's notices: the limited-free notice when the reader opens with a free time, the
 * received lightning cards after a payment, and the quick preview's reading-limit screen.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderNoticesTest {

    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /** Starts the reader through ReaderLauncher (the form with a limited-free time) and opens it. */
    private fun openReader(mangaId: String, freeTimestamp: Long): ComicsReaderActivity {
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{"mangaId":"$mangaId",
            "mangaName":"Salt Road","mangaCover":"https://img.example/c.jpg","isComics":true,"allowRead":true,"state":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{"_id":"n-1","chapterIndex":1,
            "chapterName":"Chapter 1","isPay":false,"isPaid":false,"pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        val app = RuntimeEnvironment.getApplication()
        ReaderLauncher.start(app, mangaId, 1, "n-1", 9, "", 9, 0, 0, freeTimestamp, "", "", false)
        val intent = shadowOf(app).nextStartedActivity
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun payVmOf(activity: ComicsReaderActivity) =
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]

    // Limited-free notice: opened with a free time, the reader shows how long the book stays
    // free (rounded up to whole hours), and OK closes the notice.
    @Test
    fun aReaderOpenedWithAFreeTimeShowsTheTimeLeftOnce() {
        val activity = openReader("8301", 5_400_000L)
        assertTrue("no notice", waitUntil { ShadowDialog.getLatestDialog() is ComicsFreeTipsDialog })
        val dialog = ShadowDialog.getLatestDialog() as ComicsFreeTipsDialog
        assertEquals("This book is free to read for 2 hours", dialog.binding!!.tvTips.text.toString())
        assertEquals(0L, activity.freeTimestamp)
        dialog.binding!!.tvOk.performClick()
        assertFalse(dialog.isShowing)
    }

    // Received lightning cards: a payment's card grant opens the receive dialog; a grant
    // without cards opens none.
    @Test
    fun aCardGrantAfterAPaymentShowsTheReceivedCards() {
        val activity = openReader("8302", 0L)
        assertTrue(waitUntil { activity.presenter?.bookDetail != null && payVmOf(activity).wait4FreePayResult.hasObservers() })
        assertFalse(ShadowDialog.getLatestDialog() is ComicsFreeTipsDialog)
        val payVm = payVmOf(activity)

        payVm.wait4FreePayResult.value = ComicsPayViewModel.ModelWait4FreeAccelerateCard(show = true, count = 0)
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowDialog.getLatestDialog() is ReceiveWaitAccelerateCardDialog)

        payVm.wait4FreePayResult.value = ComicsPayViewModel.ModelWait4FreeAccelerateCard(
            show = true, count = 3, bookCount = 3, expireTime = 1_800_000_000_000L, saveTime = 7_200_000L
        )
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ReceiveWaitAccelerateCardDialog && dialog.isShowing)
        assertEquals("Lightning card X3", dialog.findViewById<TextView>(R.id.tv_content)!!.text.toString())
        assertEquals("Skips 2h of waiting", dialog.findViewById<TextView>(R.id.tv_label)!!.text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tv_expire_time)!!.text.startsWith("Valid through "))
    }

    // Reading-limit screen: the quick preview opens it; confirm is the only action and closes it.
    @Test
    fun theReadingLimitScreenClosesOnConfirm() {
        val app = RuntimeEnvironment.getApplication()
        val limit = Robolectric.buildActivity(ReaderLimitActivity::class.java, Intent(app, ReaderLimitActivity::class.java)).setup().get()
        assertEquals(android.view.View.GONE, limit.binding.tvCancel.visibility)
        assertEquals(app.getString(R.string.dialog_limit_reader), limit.binding.tvDlgContent.text.toString())
        limit.binding.tvConfirm.performClick()
        assertTrue(limit.isFinishing)
    }

    // A failed reading-time reward: when the reading period ends the reader claims it (as
    // OnlineTimeCountDown does); the server refuses, and the reader shows the failed notice from
    // its online-time stub (the stub had no layout: a crash).
    @Test
    fun aFailedReadingRewardShowsTheNotice() {
        val reader = openReader("m-online", 0)
        server.forget("api/task/read/reward")
            .answer("api/task/read/reward", """{"code":2100,"msg":"Reward is resting","data":{}}""")
        val onlineTime = AppContext.viewModel(OnlineTimeVewModel::class.java)
        onlineTime.receiveOnlineTimeReward(ReaderCallback.READER_REWARD_ID)

        assertTrue(waitUntil { reader.onlineTimeBinding?.tvOnlineTimeSubTitle?.text?.toString() == "Reward is resting" })
        // The app-wide view model outlives this test: later readers start without the refusal.
        onlineTime.rewardLiveData.value = null
    }
}
