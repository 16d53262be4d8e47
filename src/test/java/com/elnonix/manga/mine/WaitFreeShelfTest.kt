/*
 * Checks the wait-for-free page that the shelf tab shows first when the experiment group is pinned
 * to a wait-free variation. Each test pins the group, stores a filter, opens the shelf through
 * ShelfHost, and reads the page adapter's data and rows. Both the pin and the filter must be set
 * before launch, because the shelf picks its first page and the page reads its filter as they
 * open. close removes the pin so later tests get the normal shelf again.
 */
package com.elnonix.manga.mine

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.beldelio.libra.net.ExperimentRepository
import com.beldelio.libra.net.LibraGlobals
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.fragments.my.subscribe.SubscribeWaitFreeAdapter
import com.elnonix.manga.fragments.my.subscribe.SubscribeWaitFreeFragment
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings

/**
 * The wait-for-free shelf: the built shelf tab shows it as its first page in the wait-free test
 * group (variation ending in 3 or more).
 */
@RunWith(RobolectricTestRunner::class)
class WaitFreeShelfTest {

    /**
     * A ViewModelProvider on the same owner returns the same ExperimentRepository each time, so
     * the pin lands in the repository the shelf reads.
     */
    private val experiments: ExperimentRepository
        get() = ViewModelProvider(
            LibraGlobals.lock,
            ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication() as Application)
        )[ExperimentRepository::class.java]

    @After
    fun close() {
        // The map is locked as it is when pinning, so removing the pin does not race with other
        // access to the map.
        experiments.experimentValues.let { synchronized(it) { it.remove(100123) } }
    }

    private fun openWaitFreeShelf(filter: Int): SubscribeWaitFreeFragment {
        // The test's group is pinned; a late Libra reply can't replace it.
        val pinned = object : MutableLiveData<Int>(13) {
            override fun postValue(value: Int?) {}
        }
        experiments.experimentValues.let { synchronized(it) { it.put(100123, pinned) } }
        // The stored filter is read when the page loads, so it has to be set before launch.
        AppSettings.favoriteFilterType = filter
        val (_, shelf) = ShelfHost.launch(MyFragment())
        assertTrue(waitUntil { shelf.getCurrentFragment() is SubscribeWaitFreeFragment })
        return shelf.getCurrentFragment() as SubscribeWaitFreeFragment
    }

    // Wait-for-free shelf, opened by the built shelf tab.
    @Test
    fun shelfListsTheWaitFreeComicsAndOpensOneOnTap() {
        val language = ownLanguage()
        putOnShelf(
            favorite("wf-1", "Lantern Road", language, readTime = 2).apply { isWaitFree = true },
            favorite("wf-2", "Plain Harbor", language, readTime = 1),
        )
        val page = openWaitFreeShelf(0)
        // Only the comic flagged isWaitFree is listed; wf-2 stays off this page.
        assertTrue(waitUntil { page.adapter.data.map { it.mangaId } == listOf("wf-1") })
        val rv = page.binding!!.rvSubscribe
        // The first comic's row sits at adapter position 1.
        assertTrue(waitUntil { rv.findViewHolderForAdapterPosition(1) is SubscribeWaitFreeAdapter.Holder })
        assertTrue("Lantern Road" in visibleTexts(rv))
        assertFalse("Plain Harbor" in visibleTexts(rv))

        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The main looper is run until idle so the work posted by the click, which starts the
        // detail screen, runs before the check.
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(DetailActivity::class.java.name, opened.intent.component?.className)
    }

    // Filter 2 keeps the wait-free comics that still have chapters to read.
    @Test
    fun unreadFilterKeepsOnlyComicsWithChaptersLeft() {
        val language = ownLanguage()
        putOnShelf(
            favorite("wf-3", "Quiet Summit", language).apply { isWaitFree = true; readSpeed = 3; lastChapterCount = 9 },
            favorite("wf-4", "Read Through", language).apply { isWaitFree = true; readSpeed = 9; lastChapterCount = 9 },
        )
        val page = openWaitFreeShelf(2)
        // wf-3 has read 3 of 9 chapters, so it has chapters left. wf-4 has read 9 of 9, so the
        // filter drops it.
        assertTrue(waitUntil { page.adapter.data.map { it.mangaId } == listOf("wf-3") })
    }
}
