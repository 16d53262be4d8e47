package com.elnonix.manga.explore

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.libra.net.ExperimentRepository
import com.beldelio.libra.net.LibraGlobals
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.category.CategoryActivity
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.explore.featured.FeaturedFragment
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.free.FreeAct
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.LoginViewModel
import com.elnonix.manga.libbase.model.ModelLogin
import com.elnonix.manga.libbase.model.ModelUserInfo
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.task.OnlineTimeVewModel
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.annotation.Config
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BaseListModel

/**
 * The Discover tab as the tab host adds it, with the app's start done (StandInApp) and its feed
 * answered by the stand-in server with the sample plates of [DiscoverSamples].
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverFragmentTest {

    private lateinit var controller: ActivityController<DiscoverHostActivity>

    private val PLATE_PATH = "api/new/find/discover/plate"

    @Before
    fun setUp() {
        DiscoverSamples.install()
    }

    private fun open(): DiscoverHostActivity {
        controller = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup()
        return controller.get()
    }

    private fun featured(activity: DiscoverHostActivity): FeaturedFragment? =
        activity.discover.childFragmentManager.fragments.filterIsInstance<FeaturedFragment>().firstOrNull()

    /** Waits until the screen shows every one of [wanted], laying it out between looks. */
    private fun waitForTexts(activity: DiscoverHostActivity, vararg wanted: String): List<String> {
        var shown = emptyList<String>()
        val root = activity.window.decorView
        val found = waitUntil(15_000) {
            DiscoverSamples.layout(root)
            shown = DiscoverSamples.texts(root)
            wanted.all { w -> shown.any { it.contains(w) } }
        }
        assertTrue("not shown: ${wanted.filter { w -> shown.none { it.contains(w) } }} in $shown", found)
        return shown
    }

    /** Lays the window out again at the screen's own size (after [DiscoverSamples.layout]). */
    private fun onScreen(activity: android.app.Activity) {
        activity.window.decorView.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The For-you page's init requests (the channel tabs ask with pageType 1). */
    private fun initRequests() = StandInServer.server.receivedAt("api/new/find/discover/init")
        .filter { JSONObject(it.body).optInt("pageType") == 0 }

    @Test
    fun feedShowsBannerTemplatesRankingsTagBooksAndGuessYouLike() {
        val before = StandInServer.server.receivedAt("api/new/find/discover/plate").size
        val activity = open()

        waitForTexts(activity, "Spring Banner", "Hot picks", "Moon Blade", "Star Road", "River Song",
            "Popular", "Rank One", "Picked for you", "Tag Book", "Because you read", "Guess Book")
        // "For you" and the server's channel tab; the tab bar shows with more than one page.
        assertEquals(listOf("For you", "Romance"), activity.discover.tabs.map { it.tabName })
        assertEquals(View.VISIBLE, activity.discover.binding!!.tlTitle.visibility)

        // The For-you page asks for the Discover page (type 0, page 0) with its tabs and entries.
        val init = initRequests().map { JSONObject(it.body) }.last { it.getInt("pageType") == 0 }
        assertEquals(0, init.getInt("pageType"))
        assertEquals(0, init.getInt("pageId"))
        assertTrue(init.getBoolean("isPageTabs"))
        // The first page asks for the first seven plates of the order.
        // (The channel pages ask for theirs with pageType 1.)
        val plate = StandInServer.server.receivedAt("api/new/find/discover/plate").drop(before)
            .map { JSONObject(it.body) }.first { !it.has("pageType") }
        assertEquals(listOf(101, 102, 13, 16, 10, 12, 103),
            (0 until plate.getJSONArray("plateIdList").length()).map { plate.getJSONArray("plateIdList").getInt(it) })
        // The rankings plate and the tag plate load their lists; tag 0 is the user's first tag.
        assertTrue(StandInServer.server.receivedAt("api/new/find/discover/ranking/list").isNotEmpty())
        assertEquals(0, JSONObject(StandInServer.server.receivedAt("api/new/newuser/tags/booklist").last().body).getInt("tagId"))
        // Guess-you-like is asked for the guess plate (12) as data type 1.
        val guess = JSONObject(StandInServer.server.receivedAt("api/new/find/discover/more").last().body)
        assertEquals(12, guess.getInt("plateId"))
        assertEquals(1, guess.getInt("dataType"))
        // The page offers the gender switch.
        assertTrue(activity.discover.binding!!.rlFeatureGender.isShown)
    }

    @Test
    fun templateNineAndTenPlatesShowTheirBooksAndATenCellOpensItsBook() {
        val title = JSONArray("""[{"field":"mainTitle","number":1,"dataType":1}]""")
        val plates = JSONObject(DiscoverSamples.PLATES)
        plates.getJSONArray("data")
            .put(JSONObject("""{"plateId":103,"discoveryPageTemplate":9,"sourceType":5,"pictureSize":{"length":400,"width":300},"list":[""" +
                """{"type":1,"linkVal":"n1","mainTitle":"Night Owl"},{"type":1,"linkVal":"n2","mainTitle":"Iron Tide"}]}""")
                .put("displayElements", title))
            // Template 10 is kept only with its twelve books.
            .put(JSONObject().put("plateId", 201).put("discoveryPageTemplate", 10).put("sourceType", 6).put("displayElements", title)
                .put("list", JSONArray((1..12).map { JSONObject().put("type", 1).put("linkVal", "w$it").put("mainTitle", "Week $it") })))
        StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, plates.toString())
        try {
            val activity = open()
            waitForTexts(activity, "Night Owl", "Iron Tide", "Week 5", "Week 12")

            // The fifth book is the second cell of the grid's second row.
            fun find(v: View): TextView? = (v as? TextView)?.takeIf { it.text.toString() == "Week 5" }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            val row = find(activity.window.decorView)!!.parent as View
            AccountTesting.tap(row.findViewById<View>(R.id.iv_cover2)!!)

            val next = shadowOf(activity).nextStartedActivity
            assertEquals(DetailActivity::class.java.name, next.component!!.className)
            assertEquals("w5", next.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
        } finally {
            StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, DiscoverSamples.PLATES)
        }
    }

    @Test
    fun theDailyFreeCardOfVariationAShowsItsArtAndItsFirstTapMarksTheChannelAndOpensTheFreePage() {
        // The primary experiment's group ends in 3 (variation A); the app's own late reply keeps it.
        val experiments = ViewModelProvider(LibraGlobals.lock,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))[ExperimentRepository::class.java]
        val pinned = object : MutableLiveData<Int>(13) { override fun postValue(value: Int?) {} }
        experiments.experimentValues.let { synchronized(it) { it.put(100119, pinned) } }
        val plates = JSONObject(DiscoverSamples.PLATES)
        plates.getJSONArray("data").put(JSONObject("""{"plateId":5983,"discoveryPageTemplate":4,"sourceType":7,""" +
            """"ranksNumber":{"rows":1,"cols":3},"list":[{"type":23,"linkVal":"","mainTitle":"Daily Free"}]}""")
            .put("displayElements", JSONArray("""[{"field":"mainTitle","number":1,"dataType":1}]""")))
        StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, plates.toString())
        // The tab host, whose first tab is Discover: its links open through the app's link table.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val activity = main.get()
            fun find(v: View): View? = (v as? TextView)?.takeIf { it.text.toString() == "Daily Free" }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            assertTrue("card not shown", waitUntil(15_000) {
                DiscoverSamples.layout(activity.window.decorView)
                find(activity.window.decorView)?.isShown == true
            })
            var card = find(activity.window.decorView)!!
            while (card.parent !is RecyclerView) card = card.parent as View
            assertFalse(AppSettings.hasEnteredDailyFreeChannel)

            AccountTesting.tap(card)

            assertTrue(AppSettings.hasEnteredDailyFreeChannel)
            assertEquals(FreeAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        } finally {
            main.pause().stop().destroy()
            StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, DiscoverSamples.PLATES)
            experiments.experimentValues.let { synchronized(it) { it.remove(100119) } }
        }
    }

    // Fault: a banner plate without a picture size gave a ratio of 0/0 (NaN), so the banner pager
    // got no height and its banners vanished.
    @Test
    fun aBannerPlateWithoutAPictureSizeStillShowsItsBanners() {
        val plates = JSONObject(DiscoverSamples.PLATES)
        plates.getJSONArray("data").getJSONObject(0).remove("pictureSize")
        StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, plates.toString())
        try {
            val activity = open()
            waitForTexts(activity, "Spring Banner", "Moon Blade")
            val list = featured(activity)!!.binding!!.rvContainer
            val banner = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<FeaturedTemplateBannerHolder>().first()
            DiscoverSamples.layout(activity.window.decorView)
            assertTrue("banner pager has no height", banner.binding.vpBanner.height > 0)
        } finally {
            StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, DiscoverSamples.PLATES)
        }
    }

    // Fault: a template-7 plate without a picture size gave its covers a ratio of 0/0 (NaN), so
    // the covers got no height and did not show.
    @Test
    fun aTemplateSevenPlateWithoutAPictureSizeStillShowsItsCovers() {
        val plates = JSONObject(DiscoverSamples.PLATES)
        plates.getJSONArray("data").put(JSONObject("""{"plateId":103,"discoveryPageTemplate":7,"sourceType":5,"list":[""" +
            """{"picture":"","type":1,"linkVal":"n1","mainTitle":"Night Owl"}]}""")
            .put("displayElements", JSONArray("""[{"field":"mainTitle","number":1,"dataType":1}]""")))
        StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, plates.toString())
        try {
            val activity = open()
            waitForTexts(activity, "Night Owl")
            fun find(v: View): View? = (v as? TextView)?.takeIf { it.text.toString() == "Night Owl" }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var cell = find(activity.window.decorView)!!
            while ((cell.parent as View).id != R.id.rv_container) cell = cell.parent as View
            val cover = cell.findViewById<View>(R.id.iv_cover)!!
            assertTrue("cover has no height: ${cover.height}", cover.height > cover.width / 2)
        } finally {
            StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, DiscoverSamples.PLATES)
        }
    }

    // A plate's "more": a touch on its arrow opens what the plate's link names (type 46: the
    // channel's more page, for the plate and its title).
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aTouchOnAPlatesMoreArrowOpensThePlatesMorePage() {
        val plates = JSONObject(DiscoverSamples.PLATES)
        plates.getJSONArray("data").getJSONObject(1)
            .put("secondaryPageEntry", true).put("entranceCopy", "See all")
            .put("moreLink", JSONObject().put("type", 46).put("linkVal", ""))
        StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, plates.toString())
        // The tab host, whose first tab is Discover: its links open through the app's link table.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val activity = main.get()
            fun find(v: View): View? = (v as? TextView)?.takeIf { it.text.toString() == "Hot picks" }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            assertTrue("plate not shown", waitUntil(15_000) {
                DiscoverSamples.layout(activity.window.decorView)
                find(activity.window.decorView)?.isShown == true
            })
            onScreen(activity)
            val arrow = (find(activity.window.decorView)!!.parent as View).findViewById<View>(R.id.img_more)!!

            DetailTestSupport.touch(arrow)

            var next: Intent? = null
            assertTrue("nothing opened", waitUntil { next = shadowOf(activity).nextStartedActivity; next != null })
            assertEquals(JumpHelper.CHANNEL_MORE, next!!.component!!.className)
            assertEquals(102, next.getIntExtra("plateId", 0))
            assertEquals("Hot picks", next.getStringExtra("title"))
        } finally {
            main.pause().stop().destroy()
            StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, DiscoverSamples.PLATES)
        }
    }

    // With one tab the tab row hides, and the pager still stands below the header ("Comics").
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun withOneTabThePagerStillStandsBelowTheHeader() {
        val init = "api/new/find/discover/init"
        StandInServer.server.forget(init).answer(init, DiscoverSamples.INIT.replace("""{"pageId":7,"tabName":"Romance"}""", ""))
        try {
            val activity = open()
            waitForTexts(activity, "Spring Banner")
            onScreen(activity)
            val binding = activity.discover.binding!!
            assertEquals(View.GONE, binding.tlTitle.visibility)
            assertTrue(binding.tvComics.isShown)
            assertTrue(binding.vpContainer.top >= binding.tvComics.bottom)
        } finally {
            StandInServer.server.forget(init).answer(init, DiscoverSamples.INIT)
        }
    }

    @Test
    fun genderSwitchFlipsTheChannelAndReloadsTheFeedForIt() {
        val activity = open()
        waitForTexts(activity, "Moon Blade")
        val binding = activity.discover.binding!!
        // No channel chosen yet (3): the female face shows and a tap switches to male.
        assertEquals(3, AppSettings.gender)
        assertTrue(binding.ivFeatureFemale.visibility == View.VISIBLE)
        val initsBefore = initRequests().size
        val receivedBefore = StandInServer.server.received.size

        binding.rlFeatureGender.performClick()

        assertEquals(1, AppSettings.gender)
        assertEquals(View.VISIBLE, binding.ivFeatureMale.visibility)
        assertEquals(View.GONE, binding.ivFeatureFemale.visibility)
        // 800 ms later the For-you page reloads. The server learns the new channel from the info
        // header, which the request layer sends only while it differs from what the server holds:
        // the first request after the switch carries it, whichever that is.
        fun sex(info: String) = JSONObject(URLDecoder.decode(info, "utf-8")).getInt("sex")
        assertTrue("feed not reloaded", waitUntil(15_000) { initRequests().size > initsBefore })
        assertTrue("the server not told the new channel", waitUntil(15_000) {
            StandInServer.server.received.drop(receivedBefore).any { r -> r.headers["info"]?.let { sex(it) } == 1 }
        })

        // A second tap goes back to the female channel.
        waitUntil(2_000) { false }
        binding.rlFeatureGender.performClick()
        assertEquals(2, AppSettings.gender)
        assertEquals(View.VISIBLE, binding.ivFeatureFemale.visibility)
    }

    @Test
    fun onlineReadingTimeEntryShowsWhenTheConfigOffersReading() {
        val activity = open()
        waitForTexts(activity, "Moon Blade")
        val binding = activity.discover.binding!!
        assertEquals(View.GONE, binding.clOnlineTime.visibility)
        val model = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        ).get(OnlineTimeVewModel::class.java)

        // A config that does not allow reading leaves the entry hidden.
        model.configLiveData.value = OnlineTimeVewModel.ModelOnlineTimeConfig(isCanRead = 0, timeSeconds = 60)
        assertEquals(View.GONE, binding.clOnlineTime.visibility)

        model.configLiveData.value = OnlineTimeVewModel.ModelOnlineTimeConfig(isCanRead = 1, timeSeconds = 60)
        assertEquals(View.VISIBLE, binding.clOnlineTime.visibility)
        // The reading time so far fills the entry's bar.
        model.elapsedLiveData.value = 42L
        assertEquals(42, binding.pbOnlineTime.progress)
    }

    @Test
    fun scrollingToTheEndLoadsTheRestOfThePlateOrderWithThePageShown() {
        val before = StandInServer.server.receivedAt("api/new/find/discover/plate").size
        open()

        // The whole first page is on screen, so the list asks for the next page by itself: only the
        // eighth plate is left, and the request carries the rows of the page shown. (Work of earlier
        // tests may still reach the shared server, so the request is looked for, not counted.)
        fun nextPage() = StandInServer.server.receivedAt("api/new/find/discover/plate").drop(before)
            .map { JSONObject(it.body) }.firstOrNull { it.getJSONArray("plateIdList").getInt(0) != 101 }
        assertTrue(waitUntil(15_000) { nextPage() != null })
        val next = nextPage()!!
        assertEquals(201, next.getJSONArray("plateIdList").getInt(0))
        assertEquals(1, next.getJSONArray("plateIdList").length())
        assertTrue(next.getString("content").contains("Moon Blade"))
    }

    @Test
    fun aLoginChangeReloadsTheFeedAndTheCheckInAndReadingTimeConfigs() {
        val activity = open()
        waitForTexts(activity, "Moon Blade")
        val initsBefore = initRequests().size
        val signBefore = StandInServer.server.receivedAt("api/task/sign/info").size
        val readBefore = StandInServer.server.receivedAt("api/task/read/info").size

        // The login screen's model takes the server's answer for a user.
        LoginViewModel().onLoginSuccess(
            ModelLogin(token = "t-77", UID = "77", user = ModelUserInfo(nickName = "Ann"), myCoins = null), "ann@mail.test", 1)

        assertTrue("feed not reloaded after login", waitUntil(15_000) { initRequests().size > initsBefore })
        assertTrue(waitUntil(15_000) { StandInServer.server.receivedAt("api/task/sign/info").size > signBefore })
        assertTrue(waitUntil(15_000) { StandInServer.server.receivedAt("api/task/read/info").size > readBefore })

        // Logging out is a change of user too.
        val initsAfterLogin = initRequests().size
        AppContext.viewModel(UserViewModel::class.java).logout()
        assertTrue("feed not reloaded after logout", waitUntil(15_000) { initRequests().size > initsAfterLogin })
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theFootersAllComicsOpensTheCategoryScreen() {
        val activity = open()
        waitForTexts(activity, "Moon Blade")
        val list = featured(activity)!!.binding!!.rvContainer
        // The whole feed is in (the eighth plate comes with the second page): its footer is last,
        // on the screen once the list has scrolled to its end.
        var footer: View? = null
        assertTrue("no footer", waitUntil(15_000) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            onScreen(activity)
            footer = list.findViewById(R.id.rl_allcomic)
            footer?.let { it.isShown && it.getGlobalVisibleRect(Rect()) } == true
        })

        DetailTestSupport.touch(footer!!)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorLayoutAndItsRefreshAsksAgain() {
        val activity = open()
        waitForTexts(activity, "Moon Blade")
        val page = featured(activity)!!
        page.adapter.setData(emptyList())
        val initsBefore = initRequests().size

        page.onListState(BaseListModel(firstPage = true, code = -101, errorMsg = "No connection"))

        val error = page.loadingState!!
        assertEquals(View.VISIBLE, error.root.visibility)
        assertEquals("No connection", error.tvError.text.toString())
        assertEquals(View.VISIBLE, error.tvNoNetwork.visibility)
        error.tvRefresh.performClick()
        assertFalse(error.root.isShown)
        assertTrue(waitUntil(15_000) { initRequests().size > initsBefore })
    }

    @Test
    fun aFailedFirstLoadKeepsRowsAlreadyShown() {
        val activity = open()
        waitForTexts(activity, "Moon Blade")
        val page = featured(activity)!!
        val rows = page.adapter.getDataCount()

        page.onListState(BaseListModel(firstPage = true, code = 1005, errorMsg = "Busy"))

        assertEquals(rows, page.adapter.getDataCount())
        assertTrue(page.loadingState == null || !page.loadingState!!.root.isShown)
    }
}
