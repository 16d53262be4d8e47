/*
 * Drives MainActivity's edit bar over the shelf's subscription and history pages. openShelf builds
 * MainActivity, switches to the shelf and waits for its three tabs. edit opens the manage popup
 * and touches the entry that turns edit mode on. tap idles the main looper for one second before
 * each click, so the app's fast-click guard does not drop it, and can confirm the dialog the click
 * raises. Before each test the shelf group is pinned to 1 and after it the pin is released, so the
 * normal subscription page is the one opened.
 */
package com.elnonix.manga.mine

import android.os.Looper
import android.view.View
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.databinding.PopupSubscribeBinding
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.mine.history.HistoryFragment
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.waitUntil
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppSettings
import unnamed.ComicHistory
import unnamed.ContentHolder

/** The main screen's edit bar on the shelf tab's comics pages: select all and delete, confirmed. */
@RunWith(RobolectricTestRunner::class)
class ShelfEditBarTest {

    // The normal shelf's group: a variation left by another test must not switch it to the wait-free shelf.
    @Before
    fun defaultGroup() = pinShelfGroup(1)

    /**
     * Releases the pin set by defaultGroup so it does not reach later tests.
     */
    @After
    fun unpinGroup() = unpinShelfGroup()

    private fun openShelf(): Pair<MainActivity, MyFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.vMine.performClick()
        // Idling lets the shelf fragment's transaction commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val shelf = main.supportFragmentManager.findFragmentByTag(MyFragment::class.java.name) as MyFragment
        assertTrue(waitUntil { shelf.isInitDone && shelf.binding?.tlMyTab?.tabCount == 3 })
        return main to shelf
    }

    private fun edit(shelf: MyFragment) {
        // tvManage opens the popup, and touching its tvSubscribe view enters edit mode, which the
        // checks of isEditMode below rely on.
        shelf.binding!!.tvManage.performClick()
        DetailTestSupport.touch(PopupSubscribeBinding.bind(shelf.popupWindow!!.contentView).tvSubscribe)
    }

    /** Taps an edit-bar button past the app's fast-click window, then says yes to what it asks. */
    private fun tap(view: View, confirm: Boolean = false) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        view.performClick()
        // The confirm button is the libbase module's tv_confirm, found on the latest dialog
        // Robolectric recorded.
        if (confirm) ShadowDialog.getLatestDialog()!!.findViewById<View>(com.elnonix.manga.libbase.R.id.tv_confirm)!!.performClick()
    }

    // The pages stand below the shelf's title and tab rows: a tall screen shows the rows the test reads.
    @Test
    @Config(qualifiers = "h1920dp")
    fun deleteOnTheSubscriptionsUnlikesTheChosenComics() {
        val language = ownLanguage()
        // favoriteFilterType is a global setting. It is fixed at 0 so the list does not depend on
        // a value left by another test.
        AppSettings.favoriteFilterType = 0
        putOnShelf(favorite("bar-a", "Amber Gate", language, readTime = 2), favorite("bar-b", "Brass Moon", language, readTime = 1))
        val server = ownServer()
        try {
            server.answer("api/new/user/unLikeBooks", """{"code":1000,"msg":"ok","data":{}}""")
            val (main, shelf) = openShelf()
            assertTrue(waitUntil { (shelf.getCurrentFragment() as? SubscribeFragment)?.adapter?.comicsList?.size == 2 })
            val page = shelf.getCurrentFragment() as SubscribeFragment
            edit(shelf)
            assertEquals(View.VISIBLE, main.binding.tvDownloadDelete.visibility)
            // Nothing chosen: delete just leaves edit mode.
            tap(main.binding.tvDownloadDelete)
            assertFalse(shelf.isEditMode)
            edit(shelf)
            // Waits until row 1 is a ContentHolder, so both comic rows are bound before their
            // boxes are ticked.
            assertTrue(waitUntil { page.binding!!.rvSubscribe.findViewHolderForAdapterPosition(1) is ContentHolder })
            (0..1).forEach { DetailTestSupport.touch((page.binding!!.rvSubscribe.findViewHolderForAdapterPosition(it) as ContentHolder).binding.cbSelect) }
            // Two ticked boxes leave delete enabled.
            assertTrue(main.binding.tvDownloadDelete.isEnabled)

            // This time the delete asks first. Confirming sends one unLikeBooks request naming
            // both ids in no fixed order, hence the comparison as a set.
            tap(main.binding.tvDownloadDelete, confirm = true)
            assertTrue(waitUntil { server.receivedAt("api/new/user/unLikeBooks").isNotEmpty() })
            val sent = JSONObject(server.receivedAt("api/new/user/unLikeBooks").last().body).getJSONArray("list")
            assertEquals(setOf("bar-a", "bar-b"), (0 until sent.length()).map { sent.getJSONObject(it).getString("mangaId") }.toSet())
            // The page empties and edit mode ends once the server accepts.
            assertTrue(waitUntil { page.adapter.comicsList.isEmpty() })
            assertFalse(shelf.isEditMode)
        } finally {
            closeOwnServer(server)
        }
    }

    @Test
    fun selectAllThenDeleteOnTheHistoryClearsIt() {
        val language = ownLanguage()
        runBlocking {
            // Both rows share last-read time 1,000 and the current language, and are in the table
            // before the shelf opens.
            listOf("bar-h1", "bar-h2").forEach {
                AppDatabase.historyDao().insert(ComicHistory(comicId = it, name = it, chapterId = "c", readSpeed = 1,
                    lastReadChapterInfo = "Chapter 1", lastReadChapterTime = 1_000, language = language))
            }
        }
        val (main, shelf) = openShelf()
        shelf.selectTab(1, "")
        assertTrue(waitUntil { (shelf.getCurrentFragment() as? HistoryFragment)?.adapter?.items?.size == 2 })
        val page = shelf.getCurrentFragment() as HistoryFragment
        edit(shelf)
        // The all toggle picks both entries. selectedItems is sorted because its order is not
        // under test.
        tap(main.binding.tvDownloadAllToggle)
        assertEquals(listOf("bar-h1", "bar-h2"), page.adapter.selectedItems.sorted())
        assertTrue(main.binding.tvDownloadDelete.isEnabled)
        tap(main.binding.tvDownloadDelete, confirm = true)
        assertTrue(waitUntil { page.adapter.items.isEmpty() })
        // The table itself holds nothing for this language, not just the page.
        assertTrue(runBlocking { AppDatabase.historyDao().getHistory(language) }.isEmpty())
    }
}
