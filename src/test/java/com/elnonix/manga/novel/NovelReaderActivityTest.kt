/*
 * Robolectric tests for the novel reader. The reader is opened once from the detail screen's read
 * button and otherwise through its start helper, always against canned answers for the base
 * detail, chapter and pay paths. The tests check request bodies, the position saved in
 * novel_history, and the global AppConstants and AppSettings values the reader writes. They also
 * cover the pay sheet popup, the two-step guide and the settings panel. Answers are set before the
 * activity opens because it sends its requests during setup(). The AppConstants values persist
 * from test to test, so each test sets the ones its outcome depends on.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.sentSince
import com.elnonix.manga.detail.DetailTestSupport.server
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import android.widget.TextView
import com.elnonix.manga.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppContext

/**
 * The novel reader, opened from the novel detail's read button, against the stand-in server:
 * the book's reader data (api/novel/book/baseDetail), the chapter (chapterDetail) on its page, and
 * the reading position kept in novel_history when the reader pauses.
 */
@RunWith(RobolectricTestRunner::class)
class NovelReaderActivityTest {

    /**
     * There is no shared request-count snapshot here; each test takes its own once its screen has
     * loaded, so the requests made while opening are left out.
     */
    @Before
    fun fresh() {
        DetailTestSupport.freshClickRule()
        for (path in listOf(DETAIL, BASE, CHAPTER)) server.forget(path)
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // Marks the novel guide as seen so it doesn't cover the reader; the two guide tests set it
        // back to false themselves.
        AppConstants.isNovelGuideShown = true
    }

    @Test
    fun theReadButtonOpensTheReaderOnTheChapterAndPausingKeepsThePosition() {
        val id = 9_101L
        server.answer(
            DETAIL, ok(
                """{"isNovel":true,"novelId":$id,"cover":"","name":"Moon River","category":["Fantasy"],""" +
                    """"authorName":"Ann","chapters":[{"index":1,"id":801,"name":"Dawn"},{"index":2,"id":802,"name":"Dusk"}]}"""
            )
        )
        // The base detail carries the chapter list but null content, so the page text comes only
        // from the chapter detail answer.
        server.answer(
            BASE, ok(
                """{"isNovel":true,"novelId":$id,"novelName":"Moon River","novelCover":"","author":null,"category":["Fantasy"],""" +
                    """"chapters":[{"index":1,"id":801,"name":"Dawn"},{"index":2,"id":802,"name":"Dusk"}],"content":null,"lastChapterCount":2}"""
            )
        )
        // First chapter, Dawn (id 801), whose content is the paragraph the reader must show;
        // nextCpId points to Dusk.
        server.answer(
            CHAPTER, ok(
                """{"isNovel":true,"id":801,"index":1,"nextCpId":802,"name":"Dawn","shortContent":null,""" +
                    """"content":"<p>The river woke at dawn.</p>","cpNameInfo":null}"""
            )
        )
        // Opens the detail first, so the reader is reached through the read button as a user would
        // reach it.
        NovelDetailActivity.start(RuntimeEnvironment.getApplication(), id, 85, "moon")
        val detail = Robolectric.buildActivity(NovelDetailActivity::class.java, nextStarted()).setup().get()
        assertTrue(waitUntil { detail.shows("Moon River") })
        layOut(detail.binding.rvChapters)
        // Taken after the detail has loaded, so the chapter and base requests counted below come
        // from the reader alone.
        val before = server.received.size
        detail.binding.tvRead.requestLayout()
        touch(detail.binding.tvRead)

        // The controller is kept so the test can drive the reader's pause later.
        val controller = Robolectric.buildActivity(NovelReaderActivity::class.java, nextStarted()).setup()
        val reader = controller.get()
        assertTrue(waitUntil { reader.shows("The river woke at dawn.") })
        // first() takes the earliest chapter request without requiring it to be the only one.
        val asked = JSONObject(sentSince(before, CHAPTER).first().body)
        assertEquals(id, asked.getLong("novelId"))
        assertEquals(1, asked.getInt("index"))
        // From the read button, the chapter is asked for by index 1 with chapterId 0, not by
        // Dawn's id 801.
        assertEquals(0L, asked.getLong("chapterId"))
        assertTrue(sentSince(before, BASE).isNotEmpty())

        // Pausing saves the reading position asynchronously. The test polls the database until the
        // saved chapter id is 801, the id from the chapter answer.
        controller.pause()
        assertTrue(waitUntil {
            runBlocking { AppDatabase.instance.novelHistoryDao().queryByNovelId(id) }?.chapterId == 801L
        })
    }

