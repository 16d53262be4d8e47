/*
 * Drives the shelf's subscription page end to end under Robolectric. Each test puts comics in the
 * shared database under a fresh content language, queues answers on its own ApiServer, opens the
 * shelf through ShelfHost, and then checks four things: the adapter's lists, the row texts on
 * screen, the requests the server received and the database rows. The order of setup matters: the
 * base URL must point at the test's server and the shelf group must be pinned before the shelf
 * launches. The edit bar belongs to the main screen, so the tests reach its actions by calling the
 * page's own actions and by reading the host's recorded calls.
 */
package com.elnonix.manga.mine

import android.view.View
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.databinding.PopupSubscribeBinding
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.mine.subscribe.UnlikeBooksAction
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import stubs.ApiServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import unnamed.AppSettings
import unnamed.ContentHolder
import unnamed.DialogBuilder

/**
 * The subscription list (favourites) of the shelf: the comics on the local shelf, recommendations
 * from the server, removing and pinning comics in edit mode, and the filters.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {

    /**
     * A new server per test, so the answers one test queues are never served to another test's
     * shelf.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // This runs before any test opens the shelf, so the page's first requests already go to
        // this server.
        server = ownServer()
        // Variation 1 keeps SubscribeFragment as the first page; with the wait-free variation,
        // openShelf's wait would fail.
        pinShelfGroup(1)
    }

    @After
    fun tearDown() {
        // The shared base URL comes back before this server closes, so later tests never send
        // requests to a closed server.
        closeOwnServer(server)
        unpinShelfGroup()
    }

    /**
     * It waits for the pager's current page to be SubscribeFragment before casting it. It returns
     * the host for its recorded calls, the shelf for the manage button and edit state, and the
     * page for its adapter.
     */
    private fun openShelf(): Triple<ShelfHost, MyFragment, SubscribeFragment> {
        val (host, shelf) = ShelfHost.launch(MyFragment())
        assertTrue(waitUntil { shelf.getCurrentFragment() is SubscribeFragment })
        val page = shelf.getCurrentFragment() as SubscribeFragment
        return Triple(host, shelf, page)
    }

    /**
     * Only rows the RecyclerView has laid out have views to read, which is why some tests ask for
     * a tall screen.
     */
    private fun rows(page: SubscribeFragment) = visibleTexts(page.binding!!.rvSubscribe)

    // A row's views stand one below another: a tall screen shows the rows the test reads.
    @Test
    @Config(qualifiers = "h1920dp")
    fun shelfListsTheComicsPinnedFirstAndTheRecommendationsAfter() {
        val language = ownLanguage()
        // Filter and sort are set explicitly so the list is neither narrowed nor reordered by a
        // setting stored before this test.
        AppSettings.favoriteFilterType = 0
        AppSettings.favoriteSortType = 0
        // Expected order: Cinder Oath is pinned, so it comes first despite read time 200. The rest
        // follow by read time, descending: Bronze Gate (300), then Azure Blade (100).
        putOnShelf(
            favorite("sub-a", "Azure Blade", language, readTime = 100),
            favorite("sub-b", "Bronze Gate", language, readTime = 300),
            favorite("sub-c", "Cinder Oath", language, readTime = 200, top = true),
        )
        // Two parts of this answer are tested below. sub-b is already on the shelf, so only rec-1
        // is kept in recommendList. rec-1 has three tags, and only the first two appear in its
        // row.
        server.answer(
            "api/new/user/likeBook/recommend/list",
            """{"code":1000,"msg":"ok","data":{"title":"You may like","list":[""" +
                """{"bookId":"sub-b","name":"Bronze Gate","cover":"","tagNames":["Action"],"authorName":"Ko","likeCount":5},""" +
                """{"bookId":"rec-1","name":"Dune Runner","cover":"","tagNames":["Action","Drama","Comedy"],"authorName":"Mia","likeCount":1200}]}}"""
        )
        val (_, _, page) = openShelf()

        // Recommendations arrive from the server after the local list is shown, so the test waits
        // for them before reading names.
        assertTrue(waitUntil { "Dune Runner" in rows(page) })
        val names = page.adapter.comicsList.map { it.name }
        // The pinned comic first, then by the time last read.
        assertEquals(listOf("Cinder Oath", "Bronze Gate", "Azure Blade"), names)
        val texts = rows(page)
        assertTrue("You may like" in texts)
        // A recommended book already on the shelf is left out; two categories at most.
        assertEquals(1, page.adapter.recommendList.size)
        assertTrue("Action / Drama" in texts)
        assertTrue("Mia" in texts)
    }

    @Test
    fun comicsChosenInEditModeLeaveTheShelf() {
        val language = ownLanguage()
        AppSettings.favoriteFilterType = 0
        putOnShelf(
            favorite("del-a", "Echo Harbor", language, readTime = 2),
            favorite("del-b", "Fable Forge", language, readTime = 1),
        )
        // The answer is queued before the shelf opens, since the server serves what is queued per
        // path.
        server.answer("api/new/user/unLikeBooks", """{"code":1000,"msg":"ok","data":{}}""")
        val (host, shelf, page) = openShelf()
        assertTrue(waitUntil { page.adapter.comicsList.size == 2 })

        // Manage: each comic gets a check box; the first is chosen.
        shelf.binding!!.tvManage.performClick()
        // tvSubscribe turns on the delete edit mode, and each row then shows a check box.
        DetailTestSupport.touch(PopupSubscribeBinding.bind(shelf.popupWindow!!.contentView).tvSubscribe)
        assertTrue(waitUntil { page.binding!!.rvSubscribe.findViewHolderForAdapterPosition(0) is ContentHolder })
        val row = page.binding!!.rvSubscribe.findViewHolderForAdapterPosition(0) as ContentHolder
        DetailTestSupport.touch(row.binding.cbSelect)
        // "1/2 false" means one of two comics is chosen and the edit button is not hidden.
        assertTrue("delete 1/2 false" in host.calls)

        // The edit bar's delete asks first (as MainActivity's edit bar does); yes removes them.
        val ask = DialogBuilder.create(host, -1, "", "Remove 1 comic?", "Delete", "Cancel", UnlikeBooksAction(page), true)
        // Confirming runs UnlikeBooksAction on the page; the test builds the dialog here because
        // ShelfHost has no edit bar of its own.
        ask.show()
        ask.findViewById<View>(com.elnonix.manga.libbase.R.id.tv_confirm)!!.performClick()
        val sent = waitForRequest("api/new/user/unLikeBooks")
        // The request body lists the chosen comic by mangaId, so only del-a is sent.
        assertEquals("del-a", JSONObject(sent).getJSONArray("list").getJSONObject(0).getString("mangaId"))
        assertTrue(waitUntil { page.adapter.comicsList.map { it.mangaId } == listOf("del-b") })
        // The comic also leaves the local database for the signed-out user "0", not only the
        // adapter.
        assertNull(runBlocking { AppDatabase.favoriteComicsDao().getFavorite("del-a", "0") })
        // Edit mode ends.
        assertFalse(shelf.isEditMode)
    }

    // The pages stand below the shelf's title and tab rows: a tall screen shows the rows the test reads.
    @Test
    @Config(qualifiers = "h1920dp")
    fun pinsChosenInPinModeAreSavedOnTheServerAndTheShelf() {
        val language = ownLanguage()
        AppSettings.favoriteFilterType = 0
        putOnShelf(
            favorite("pin-a", "Garnet Wake", language, readTime = 2),
            favorite("pin-b", "Harbor Lights", language, readTime = 1),
        )
        server.answer("api/new/user/likeBooks/top", """{"code":1000,"msg":"ok","data":{}}""")
        val (host, shelf, page) = openShelf()
        assertTrue(waitUntil { page.adapter.comicsList.size == 2 })

        shelf.binding!!.tvManage.performClick()
        // tvTop opens pin mode, which the host records as select mode 0 rather than 1.
        DetailTestSupport.touch(PopupSubscribeBinding.bind(shelf.popupWindow!!.contentView).tvTop)
        assertTrue("selectMode 0 true" in host.calls)
        assertTrue(waitUntil { page.binding!!.rvSubscribe.findViewHolderForAdapterPosition(1) is ContentHolder })
        // The second comic is pinned: the confirm button turns on.
        val row = page.binding!!.rvSubscribe.findViewHolderForAdapterPosition(1) as ContentHolder
        DetailTestSupport.touch(row.binding.cbSelect)
        // selectedMap is keyed by mangaId, so a touch on the second row marks pin-b.
        assertEquals(true, page.adapter.selectedMap["pin-b"])
        assertTrue("confirm true" in host.calls)

        // The edit bar's confirm saves the pins.
        page.subscribeTopBooks()
        // The saved pin is sent as a list entry carrying mangaId and isTop.
        val sent = JSONObject(waitForRequest("api/new/user/likeBooks/top")).getJSONArray("list").getJSONObject(0)
        assertEquals("pin-b", sent.getString("mangaId"))
        assertTrue(sent.getBoolean("isTop"))
        // The local row is updated after the server answers, so the test waits for it.
        assertTrue(waitUntil { runBlocking { AppDatabase.favoriteComicsDao().getFavorite("pin-b", "0") }?.isTop == true })
        // Edit mode ends only once the save completes, so this is awaited rather than checked at
        // once.
        assertTrue(waitUntil { !shelf.isEditMode })
        // Pinned comics come first.
        assertTrue(waitUntil { page.adapter.comicsList.first().mangaId == "pin-b" })
    }

    @Test
    fun leavingPinModeAsksFirstAndNoKeepsThePinsAsTheyWere() {
        val language = ownLanguage()
        AppSettings.favoriteFilterType = 0
        putOnShelf(favorite("ask-a", "Maple Run", language, readTime = 2))
        val (_, shelf, page) = openShelf()
        assertTrue(waitUntil { page.adapter.comicsList.size == 1 })
        shelf.binding!!.tvManage.performClick()
        DetailTestSupport.touch(PopupSubscribeBinding.bind(shelf.popupWindow!!.contentView).tvTop)

        // Back asks whether to save the pins.
        shelf.confirmExitEdit(true)
        // The latest dialog is the question that confirmExitEdit raised.
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        // The shelf stays in edit mode while the question is open.
        assertTrue(shelf.isEditMode)
        ask.findViewById<View>(com.elnonix.manga.libbase.R.id.tv_cancel)!!.performClick()
        assertFalse(shelf.isEditMode)
        // Choosing no sends nothing, and the stored pin stays as it was.
        assertTrue(server.receivedAt("api/new/user/likeBooks/top").isEmpty())
        assertFalse(runBlocking { AppDatabase.favoriteComicsDao().getFavorite("ask-a", "0") }!!.isTop)
    }

    @Test
    fun theWaitForFreeFilterShowsTheComicsFreeToReadNow() {
        val language = ownLanguage()
        AppSettings.favoriteFilterType = 0
        // expTime is set relative to now: an hour ahead counts as free to read now, an hour behind
        // does not.
        val now = System.currentTimeMillis()
        putOnShelf(
            favorite("flt-wait", "Ivory Tide", language).apply { isWaitFree = true },
            favorite("flt-free", "Jade Crown", language).apply { expTime = now + 3_600_000 },
            favorite("flt-over", "Kite Runner", language).apply { expTime = now - 3_600_000 },
            favorite("flt-up", "Lumen", language).apply { upSign = 1 },
        )
        val (_, shelf, page) = openShelf()
        assertTrue(waitUntil { page.adapter.comicsList.size == 4 })

        // The shelf opened as a push for wait-for-free books opens it.
        shelf.selectTab(0, "wait_free")
        // Only the wait-free comic and the one with an unexpired expTime pass the filter; the
        // expired one and the one with only an update sign drop out.
        assertTrue(waitUntil { page.adapter.comicsList.map { it.mangaId }.toSet() == setOf("flt-wait", "flt-free") })
        // Opening with "wait_free" also stores filter 1, so the choice is kept after the shelf
        // closes.
        assertEquals(1, AppSettings.favoriteFilterType)

        // The sort bar's "updates" filter: comics with an update sign.
        val sortBar = page.binding!!.rvSubscribe.findViewHolderForAdapterPosition(0) as unnamed.SortHolder
        // With a filter on, adapter position 0 holds the sort bar, not a comic.
        sortBar.binding.rbUpdateOnly.performClick()
        assertTrue(waitUntil { page.adapter.comicsList.map { it.mangaId } == listOf("flt-up") })
        // The "updates" filter is stored as 2.
        assertEquals(2, AppSettings.favoriteFilterType)
    }

    @Test
    fun aComicLastUpdatedOverAYearAgoShowsTheDateOfThatUpdate() {
        val language = ownLanguage()
        AppSettings.favoriteFilterType = 0
        // This is a fixed past time, more than a year before any run of the test. Such a comic
        // shows the date of its last update rather than a relative time.
        val updated = java.util.GregorianCalendar(2021, java.util.Calendar.MARCH, 15, 12, 0).timeInMillis
        putOnShelf(favorite("old-a", "Mossy Pier", language).apply { lastChapterUpdateTime = updated })
        val (_, _, page) = openShelf()
        assertTrue(waitUntil { "Mossy Pier" in rows(page) })
        assertTrue(waitUntil { "Updated 03/15/2021" in rows(page) })
    }

    /**
     * It fails the test if the path never gets a request, and returns the body of the latest
     * request.
     */
    private fun waitForRequest(path: String): String {
        assertTrue(waitUntil { server.receivedAt(path).isNotEmpty() })
        return server.receivedAt(path).last().body
    }
}
