/*
 * Robolectric tests that drive the short-drama tab end to end. ShortDramaHostActivity adds
 * ShortDramaFragment under its class-name tag. Each test seeds the app database, queues ApiServer
 * answers, opens the activity and polls the laid-out view tree for the texts it expects, then taps
 * rows or calls the tab's view model. setUp points ServerPrefs at this test's ApiServer and picks
 * a fresh AppSettings.language, and tearDown destroys the activity and resets both settings. Rows
 * and answers are put in place before open(), so they are there when the tab first loads.
 */
package com.elnonix.manga.short_drama

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.ApiServer
import unnamed.AppRuntime
import unnamed.AppSettings
import unnamed.ServerPrefs
import unnamed.ShortDramaFavorite
import unnamed.ShortDramaHistory

/** Hosts the short-drama tab the way the tab host adds it: into the main container, tagged with its class name. */
class ShortDramaHostActivity : AppCompatActivity() {
    /**
     * The theme is set before super.onCreate so the AppCompat views are built with it. The
     * fragment is added only on a fresh start, because after recreation the fragment manager
     * restores the existing one, and a second add would put two fragments under the same tag.
     * commitNow makes the fragment findable through tab as soon as setup() returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(CONTAINER, ShortDramaFragment(), ShortDramaFragment::class.java.name)
                .commitNow()
        }
    }

    /**
     * Looks the fragment up by the tag used in onCreate; the cast throws if no such fragment is
     * attached.
     */
    val tab: ShortDramaFragment
        get() = supportFragmentManager.findFragmentByTag(ShortDramaFragment::class.java.name) as ShortDramaFragment

    companion object {
        /**
         * generateViewId gives an id that does not clash with resource ids; being in the companion
         * it is fixed once per process and shared by every host instance.
         */
        val CONTAINER = View.generateViewId()
    }
}

/**
 * The short-drama tab with the app's start done: the channel page answered by the stand-in
 * server, the continue-watching row, favourites and history from the app database.
 */
@RunWith(RobolectricTestRunner::class)
class ShortDramaTabTest {

    private lateinit var server: ApiServer
    /**
     * Stays null until open() runs, so tearDown's safe calls skip tests that never started the
     * activity.
     */
    private var controller: ActivityController<ShortDramaHostActivity>? = null
    private var language = -1

    @Before
    fun setUp() {
        server = ApiServer()
        ServerPrefs.serverIp = server.baseUrl
        // Every test lists its own language, so rows other tests left in the one app database
        // stay out of its lists.
        language = 60 + (System.nanoTime() % 900).toInt()
        // The field keeps the same value, so tests compare it with the language sent to the server
        // and store it on the rows they insert; for example nanoTime 1_000_450 gives 1_000_450 %
        // 900 = 550 and a language of 610.
        AppSettings.language = language
    }

    @After
    fun tearDown() {
        // The activity goes through pause, stop and destroy before the server is closed; in
        // between, the process-wide language, debug flag and server address are reset for the next
        // test.
        controller?.pause()?.stop()?.destroy()
        AppSettings.language = -1
        AppRuntime.isDebug = true
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    /**
     * Builds one channel entry; id and name go into the JSON unescaped, so names must not hold
     * quotes.
     */
    private fun item(id: Int, name: String, sex: Int = 0) =
        """{"anime_id":$id,"cover":"https://img.example/$id.jpg","name":"$name","category":"Romance","cp_count":"40","hot_count":12000,"sex":$sex}"""

    /**
     * Ids are grouped by section (banner 8001-8002, daily hits 8011-8013, new arrivals 8021,
     * trending 8031-8033), so an id in an assertion tells which section it came from.
     */
    private val channel = """{"code":1000,"msg":"ok","data":{
        "banner":[${item(8001, "Banner Vow")},${item(8002, "Banner Tide")}],
        "daily_hits":[${item(8011, "Hit One")},${item(8012, "Hit Two")},${item(8013, "Hit Three")}],
        "news_anime":[${item(8021, "New Dawn")}],
        "trending_now":[${item(8031, "Trend Alpha")},${item(8032, "Trend Beta")},${item(8033, "Trend Gamma")}]}}"""

    /**
     * setup() takes the activity through create, start, resume and visible; the controller is kept
     * for tearDown.
     */
    private fun open(): ShortDramaHostActivity {
        controller = Robolectric.buildActivity(ShortDramaHostActivity::class.java).setup()
        return controller!!.get()
    }

    /**
     * Collects non-blank TextView texts depth-first and skips any view that is not VISIBLE
     * together with its whole subtree, so hidden error or empty views never count as shown.
     */
    private fun texts(view: View?): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        view?.let { walk(it) }
        return out
    }

