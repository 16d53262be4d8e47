/*
 * Checks the reader's bottom banner against a private ApiServer and the stubbed banner and
 * rewarded ad networks, whose next loads are set to fill or not before the reader opens. The first
 * test fills both, waits for the banner, opens the remove-ad popup, waits for the video to be
 * ready and watches it, expecting the banner gone and bannerHidden set. The second checks that a
 * book without ads builds no banner view, that an unfilled load leaves the container gone, and
 * that top-up starts the store for the book. setUp points ServerPrefs at the private server and
 * tearDown points it back at the shared one.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.payment.RechargeActivity
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.ApiServer
import stubs.ads.BannerAdNetwork
import stubs.ads.RewardedAdNetwork
import unnamed.ServerPrefs

/**
 * Ad-supported reading: a book that shows ads (isAd) gets the bottom banner (shown or hidden by its
 * listener, BottomBannerAdListener, as the load fills or fails); its remove-ad button
 * offers a rewarded video that hides the banner, or a top-up.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderBannerAdTest {

    /**
     * A fresh server for each test, created in setUp and closed in tearDown.
     */
    private lateinit var server: ApiServer
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer()
        ServerPrefs.serverIp = server.baseUrl
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Fills go back to false, so a later test starts with ad loads that do not fill.
        BannerAdNetwork.fillNextLoads(false)
        RewardedAdNetwork.fillNextLoads(false)
        // Other test classes use StandInServer, so its address is restored before this server
        // closes.
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    /**
     * Queues a detail answer with the given isAd flag and one free chapter, then starts the reader
     * directly from an intent.
     */
    private fun open(mangaId: String, isAd: Boolean): ComicsReaderActivity {
        server.answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{"mangaId":"$mangaId",
            "mangaName":"Moon Gate","isComics":true,"allowRead":true,"state":true,"isAd":$isAd}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{"_id":"c-1",
            "chapterIndex":1,"chapterName":"Chapter 1","isPay":false,"pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 1).putExtra("chapter_id", "c-1")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * Null when the reader never inflated the banner, which is how the no-ads case is told apart
     * from a hidden banner.
     */
    private fun banner(activity: ComicsReaderActivity): View? = activity.findViewById(R.id.ll_bottom_banner)

    // The banner shows; a watched video from its remove-ad popup hides it.
    @Test
    fun theBannerShowsAndAWatchedVideoHidesIt() {
        BannerAdNetwork.fillNextLoads(true)
        RewardedAdNetwork.fillNextLoads(true)
        val activity = open("9401", isAd = true)
        // The fill reaches the banner's listener after setup returns, so its visibility is polled.
        assertTrue("no banner", waitUntil { activity.adContainerBinding?.container?.visibility == View.VISIBLE })

        activity.findViewById<View>(R.id.tv_remove_ad)!!.performClick()
        val popup = activity.adPopup!!
        assertTrue(popup.isShowing)
        val watch = popup.contentView.findViewById<android.widget.TextView>(R.id.tv_watch_ad)!!
        // The watch label changes to the ready text only after the rewarded load has filled.
        assertTrue("the video never loaded", waitUntil { watch.text.toString() == activity.getString(R.string.reader_watch_video_ad) })

        popup.contentView.findViewById<View>(R.id.v_watch_ad)!!.performClick()
        assertTrue("the banner stayed", waitUntil { banner(activity)?.visibility == View.GONE })
        assertFalse(popup.isShowing)
        assertTrue(activity.bannerHidden)
    }

    // Rules: no banner for a book without ads, none without a fill; top-up opens the store for the book.
    @Test
    fun noBannerWithoutAdsOrFillAndTopUpOpensTheStore() {
        val noAds = open("9402", isAd = false)
        assertTrue(waitUntil { noAds.presenter?.bookDetail != null })
        assertNull(banner(noAds))
        // The first reader is torn down here, because the second open replaces controller and
        // tearDown would then reach only the new one.
        controller?.pause()?.stop()?.destroy()

        server.forget("api/new/book/detail")
        val activity = open("9403", isAd = true)
        assertTrue(waitUntil { banner(activity) != null })
        // Runs posted main-thread work so the failed load has been handled before the container's
        // visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.adContainerBinding?.container?.visibility)

        // The popup is opened by calling showReaderAdPopup directly with the remove-ad button as
        // its anchor.
        activity.showReaderAdPopup(activity.findViewById(R.id.tv_remove_ad)!!)
        activity.adPopup!!.contentView.findViewById<View>(R.id.tv_top_up)!!.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, store.component?.className)
        assertEquals("9403", store.getStringExtra("manga_id"))
        // The store intent carries the book id and "rewardad" as extras_mdl.
        assertEquals("rewardad", store.getStringExtra("extras_mdl"))
    }
}
