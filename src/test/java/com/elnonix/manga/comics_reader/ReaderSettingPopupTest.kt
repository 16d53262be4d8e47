/*
 * Opens the reader on book 9501, answered as a pay book with isAutoPayType 1, and waits until both
 * the presenter's book detail and the activity's ComicsPayViewModel carry those values. It then
 * touches the bottom bar's Settings area twice: the first touch opens the tip with its auto-pay
 * row, and the second closes it and clears the bar's selected state. Last, ReaderPopupHandler kind
 * 1 is run on the settings view, and the test checks the RechargeHelperActivity intent it starts.
 * The server is made with the test instance, so the test itself points ServerPrefs at it before
 * building the activity, and tearDown points it back and closes it.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.databinding.PopupComicsReaderSettingBinding
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.payment.RechargeHelperActivity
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
import stubs.ApiServer
import unnamed.ReaderPopupHandler
import unnamed.ReaderPopupHolder
import unnamed.ServerPrefs

/**
 * The reader's settings tip over its bottom bar (ReaderPopupHandler kind 0, the bar's Settings key)
 * and its recharge-helper tap (any other kind).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
class ReaderSettingPopupTest {
    /**
     * Made with each test instance and closed in tearDown after the shared address is restored.
     */
    private val server = ApiServer()
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    @Test
    fun theTipTogglesWithTheAutoPayRowAndTheHelperOpens() {
        // Must come before the activity is built, or the reader would ask the shared server
        // instead.
        ServerPrefs.serverIp = server.baseUrl
        server.answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{"mangaId":"9501",
            "mangaName":"Moon Gate","isComics":true,"allowRead":true,"state":true,"isPayBook":true,"isAutoPayType":1}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{"_id":"c-1",
            "chapterIndex":1,"chapterName":"Chapter 1","isPay":false,"pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200},
            {"src":"https://img.example/p2.jpg","w":800,"h":1200}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "9501").putExtra("chapter_index", 1).putExtra("chapter_id", "c-1")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // A ViewModelProvider with the activity as owner returns the activity's own instance, the
        // one the reader updates.
        val pay = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
        // The tip's auto-pay row reflects these values, so the test waits for both before touching
        // Settings.
        assertTrue("no book", waitUntil { activity.presenter?.bookDetail?.isPayBook == true && pay.autoPayType == 1 })

        // Selected by hand before the first touch, so that clearing it on close can be checked.
        activity.binding.tvSetting.isSelected = true
        DetailTestSupport.touch(activity.binding.rlSetting)
        // The activity's dailyFreeTip field holds the tip this touch opened.
        val tip = activity.dailyFreeTip as ReaderPopupHolder
        assertTrue(tip.isShowing)
        val row = tip.binding as PopupComicsReaderSettingBinding
        // With autoPayType 1 the switch is on and the auto-unlock row is visible.
        assertTrue(row.swbAutoPay.isChecked)
        assertEquals(View.VISIBLE, row.llAutoUnlock.visibility)

        // A second touch closes it, and its dismiss listener clears the bar's setting view.
        DetailTestSupport.touch(activity.binding.rlSetting)
        assertFalse(tip.isShowing)
        assertFalse(activity.binding.tvSetting.isSelected)

        // Kind 1, like any kind other than 0, opens the recharge helper instead of the tip.
        ReaderPopupHandler(activity, 1).invoke(activity.binding.tvSetting)
        val helper = shadowOf(activity).nextStartedActivity
        assertEquals(RechargeHelperActivity::class.java.name, helper.component?.className)
        // The default of 0 is not 36, so a missing qIndex extra fails this check.
        assertEquals(36, helper.getIntExtra("qIndex", 0))
    }
}