    /** Lays the tree out at phone size, so the lists bind the rows they hold. */
    private fun layout(view: View) {
        // Without a fresh layout pass, rows whose data arrived since the last pass would not be
        // bound; the 8000-pixel height gives the lists room for many rows.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 8000)
    }

    /**
     * Each poll lays the decor view out again and re-reads its texts, since data arrives
     * asynchronously. A wanted string matches any shown text that contains it. On timeout the
     * assertion names the missing strings and everything that was shown.
     */
    private fun waitForTexts(activity: ShortDramaHostActivity, vararg wanted: String): List<String> {
        var shown = emptyList<String>()
        val root = activity.window.decorView
        val found = waitUntil(15_000) {
            layout(root)
            shown = texts(root)
            wanted.all { w -> shown.any { it.contains(w) } }
        }
        assertTrue("not shown: ${wanted.filter { w -> shown.none { it.contains(w) } }} in $shown", found)
        return shown
    }

    /**
     * Depth-first pre-order search that returns the first visible match. Unlike texts, an
     * invisible view only excludes itself, and its children are still searched. The cast to T is
     * unchecked, so a wrong T fails only where the result is used.
     */
    private fun <T : View> find(root: View, predicate: (View) -> Boolean): T? {
        if (root.visibility == View.VISIBLE && predicate(root)) {
            @Suppress("UNCHECKED_CAST")
            return root as T
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) find<T>(root.getChildAt(i), predicate)?.let { return it }
        return null
    }

    /**
     * Matches the whole text exactly and throws if nothing matches.
     */
    private fun viewWithText(root: View, text: String): View =
        find<View>(root) { it is TextView && it.text.toString() == text }!!

    // Short-drama tab.
    @Test
    fun theTabShowsTheChannelSectionsAndTheTrendingGrid() {
        server.answer("api/anime/playlet/home", channel)
        val activity = open()

        waitForTexts(activity, "Daily hits", "Hit One", "Hit Three", "New arrivals", "New Dawn",
            "Trending now", "Trend Alpha", "Trend Gamma")
        // The most recent home request must carry the language this test picked.
        val home = JSONObject(server.receivedAt("api/anime/playlet/home").last().body)
        assertEquals(language, home.getInt("language"))
        // The banner holds both banners, looping.
        val rows = activity.tab.viewModel.channelData.value!!
        // The banner list is read from the view model's channel data, in the order the server sent
        // it.
        assertEquals(listOf(8001, 8002), rows.banner!!.map { it.animeId })

        // A trending drama opens the player on it.
        viewWithText(activity.window.decorView, "Trend Beta").let { it.parent as View }.performClick()
        // The title's parent, the item view holding it, is what gets clicked. nextStartedActivity
        // takes the latest intent from the shadow's queue, and its extras must carry trending id
        // 8032 and the exact extras_mdl string.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShortDramaPlayerActivity::class.java.name, started.component?.className)
        assertEquals(8032, started.getIntExtra("animeId", 0))
        assertEquals("2.122.6.2", started.getStringExtra("extras_mdl"))
    }

    @Test
    fun aDramaBeingWatchedShowsInTheContinueWatchingRowAndItsCard() {
        runBlocking {
            // One history row for 8101 at episode 7 of 40, stored under the test's language so the
            // tab reads it; the row label "EP 7 / 40" comes from these two numbers.
            AppDatabase.shortDramaHistoryDao().saveShortDramaHistory(
                ShortDramaHistory(null, 8101, "Watched Moon", "https://img.example/m.jpg", "Romance", 7, "8101-7",
                    System.currentTimeMillis(), 40, 33f, language)
            )
        }
        server.answer("api/anime/playlet/home", channel)
        val activity = open()

        waitForTexts(activity, "Continue watching", "Watched Moon", "EP 7 / 40")
        // The floating card of the drama stays away while the row itself is on screen.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_floating_history)!!.visibility)
    }

    @Test
    fun aFailedLoadShowsTheErrorViewAndRetryLoadsThePageAgain() {
        // Two answers are queued for one path. The first load gets code 1001 with message "Server
        // busy", which the error view shows, and the retry gets the full channel.
        server.answer("api/anime/playlet/home", """{"code":1001,"msg":"Server busy","data":{}}""")
            .answer("api/anime/playlet/home", channel)
        val activity = open()

        waitForTexts(activity, "Server busy")
        val root = activity.window.decorView
        viewWithText(root, activity.getString(R.string.retry)).performClick()

        waitForTexts(activity, "Trend Alpha")
        // Exactly two home requests are expected: the first load and the retry.
        assertEquals(2, server.receivedAt("api/anime/playlet/home").size)
        assertFalse(texts(root).contains("Server busy"))
    }