    // Rules: a chapter picked in the drawer is asked for by its index and id; the night button
    // switches the saved reader colour between night (-1) and the light page (2).
    @Test
    fun theDrawerSwitchesChapterAndTheNightButtonSwitchesTheSavedColour() {
        val id = 9_103L
        server.answer(
            BASE, ok(
                """{"isNovel":true,"novelId":$id,"novelName":"Tides","novelCover":"","author":null,"category":[],""" +
                    """"chapters":[{"index":1,"id":821,"name":"Ebb"},{"index":2,"id":822,"name":"Flow"}],"content":null,"lastChapterCount":2}"""
            )
        )
        server.answer(
            CHAPTER, ok(
                """{"isNovel":true,"id":821,"index":1,"name":"Ebb","shortContent":null,"content":"<p>Low water.</p>","cpNameInfo":null}"""
            )
        )
        // Starts at night (-1), so the first tap on the night button must switch to the light page
        // (2).
        AppConstants.novelReaderColor = -1
        // Opens the reader directly on chapter index 1, id 821, without going through the detail.
        NovelReaderActivity.start(RuntimeEnvironment.getApplication(), id, 1, 821L)
        val reader = Robolectric.buildActivity(NovelReaderActivity::class.java, nextStarted()).setup().get()
        assertTrue(waitUntil { reader.shows("Low water.") })

        // Taken after the first chapter shows, so only the chapter request caused by the drawer
        // tap is counted.
        val before = server.received.size
        val chapters = reader.binding.rvChapters
        layOut(chapters)
        // Adapter position 1 is the drawer's second row, Flow. Unlike the read button's request,
        // this one carries both index 2 and id 822.
        tap(chapters.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(waitUntil { sentSince(before, CHAPTER).isNotEmpty() })
        val asked = JSONObject(sentSince(before, CHAPTER).single().body)
        assertEquals(2, asked.getInt("index"))
        assertEquals(822L, asked.getLong("chapterId"))

        tap(reader.binding.tvNightMode)
        assertEquals(2, AppConstants.novelReaderColor)
        // A second tap goes back from 2 to -1, so the button toggles between exactly these two
        // values.
        tap(reader.binding.tvNightMode)
        assertEquals(-1, AppConstants.novelReaderColor)
    }

    // A locked chapter opens the pay sheet over the reader; its Premium banner opens the Premium
    // page; unlocking (once the gems cover the price, PayButtonListener) pays it (api/novel/book/chapter/pay, its values sealed with the app's key) and the
    // chapter reloads.
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun aLockedChapterOpensThePaySheetAndUnlocks() {
        val id = 9_102L
        server.answer(
            BASE, ok(
                """{"isNovel":true,"novelId":$id,"novelName":"Tolls","novelCover":"","author":null,"category":[],""" +
                    """"chapters":[{"index":1,"id":811,"name":"Gate","isPay":true}],"content":null,"lastChapterCount":1}"""
            )
        )
        // The chapter is paid for and not yet paid (priceGoods 30, priceGiftGoods 20), so the
        // reader opens the pay sheet instead of showing "Locked." as readable text.
        server.answer(
            CHAPTER, ok(
                """{"isNovel":true,"id":811,"index":1,"name":"Gate","shortContent":null,"content":"<p>Locked.</p>",""" +
                    """"cpNameInfo":null,"isPay":true,"isPaid":false,"priceGoods":30,"priceGiftGoods":20}"""
            )
        )
        NovelReaderActivity.start(RuntimeEnvironment.getApplication(), id, 1, 811L)
        val reader = Robolectric.buildActivity(NovelReaderActivity::class.java, nextStarted()).setup().get()

        // The pay sheet is a popup window, so it is found through the application shadow's latest
        // popup rather than the activity's views.
        assertTrue(waitUntil { Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true })
        val sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        // The sheet's title joins the chapter's index 1 and name Gate.
        assertEquals("Unlock chapter 1 Gate", sheet.findViewById<TextView>(R.id.tv_unlock_chapter)!!.text.toString())
        // The Premium banner of a user without Premium opens the Premium page (source 2). (It has
        // its height once its picture has come, NovelReaderPayPopup.kt:468: no touch reaches it here.)
        tap(sheet.findViewById(R.id.iv_premium_ad)!!)
        // The Premium page is only checked as a started intent carrying source_type 2.
        val premium = nextStarted()!!
        assertEquals(com.elnonix.manga.payment.premium.PremiumPayActivity2::class.java.name, premium.component?.className)
        assertEquals(2, premium.getIntExtra("source_type", 0))
        // Without the gems the price asks for, Unlock sends a guest to log in first and pays nothing.
        unnamed.AppSettings.coinGoods = 0f
        touch(sheet.findViewById<TextView>(R.id.tv_unlock)!!)
        assertEquals(com.elnonix.manga.libbase.login.LoginActivity::class.java.name, nextStarted()!!.component?.className)
        assertTrue(server.receivedAt(PAY).isEmpty())
        // 50 gems now covers the price of 30.
        unnamed.AppSettings.coinGoods = 50f
        // Sets the pay reply and replaces the chapter answer with a paid one. The reload after
        // payment then shows "Open.", which proves the chapter was fetched again.
        server.answer(PAY, ok("""{"goods":20,"giftGoods":0,"price":30,"priceType":2}""")).forget(CHAPTER).answer(
            CHAPTER, ok("""{"isNovel":true,"id":811,"index":1,"name":"Gate","content":"<p>Open.</p>","cpNameInfo":null,"isPay":true,"isPaid":true}""")
        )
        touch(sheet.findViewById<TextView>(R.id.tv_unlock)!!)
        assertTrue(waitUntil { reader.shows("Open.") })
        // The chapter id is sent encrypted; decrypting it with the app's AESUtil key must give
        // Dawn-free chapter id 811 as a string.
        val sent = JSONObject(server.receivedAt(PAY).last().body)
        assertEquals("811", com.garrorel.AESUtil.decryptWithKey(com.garrorel.AESUtil.key, sent.getString("chapterId")))
    }

    // The pay sheet's auto-unlock icon shows its guide (GuideShowListener); a tap on the guide's
    // area hides it again (GuideHideListener).
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun theAutoUnlockIconShowsItsGuideAndATapHidesIt() {
        val id = 9_104L
        server.answer(
            BASE, ok(
                """{"isNovel":true,"novelId":$id,"novelName":"Ferry","novelCover":"","author":null,"category":[],""" +
                    """"chapters":[{"index":1,"id":831,"name":"Pier","isPay":true}],"content":null,"lastChapterCount":1}"""
            )
        )
        server.answer(
            CHAPTER, ok(
                """{"isNovel":true,"id":831,"index":1,"name":"Pier","content":"<p>Locked.</p>","cpNameInfo":null,""" +
                    """"isPay":true,"isPaid":false,"priceGoods":30,"priceGiftGoods":20}"""
            )
        )
        NovelReaderActivity.start(RuntimeEnvironment.getApplication(), id, 1, 831L)
        Robolectric.buildActivity(NovelReaderActivity::class.java, nextStarted()).setup().get()
        assertTrue(waitUntil { Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true })
        val sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        val guide = sheet.findViewById<TextView>(R.id.popup_guide_auto_unlock)!!
        // The guide starts hidden until the auto-unlock icon is touched.
        assertEquals(android.view.View.GONE, guide.visibility)

        touch(sheet.findViewById(R.id.iv_auto_unlock)!!)
        assertTrue(waitUntil { guide.visibility == android.view.View.VISIBLE })
        assertEquals("Turn on auto unlock to open the next chapters as you read", guide.text.toString())
        // Hiding is synchronous: the guide is GONE right after the touch, with no wait.
        touch(sheet.findViewById(R.id.click_guide_auto_unlock)!!)
        assertEquals(android.view.View.GONE, guide.visibility)
    }

    // The pay sheet's ad button (AdUnlockListener). With an ad ready it plays the ad; without one
    // it asks for one, and once none fills the selected button confirms in a dialog while the day's
    // ad unlocks last; at none left it only says so.
    @Test
    fun theAdButtonPlaysAReadyAdAndASelectedOneConfirmsWhileUnlocksLast() {
        val id = 9_105L
        server.answer(
            BASE, ok(
                """{"isNovel":true,"novelId":$id,"novelName":"Lanterns","novelCover":"","author":null,"category":[],""" +
                    """"chapters":[{"index":1,"id":841,"name":"Wick","isPay":true}],"content":null,"lastChapterCount":1}"""
            )
        )
        // A locked chapter whose sheet offers the ad button; payNum is part of the answer as
        // given.
        server.answer(
            CHAPTER, ok(
                """{"isNovel":true,"id":841,"index":1,"name":"Wick","content":"<p>Locked.</p>","cpNameInfo":null,""" +
                    """"isPay":true,"isPaid":false,"payNum":1026,"priceGoods":30,"priceGiftGoods":20}"""
            )
        )
        // Makes the rewarded ad network fill loads from now on. The finally block turns that off
        // again, so later tests never get a ready ad.
        stubs.ads.RewardedAdNetwork.fillNextLoads(true)
        try {
            NovelReaderActivity.start(RuntimeEnvironment.getApplication(), id, 1, 841L)
            val reader = Robolectric.buildActivity(NovelReaderActivity::class.java, nextStarted()).setup().get()
            assertTrue(waitUntil { Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true })
            val sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
            val adButton = sheet.findViewById<TextView>(R.id.tv_ad_unlock)!!
            // The pay request count before any ad button tap; at the end it must be unchanged,
            // because an ad unlock never sends a pay request here.
            val paid = server.receivedAt(PAY).size
            // Waits for the preloaded ad to be ready and the ad button to be visible and not
            // selected.
            assertTrue(waitUntil { reader.isRewardAdReady() && adButton.visibility == android.view.View.VISIBLE && !adButton.isSelected })

            tap(adButton)
            // Playing the ready ad uses it up, so the reader no longer reports an ad as ready.
            assertTrue("the ready ad did not play", waitUntil { !reader.isRewardAdReady() })
            // From here on no ad fills, which drives the button into its loading and then selected
            // state.
            stubs.ads.RewardedAdNetwork.fillNextLoads(false)
            tap(adButton)
            // With no ad ready, the tap starts a load and the label changes at once.
            assertEquals("Loading the ad…", adButton.text.toString())
            assertTrue(waitUntil { adButton.isSelected })

            // A tap on the selected button asks for confirmation instead of loading again.
            tap(adButton)
            val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
            assertTrue(confirm.isShowing)
            assertEquals("Cancel this ad unlock?", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
            confirm.dismiss()
            // With no ad unlocks left today, the tap only shows a toast: no dialog and no payment.
            AppConstants.novelAdUnlockCount = 0
            tap(adButton)
            assertTrue(waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "No ad unlocks left today" })
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog()!!.isShowing)
            assertEquals(paid, server.receivedAt(PAY).size)
        } finally {
            stubs.ads.RewardedAdNetwork.fillNextLoads(false)
        }
    }

