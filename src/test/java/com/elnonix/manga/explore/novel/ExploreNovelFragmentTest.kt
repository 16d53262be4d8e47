/*
 * Checks that the novel channel page, hosted as a fragment in a minimal activity, fills its title
 * tabs and its first page from the DiscoverSamples answers. Host adds the fragment synchronously
 * in onCreate. So by the time setup() returns, the fragment's view and its tab layout exist and
 * can be looked up. The test then polls until the asynchronous load has rendered.
 */
package com.elnonix.manga.explore.novel

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.explore.ExploreNovelFragment
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The novel channel as a tab page (ExploreNovelFragment): nothing in the tree hosts it, so a plain
 * activity hosts it.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreNovelFragmentTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that it applies to everything the fragment
            // inflates.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
            // commitNow rather than commit: the fragment's view exists when onCreate returns, so
            // the test's findViewById for tl_title finds it.
            supportFragmentManager.beginTransaction().add(CONTAINER, ExploreNovelFragment(), "novel").commitNow()
        }

        companion object {
            val CONTAINER = View.generateViewId()
        }
    }

    @Test
    fun novelTabPageShowsItsFirstPageAndThePageTabsAfterIt() {
        DiscoverSamples.install()
        AppConstants.NOVEL_CHANNEL_ID = 31L
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val root = host.window.decorView
        val tabs = host.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_title)!!
        assertTrue("page or tabs not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() } == listOf("Popular", "Romance") &&
                tabs.visibility == View.VISIBLE &&
                DiscoverSamples.texts(root).containsAll(listOf("Spring Banner", "Hot picks"))
        })
    }
}
