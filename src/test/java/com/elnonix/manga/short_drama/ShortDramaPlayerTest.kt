/*
 * Each test gets its own ApiServer. Its base URL replaces the app's server address, and answers
 * are queued per path in the order they will be served. A test opens the activity through an
 * ActivityController, polls with waitUntil until a title, sheet or toast shows up, then checks
 * request bodies, the view model and AppSettings. setUp resets the gem balance and rewarded-ad
 * counters, and tearDown tears the activity down and points the app back at the shared
 * StandInServer.
 */
package com.elnonix.manga.short_drama

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import stubs.ApiServer
import unnamed.AppRuntime
import unnamed.AppSettings
import unnamed.ServerPrefs

/**
 * The short-drama player as a tab or list opens it (ShortDramaPlayerActivity.start with the
 * drama's id): it loads the drama, signs its episodes and pages through them, and its episode
 * picker, pay sheet and report sheet do their work against the stand-in API server.
 */
@RunWith(RobolectricTestRunner::class)
class ShortDramaPlayerTest {

    /**
     * A fresh server per test, closed in tearDown.
     */
    private lateinit var server: ApiServer
    /**
     * Held so tearDown can end whichever activity was opened last; it stays null if a test opens
     * none.
     */
    private var controller: ActivityController<ShortDramaPlayerActivity>? = null

    @Before
    fun setUp() {
        // The emulated clock (what DateUtils.isToday takes as now) starts at 1970; the app stamps
        // its ad unlocks with the real time. Put the emulated clock at the real time, as a device
        // has one clock.
        val behind = System.currentTimeMillis() - ShadowSystem.currentTimeMillis()
        // The clock is only moved forward; if the emulated clock is already at or past real time,
        // nothing changes.
        if (behind > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(behind))
        server = ApiServer()
        // Every API call from the app goes to this test's server.
        ServerPrefs.serverIp = server.baseUrl
        // With zero gems, zero ads used and no unlock time, the pay sheet's row order and the "5/5
        // left today" quota start from known values.
        AppSettings.coinGoods = 0f
        AppSettings.videoEpAdPayCount = 0
        AppSettings.lastVideoEpAdUnlockTime = 0L
    }