    // The first-read guide (shown once the first free chapter is in): its confirm goes on to the
    // second step (GuideTwoLauncher), whose OK closes it and records the guide as seen.
    @Test
    fun theFirstReadGuideGoesOnToItsSecondStep() {
        val id = 9_106L
        server.answer(
            BASE, ok(
                """{"isNovel":true,"novelId":$id,"novelName":"Kites","novelCover":"","author":null,"category":[],""" +
                    """"chapters":[{"index":1,"id":851,"name":"Wind"},{"index":2,"id":852,"name":"String"}],"content":null,"lastChapterCount":2}"""
            )
        )
        server.answer(CHAPTER, ok("""{"isNovel":true,"id":851,"index":1,"name":"Wind","content":"<p>Up it goes.</p>","cpNameInfo":null}"""))
        // Both flags false so the two-step guide appears once the first free chapter has loaded.
        AppConstants.isNovelGuideShown = false
        AppConstants.readerGuideShown = false
        NovelReaderActivity.start(RuntimeEnvironment.getApplication(), id, 1, 851L)
        val reader = Robolectric.buildActivity(NovelReaderActivity::class.java, nextStarted()).setup().get()
        assertTrue(waitUntil { reader.findViewById<TextView>(R.id.tv_guide_confirm)?.isShown == true })

        // Confirming step one marks the novel guide as seen and swaps in step two. Step two's Got
        // it text shows, and the step-one mask is gone.
        tap(reader.findViewById<TextView>(R.id.tv_guide_confirm)!!)
        assertTrue(AppConstants.isNovelGuideShown)
        val ok = reader.findViewById<TextView>(R.id.ok_text)!!
        assertTrue(ok.isShown)
        assertEquals("Got it", ok.text.toString())
        assertFalse(reader.findViewById<android.view.View>(R.id.v_guide_mask)!!.isShown)

        // The Got it tap hides step two and records the reader guide as seen.
        tap(ok)
        assertFalse(ok.isShown)
        assertTrue(AppConstants.readerGuideShown)
    }

