/*
 * Checks the reader's Premium free-read popups against an ApiServer made fresh for each test,
 * whose base URL goes into ServerPrefs.serverIp before any reader starts. openPremiumBook answers
 * the book detail with a premiumBook block and a paid, unpaid chapter 5, launches
 * ComicsReaderActivity by explicit intent and returns only once premiumFreeReceivePopup is
 * showing. Two tests then tap receive or unlock on that popup and read back the requests the
 * server recorded. The third builds PremiumFreeCountPopup on a bare FragmentActivity with no
 * reader or server calls. tearDown points ServerPrefs back at the shared StandInServer and resets
 * AppRuntime.isDebug, so later test classes start from the same state.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.ApiServer
import unnamed.AppRuntime
import unnamed.PremiumFreeCountPopup
import unnamed.PremiumFreeReceivePopup
import unnamed.ServerPrefs

/**
 * The Premium free-read popups of the reader: a paid chapter of a book that Premium lets read free
 * offers the free read (PremiumFreeReceivePopup); the count popup tells when the quota resets.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderPremiumFreeTest {

    /**
     * Set in setUp for each test; lateinit, so setUp must run before openPremiumBook uses it.
     */
    private lateinit var server: ApiServer
    /**
     * Stays null in the count-popup test, which builds no reader, so tearDown's safe calls skip
     * the lifecycle steps there.
     */
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer()
        // Set before any activity is built, so every reader request in these tests reaches this
        // server.
        ServerPrefs.serverIp = server.baseUrl
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // tearDown sets AppRuntime.isDebug to true whatever a test left in it.
        AppRuntime.isDebug = true
        // The address is pointed back at the shared server before this one closes, so later tests
        // never reach a closed server.
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    private fun openPremiumBook(mangaId: String): ComicsReaderActivity {
        // premiumBook is not owned, with count 2 and freeDays 7: these become the popup's "2 free
        // reads left" and "7 days" texts checked below.
        server.answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Moon Gate","isComics":true,"allowRead":true,"state":true,"isFavorites":true,
            "premiumBook":{"isOwn":false,"count":2,"freeDays":7,"nextReceiveTime":0}}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"c-5","chapterIndex":5,"chapterName":"The Toll","isPay":true,"isPaid":false,
            "priceGoods":30,"goods":50,"pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        // chapter_index 5 and chapter_id "c-5" match the paid, unpaid chapter answered above.
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 5).putExtra("chapter_id", "c-5")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // Both tests need the popup open, so the helper fails here with a message instead of
        // returning a reader without it.
        assertTrue("the free-read popup never showed", waitUntil { activity.premiumFreeReceivePopup?.isShowing == true })
        return activity
    }

    // Premium free-comic quota: the locked chapter offers a free read, and receive claims it.
    @Test
    fun aLockedChapterOffersThePremiumFreeReadAndReceiveClaimsTheBook() {
        val activity = openPremiumBook("7101")
        val popup = activity.premiumFreeReceivePopup as PremiumFreeReceivePopup
        assertEquals("2 free reads left", popup.binding.tvLeftCount!!.text.toString())
        assertEquals("Premium members read it free for 7 days", popup.binding.tvContent.text.toString())
        // The receive answer is registered only now, after the popup shows and before the tap that
        // sends the request.
        server.answer("api/new/premiumBook/receive", """{"code":1000,"msg":"ok","data":{"id":"7101","name":"Moon Gate"}}""")

        popup.binding.tvReceive!!.performClick()

        assertTrue("nothing was claimed", waitUntil { server.receivedAt("api/new/premiumBook/receive").isNotEmpty() })
        // single() also fails if receive was sent more than once; the body is JSON carrying the
        // book id.
        assertEquals("7101", JSONObject(server.receivedAt("api/new/premiumBook/receive").single().body).getString("id"))
        // Claimed: the popup closes and the chapter is loaded again.
        assertTrue(waitUntil { !popup.isShowing && server.receivedAt("api/new/book/chapterDetailV3").size >= 2 })
    }

    // Branch: "unlock" pays for the chapter instead: the popup closes and the regular pay popup shows.
    @Test
    fun unlockInsteadOfTheFreeReadLeadsToThePayPopup() {
        val activity = openPremiumBook("7102")
        val popup = activity.premiumFreeReceivePopup as PremiumFreeReceivePopup

        // Unlock takes the paid path: the popup is already closed right after the click, while the
        // pay popup is awaited, and receive is never requested.
        popup.binding.tvUnlock!!.performClick()

        assertFalse(popup.isShowing)
        assertTrue("the pay popup never showed", waitUntil { activity.payPopup?.isShowing == true })
        assertTrue(server.receivedAt("api/new/premiumBook/receive").isEmpty())
    }

    // Rule: the quota's reset is shown in whole days, part days rounded up, a past time as 0.
    @Test
    fun theCountPopupShowsTheDaysUntilTheQuotaResets() {
        // A bare FragmentActivity, so the count popup is checked apart from the reader and the
        // server.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popup = PremiumFreeCountPopup(activity, "7103", "Moon Gate", 0, "", "")

        // 36 hours is 1.5 days, which rounds up to 2, so "Resets in 2 days".
        popup.updateCountdown(System.currentTimeMillis() + 36 * 3_600_000L)
        assertEquals("Resets in 2 days", popup.binding.tvContent.text.toString())
        assertEquals("Out of Premium free reads", popup.binding.tvTitle.text.toString())

        // A reset time an hour in the past reads as 0 days, not as a negative count.
        popup.updateCountdown(System.currentTimeMillis() - 3_600_000L)
        assertEquals("Resets in 0 days", popup.binding.tvContent.text.toString())
    }
}