    @After
    fun tearDown() {
        // The safe calls make this a no-op when no activity was opened. When a test reopened the
        // activity, only the last controller is left to end here.
        controller?.pause()?.stop()?.destroy()
        AppRuntime.isDebug = true
        // Later tests expect the shared server again.
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    /** A drama of three episodes: the first two free, the third paid (gems or a rewarded ad). */
    private fun detail(animeId: Int, autoPay: Int = 2, favorite: Int = 0) = """{"code":1000,"msg":"ok","data":{
        "anime_id":$animeId,"name":"Moonlit Vow","cover":"https://img.example/c.jpg","completed":1,
        "category":"Romance","cp_count":3,"descriptions":"A vow under the moon.","diamond_price":12.5,
        "is_favorite":$favorite,"is_auto_pay":$autoPay,"goods":0,
        "pk_discount_ladder":[{"min_pay_episode":2,"max_pay_episode":10,"discount":0.8}],
        "cps":[
          {"id":501,"episode_index":1,"is_pay":0,"is_paid":0,"file_id":"f501","pay_num":0},
          {"id":502,"episode_index":2,"is_pay":0,"is_paid":0,"file_id":"f502","pay_num":0},
          {"id":503,"episode_index":3,"is_pay":1,"is_paid":0,"file_id":"f503","pay_num":1028}]}}"""

    /**
     * One pSign per file id. All three episodes are signed, so the player gets three pages.
     */
    private val signs = """{"code":1000,"msg":"ok","data":{"list":[
        {"file_id":"f501","pSign":"s501"},{"file_id":"f502","pSign":"s502"},{"file_id":"f503","pSign":"s503"}]}}"""

    /**
     * playIndex is zero-based: 1 opens "EP 2" and 2 opens the paid third episode. The default -1
     * passes no choice, which lets a saved watch position decide.
     */
    private fun open(animeId: Int, playIndex: Int = -1): ShortDramaPlayerActivity {
        val intent = Intent().setClassName("com.elnonix.manga", ShortDramaPlayerActivity::class.java.name)
            .putExtra("animeId", animeId)
            .putExtra("playIndex", playIndex)
        // setup takes the activity through create, start and resume, so loading begins before open
        // returns.
        controller = Robolectric.buildActivity(ShortDramaPlayerActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * The !! makes a missing view fail at once with NullPointerException.
     */
    private fun <T : View> View.need(id: Int): T = findViewById<T>(id)!!

    private fun title(activity: ShortDramaPlayerActivity) = activity.binding.toolbar.toolbar.title?.toString()

    /**
     * This is null while the pay sheet is not shown.
     */
    private fun payDialog(activity: ShortDramaPlayerActivity) =
        activity.supportFragmentManager.findFragmentByTag("ShortDramaPayDlg") as DialogFragment?

    // Watch episodes.
    @Test
    fun theDramaLoadsItsEpisodesAreSignedAndTheFirstOnePlays() {
        server.answer("api/anime/playlet/detail", detail(9101)).answer("api/anime/playlet/sign", signs)

        val activity = open(9101)

        assertTrue("the first episode never came up", waitUntil { title(activity) == "EP 1" })
        // single() fails on zero or several requests, so the detail is fetched exactly once.
        assertEquals(9101, JSONObject(server.receivedAt("api/anime/playlet/detail").single().body).getInt("anime_id"))
        assertEquals(9101, JSONObject(server.receivedAt("api/anime/playlet/sign").single().body).getInt("anime_id"))
        // Every signed episode is a page of the player.
        assertEquals(3, activity.binding.shortVideo.dataManager.currentDataCount)
        assertNull(payDialog(activity))
    }

    /**
     * This is null until the pay sheet and its view exist, so callers poll it with waitUntil.
     */
    private fun payRows(activity: ShortDramaPlayerActivity): RecyclerView? =
        payDialog(activity)?.view?.findViewById(R.id.rv_pay_options)

    /**
     * findViewHolderForAdapterPosition is null for a row not laid out yet, which is why callers
     * first wait for that position.
     */
    private fun clickRow(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Gives one entry per adapter item, null where a row has no holder or no price view.
     */
    private fun rowPrices(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).map {
        list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<android.widget.TextView>(R.id.tv_price)?.text?.toString()
    }

    // Pick an episode.
    @Test
    fun theEpisodePickerListsTheEpisodesAndPlaysTheOnePicked() {
        server.answer("api/anime/playlet/detail", detail(9102)).answer("api/anime/playlet/sign", signs)
        val activity = open(9102)
        assertTrue(waitUntil { title(activity) == "EP 1" })

        activity.showEpisodes(false)
        fun picker() = activity.supportFragmentManager.findFragmentByTag("ShortDramaEpisodesDlg") as DialogFragment?
        assertTrue(waitUntil { picker()?.view?.findViewById<RecyclerView>(R.id.rv_container)?.findViewHolderForAdapterPosition(2) != null })
        val view = picker()!!.requireView()
        assertEquals("Moonlit Vow", view.need<android.widget.TextView>(R.id.tv_title).text.toString())
        // The info line joins the category and cp_count.
        assertEquals("Romance, 3 episodes", view.need<android.widget.TextView>(R.id.tv_info).text.toString())
        val grid = view.need<RecyclerView>(R.id.rv_container)
        assertEquals(3, grid.adapter!!.itemCount)
        // Only the paid episode shows the lock.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(2)!!.itemView.need<View>(R.id.iv_unlock).visibility)
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1)!!.itemView.need<View>(R.id.iv_unlock).visibility)

        // Position 1 is episode 2, so the title should become "EP 2" and the picker should close.
        clickRow(grid, 1)

        assertTrue("the picked episode never came up", waitUntil { title(activity) == "EP 2" })
        assertTrue(waitUntil { activity.supportFragmentManager.findFragmentByTag("ShortDramaEpisodesDlg") == null })
    }

    // Unlock episodes (gems).
    @Test
    fun aPaidEpisodeOpensThePaySheetAndGemsUnlockIt() {
        // 100 gems cover the 12.5 diamond_price, which puts the gem row first.
        AppSettings.coinGoods = 100f
        server.answer("api/anime/playlet/detail", detail(9103)).answer("api/anime/playlet/sign", signs)
            .answer("api/anime/playlet/pay", """{"code":1000,"msg":"ok","data":{"goods":87.5}}""")
        val activity = open(9103, playIndex = 2)

        assertTrue("the pay sheet never opened", waitUntil { payRows(activity)?.findViewHolderForAdapterPosition(0) != null })
        // Enough gems: the gem price comes first, then the rewarded ad.
        assertEquals(listOf("12.5", "Watch an ad (5/5 left today)"), rowPrices(payRows(activity)!!))
        // Opening the sheet alone sends no payment.
        assertTrue(server.receivedAt("api/anime/playlet/pay").isEmpty())

        clickRow(payRows(activity)!!, 0)

        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitUntil { ShadowToast.getTextOfLatestToast() == "Episode unlocked with gems" })
        val pay = JSONObject(server.receivedAt("api/anime/playlet/pay").single().body)
        assertEquals(9103, pay.getInt("anime_id"))
        // 503 is the id of the third episode, the one opened with playIndex 2.
        assertEquals(503L, pay.getLong("episode_id"))
        // Gems go out as pay_type 2; the ad test below sends 10.
        assertEquals(2, pay.getInt("pay_type"))
        assertEquals(12.5, pay.getDouble("price"), 0.001)
        assertTrue(waitUntil { payDialog(activity) == null })
        assertEquals(1, activity.currentCp!!.isPaid)
        // The balance left is the app's balance now.
        assertEquals(87.5f, AppSettings.coinGoods)
    }

    @Test
    fun withTooFewGemsTheGemOptionOpensTheRechargeScreenInsteadOfPaying() {
        // 5 gems are fewer than 12.5, so the ad row moves first and the gem row sits at position
        // 1.
        AppSettings.coinGoods = 5f
        server.answer("api/anime/playlet/detail", detail(9104)).answer("api/anime/playlet/sign", signs)
        val activity = open(9104, playIndex = 2)
        assertTrue(waitUntil { payRows(activity)?.findViewHolderForAdapterPosition(1) != null })
        // Too few gems: the rewarded ad is offered first.
        assertEquals(listOf("Watch an ad (5/5 left today)", "12.5"), rowPrices(payRows(activity)!!))

        clickRow(payRows(activity)!!, 1)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.payment.RechargeActivity", started.component?.className)
        assertEquals(2, started.getIntExtra("source_type", -1))
        // Lets any posted work run before checking that no payment went out and the sheet is still
        // open.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.receivedAt("api/anime/playlet/pay").isEmpty())
        assertNotNull(payDialog(activity))
    }

    @Test
    fun autoPayUnlocksTheNextPaidEpisodeWithoutTheSheetWhenTheGemsCoverIt() {
        // With is_auto_pay 1 and 40 gems (at least 12.5), the episode is bought as soon as it
        // comes up. The other tests use the default 2 and see the sheet instead.
        AppSettings.coinGoods = 40f
        server.answer("api/anime/playlet/detail", detail(9105, autoPay = 1)).answer("api/anime/playlet/sign", signs)
            .answer("api/anime/playlet/pay", """{"code":1000,"msg":"ok","data":{"goods":27.5}}""")
        val activity = open(9105, playIndex = 2)

        assertTrue(waitUntil { server.receivedAt("api/anime/playlet/pay").isNotEmpty() })
        val pay = JSONObject(server.receivedAt("api/anime/playlet/pay").single().body)
        assertEquals(2, pay.getInt("pay_type"))
        // The automatic payment is marked with is_auto_pay 1.
        assertEquals(1, pay.getInt("is_auto_pay"))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Episode unlocked with gems" })
        assertNull(payDialog(activity))
    }

    @Test
    fun aFailedPaymentShowsTheServersMessageAndLeavesTheEpisodeLocked() {
        AppSettings.coinGoods = 100f
        server.answer("api/anime/playlet/detail", detail(9106)).answer("api/anime/playlet/sign", signs)
            .answer("api/anime/playlet/pay", """{"code":1402,"msg":"Not enough gems","data":{}}""")
        val activity = open(9106, playIndex = 2)
        assertTrue(waitUntil { payRows(activity)?.findViewHolderForAdapterPosition(0) != null })

        clickRow(payRows(activity)!!, 0)

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Not enough gems" })
        assertEquals(0, activity.currentCp!!.isPaid)
        assertNotNull(payDialog(activity))
        // A refused payment changes neither the episode's isPaid nor the stored balance.
        assertEquals(100f, AppSettings.coinGoods)
    }

    @Test
    fun theRewardedAdUnlocksAnEpisodeAtMostFiveTimesADay() {
        // Ad loads are filled only for this test; the finally block switches it back so later
        // tests get no fill.
        stubs.ads.RewardedAdNetwork.fillNextLoads(true)
        try {
            server.answer("api/anime/playlet/detail", detail(9107)).answer("api/anime/playlet/sign", signs)
                .answer("api/anime/playlet/pay", """{"code":1000,"msg":"ok","data":{}}""")
            val activity = open(9107, playIndex = 2)
            assertTrue(waitUntil { payRows(activity)?.findViewHolderForAdapterPosition(0) != null })
            // The click waits until a rewarded ad is loaded.
            assertTrue(waitUntil { activity.isRewardAdReady() })
            // Too few gems (none): the ad comes first.
            clickRow(payRows(activity)!!, 0)

            assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Episode unlocked with an ad" })
            val pay = JSONObject(server.receivedAt("api/anime/playlet/pay").single().body)
            assertEquals(10, pay.getInt("pay_type"))
            assertEquals(0.0, pay.getDouble("price"), 0.0)
            // One of the five daily ad unlocks is used: 5 - 1 = 4.
            assertEquals(4, AppSettings.getRemainingAdCountToday())
        } finally {
            stubs.ads.RewardedAdNetwork.fillNextLoads(false)
        }
    }

    @Test
    fun withTheDaysAdsUsedUpTheAdIsNotOffered() {
        AppSettings.videoEpAdPayCount = 5
        // Stamped now, which the clock shift in setUp makes count as today, so the quota of 5 is
        // spent.
        AppSettings.lastVideoEpAdUnlockTime = System.currentTimeMillis()
        server.answer("api/anime/playlet/detail", detail(9108)).answer("api/anime/playlet/sign", signs)
        val activity = open(9108, playIndex = 2)

        assertTrue(waitUntil { payRows(activity)?.findViewHolderForAdapterPosition(0) != null })
        // Only the gem row is left.
        assertEquals(listOf("12.5"), rowPrices(payRows(activity)!!))
    }

    // Report a video.
    @Test
    fun aReportSendsTheReasonPickedForTheEpisode() {
        server.answer("api/anime/playlet/detail", detail(9109)).answer("api/anime/playlet/sign", signs)
            .answer("api/anime/playlet/report", """{"code":1000,"msg":"ok","data":{}}""")
        val activity = open(9109)
        assertTrue(waitUntil { title(activity) == "EP 1" })

        activity.showMenuDlg()
        assertTrue(waitUntil { activity.supportFragmentManager.findFragmentByTag("ShortVideoMenu")?.view != null })
        // The menu's report entry opens the "ReportVideoDlg" sheet.
        activity.supportFragmentManager.findFragmentByTag("ShortVideoMenu")!!.requireView().need<View>(R.id.tv_report).performClick()
        assertTrue(waitUntil {
            activity.supportFragmentManager.findFragmentByTag("ReportVideoDlg")?.view
                ?.findViewById<RecyclerView>(R.id.rv_options)?.findViewHolderForAdapterPosition(2) != null
        })
        val sheet = activity.supportFragmentManager.findFragmentByTag("ReportVideoDlg")!!.requireView()
        val submit = sheet.need<View>(R.id.tv_submit)
        // Submit stays disabled until a reason is picked.
        assertFalse(submit.isEnabled)
        sheet.need<RecyclerView>(R.id.rv_options).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Reported, thank you" })
        val report = JSONObject(server.receivedAt("api/anime/playlet/report").single().body)
        assertEquals(9109, report.getInt("anime_id"))
        // Episode 1 (id 501) is playing when the report is sent.
        assertEquals(501L, report.getLong("episode_id"))
        // The third reason goes out as 3 (one-based).
        assertEquals(3, report.getInt("report_type"))
    }

    @Test
    fun favouritingKeepsTheDramaInTheLocalFavouritesAndAFailureTurnsTheStarBack() {
        server.answer("api/anime/playlet/detail", detail(9110)).answer("api/anime/playlet/sign", signs)
            .answer("api/anime/playlet/favorite", """{"code":1000,"msg":"ok","data":{}}""")
            .answer("api/anime/playlet/favorite", """{"code":1001,"msg":"Try again later","data":{}}""")
        val activity = open(9110)
        assertTrue(waitUntil { title(activity) == "EP 1" })

        // subscribe toggles the state; this first call adds the drama.
        activity.subscribe()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Added to your favorites" })
        assertEquals(1, JSONObject(server.receivedAt("api/anime/playlet/favorite").single().body).getInt("is_favorite"))
        // The local row copies the name and cp_count from the loaded detail.
        val favorites = runBlocking { AppDatabase.shortDramaFavoriteDao().getFavorites(0) }
        assertTrue(favorites.any { it.animeId == 9110 && it.name == "Moonlit Vow" && it.cpCount == 3 })
        assertEquals(1, activity.vm.animeDetail.value!!.isFavorite)

        // Removing fails on the server: the star turns back and the drama stays a favourite.
        activity.subscribe()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Try again later" })
        assertTrue(waitUntil { activity.vm.animeDetail.value!!.isFavorite == 1 })
        assertTrue(runBlocking { AppDatabase.shortDramaFavoriteDao().getFavorites(0) }.any { it.animeId == 9110 })
    }

    @Test
    fun theWatchPositionIsSavedAndTheNextVisitResumesThere() {
        server.answer("api/anime/playlet/detail", detail(9111)).answer("api/anime/playlet/sign", signs)
        val first = open(9111, playIndex = 1)
        assertTrue(waitUntil { title(first) == "EP 2" })
        // Reports 42_000 of progress, which is saved as a playTime of 42 once the activity pauses.
        first.onPlayProgress(42_000, 90_000, 90_000)
        controller!!.pause()
        // The save runs asynchronously, so the history row is polled.
        assertTrue(waitUntil {
            runBlocking { AppDatabase.shortDramaHistoryDao().getDaoForHistory(9111) }?.playTime == 42f
        })
        val saved = runBlocking { AppDatabase.shortDramaHistoryDao().getDaoForHistory(9111) }!!
        // History stores the one-based episode index (2 for playIndex 1) and the cp id as a
        // string.
        assertEquals(2, saved.episodeIndex)
        assertEquals("502", saved.episodeId)
        // open below replaces the controller, so this first activity is ended here.
        controller!!.stop().destroy()

        // No playIndex is given, so the saved episode 2 comes up.
        val again = open(9111)
        assertTrue("the saved episode never came up", waitUntil { title(again) == "EP 2" })
    }

    @Test
    fun aRemovedDramaSaysSoAndCloses() {
        // Code 1216 means a removed drama.
        server.answer("api/anime/playlet/detail", """{"code":1216,"msg":"removed","data":{}}""")
        val activity = open(9112)

        assertTrue(waitUntil { activity.isFinishing })
        assertEquals("This drama has been removed", ShadowToast.getTextOfLatestToast())
        // The drama is never signed, since the flow stops at the detail.
        assertTrue(server.receivedAt("api/anime/playlet/sign").isEmpty())
    }

    @Test
    fun aPackageUnlocksTheRemainingPaidEpisodesAtTheLadderDiscount() {
        AppSettings.coinGoods = 100f
        // Episodes 3 and 4 are paid and take gems, a package (bit 4) or an ad; two fall in the
        // 2–10 step of the ladder, at 0.8 of the full price.
        val fourEpisodes = detail(9113).replace(
            """{"id":503,"episode_index":3,"is_pay":1,"is_paid":0,"file_id":"f503","pay_num":1028}]""",
            """{"id":503,"episode_index":3,"is_pay":1,"is_paid":0,"file_id":"f503","pay_num":1044},""" +
                """{"id":504,"episode_index":4,"is_pay":1,"is_paid":0,"file_id":"f504","pay_num":1044}]"""
        )
        server.answer("api/anime/playlet/detail", fourEpisodes)
            .answer("api/anime/playlet/sign", signs.replace("]}}", """,{"file_id":"f504","pSign":"s504"}]}}"""))
            .answer("api/anime/playlet/pk_pay", """{"code":1000,"msg":"ok","data":{"goods":80}}""")
        val activity = open(9113, playIndex = 2)
        // Waiting for row 2 ensures all three pay rows are bound.
        assertTrue(waitUntil { payRows(activity)?.findViewHolderForAdapterPosition(2) != null })
        val rows = payRows(activity)!!
        // Gems, then the package, then the ad.
        assertEquals(listOf("12.5", "20", "Watch an ad (5/5 left today)"), rowPrices(rows))
        val packageRow = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Unlock 2 episodes", packageRow.need<android.widget.TextView>(R.id.tv_label).text.toString())
        // The full price is 2 × 12.5 = 25.0. The package costs 25.0 × 0.8 = 20, shown as "20%
        // off".
        assertEquals("25.0", packageRow.need<android.widget.TextView>(R.id.tv_old_price).text.toString())
        assertEquals("20% off", packageRow.need<android.widget.TextView>(R.id.tv_discount_tag).text.toString())

        clickRow(rows, 1)

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Episodes unlocked" })
        val pay = JSONObject(server.receivedAt("api/anime/playlet/pk_pay").single().body)
        assertEquals(503L, pay.getLong("episode_id"))
        // The price goes in hundredths of a gem.
        assertEquals(2000, pay.getInt("price"))
        assertEquals(2, pay.getInt("cps"))
        val cps = activity.vm.animeDetail.value!!.cps!!
        // drop(2) leaves episodes 3 and 4, and both are now paid.
        assertEquals(listOf(1, 1), cps.drop(2).map { it.isPaid })
        assertEquals(80f, AppSettings.coinGoods)
    }
}