    // Rule: a tap on guide one's mask skips the second step (GuideOneDismissAction) and still records it.
    @Test
    fun aTapOnTheGuideMaskSkipsTheSecondStep() {
        val id = 9_107L
        server.answer(
            BASE, ok(
                """{"isNovel":true,"novelId":$id,"novelName":"Dunes","novelCover":"","author":null,"category":[],""" +
                    """"chapters":[{"index":1,"id":861,"name":"Sand"},{"index":2,"id":862,"name":"Glass"}],"content":null,"lastChapterCount":2}"""
            )
        )
        server.answer(CHAPTER, ok("""{"isNovel":true,"id":861,"index":1,"name":"Sand","content":"<p>Dry wind.</p>","cpNameInfo":null}"""))
        AppConstants.isNovelGuideShown = false
        AppConstants.readerGuideShown = false
        NovelReaderActivity.start(RuntimeEnvironment.getApplication(), id, 1, 861L)
        val reader = Robolectric.buildActivity(NovelReaderActivity::class.java, nextStarted()).setup().get()
        assertTrue(waitUntil { reader.findViewById<android.view.View>(R.id.v_guide_mask)?.isShown == true })

        // Tapping the mask closes step one. ok_text is never found afterwards, so step two was
        // never shown, yet both flags are set.
        tap(reader.findViewById(R.id.v_guide_mask)!!)
        assertFalse(reader.findViewById<android.view.View>(R.id.v_guide_mask)!!.isShown)
        assertEquals(null, reader.findViewById<TextView>(R.id.ok_text))
        assertTrue(AppConstants.isNovelGuideShown && AppConstants.readerGuideShown)
    }