    // Short-drama favourites.
    @Test
    fun favouritesListTheLocalFavouritesAndEditModeRemovesThePickedOnes() {
        // Two favourites under the test's language; the removal later must keep 8201 and take out
        // 8202.
        runBlocking {
            val dao = AppDatabase.shortDramaFavoriteDao()
            dao.insertShortDramaFavorite(ShortDramaFavorite(null, 8201, "Kept Star", "c", "Romance", 1_000L, 30, language))
            dao.insertShortDramaFavorite(ShortDramaFavorite(null, 8202, "Dropped Rain", "c", "Romance", 2_000L, 12, language))
        }
        server.answer("api/anime/playlet/home", channel)
            .answer("api/anime/playlet/favorite", """{"code":1000,"msg":"ok","data":{}}""")
        val activity = open()
        // selectTab(1) brings up the page holding ShortDramaFavoriteFragment, which is then found
        // by its class-name tag in the tab's child fragment manager.
        activity.tab.selectTab(1)

        waitForTexts(activity, "Favorites", "History", "Kept Star", "Dropped Rain", "EP 1 / 12")
        val favourites = activity.tab.childFragmentManager.findFragmentByTag(ShortDramaFavoriteFragment::class.java.name)!!
        val root = favourites.requireView()
        // Edit shows the boxes; a tap then picks the drama instead of opening it.
        root.findViewById<TextView>(R.id.iv_edit)!!.performClick()
        // In edit mode the edit control's label becomes "Cancel".
        assertEquals("Cancel", root.findViewById<TextView>(R.id.iv_edit)!!.text.toString())
        // Polling again lays the list out after the switch, so the row is bound before it is
        // looked up and clicked.
        waitForTexts(activity, "Dropped Rain")
        viewWithText(root, "Dropped Rain").let { it.parent as View }.performClick()
        // The tap only selects: selectedIds holds 8202 and no player was started.
        assertEquals(setOf(8202), activity.tab.viewModel.selectedIds.value)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // The tab host's delete: the favourites page removes what is picked.
        activity.tab.viewModel.batchRemoveSelected(0)

        // The list drops 8202 once the removal finishes. That request must be the only one to the
        // favourite path, with anime_id 8202 and is_favorite 0. The database then keeps only 8201,
        // and edit mode is off.
        assertTrue(waitUntil { activity.tab.viewModel.dramaList.value?.map { it.animeId } == listOf(8201) })
        val removal = JSONObject(server.receivedAt("api/anime/playlet/favorite").single().body)
        assertEquals(8202, removal.getInt("anime_id"))
        assertEquals(0, removal.getInt("is_favorite"))
        assertEquals(listOf(8201), runBlocking { AppDatabase.shortDramaFavoriteDao().getFavorites(language) }.map { it.animeId })
        assertEquals(false, activity.tab.viewModel.editMode.value)
    }

    @Test
    fun theHistoryPageListsTheWatchedDramasAndDeletesThePickedOnes() {
        runBlocking {
            val dao = AppDatabase.shortDramaHistoryDao()
            // Saved times 1_000 and 2_000 make New Watch the newer row, so newest-first order puts
            // it ahead of Old Watch.
            dao.saveShortDramaHistory(ShortDramaHistory(null, 8301, "Old Watch", "c", "Drama", 2, "a", 1_000L, 20, 0f, language))
            dao.saveShortDramaHistory(ShortDramaHistory(null, 8302, "New Watch", "c", "Drama", 5, "b", 2_000L, 20, 0f, language))
        }
        server.answer("api/anime/playlet/home", channel)
        val activity = open()
        activity.tab.selectTab(1)
        val tag = ShortDramaFavoriteFragment::class.java.name
        // The inner pager exists only once the favourites fragment has its view, so that is waited
        // for first.
        assertTrue(waitUntil { activity.tab.childFragmentManager.findFragmentByTag(tag)?.view != null })
        val favourites = activity.tab.childFragmentManager.findFragmentByTag(tag)!!
        // Page 1 of the inner pager is history; false skips the smooth scroll so the switch
        // happens at once.
        favourites.requireView().findViewById<ViewPager2>(R.id.inner_view_pager)!!.setCurrentItem(1, false)

        // Newest first.
        assertTrue(waitUntil { activity.tab.viewModel.homeData.value?.map { it.name } == listOf("New Watch", "Old Watch") })
        waitForTexts(activity, "New Watch", "EP 5 / 20")

        // Edit, pick and delete go straight through the view model. Index 1 names the history
        // page, as 0 named favourites in the test above, and 8301 must leave both the list and the
        // database.
        activity.tab.viewModel.updateEditState(true)
        activity.tab.viewModel.select(8301)
        activity.tab.viewModel.batchRemoveSelected(1)

        assertTrue(waitUntil { activity.tab.viewModel.homeData.value?.map { it.animeId } == listOf(8302) })
        assertEquals(listOf(8302), runBlocking { AppDatabase.shortDramaHistoryDao().getHistories(language) }.map { it.animeId })
    }
}
