/*
 * Runs CategoryFragment both as a tab in a bare host and inside CategoryActivity, with genre and
 * search answers queued on StandInServer. Tests wait until the grid shows given names. They then
 * read the JSON bodies of this test's searches to check genre name, sort, filters and page
 * timestamp. The reading-time tests set values on the shared OnlineTimeVewModel from AppContext
 * directly. They check the progress entry, the reward animation, the retry after a failed reward,
 * and what pause and resume change.
 */
package com.elnonix.manga.category

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.task.OnlineTimeVewModel
import com.elnonix.manga.waitUntil
import com.google.android.material.chip.ChipGroup
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppContext
import unnamed.AppPrefs

/**
 * The genre page (Category tab and CategoryActivity) runs the app's own code against the stand-in
 * server: genres from api/new/book/category/listV3, comics from api/new/book/searchV2.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryFragmentTest {

    /** A plain host with the app's theme, as the tab host holds the tab's fragment. */
    class Host : AppCompatActivity() {
        /**
         * The theme goes in before super.onCreate so inflated views get the app's styles. The
         * frame's CONTAINER id is the target of the replace transactions.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    private val server = StandInServer.server
    /**
     * How many requests the server held before this test; searches() drops that many so earlier
     * tests' requests do not count.
     */
    private var receivedBefore = 0

    @Before
    fun answers() {
        server.forget(GENRES).forget(COMICS)
        receivedBefore = server.received.size
        // The app-wide view models (the reading timer) outlive a test; each test starts afresh.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /** A tap after the click guard's 500 ms, as a person taps one control after another. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    private fun genres(vararg names: String) = server.answer(GENRES, ok(
        """{"list":[${names.joinToString(",") { """{"name":"$it","type":1,"tagId":0}""" }}],"nextPage":false,"timestamp":0}"""
    ))

    /**
     * Ids are m, the index and the name, and likeCount is index plus one. Each popular name
     * becomes a p- comic whose one recommendation is "Tip of" plus the name, so "Hit One" shows
     * "Tip of Hit One".
     */
    private fun comics(vararg names: String, nextPage: Boolean = false, timestamp: Long = 0, popular: List<String> = listOf()) =
        server.answer(COMICS, ok(
            """{"nextPage":$nextPage,"timestamp":$timestamp,"list":[${
                names.mapIndexed { i, n -> """{"mangaId":"m$i-$n","img":"","name":"$n","isWaitFree":false,"likeCount":${i + 1}}""" }.joinToString(",")
            }],"popularityList":[${popular.joinToString(",") { """{"mangaId":"p-$it","img":"","name":"$it","recommendation":["Tip of $it"]}""" }}]}"""
        ))

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /** The searches sent since the test began, as their JSON bodies. */
    private fun searches(): List<JSONObject> =
        server.received.drop(receivedBefore).filter { it.path == COMICS }.map { JSONObject(it.body) }

    /**
     * The controller is returned too, so tests can pause, resume or read started activities. The
     * fragment is tagged with its class name.
     */
    private fun openTab(): Pair<ActivityController<Host>, CategoryFragment> {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val fragment = CategoryFragment()
        controller.get().supportFragmentManager.beginTransaction()
            .replace(CONTAINER, fragment, CategoryFragment::class.java.name).commitNow()
        return controller to fragment
    }

    /**
     * Depth-first gathering of visible non-blank TextView texts; a hidden view drops its whole
     * subtree.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun CategoryFragment.grid(): RecyclerView = binding!!.rvContainer

    /**
     * The adapter must be the very gridAdapter instance (===), so an error page or other adapter
     * fails the check. Called with no names, it only lays the grid out.
     */
    private fun CategoryFragment.showsComics(vararg names: String): Boolean {
        val root = view ?: return false
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return grid().adapter === gridAdapter && texts(grid()).containsAll(names.toList())
    }

    @Test
    fun tabShowsGenresAndTheFirstGenresComics() {
        genres("Romance", "Action")
        comics("Spring Story", "Winter Tale")
        val (_, fragment) = openTab()

        assertTrue("comics never shown", waitUntil { fragment.showsComics("Spring Story", "Winter Tale") })
        assertTrue(texts(fragment.binding!!.rvCategory).containsAll(listOf("Romance", "Action")))
        // Index 0 is the first genre, Romance.
        assertEquals(0, fragment.categoryAdapter.selectedIndex)
        // The first genre, sorted by Hottest (1), no filters, from the first page.
        val search = searches().last()
        assertEquals("Romance", search.getString("name"))
        assertEquals(1, search.getInt("sort"))
        assertEquals(0, search.getInt("state"))
        assertEquals(0, search.getInt("paymentStatus"))
        assertEquals(0, search.getInt("sourceType"))
        assertEquals(0L, search.getLong("timestamp"))
    }

    @Test
    fun standalonePageOpensOnTheGenreItIsGiven() {
        genres("Romance", "Action")
        comics("Fight Club")
        // The language is set before the rule is read, so useCategoryActivity holds for this test.
        AppPrefs.language = 0
        assertTrue(AppConfig.useCategoryActivity())
        val intent = Intent(AppContext.get(), CategoryActivity::class.java).putExtra("categoryName", "Action")
        val controller = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup()
        // single() fails unless the activity holds exactly one CategoryFragment.
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()

        assertTrue(waitUntil { fragment.showsComics("Fight Club") })
        // Action is the second genre, so index 1, and it is the genre searched.
        assertEquals(1, fragment.categoryAdapter.selectedIndex)
        assertEquals("Action", searches().last().getString("name"))
        // The page has its own back button, which closes it.
        assertEquals(View.VISIBLE, fragment.binding!!.ivBack.visibility)
        tap(fragment.binding!!.ivBack)
        // The back tap finishes the activity without any further looper idling.
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun openPageTakesANewGenreFromItsNextIntent() {
        genres("Romance", "Action", "Comedy")
        comics("Spring Story")
        val intent = Intent(AppContext.get(), CategoryActivity::class.java)
        val controller = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        assertEquals("Romance", searches().last().getString("name"))

        // newIntent hands Comedy to the running activity. The page then searches it and selects
        // index 2, the third genre.
        controller.newIntent(Intent(AppContext.get(), CategoryActivity::class.java).putExtra("categoryName", "Comedy"))
        assertTrue(waitUntil { searches().last().getString("name") == "Comedy" && fragment.showsComics("Spring Story") })
        assertEquals(2, fragment.categoryAdapter.selectedIndex)
        // An intent without a genre leaves the page as it is.
        val sent = searches().size
        controller.newIntent(Intent(AppContext.get(), CategoryActivity::class.java))
        // Runs any posted work before the count is compared, so a search it would send is seen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(sent, searches().size)
    }

    @Test
    fun draggingTheGridCountsReadingTimeAndHidesTheSortBar() {
        genres("Romance")
        comics("One", "Two", "Three", "Four", "Five", "Six")
        val controller = Robolectric.buildActivity(CategoryActivity::class.java, Intent(AppContext.get(), CategoryActivity::class.java)).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        assertTrue(waitUntil { fragment.showsComics("One") })
        val model = AppContext.viewModel(OnlineTimeVewModel::class.java)
        // The config is set before the drag, so the drag has a reading config with isCanRead 1
        // when it starts the timer.
        model.configLiveData.value = OnlineTimeVewModel.ModelOnlineTimeConfig(timeSeconds = 30, dayTimeLimit = 600, isCanRead = 1, daySeconds = 0)
        val grid = fragment.grid()

        val down = android.os.SystemClock.uptimeMillis()
        // DOWN at y 1200, then MOVE to 900 with the same downTime: 300 px up is well past the
        // touch slop, so the grid starts DRAGGING.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 500f, 1200f, 0))
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_MOVE, 500f, 900f, 0))
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, grid.scrollState)
        assertNotNull("a drag starts the reading timer", model.countDownTimer)
        assertEquals(View.GONE, fragment.binding!!.flSort.visibility)

        // stopScroll ends any fling after UP, so the grid goes idle and its idle handling starts.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 5000, android.view.MotionEvent.ACTION_UP, 500f, 900f, 0))
        grid.stopScroll()
        // Idle: the sort bar comes back after 300 ms and the timer stops after its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299))
        assertEquals(View.GONE, fragment.binding!!.flSort.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
        assertEquals(View.VISIBLE, fragment.binding!!.flSort.visibility)
        // The 6000 ms limit leaves room for the timer's stop delay.
        assertTrue(waitUntil(6_000) { model.countDownTimer == null })
    }

    @Test
    fun standaloneRuleFollowsTheContentLanguage() {
        // The rule is read on each call: language -1 gives true and 3 gives false.
        AppPrefs.language = -1
        assertTrue(AppConfig.useCategoryActivity())
        AppPrefs.language = 3
        assertFalse(AppConfig.useCategoryActivity())
        // In the tab the back button stays hidden.
        genres("Romance")
        comics("Spring Story")
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        assertEquals(View.GONE, fragment.binding!!.ivBack.visibility)
    }

    @Test
    fun keywordGivenBeforeTheTabOpensSelectsThatGenre() {
        genres("Romance", "Action", "Comedy")
        comics("Laughs")
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val fragment = CategoryFragment()
        // setKeyword is called before the commit. Once the genre list arrives, the keyword picks
        // Comedy at index 2.
        fragment.setKeyword("Comedy")
        controller.get().supportFragmentManager.beginTransaction().replace(CONTAINER, fragment).commitNow()

        assertTrue(waitUntil { fragment.showsComics("Laughs") && searches().any { it.getString("name") == "Comedy" } })
        assertEquals(2, fragment.categoryAdapter.selectedIndex)
        // Used once: a later genre list falls back to the first genre.
        assertEquals("", fragment.keyword)
    }

    @Test
    fun tappingAGenreLoadsItsComics() {
        genres("Romance", "Action")
        comics("Spring Story")
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })

        // Each chip adds one text in child order, so the text index is used as the child index.
        val actionChip = texts(fragment.binding!!.rvCategory).indexOf("Action")
        tap(fragment.binding!!.rvCategory.getChildAt(actionChip)!!)
        assertTrue(waitUntil { searches().last().getString("name") == "Action" && fragment.showsComics("Spring Story") })
        assertEquals(1, fragment.categoryAdapter.selectedIndex)
    }

    @Test
    fun quickFiltersAndSortTabsShapeTheSearch() {
        genres("Romance")
        comics("Spring Story")
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        val binding = fragment.binding!!

        // Completed sends state 2. The filter count becomes 1, and ivFilterArrow hides while a
        // filter is on.
        tap(binding.tvCompleted)
        assertTrue(waitUntil { searches().last().getInt("state") == 2 && fragment.showsComics("Spring Story") })
        assertEquals("1", binding.tvFilterCount.text.toString())
        assertEquals(View.GONE, binding.ivFilterArrow.visibility)

        // Wait-for-free (7) and Free (1) share the unlock method: choosing one drops the other.
        tap(binding.tvWait4Free)
        assertTrue(waitUntil { searches().last().getInt("paymentStatus") == 7 && fragment.showsComics("Spring Story") })
        tap(binding.tvFree)
        assertTrue(waitUntil { searches().last().getInt("paymentStatus") == 1 && fragment.showsComics("Spring Story") })
        assertTrue(binding.tvFree.isSelected)
        assertFalse(binding.tvWait4Free.isSelected)
        // 2 counts state 2 plus paymentStatus 1.
        assertEquals("2", binding.tvFilterCount.text.toString())
        // Tapping the active one again clears it.
        tap(binding.tvFree)
        assertTrue(waitUntil { searches().last().getInt("paymentStatus") == 0 && fragment.showsComics("Spring Story") })
        // Only the state filter remains.
        assertEquals("1", binding.tvFilterCount.text.toString())

        // Sort tabs: Best-rated 6, Hottest 1, Newest 5; the filters stay.
        binding.tbSort.getTabAt(2)!!.select()
        // Tab 2 sends sort 5 and tab 0 sends 6. State 2 from the earlier tap is kept in both.
        assertTrue(waitUntil { searches().last().getInt("sort") == 5 && fragment.showsComics("Spring Story") })
        binding.tbSort.getTabAt(0)!!.select()
        assertTrue(waitUntil { searches().last().getInt("sort") == 6 })
        assertEquals(2, searches().last().getInt("state"))
    }

    @Test
    fun filterSheetAppliesTheChosenFilters() {
        genres("Romance")
        comics("Spring Story")
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        tap(fragment.binding!!.tvCompleted)
        assertTrue(waitUntil { searches().last().getInt("state") == 2 && fragment.showsComics("Spring Story") })

        tap(fragment.binding!!.tvFilter)
        shadowOf(Looper.getMainLooper()).idle()
        // After the idle lets the show run, the sheet is found in the child fragment manager by
        // the tag category_filter.
        val sheet = fragment.childFragmentManager.findFragmentByTag("category_filter") as CategoryComicFilterDialog
        val sheetBinding = sheet.getBinding()!!
        // The sheet opens on the page's filters.
        assertEquals(R.id.cp_completed, sheetBinding.cgStatus.checkedChipId)
        assertEquals(R.id.cp_pay_all, sheetBinding.cgPayType.checkedChipId)
        assertEquals(R.id.cp_type_all, sheetBinding.cgTypeOfWork.checkedChipId)
        // The submit label ends with the number of chosen filters: (1) for Completed alone.
        assertTrue(sheetBinding.tvSubmit.text.toString().endsWith("(1)"))

        sheetBinding.cgStatus.check(R.id.cp_ongoing)
        sheetBinding.cgTypeOfWork.check(R.id.cp_type_studio)
        // With ongoing, studio and advance checked the label shows (3). Submit then sends state 1,
        // sourceType 1 and paymentStatus 4 in one search.
        sheetBinding.cgPayType.check(R.id.cp_advance)
        assertTrue(sheetBinding.tvSubmit.text.toString().endsWith("(3)"))
        tap(sheetBinding.tvSubmit)

        assertTrue(waitUntil { searches().last().getInt("paymentStatus") == 4 })
        val search = searches().last()
        assertEquals(1, search.getInt("state"))
        assertEquals(1, search.getInt("sourceType"))
        assertEquals("3", fragment.binding!!.tvFilterCount.text.toString())
        // The sheet replaced state 2 with 1, so the Completed quick chip is no longer selected.
        assertFalse(fragment.binding!!.tvCompleted.isSelected)
    }

    @Test
    fun closingTheFilterSheetKeepsTheFilters() {
        genres("Romance")
        comics("Spring Story")
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        val sent = searches().size

        tap(fragment.binding!!.ivFilterArrow)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("category_filter") as CategoryComicFilterDialog
        sheet.getBinding()!!.cgStatus.check(R.id.cp_completed)
        tap(sheet.getBinding()!!.ivClose)
        shadowOf(Looper.getMainLooper()).idle()

        // The chip change is dropped on close: no search is sent, mainFilter stays 0 and the count
        // stays hidden.
        assertEquals(sent, searches().size)
        assertEquals(0, fragment.mainFilter)
        assertEquals(View.GONE, fragment.binding!!.tvFilterCount.visibility)
    }

    @Test
    fun nextPageIsAskedWithTheServersTimestampAndAppended() {
        genres("Romance")
        comics("One", "Two", "Three", nextPage = true, timestamp = 777)
        comics("Four", "Five")
        val (_, fragment) = openTab()

        // The footer row asks for the next page as soon as it is bound.
        assertTrue(waitUntil { fragment.showsComics("Four", "Five") })
        val pages = searches()
        // The second-to-last search is the first page with timestamp 0; the last one carries 777
        // from the first answer.
        assertEquals(0L, pages[pages.size - 2].getLong("timestamp"))
        assertEquals(777L, pages.last().getLong("timestamp"))
        // Three comics plus two appended gives 5. loadMode is expected as 0 once the second answer
        // reports no next page.
        assertEquals(5, fragment.gridAdapter.categories.size)
        assertEquals(0, fragment.gridAdapter.loadMode)
    }

    @Test
    fun comicCardsStandThreeToARowAndTheFooterTakesTheWholeRow() {
        genres("Romance")
        comics("One", "Two", "Three", "Four")
        val (_, fragment) = openTab()

        assertTrue(waitUntil { fragment.showsComics("One", "Four") })
        val grid = fragment.grid()
        // Column and width of each laid-out row, by adapter position: four cards, then the footer.
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) }.associate {
            val params = it.layoutParams as GridLayoutManager.LayoutParams
            // Maps each child's adapter position to the spanIndex and spanSize of its
            // GridLayoutManager params.
            grid.getChildAdapterPosition(it) to (params.spanIndex to params.spanSize)
        }
        // Cards take one span in columns 0, 1 and 2, and the fourth wraps to column 0. The footer
        // at position 4 spans all 3 columns.
        assertEquals(listOf(0 to 1, 1 to 1, 2 to 1, 0 to 1, 0 to 3), (0..4).map { cells[it] })
    }

    @Test
    fun emptyResultShowsTheEmptyRowAndPopularComics() {
        genres("Romance")
        comics(popular = listOf("Hit One", "Hit Two"))
        val (_, fragment) = openTab()

        // With an empty list, the popular comics and their recommendation lines show in the grid
        // together with the category_recommend text.
        assertTrue(waitUntil { fragment.showsComics("Hit One", "Hit Two", "Tip of Hit One") })
        assertTrue(texts(fragment.grid()).contains(fragment.getString(R.string.category_recommend)))
    }

    @Test
    fun failedGenreListShowsTheErrorPageAndRetryReloads() {
        server.answer(GENRES, """{"code":1001,"msg":"Server busy","data":null}""")
        genres("Romance")
        comics("Spring Story")
        val (_, fragment) = openTab()

        // The failed first answer makes errorView visible with its message. The retry gets the
        // queued good list and hides errorView again.
        assertTrue(waitUntil { fragment.errorView?.root?.visibility == View.VISIBLE })
        assertEquals("Server busy", fragment.errorView!!.tvError.text.toString())
        tap(fragment.errorView!!.tvRefresh)
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        assertEquals(View.GONE, fragment.errorView!!.root.visibility)
    }

    @Test
    fun failedSearchShowsTheErrorInsideTheGrid() {
        genres("Romance")
        server.answer(COMICS, """{"code":1001,"msg":"Try later","data":null}""")
        comics("Spring Story")
        val (_, fragment) = openTab()

        // showsComics() with no names only lays the grid out so the error row's text can be read.
        // showPlaceholder tells that the adapter is showing that row.
        assertTrue(waitUntil { fragment.gridAdapter.showPlaceholder && texts(fragment.grid().also { fragment.showsComics() }).contains("Try later") })
        // Retry asks for the same genre again.
        val retry = fragment.grid().findViewById<View>(R.id.tv_refresh)
        // tv_refresh is looked up inside the grid because the error is a row of the grid adapter.
        tap(retry!!)
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        assertFalse(fragment.gridAdapter.showPlaceholder)
    }

    @Test
    fun failedSearchShowsASingleErrorRow() {
        genres("Romance")
        server.answer(COMICS, """{"code":1001,"msg":"Try later","data":null}""")
        val (_, fragment) = openTab()

        assertTrue(waitUntil { fragment.gridAdapter.showPlaceholder && texts(fragment.grid().also { fragment.showsComics() }).contains("Try later") })
        // One error row with one retry, not one for every row the grid had.
        assertEquals(1, fragment.grid().adapter!!.itemCount)
        // Only one row in the whole grid holds the message.
        assertEquals(1, texts(fragment.grid()).count { it == "Try later" })
    }

    @Test
    fun tappingAComicOpensTheReaderWithTheTapsEvent() {
        genres("Romance")
        comics("Spring Story")
        val (controller, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })

        val card = fragment.grid().getChildAt(0)
        tap(card!!)
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so started keeps the first non-null
        // one across tries.
        assertTrue(waitUntil {
            started = started ?: shadowOf(controller.get() as Activity).nextStartedActivity
            started != null
        })
        assertEquals("com.elnonix.manga.comics_reader.ComicsReaderActivity", started!!.component?.className)
        // m0-Spring Story is the id comics() built for index 0.
        assertEquals("m0-Spring Story", started.getStringExtra("manga_id"))
        assertEquals("2.2.12.1", started.getStringExtra("extras_mdl"))
        assertEquals("0", started.getStringExtra("chapter_id"))
    }

    @Test
    fun onlineTimeEntryFollowsTheReadingConfigAndOpensTheTaskCenter() {
        genres("Romance")
        comics("Spring Story")
        val (controller, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        val binding = fragment.binding!!
        val model = AppContext.viewModel(OnlineTimeVewModel::class.java)

        // timeSeconds 30 gives a progress max of 30000, the period in milliseconds. Setting
        // elapsed to 12000 then shows progress 12000.
        model.configLiveData.value = OnlineTimeVewModel.ModelOnlineTimeConfig(timeSeconds = 30, dayTimeLimit = 600, isCanRead = 1, coin = 5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.clOnlineTime.visibility)
        assertEquals(30_000, binding.pbOnlineTime.max)
        model.elapsedLiveData.value = 12_000
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(12_000, binding.pbOnlineTime.progress)

        tap(binding.clOnlineTime)
        val started = shadowOf(controller.get() as Activity).nextStartedActivity
        assertEquals("com.elnonix.manga.task.TaskAct", started.component?.className)
        assertEquals(2, started.getIntExtra("source_type", -1))
        assertEquals("2.2.20", started.getStringExtra("extras_mdl"))

        // A failed config hides the entry.
        model.configLiveData.value = OnlineTimeVewModel.ModelOnlineTimeConfig().apply { code = 1001 }
        shadowOf(Looper.getMainLooper()).idle()
        // A config whose code is 1001 counts as failed and hides clOnlineTime.
        assertEquals(View.GONE, binding.clOnlineTime.visibility)
    }

    @Test
    fun failedReadingRewardOffersARetry() {
        genres("Romance")
        comics("Spring Story")
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        val model = AppContext.viewModel(OnlineTimeVewModel::class.java)
        // The reward path is answered ahead of the retry request that the tap sends.
        server.forget("api/task/read/reward").answer("api/task/read/reward", ok("""{"dayCoins":10,"daySeconds":60}"""))

        // A reward with code 2100 shows onlineTimeBinding with its msg as the subtitle.
        model.rewardLiveData.value = OnlineTimeVewModel.ModelOnlineTimeReward().apply { code = 2100; msg = "Too fast" }
        shadowOf(Looper.getMainLooper()).idle()
        val failView = fragment.onlineTimeBinding!!
        assertEquals(View.VISIBLE, failView.root.visibility)
        assertEquals("Too fast", failView.tvOnlineTimeSubTitle.text.toString())

        tap(failView.tvRefresh)
        // The tap hides the fail view at once; the retry request then reaches the reward path with
        // pid 47.
        assertEquals(View.GONE, failView.root.visibility)
        assertTrue(waitUntil { server.receivedAt("api/task/read/reward").any { JSONObject(it.body).optInt("pid") == 47 } })
    }

    @Test
    fun readingRewardOnTheOpenPagePlaysThenStartsTheNextPeriod() {
        genres("Romance")
        comics("Spring Story")
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        val model = AppContext.viewModel(OnlineTimeVewModel::class.java)
        model.configLiveData.value = OnlineTimeVewModel.ModelOnlineTimeConfig(timeSeconds = 30, dayTimeLimit = 600, isCanRead = 1, daySeconds = 30, coin = 5)
        // An elapsed time of 30000 fills the 30 s period, so the reward closes a finished period.
        model.elapsedTime = 30_000
        val binding = fragment.binding!!

        model.rewardLiveData.value = OnlineTimeVewModel.ModelOnlineTimeReward(daySeconds = 60).apply { reward = 5 }
        // Robolectric does not pass the shown entry's visibility on to the animation's drawable, as
        // a real window does; the animation waits for it.
        binding.lavOnlineTime.drawable.setVisible(true, false)
        // Two seconds of looper time run the animation to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The coins showed with the animation and went with its end, which started the next period.
        assertTrue(waitUntil { model.elapsedTime == 0L })
        assertEquals("+5", binding.tvCatGet.text.toString())
        assertEquals(View.GONE, binding.tvCatGet.visibility)
        // Consumed: the reward does not play again.
        assertEquals(null, model.rewardLiveData.value)
        // Below the daily limit the config keeps its own total.
        assertEquals(30, model.configLiveData.value!!.daySeconds)
    }

    @Test
    fun readingRewardWhileHiddenStartsTheNextPeriodAtOnce() {
        genres("Romance")
        comics("Spring Story")
        val (controller, fragment) = openTab()
        assertTrue(waitUntil { fragment.showsComics("Spring Story") })
        val model = AppContext.viewModel(OnlineTimeVewModel::class.java)
        model.configLiveData.value = OnlineTimeVewModel.ModelOnlineTimeConfig(timeSeconds = 30, dayTimeLimit = 60, isCanRead = 1, daySeconds = 30)
        model.elapsedTime = 30_000
        // The reward arrives while the page is paused, so resume handles it without the animation.
        controller.pause()

        // The day's total reached the limit: the config takes it, and the period starts over.
        model.rewardLiveData.value = OnlineTimeVewModel.ModelOnlineTimeReward(daySeconds = 60).apply { reward = 5 }
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0L, model.elapsedTime)
        // The limit here is 60 and the reward's daySeconds is 60, so the config takes 60. In the
        // open-page test the limit is 600 and the total stays 30.
        assertEquals(60, model.configLiveData.value!!.daySeconds)
        // The coin label is not shown when the next period starts at once.
        assertEquals(View.GONE, fragment.binding!!.tvCatGet.visibility)
    }

    private companion object {
        const val CONTAINER = 0x7f0b0001
        const val GENRES = "api/new/book/category/listV3"
        const val COMICS = "api/new/book/searchV2"
    }
}