    // The settings panel's size buttons step the pages' text size (saved) between 14 and 20;
    // a button that reaches its end is turned off; the typeface buttons pick the pages' font.
    @Test
    fun theSizeButtonsStepTheTextSizeUpToItsCeiling() {
        val id = 9_104L
        server.answer(
            BASE, ok(
                """{"isNovel":true,"novelId":$id,"novelName":"Reeds","novelCover":"","author":null,"category":[],""" +
                    """"chapters":[{"index":1,"id":831,"name":"Marsh"},{"index":2,"id":832,"name":"Fen"}],"content":null,"lastChapterCount":2}"""
            )
        )
        server.answer(CHAPTER, ok("""{"isNovel":true,"id":831,"index":1,"name":"Marsh","shortContent":null,"content":"<p>Still water.</p>","cpNameInfo":null}"""))
        NovelReaderActivity.start(RuntimeEnvironment.getApplication(), id, 1, 831L)
        val reader = Robolectric.buildActivity(NovelReaderActivity::class.java, nextStarted()).setup().get()
        assertTrue(waitUntil { reader.shows("Still water.") })
        // Opens the settings panel, where the size and typeface buttons live.
        tap(reader.binding.tvSettings)
        val bigger = reader.findViewById<TextView>(R.id.tv_text_size_max)!!
        val smaller = reader.findViewById<TextView>(R.id.tv_text_size_min)!!
        fun content() = reader.findViewById<TextView>(R.id.tv_chapter_content)!!
        // The starting pixel size, used to prove the page text grows after the first step.
        val start = content().textSize

        // One step up stores 19 and the next stores 20, the ceiling. At 20 the bigger button is
        // disabled, and one step down enables it again.
        touch(bigger)
        assertTrue(waitUntil { content().textSize > start })
        assertEquals(19, AppConstants.textSize)
        touch(bigger)
        assertEquals(20, AppConstants.textSize)
        assertFalse(bigger.isEnabled)
        touch(smaller)
        assertEquals(19, AppConstants.textSize)
        assertTrue(bigger.isEnabled)

        // The second typeface button stores typeFace 1.
        touch(reader.findViewById<TextView>(R.id.tv_text_type_2)!!)
        assertEquals(1, AppConstants.typeFace)
    }

    companion object {
        const val DETAIL = "api/novel/book/novelDetail"
        const val BASE = "api/novel/book/baseDetail"
        const val CHAPTER = "api/novel/book/chapterDetail"
        const val PAY = "api/novel/book/chapter/pay"
    }
}
