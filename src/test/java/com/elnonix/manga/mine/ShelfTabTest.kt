package com.elnonix.manga.mine

import com.elnonix.manga.databinding.PopupSubscribeBinding
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.mine.download.DownloadFragment
import com.elnonix.manga.mine.history.HistoryFragment
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.payment.premium.PremiumActivity
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppSettings

/**
 * The shelf tab (MyFragment) as the main screen hosts it: its three pages and the edit mode that
 * it drives through the main screen's edit bar.
 */
@RunWith(RobolectricTestRunner::class)
class ShelfTabTest {

    // The normal shelf's group: a variation left by another test must not switch it to the wait-free shelf.
    @Before
    fun defaultGroup() = pinShelfGroup(1)

    @After
    fun unpinGroup() = unpinShelfGroup()

    @Test
    fun shelfShowsItsPagesAndEntersAndLeavesEditMode() {
        val language = ownLanguage()
        putOnShelf(favorite("shelf-tab-1", "Moon Knight Saga", language, readTime = 5))
        val (host, shelf) = ShelfHost.launch(MyFragment())
        val binding = shelf.binding!!

        // Three tabs over the pager, the subscriptions first, showing the comic on the shelf.
        assertTrue(waitUntil { binding.tlMyTab.tabCount == 3 })
        assertEquals(listOf("Favorites", "History", "Downloads"),
            (0 until 3).map { binding.tlMyTab.getTabAt(it)!!.text.toString() })
        assertTrue(waitUntil { shelf.getCurrentFragment() is SubscribeFragment })
        assertTrue(waitUntil { "Moon Knight Saga" in visibleTexts(binding.vpContainer) })

        // The manage button opens the menu; "manage" turns edit mode on.
        binding.tvManage.performClick()
        val menu = shelf.popupWindow!!
        assertTrue(menu.isShowing)
        touch(PopupSubscribeBinding.bind(menu.contentView).tvSubscribe)
        assertTrue(shelf.isEditMode)
        assertFalse(binding.vpContainer.isUserInputEnabled)
        assertTrue("selectMode 1 true" in host.calls)
        assertTrue("delete 0/0 true" in host.calls)

        // Back (MainActivity.back) leaves it without asking: nothing is pinned.
        host.calls.clear()
        shelf.confirmExitEdit(true)
        assertFalse(shelf.isEditMode)
        assertTrue(binding.vpContainer.isUserInputEnabled)
        assertTrue("selectMode 1 false" in host.calls)
    }

    @Test
    fun choosingAShelfTabLogsIt() {
        ownLanguage()
        assertTrue("the event log was not started", com.elnonix.manga.eventLogStarted())
        val (_, shelf) = ShelfHost.launch(MyFragment())
        val tabs = shelf.binding!!.tlMyTab
        assertTrue(waitUntil { tabs.tabCount == 3 })
        // The tab row's listener logs a chosen page by name; the first selection after the start is not logged.
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(0)!!.select()
        assertTrue(waitUntil { com.elnonix.manga.eventLogged("2.3.4.1", "p50=Subscription") })
    }

    // The pager stands below the tab row, so a touch on a tab shows its page.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun pagesAreTheSubscriptionsHistoryAndDownloads() {
        ownLanguage()
        val (_, shelf) = ShelfHost.launch(MyFragment())
        val pager = shelf.binding!!.vpContainer
        val tabs = shelf.binding!!.tlMyTab
        assertTrue(waitUntil { shelf.getCurrentFragment() is SubscribeFragment })
        touch(tabs.getTabAt(1)!!.view)
        assertTrue(waitUntil { shelf.getCurrentFragment() is HistoryFragment })
        touch(tabs.getTabAt(2)!!.view)
        assertTrue(waitUntil { shelf.getCurrentFragment() is DownloadFragment })
        // No downloads: the download page says so.
        assertTrue(waitUntil { "No downloads yet" in visibleTexts(pager) })
    }

    // A reader without Premium sees the Premium key in the title row; a touch on it opens Premium.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aTouchOnThePremiumKeyOpensPremium() {
        ownLanguage()
        AppSettings.coinType = 0
        val (host, shelf) = ShelfHost.launch(MyFragment())
        touch(shelf.binding!!.ivPlus)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, started?.component?.className)
        assertEquals(5, started.getIntExtra("source_type", 0))
    }

    @Test
    fun aTabAskedForBeforeTheShelfIsReadyOpensOnceItIs() {
        ownLanguage()
        val shelf = MyFragment()
        // As the main screen does when a push or link opens the shelf at its history.
        shelf.selectTab(1, "")
        assertEquals(1, shelf.pendingTab)
        ShelfHost.launch(shelf)
        assertTrue(waitUntil { shelf.getCurrentFragment() is HistoryFragment })
        assertEquals(-1, shelf.pendingTab)
    }

    @Test
    fun tabRequestsAreDroppedWhileEditing() {
        ownLanguage()
        val (_, shelf) = ShelfHost.launch(MyFragment())
        assertTrue(waitUntil { shelf.getCurrentFragment() is SubscribeFragment })
        shelf.isEditMode = true
        shelf.selectTab(2, "")
        waitUntil(300) { false }
        assertEquals(0, shelf.binding!!.vpContainer.currentItem)
    }
}
