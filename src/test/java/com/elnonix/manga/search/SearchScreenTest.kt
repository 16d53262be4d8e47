/*
 * Drives SearchActivity under Robolectric with scripted answers on five paths of the shared
 * server, and checks what each flow shows, sends, stores or starts. fresh() resets the state that
 * tests would otherwise pass on to each other: scripted paths, the request count, the app-wide
 * ViewModel store, language settings, stored history and the click guard's last time. Helpers
 * build answers, open the screen with an optional keyword, and read it by walking only the views
 * that are shown. shows() and settle() poll while moving the main looper's clock, and tap() moves
 * that clock 600 ms first so the click guard lets each tap through.
 */
package com.elnonix.manga.search

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.model.ModelSearchDetail
import com.elnonix.manga.search.search_result.SearchNovelFragment
import com.elnonix.manga.search.search_result.SearchResultFragment
import com.elnonix.manga.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ComicHistory
import unnamed.SearchHistory

/**
 * The search screen runs the app's own code against the stand-in server: the search home
 * (api/new/book/user/searchPage), suggestions (searchProcess), comic results (searchV4), novel
 * results (api/novel/book/search) and book codes (api/new/exchangecode/search); the history lives
 * in the app's Room database.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    /**
     * One server for the whole process; its log also keeps requests from earlier tests.
     */
    private val server = StandInServer.server
    private var receivedBefore = 0

    @Before
    fun fresh() {
        for (path in listOf(HOME, SUGGEST, COMICS, NOVELS, CODE)) server.forget(path)
        // The size of the whole log at the start; sent() drops that many entries so only this
        // test's requests count.
        receivedBefore = server.received.size
        // Under the store's own lock, drops any ViewModels an earlier test left in
        // AppContext.viewModelStore.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // Language 0 with switching off is the baseline; the other-language code test turns
        // switching on itself and expects language to stay 0.
        AppSettings.language = 0
        AppSettings.multiLanguageEnable = false
        // Empties the stored search history so each test sees only the keywords it adds.
        runBlocking { AppDatabase.searchHistoryDao().delAll() }
        // The one-launch-per-500-ms rule keeps its last time for the process while each test's
        // clock starts again: each test starts from a process that never launched a screen.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)
    }

    /**
     * Wraps data in the success envelope, with code 1000.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Only this test's requests on [path], parsed from their JSON bodies.
     */
    private fun sent(path: String): List<JSONObject> =
        server.received.drop(receivedBefore).filter { it.path == path }.map { JSONObject(it.body) }

    /**
     * Builds the search home. Hot searches get type 2 and ids h0, h1, …, ranked books ids r0, r1,
     * … in one "Popular" list, and each category a name. "Top charts" and requestFrequency 50 are
     * always there, and 50 is the wait the suggestions honour.
     */
    private fun home(hot: List<String> = listOf(), rank: List<String> = listOf(), categories: List<String> = listOf()) =
        server.answer(HOME, ok(
            """{"requestFrequency":50,"listTitle":"Top charts",""" +
                """"hotSearch":[${hot.mapIndexed { i, n -> """{"type":2,"mangaId":"h$i","mangaName":"$n"}""" }.joinToString(",")}],""" +
                """"rankingList":[{"listName":"Popular","cover":"","list":[${rank.mapIndexed { i, n -> """{"mangaId":"r$i","name":"$n","img":"","category":["Drama"]}""" }.joinToString(",")}]}],""" +
                """"hotCategories":[${categories.joinToString(",") { """{"name":"$it","cover":""}""" }}]}"""
        ))

    /**
     * Builds a comic result page. count is the number of names, so an empty list gives count 0.
     * Ids run c0, c1, … for results and g0, g1, … for "Guess you like", and the timestamp is sent
     * as a string.
     */
    private fun comics(names: List<String>, nextPage: Boolean = false, timestamp: String = "0", guess: List<String> = listOf()) =
        server.answer(COMICS, ok(
            """{"nextPage":$nextPage,"timestamp":"$timestamp","count":${names.size},""" +
                """"list":[${names.mapIndexed { i, n -> book("c$i", n) }.joinToString(",")}],""" +
                """"listTitle":"Guess you like","recommendList":[${guess.mapIndexed { i, n -> book("g$i", n) }.joinToString(",")}]}"""
        ))

    /**
     * A single book entry; the test matches each one by its name.
     */
    private fun book(id: String, name: String) =
        """{"mangaId":"$id","name":"$name","cover":"","lastChapterName":"Ch 3","likeCount":7,"category":["Drama"],"authorName":"Ann","specialTag":[]}"""

    /**
     * The keyword extra is only put when one is given; setup() takes the screen through create,
     * start and resume.
     */
    private fun open(keyword: String? = null): ActivityController<SearchActivity> {
        val intent = Intent(AppContext.get(), SearchActivity::class.java)
        if (keyword != null) intent.putExtra("keyword", keyword)
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup()
    }

    private fun SearchActivity.texts(): List<String> {
        val root = window.decorView
        // Measures and lays out the whole window at exactly 1080×1920 before reading, so views
        // have sizes and RecyclerViews bind the rows that fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return texts(root)
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        // isShown is false when the view or any ancestor is hidden, so a hidden branch is skipped
        // whole.
        if (!view.isShown) return into
        // Blank texts are left out; texts are collected depth-first, in view-tree order, which the
        // history test relies on to compare positions.
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /**
     * Every word must be among the shown texts; their order is not checked.
     */
    private fun SearchActivity.shows(vararg words: String) = settle { texts().containsAll(words.toList()) }

    /**
     * Waits (up to 10 s) until [condition] holds, moving the main looper's clock on meanwhile:
     * the suggestions wait the server's request frequency before they are asked for.
     */
    private fun settle(condition: () -> Boolean): Boolean {
        // A deadline in real time: each round moves the looper 50 ms, checks, then sleeps 20 ms so
        // work on other threads can move on.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met in the final round still counts.
        return condition()
    }

    /** The first text view on screen that shows [text]. */
    private fun SearchActivity.find(text: String, view: View = window.decorView): TextView? {
        // Depth-first search for the first shown text view whose whole text equals [text]; hidden
        // branches are skipped.
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(text, view.getChildAt(i))?.let { return it }
        return null
    }

    /** A tap after the click guard's 500 ms, as a person taps one control after another. */
    private fun tap(view: View) {
        // Moves the main looper's clock 600 ms on, past the 500 ms guard, and runs what fell due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    /**
     * setText fires the field's text watchers as typing would, which is what asks for suggestions.
     */
    private fun SearchActivity.type(text: String) = binding.etSearch.setText(text)

    /**
     * Sends the keyboard's search action to the field, as pressing its search key would.
     */
    private fun SearchActivity.pressSearch() = binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

    /**
     * single() throws unless exactly one SearchResultFragment is present.
     */
    private fun SearchActivity.resultPage(): SearchResultFragment =
        supportFragmentManager.fragments.filterIsInstance<SearchResultFragment>().single()

    /**
     * The stored keywords in the order queryByTime(0) returns; the tests expect the newest first.
     */
    private fun storedKeywords(): List<String> = runBlocking { AppDatabase.searchHistoryDao().queryByTime(0).map { it.keyword } }

    // ---- one test per job ----------------------------------------------------------------------

    @Test
    fun homeShowsHotSearchesRankingsCategoriesAndTheHistoryWhichCanBeCleared() {
        // "old tale" is added before "new tale", and the screen must list "new tale" above it.
        runBlocking {
            AppDatabase.searchHistoryDao().add(SearchHistory("old tale", 0))
            AppDatabase.searchHistoryDao().add(SearchHistory("new tale", 0))
        }
        home(hot = listOf("Moon Hunter", "Sea King"), rank = listOf("Iron Lotus"), categories = listOf("Romance"))
        val activity = open().get()

        assertTrue(activity.shows("Moon Hunter", "Sea King", "Iron Lotus", "Romance", "Top charts"))
        // The history, newest first.
        val shown = activity.texts()
        // indexOf gives -1 for a missing text, so this holds only when both are shown and "new
        // tale" comes first.
        assertTrue(shown.indexOf("new tale") in 0 until shown.indexOf("old tale"))
        // Opening the screen asks for the home exactly once.
        assertEquals(1, sent(HOME).size)

        // Clearing asks first; confirmed, the list and the stored keywords are gone.
        val clear = activity.historyHeader().ivHistoryClear
        tap(clear)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirms in the dialog; only then are the list and the stored keywords cleared.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { !activity.texts().contains("new tale") && storedKeywords().isEmpty() })
        // With no history left, its frame is gone from the layout, not just empty.
        assertEquals(View.GONE, activity.binding.frHistory.visibility)
    }

    /**
     * Runs texts() first so the history list is laid out and row 0 is bound. Row 0 must be the
     * ClearViewHolder header holding the clear button, or the cast fails.
     */
    private fun SearchActivity.historyHeader(): com.elnonix.manga.databinding.LayoutSearchHistoryHeaderBinding {
        texts()
        val holder = binding.rvHistory.findViewHolderForAdapterPosition(0) as SearchHistoryAdapter.ClearViewHolder
        return holder.binding
    }

    @Test
    fun typingShowsSuggestionsWithTheKeywordHighlighted() {
        home()
        // One tag, one category and one book for "sea".
        server.answer(SUGGEST, ok(
            """{"name":"sea","bookTags":[{"tagId":5,"tagName":"Sea stories"}],"category":["Seafaring"],""" +
                """"mangas":[{"mangaId":"m1","name":"The Sea King"}]}"""
        ))
        val activity = open().get()
        activity.type("sea")

        assertTrue(activity.shows("Sea stories", "Seafaring", "The Sea King"))
        // The suggestion request names what was typed.
        assertEquals("sea", sent(SUGGEST).last().getString("name"))
        // The typed letters take the keyword colour.
        val name = activity.find("The Sea King")!!.text as Spanned
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        // "The Sea King" is highlighted from 4 to 7: "The " takes four characters, so the span
        // covers "Sea", though "sea" was typed in lower case.
        assertEquals(4, name.getSpanStart(span))
        assertEquals(7, name.getSpanEnd(span))
        // Suggestions put the screen in its recommend state.
        assertEquals(SearchActivity.STATE_RECOMMEND, activity.state)
    }

    @Test
    fun comicResultsShowHighlightedNamesAndGuessYouLikeAndTheKeywordJoinsTheHistory() {
        home()
        comics(listOf("Spring Story"), guess = listOf("Autumn Leaves"))
        val activity = open().get()
        activity.type("spring")
        activity.pressSearch()

        assertTrue(activity.shows("Spring Story", "Guess you like", "Autumn Leaves"))
        val search = sent(COMICS).last()
        assertEquals("spring", search.getString("name"))
        // A first search page sends timestamp "0" as a string.
        assertEquals("0", search.getString("timestamp"))
        val name = activity.find("Spring Story")!!.text as Spanned
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        // "spring" covers "Spring" at the start of "Spring Story": characters 0 to 6.
        assertEquals(0 to 6, name.getSpanStart(span) to name.getSpanEnd(span))
        // A search stores its keyword, so the history holds exactly "spring".
        assertTrue(waitUntil { storedKeywords() == listOf("spring") })
    }

    // A row's views stand one below another: a tall screen shows the rows the test reads.
    @Test
    @Config(qualifiers = "h1920dp")
    fun aThesaurusSearchShowsTheMatchTheRelatedBooksAndGuessYouLike() {
        home()
        // inThesaurus true adds three relatedBooks, shown besides the match and "Guess you like".
        server.answer(COMICS, ok(
            """{"nextPage":false,"timestamp":"0","count":1,"inThesaurus":true,""" +
                """"list":[${book("c0", "Spring Story")}],""" +
                """"relatedBooks":[${(1..3).joinToString(",") { book("v$it", "Vernal Tale $it") }}],""" +
                """"listTitle":"Guess you like","recommendList":[${book("g0", "Autumn Leaves")}]}"""
        ))
        val activity = open().get()
        activity.type("spring")
        activity.pressSearch()

        assertTrue(activity.shows("Spring Story", "Vernal Tale 1", "Vernal Tale 2", "Vernal Tale 3", "Guess you like", "Autumn Leaves"))
    }

    // A row's views stand one below another: a tall screen shows the rows the test reads.
    @Test
    @Config(qualifiers = "h1920dp")
    fun novelResultsArePagedByTheServersTimestamp() {
        home()
        comics(listOf())
        // The first novel page has eight books, nextPage true and cursor "t-1".
        server.answer(NOVELS, ok(
            """{"list":[${(1..8).joinToString(",") { """{"bookId":$it,"name":"Night Song $it","author":"Bo","cover":"","lastChapter":"9"}""" }}],""" +
                """"nextPage":true,"timestamp":"t-1"}"""
        ))
        // A second answer on the same path ends the paging with nextPage false.
        server.answer(NOVELS, ok("""{"list":[{"bookId":99,"name":"Night Song Last","author":"Bo"}],"nextPage":false,"timestamp":"t-2"}"""))
        // Opens with the keyword extra, so the results open without typing.
        val activity = open("night").get()
        val pager = activity.resultPage().binding!!.vpContainer
        // Selecting the second page of the results pager makes the novel results load, as the
        // requests awaited below show.
        pager.currentItem = 1

        // Two requests: the first page, then the next one.
        assertTrue(waitUntil { sent(NOVELS).size >= 2 })
        val novels = activity.resultPage().childFragmentManager.fragments.filterIsInstance<SearchNovelFragment>().single()
        // The second request carries "t-1", the first answer's timestamp.
        assertEquals(listOf("0", "t-1"), sent(NOVELS).map { it.getString("timestamp") })
        assertTrue(sent(NOVELS).all { it.getString("name") == "night" })
        assertTrue(activity.shows("Night Song 1"))
        // The novel fragment is still alive after its pages were loaded.
        assertFalse(novels.isDestroy())
    }

    @Test
    fun aBookCodeInTheCurrentLanguageOpensTheBookInTheReader() {
        home()
        // appType 0 matches language 0, which fresh() sets.
        server.answer(CODE, ok("""{"bookId":"b42","appType":0}"""))
        val activity = open().get()
        activity.type("20240601")
        activity.pressSearch()

        assertTrue(waitUntil { sent(CODE).isNotEmpty() })
        // The typed text is sent as the code, once.
        assertEquals("20240601", sent(CODE).single().getString("code"))
        assertTrue(waitUntil {
            // Each nextStartedActivity call takes the intent; the checks run inside the let, and
            // the wait ends once one is found.
            shadowOf(activity).nextStartedActivity?.let { started ->
                assertEquals("com.elnonix.manga.comics_reader.ComicsReaderActivity", started.component?.className)
                assertEquals("b42", started.getStringExtra("manga_id"))
                true
            } ?: false
        })
        // The code was no keyword: the box empties and the home is back.
        assertTrue(waitUntil { activity.state == SearchActivity.STATE_HOME })
        // The code was not also searched as a comic keyword.
        assertTrue(sent(COMICS).isEmpty())
    }

    // ---- rules the jobs rest on ----------------------------------------------------------------

    @Test
    fun theHistoryKeepsTheEightNewestKeywordsAndARepeatedOneMovesToTheFront() {
        // k1 to k8 are added in order, so k8 is the newest.
        runBlocking { for (i in 1..8) AppDatabase.searchHistoryDao().add(SearchHistory("k$i", 0)) }
        home()
        comics(listOf())
        val activity = open().get()
        assertTrue(waitUntil { activity.historyAdapter.items.size == 8 })

        activity.type("k3")
        activity.pressSearch()
        // Searching k3 again moves it to the front and leaves the others in order: k8, k7, k6, k5,
        // k4, k2, k1.
        assertTrue(waitUntil { storedKeywords() == listOf("k3", "k8", "k7", "k6", "k5", "k4", "k2", "k1") })

        activity.type("fresh")
        activity.pressSearch()
        // A ninth keyword pushes out the oldest, k1, so eight remain.
        assertTrue(waitUntil { storedKeywords() == listOf("fresh", "k3", "k8", "k7", "k6", "k5", "k4", "k2") })
    }

    @Test
    fun aFailedSearchShowsTheServersMessageKeepsTheKeywordAndRetrySearchesAgain() {
        home()
        // The first comic search fails with 2005; the answer scripted after it is the one the
        // retry gets.
        server.answer(COMICS, """{"code":2005,"msg":"Search is resting"}""")
        comics(listOf("Winter Tale"))
        val activity = open().get()
        activity.type("winter")
        activity.pressSearch()

        assertTrue(activity.shows("Search is resting"))
        // The keyword is stored even though its search failed.
        assertTrue(waitUntil { storedKeywords() == listOf("winter") })

        // The retry button is found by the text of its string resource.
        tap(activity.find(activity.getString(R.string.retry))!!)
        assertTrue(activity.shows("Winter Tale"))
        // Two comic requests: the failed one and the retry.
        assertEquals(2, sent(COMICS).size)
    }

    @Test
    fun aTagSuggestionOpensTheTagPageAndABookResumesAtTheSavedChapter() {
        home()
        server.answer(SUGGEST, ok(
            """{"name":"sea","bookTags":[{"tagId":5,"tagName":"Sea stories"}],"mangas":[{"mangaId":"m-sea","name":"The Sea King"}]}"""
        ))
        // A reading record for m-sea at chapter c7; its readSpeed of 7 is what the reader intent
        // must carry as chapter_index.
        runBlocking { AppDatabase.historyDao().insert(ComicHistory(comicId = "m-sea", chapterId = "c7", readSpeed = 7)) }
        val activity = open().get()
        activity.type("sea")
        assertTrue(activity.shows("Sea stories", "The Sea King"))

        // The row, not its text view, takes the tap.
        tap(activity.row("Sea stories"))
        val tag = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.detail.TagDetailActivity", tag.component?.className)
        // The tag id travels as a long.
        assertEquals(5L, tag.getLongExtra("tag_id", 0))

        tap(activity.row("The Sea King"))
        var reader: Intent? = null
        // Awaited, since the book's start may come only after the reading record is looked up.
        assertTrue(waitUntil { shadowOf(activity).nextStartedActivity?.also { reader = it } != null })
        assertEquals("m-sea", reader!!.getStringExtra("manga_id"))
        assertEquals(7, reader.getIntExtra("chapter_index", 0))
        assertEquals("c7", reader.getStringExtra("chapter_id"))
    }

    /** The row of the list that holds the text view showing [text] (rows take the taps). */
    private fun SearchActivity.row(text: String): View {
        // Climbs from the text view to the list's direct child. If no RecyclerView is above it,
        // the cast fails when the climb reaches the root.
        var view: View = find(text)!!
        while (view.parent !is androidx.recyclerview.widget.RecyclerView) view = view.parent as View
        return view
    }

    @Test
    fun aBookCodeInAnotherLanguageIsRefusedUnlessLanguagesMaySwitchThenASwitchIsOffered() {
        home()
        // appType 5 differs from language 0, so the book is in another language.
        server.answer(CODE, ok("""{"bookId":"b7","appType":5}"""))
        val refused = open().get()
        refused.type("555")
        refused.pressSearch()
        // With switching off, a toast names the book's language and nothing is opened.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "This book is only available in Français." })
        assertTrue(waitUntil { refused.state == SearchActivity.STATE_HOME })
        assertEquals(null, shadowOf(refused).nextStartedActivity)

        // With switching on, a new screen gets the same code and offers a switch instead.
        AppSettings.multiLanguageEnable = true
        val offered = open().get()
        offered.type("555")
        offered.pressSearch()
        // The results page shows its progress dialog while the code is looked up; the offer follows.
        assertTrue(waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            "This book is published in Français. Switch the content language to Français to read it?",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        // The offer only asks; the language stays 0 while the dialog is open.
        assertEquals(0, AppSettings.language)
        // No keyword search is made for the code.
        assertTrue(sent(COMICS).isEmpty())
    }

    @Test
    fun aCodeTheServerDoesNotKnowIsSearchedAsAKeyword() {
        home()
        // The code lookup answers 3001, so the same text is searched as a keyword.
        server.answer(CODE, """{"code":3001,"msg":"no such code"}""")
        comics(listOf("Book 1984"))
        val activity = open().get()
        activity.type("1984")
        activity.pressSearch()

        assertTrue(activity.shows("Book 1984"))
        assertEquals("1984", sent(COMICS).single().getString("name"))
        // The screen ends in its result state, not back at the home.
        assertEquals(SearchActivity.STATE_RESULT, activity.state)
    }

    @Test
    fun relatedSectionsShowInRowsOfThreeAndFewerThanThreeAreLeftOut() {
        // Twelve books with only ids and names, enough for limitList to count them.
        val books = (1..12).map { ModelSearchDetail("b$it", "b$it", cover = null, lastChapterName = null, likeCount = null, category = null, specialTag = null, authorName = null) }
        val viewModel = SearchViewModel()
        // limitList keeps whole rows of three, up to three rows: 2 books give 0, 5 give 3, 8 give
        // 6, and 12 give 9, the cap.
        assertEquals(
            listOf(0, 3, 3, 6, 9, 9),
            listOf(2, 3, 5, 8, 9, 12).map { viewModel.limitList(books.take(it))!!.size }
        )
    }

    companion object {
        /**
         * The five paths the screen talks to; fresh() forgets each before every test.
         */
        const val HOME = "api/new/book/user/searchPage"
        const val SUGGEST = "api/new/book/user/searchProcess"
        const val COMICS = "api/new/book/user/searchV4"
        const val NOVELS = "api/novel/book/search"
        const val CODE = "api/new/exchangecode/search"
    }
}
