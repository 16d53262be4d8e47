/*
 * Robolectric tests of MainActivity, the tab host. start() builds the activity from an intent and
 * stores its controller, so @After can tear it down and reset the content language to 1. routed()
 * turns Int, String and Boolean pairs into intent extras. shown<T>() finds a fragment by its
 * class-name tag and requires it to be added and visible. Tests that need server replies queue
 * them on the shared StandInServer, forgetting earlier replies for the same path first and again
 * in finally, and inspect what it received. Starts of other screens are polled through
 * nextStarted().
 */
package com.elnonix.manga.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.StandInServer
import com.elnonix.manga.category.CategoryFragment
import com.elnonix.manga.explore.DiscoverFragment
import com.elnonix.manga.explore.premium.PremiumPageFragment
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.profile.ProfileFragment
import com.elnonix.manga.short_drama.ShortDramaFragment
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment
import com.elnonix.manga.util.JumpHelper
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AppPrefs
import unnamed.ComicHistory
import unnamed.ShortDramaFavorite
import unnamed.SplashUtils

/**
 * The tab host as the start reaches it: the hand-over from SplashActivity, the bottom tabs, back
 * twice to leave, and the push and link routing (skip_type) into tabs and other screens.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private var controller: ActivityController<MainActivity>? = null

    /**
     * Server paths used by the invite-code tests and the short-drama favourite test.
     */
    private val VERIFY = "api/excitationsys/invitecode/verify"
    private val FAVORITE = "api/anime/playlet/favorite"

    @Before
    fun contentLanguage() {
        // Language 1: tab 1 is the category page (language 0 puts short drama there).
        AppPrefs.language = 1
    }

    @After
    fun close() {
        // Teardown runs in lifecycle order: pause, then stop, then destroy.
        controller?.pause()?.stop()?.destroy()
        controller = null
        // Tests that switch to language 0 would otherwise pass that setting on to the next test.
        AppPrefs.language = 1
    }

    private fun start(intent: Intent = Intent()): MainActivity {
        // The component is set on whatever intent is passed in, including the one handed over by
        // SplashActivity.
        intent.setClassName("com.elnonix.manga", MainActivity::class.java.name)
        val c = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller = c
        // Runs work posted during setup, such as fragment transactions, before the test inspects
        // the activity.
        shadowOf(Looper.getMainLooper()).idle()
        return c.get()
    }

    private fun routed(vararg extras: Pair<String, Any>): MainActivity =
        start(Intent().apply {
            // Values of types other than Int, String or Boolean fall through the when and are
            // silently skipped.
            extras.forEach { (key, value) ->
                when (value) {
                    is Int -> putExtra(key, value)
                    is String -> putExtra(key, value)
                    is Boolean -> putExtra(key, value)
                }
            }
        })

    /**
     * Visited tabs stay added but hidden, so a fragment counts as shown only if it is both added
     * and not hidden.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.findFragmentByTag(T::class.java.name)?.takeIf { it.isAdded && !it.isHidden } as T?

    private fun MainActivity.nextStarted(): Intent? {
        // Each read of nextStartedActivity removes that entry. The helper returns null if nothing
        // starts within waitUntil's time limit.
        var started: Intent? = null
        waitUntil {
            started = shadowOf(this).nextStartedActivity
            started != null
        }
        return started
    }

    @Test
    fun handOverFromSplashShowsTheDiscoverTab() {
        // The real SplashActivity is run, so the test uses the very intent it hands over.
        val splash = Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setClassName("com.elnonix.manga", SplashActivity::class.java.name)
        ).setup()
        var handOver: Intent? = null
        assertTrue(waitUntil {
            // Keeps the first intent found, because a later read would return null.
            handOver = handOver ?: shadowOf(splash.get()).nextStartedActivity
            handOver != null
        })

        val main = start(handOver!!)

        assertNotNull(main.shown<DiscoverFragment>())
        // Tab 0 is the discover (home) tab.
        assertEquals(0, main.presenter.currentTab)
        assertTrue(main.binding.ivExplore.isSelected)
        assertFalse(main.binding.ivCategory.isSelected)
        assertEquals(View.VISIBLE, main.binding.bgBottom.visibility)
    }

    /** The operations splash of the current language, its cover file in place. */
    private fun storeSplash(id: String, contentId: String) {
        // An empty file named by splashCoverFile is placed in the cover directory, so the splash
        // has its cover on disk.
        val dir = java.io.File(SplashUtils.coverDir()).apply { mkdirs() }
        java.io.File(dir, "cover-$id").writeBytes(ByteArray(0))
        // With action type 3, a tap opens the detail screen for splashActionVal, as the next test
        // checks through manga_id.
        SplashUtils.current().apply {
            splashCover = "${StandInServer.server.baseUrl}img/splash-$id.png"
            splashCoverFile = "cover-$id"
            splashActionType = 3
            splashActionVal = contentId
            splashId = id
        }
    }

    @Test
    fun theOperationsSplashCountsDownAndATapOpensItsTarget() {
        storeSplash("s9", "m-splash")
        val main = start()

        // The !! fails the test if no operations splash was shown.
        val dialog = main.splashDialog!!
        assertTrue(dialog.isShowing)
        // The countdown starts at 3 seconds.
        assertEquals("3s", dialog.findViewById<TextView>(com.elnonix.manga.R.id.tv_splash_time)!!.text.toString())
        // The home tab loads behind it; back does nothing while it shows.
        assertNotNull(main.shown<DiscoverFragment>())
        main.onBackPressedDispatcher.onBackPressed()
        // No toast appears, whereas on the home tab a first back press normally shows the "click
        // again" toast.
        assertNull(ShadowToast.getTextOfLatestToast())
        // The shown splash's id is recorded as the last one shown.
        assertEquals("s9", SplashUtils.current().lastShowSplashId)

        dialog.findViewById<View>(com.elnonix.manga.R.id.iv_splash_cover)!!.performClick()

        val opened = main.nextStarted()
        assertEquals(JumpHelper.DETAIL, opened?.component?.className)
        assertEquals("m-splash", opened?.getStringExtra("manga_id"))
        assertFalse(dialog.isShowing)
        // Once closed, the activity drops its reference to the dialog.
        assertNull(main.splashDialog)
    }

    @Test
    fun theSplashEndsByItselfAfterThreeSeconds() {
        storeSplash("s10", "m-other")
        val main = start()
        val dialog = main.splashDialog!!

        // Advances the main looper 3.1 s, just past the three-second countdown.
        ShadowLooper.idleMainLooper(3_100, java.util.concurrent.TimeUnit.MILLISECONDS)

        assertFalse(dialog.isShowing)
        assertNull(main.splashDialog)
        // Nothing was tapped: only the tabs are there.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun bottomTabsSwitchThePageAndKeepOneShown() {
        val main = start()

        // Under language 1, tab 1 (vCategory) is the category page.
        main.binding.vCategory.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.shown<CategoryFragment>())
        assertNull(main.shown<DiscoverFragment>())
        assertTrue(main.binding.ivCategory.isSelected)

        // Taps closer than the click guard's 500 ms are dropped, so each tab waits its turn.
        Thread.sleep(600)
        main.binding.vOriginal.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.shown<PremiumPageFragment>())
        assertNull(main.shown<CategoryFragment>())
        // vOriginal leads to tab 2, the premium page.
        assertEquals(2, main.presenter.currentTab)

        Thread.sleep(600)
        main.binding.vMine.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.shown<MyFragment>())

        Thread.sleep(600)
        main.binding.vProfile.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(main.shown<ProfileFragment>())
        assertNull(main.shown<MyFragment>())
        // vProfile leads to tab 4.
        assertEquals(4, main.presenter.currentTab)
        // Fragments once added stay (hidden) for the next visit.
        assertEquals(5, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun tabOneIsShortDramaInContentLanguageZero() {
        // Language 0 puts short drama on tab 1, and the tab's label becomes tab_anime.
        AppPrefs.language = 0
        val main = start()

        main.binding.vCategory.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(main.shown<ShortDramaFragment>())
        assertNull(main.shown<CategoryFragment>())
        assertEquals(main.getString(com.elnonix.manga.R.string.tab_anime), main.binding.tvCategory.text.toString())
    }

    // Short-drama favourites (deleted from the tab host's edit bar).
    @Test
    fun theEditBarDeletesThePickedShortDramaFavourites() {
        AppPrefs.language = 0
        // The DAO calls are suspend functions, so they run inside runBlocking. Two favourites are
        // stored, with anime ids 8711 and 8712.
        runBlocking {
            val dao = AppDatabase.shortDramaFavoriteDao()
            dao.insertShortDramaFavorite(ShortDramaFavorite(null, 8711, "Kept Lark", "c", "Romance", 1_000L, 30, 0))
            dao.insertShortDramaFavorite(ShortDramaFavorite(null, 8712, "Gone Wren", "c", "Romance", 2_000L, 12, 0))
        }
        // Replies are queued per path, so earlier leftovers are dropped first and this reply is
        // the next one served.
        StandInServer.server.forget(FAVORITE).answer(FAVORITE, """{"code":1000,"msg":"ok","data":{}}""")
        val main = start()
        main.binding.vCategory.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val drama = main.shown<ShortDramaFragment>()!!
        // Opens the favourites page inside the short-drama tab.
        drama.binding!!.tvFavorite.performClick()
        // Waits until both stored ids have loaded into the list.
        assertTrue(waitUntil { drama.viewModel.dramaList.value.orEmpty().map { it.animeId }.containsAll(listOf(8711, 8712)) })
        val favourites = drama.currentFragment as ShortDramaFavoriteFragment

        // Entering edit mode shows the tab host's llDownloadManage bar.
        favourites.binding!!.ivEdit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, main.binding.llDownloadManage.visibility)
        // Picks 8712 directly on the view model instead of tapping its row.
        drama.viewModel.select(8712)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        main.binding.tvDownloadDelete.performClick()

        assertTrue(waitUntil { drama.viewModel.dramaList.value.orEmpty().none { it.animeId == 8712 } })
        // The last request to FAVORITE is the removal: anime_id 8712 with is_favorite 0.
        val removal = JSONObject(StandInServer.server.receivedAt(FAVORITE).last().body)
        assertEquals(8712, removal.getInt("anime_id"))
        assertEquals(0, removal.getInt("is_favorite"))
        // Only the picked entry is removed, so 8711 stays.
        assertTrue(drama.viewModel.dramaList.value!!.any { it.animeId == 8711 })
        shadowOf(Looper.getMainLooper()).idle()
        // The edit bar hides once the deletion completes.
        assertEquals(View.GONE, main.binding.llDownloadManage.visibility)
    }

    @Test
    fun backTwiceOnTheHomeTabLeaves() {
        val main = start()

        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        // The first back press on the home tab shows a toast and leaves the activity running.
        assertEquals(main.getString(com.elnonix.manga.R.string.click_again_to_finish), ShadowToast.getTextOfLatestToast())

        main.onBackPressedDispatcher.onBackPressed()
        // The second press comes right after the first, with no idle between them, and finishes
        // the activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun backOnAnotherTabReturnsHomeFirst() {
        val main = start()
        main.binding.vMine.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Back from tab 3 (Mine) switches to tab 0 instead of leaving.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(main.isFinishing)
        assertEquals(0, main.presenter.currentTab)
        assertNotNull(main.shown<DiscoverFragment>())
    }

    @Test
    fun skipTypesSwitchToTheirTabs() {
        // skip_type 16 with a content type, or a skip_type of its own: the tab it lands on.
        val table = listOf(
            listOf("skip_type" to 16, "type" to 24) to 3,
            listOf("skip_type" to 16, "type" to 49) to 3,
            listOf("skip_type" to 16, "type" to 60, "values" to "Romance") to 1,
            listOf("skip_type" to 16, "type" to 62) to 2,
            listOf("skip_type" to 16, "type" to 5) to 0,
            listOf("skip_type" to 17) to 3,
            listOf("skip_type" to 18) to 0,
            listOf("skip_type" to 21) to 2,
            listOf("skip_type" to 22) to 3,
            listOf("skip_type" to 32) to 1,
        )
        // Each row starts its own activity and closes it before the next row, because start()
        // overwrites the one stored controller. For example, skip_type 16 with type 60 and values
        // "Romance" lands on tab 1.
        table.forEach { (extras, tab) ->
            val main = routed(*extras.toTypedArray())
            // The failure message names the row's extras, so a mismatch shows which row failed.
            assertEquals("$extras", tab, main.presenter.currentTab)
            close()
        }
    }

    @Test
    fun homePopupsShowOneAtATimeGiftsFirst() {
        val server = StandInServer.server
        // Answers of earlier tests not yet served would come first.
        server.forget("api/new/base/init").forget("img/cpm1.png")
        // The cover reply is queued, so the CPM popup's image can load once the popup's turn
        // comes.
        server.answer("img/cpm1.png", "cover")
        server.answer("api/new/base/init", """{"code":1000,"msg":"ok","data":{"version":0,""" +
            """"giftBag":[{"id":"gift1","received":false}],""" +
            """"showCPMS":[{"id":"cpm1","cover":"${server.baseUrl}img/cpm1.png","type":3,"linkVal":"m-cpm"}]}}""")
        try {
            val main = start()

            // The start data's premium gifts open their screen first; the CPM waits behind it.
            val gifts = main.nextStarted()
            // The premium-gift screen opens first, carrying the raw gift list in "gift_bag".
            assertEquals(MainPresenterImpl.PREMIUM_GIFTS, gifts?.component?.className)
            assertTrue(gifts!!.getStringExtra("gift_bag")!!.contains("gift1"))
            // No dialog is showing while the gift screen is in front.
            assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })

            // Back from the gifts screen, the CPM popup follows.
            controller!!.pause().resume()
            assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
            // Showing the popup stores a record in showCpmDao, keyed by the current language and
            // the CPM id "cpm1".
            assertTrue(waitUntil { runBlocking { AppDatabase.INSTANCE.showCpmDao().getRecord(AppPrefs.language, "cpm1") } != null })

            // A tap on its cover opens the CPM's book (type 3) and closes the popup.
            val popup = ShadowDialog.getLatestDialog()
            // Resetting lastClickTime keeps the click guard from dropping the cover tap.
            unnamed.UiUtils.lastClickTime = 0
            popup.findViewById<View>(com.elnonix.manga.R.id.iv_cover)!!.performClick()
            val book = main.nextStarted()
            // The CPM's linkVal "m-cpm" becomes the opened book's manga_id.
            assertEquals("m-cpm", book?.getStringExtra("manga_id"))
            assertFalse(popup.isShowing)
        } finally {
            // The init reply is forgotten, so later tests on the shared server do not receive this
            // start data.
            server.forget("api/new/base/init")
        }
    }

    @Test
    fun aCpmWhoseCoverCannotBeFetchedIsDroppedWithoutAPopup() {
        val server = StandInServer.server
        server.forget("api/new/base/init")
        // Nothing listens on port 1 of this machine, so the cover's download is refused.
        server.answer("api/new/base/init", """{"code":1000,"msg":"ok","data":{"version":0,""" +
            """"showCPMS":[{"id":"cpm-refused","cover":"http://127.0.0.1:1/cpm.png","type":3,"linkVal":"m-cpm"}]}}""")
        try {
            val main = start()
            // The CPM is first taken into cpmState, before its cover download fails.
            assertTrue(waitUntil { main.viewModel.cpmState.value?.id == "cpm-refused" })
            // The popup is dropped and the queue moves on; nothing shows.
            assertTrue(waitUntil { main.presenter.pendingCpm == null })
            assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        } finally {
            server.forget("api/new/base/init")
        }
    }

    @Test
    fun categoryJumpOpensTheCategoryScreenWhereTabOneIsShortDrama() {
        // Under language 0, tab 1 is short drama, so a category jump opens the separate category
        // screen instead.
        AppPrefs.language = 0
        val main = routed("skip_type" to 32, "values" to "Romance")

        val started = main.nextStarted()
        // The category name from "values" is passed on as "categoryName".
        assertEquals(MainPresenterImpl.CATEGORY, started?.component?.className)
        assertEquals("Romance", started?.getStringExtra("categoryName"))
    }

    @Test
    fun categoryJumpOpensTheCategoryTabOnThatCategory() {
        val genres = "api/new/book/category/listV3"
        val comics = "api/new/book/searchV2"
        val server = StandInServer.server
        server.forget(genres).forget(comics)
        // "Action" is listed first, so a request naming "Romance" proves that the jump picked the
        // named category and not the first one.
        server.answer(genres, """{"code":1000,"msg":"ok","data":{"list":[""" +
            """{"name":"Action","type":1,"tagId":0},{"name":"Romance","type":1,"tagId":0}],"nextPage":false,"timestamp":0}}""")
        server.answer(comics, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":0,"list":[],"popularityList":[]}}""")
        // Records the request count, so only requests made by this test are searched.
        val receivedBefore = server.received.size
        try {
            val main = routed("skip_type" to 32, "values" to "Romance")

            assertNotNull(main.shown<CategoryFragment>())
            // The comics asked for are those of the category the jump named, not of the first one.
            assertTrue("the category's comics were not asked for", waitUntil {
                // A request matches when its path is the search path and its JSON body's "name" is
                // "Romance".
                server.received.drop(receivedBefore).any { it.path == comics && JSONObject(it.body).optString("name") == "Romance" }
            })
        } finally {
            server.forget(genres).forget(comics)
        }
    }

    @Test
    fun resetPasswordLinkOpensEmailVerify() {
        // skip_type 20 passes id_string on as the email-verify screen's "id" and leaves the tab at
        // 0.
        val main = routed("skip_type" to 20, "id_string" to "r3s3t")

        val started = main.nextStarted()
        assertEquals(MainPresenterImpl.EMAIL_VERIFY, started?.component?.className)
        assertEquals("r3s3t", started?.getStringExtra("id"))
        assertEquals(0, main.presenter.currentTab)
    }

    @Test
    fun aCopiedInviteCodeIsCheckedAtStartAndWhenCopiedLater() {
        val server = StandInServer.server
        // The verify reply says the invite was not yet received.
        server.forget(VERIFY).answer(VERIFY, """{"code":1000,"msg":"ok","data":{"inviteReceive":false}}""")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // The code is the six characters between the carets, "Ab12Cd".
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", "Join me ^Ab12Cd^ on the app"))

        start()

        assertTrue(waitUntil { sentCodes().contains("Ab12Cd") })
        // The code read at start is cleared, so it is not read twice.
        assertEquals("", clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: "")

        // Copied later while the app is in front, by the app's own share (its label): checked and
        // cleared as well.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).setProcesses(listOf(
            android.app.ActivityManager.RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), null).apply {
                importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        ))
        // The listener joins once the start's check is answered: the copy is repeated until heard.
        var looks = 0
        assertTrue(waitUntil {
            // Sets the clip again on every tenth poll (0, 10, 20 and so on) until the listener is
            // registered and picks it up.
            if (looks++ % 10 == 0) {
                // The clip's label is the app's own name.
                clipboard.setPrimaryClip(ClipData.newPlainText(app.getString(com.elnonix.manga.R.string.app_name), "^Zz9Yx8^"))
            }
            sentCodes().contains("Zz9Yx8")
        })
        assertTrue(waitUntil { (clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: "") == "" })
        // A condition that never holds makes waitUntil wait out its full 500 ms, so pending
        // clipboard work can finish.
        waitUntil(500) { false }
        // Text without a six-character code between carets sends nothing.
        val sent = sentCodes().size
        // "abc" has three characters and "toolong12" has nine, so neither counts as a code.
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", "^abc^ and ^toolong12^"))
        waitUntil(500) { false }
        assertEquals(sent, sentCodes().size)
    }

    @Test
    fun aLaunchWithAnInviteCodeLeavesTheClipboardAlone() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", "^Ab12Cd^"))

        // skip_type 23 carries its own invite_code, which is checked instead of the clipboard.
        routed("skip_type" to 23, "invite_code" to "INV42")

        assertTrue(waitUntil { sentCodes().contains("INV42") })
        waitUntil(500) { false }
        // Only INV42 was sent, and the clipboard still holds its code.
        assertEquals(listOf("INV42"), sentCodes())
        assertEquals("^Ab12Cd^", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }

    /** The invite codes sent for checking since the test began (the server is shared). */
    private val verifiedBefore = StandInServer.server.receivedAt(VERIFY).size

    /**
     * Returns the "inviteCode" of each verify request's body.
     */
    private fun sentCodes() = StandInServer.server.receivedAt(VERIFY).drop(verifiedBefore).map { JSONObject(it.body).optString("inviteCode") }

    @Test
    fun readerJumpsResumeTheSavedChapter() {
        runBlocking {
            // A saved read of m-saved at chapter c7, with readSpeed 5.
            AppDatabase.historyDao().insert(ComicHistory(comicId = "m-saved", chapterId = "c7", readSpeed = 5))
        }

        val main = routed("skip_type" to 35, "values" to "m-saved")
        val resumed = main.nextStarted()
        assertEquals(MainPresenterImpl.READER, resumed?.component?.className)
        assertEquals("m-saved", resumed?.getStringExtra("manga_id"))
        assertEquals("c7", resumed?.getStringExtra("chapter_id"))
        // The saved readSpeed of 5 arrives as chapter_index.
        assertEquals(5, resumed?.getIntExtra("chapter_index", 0))
        // Closed before the next routed(), which replaces the stored controller.
        close()

        // A free read (34) of a comic never read starts at the first chapter, with its free terms.
        val free = routed("skip_type" to 34, "values" to "m-new", "freeType" to 2, "freeCps" to 3)
        val opened = free.nextStarted()
        assertEquals("m-new", opened?.getStringExtra("manga_id"))
        // With no history, the reader gets chapter_id "0" and chapter_index 1, and source_type is
        // 5.
        assertEquals("0", opened?.getStringExtra("chapter_id"))
        assertEquals(1, opened?.getIntExtra("chapter_index", 0))
        assertEquals(2, opened?.getIntExtra("freeType", 0))
        assertEquals(3, opened?.getIntExtra("freeCps", 0))
        assertEquals(5, opened?.getIntExtra("source_type", 0))
        // Only one reader is started.
        assertNull(shadowOf(free).nextStartedActivity)
    }

    @Test
    fun linkedComicOpensItsDetailPage() {
        // What SplashActivity hands over for a website comic link.
        val main = routed("skip_type" to 16, "type" to 3, "values" to StandInServer.SAMPLE_COMIC_ID, "is_from_deep_link" to true)

        val started = main.nextStarted()
        assertEquals(JumpHelper.DETAIL, started?.component?.className)
        assertEquals(StandInServer.SAMPLE_COMIC_ID, started?.getStringExtra("manga_id"))
        // A detail link opens another screen and leaves the tab host on tab 0.
        assertEquals(0, main.presenter.currentTab)
    }

    @Test
    fun pushInAnotherLanguageSwitchesTheLanguageFirst() {
        // push_language 5 differs from the current language, 1.
        val main = routed("skip_type" to 16, "type" to 3, "values" to "m-fr", "push_language" to 5)

        // The switch is made to the push's language.
        assertTrue(waitUntil { AppPrefs.language == 5 })
        // The intent is kept for the rebuilt screen, marked so it tells the user of the switch.
        assertTrue(main.intent.getBooleanExtra("isLanguageViewDiff", false))
        assertEquals(16, main.intent.getIntExtra("skip_type", -1))
    }
}
