package com.elnonix.manga.explore

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.explore.novel.NovelExploreSamples
import com.elnonix.manga.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The legacy Explore tab (ExploreFragment): nothing in the tree opens it (the tab host's first tab
 * is DiscoverFragment), so a plain activity hosts it as the tab host would.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreFragmentTest {

    @Test
    fun tabShowsTheComicsAndNovelPages() {
        // install() answers only on its first call in the process, so each test can call it
        // whatever order the tests run in.
        DiscoverSamples.install()
        NovelExploreSamples.install()
        val host = Robolectric.buildActivity(ExploreHostActivity::class.java).setup().get()
        val root = host.window.decorView
        val tabs = host.findViewById<TabLayout>(R.id.tl_title)!!
        // waitUntil retries for up to 15 000 ms. The layout pass before each look makes the lists
        // bind rows that arrived since the last pass; without it, texts would miss them.
        assertTrue("tabs or the comics page not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() } == listOf("Comics", "Novels") &&
                DiscoverSamples.texts(root).contains("Spring Banner")
        })
        // Setting the current item to 1 shows the second tab's page. The novel texts are then
        // looked for in the same way, after another layout pass.
        host.findViewById<ViewPager2>(R.id.vp_container)!!.currentItem = 1
        assertTrue("novel page not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("Moon Sonata", "Novel charts"))
        })
        // The reading-channel switch belongs to the comics page only.
        assertTrue(host.findViewById<View>(R.id.rl_feature_gender)!!.visibility == View.GONE)
    }

    @Test
    fun theReadingChannelSwitchFlipsTheGenderAndReloadsTheComicsPage() {
        DiscoverSamples.install()
        // Starting from gender 2 means the tap below must flip it to 1. AppConfig.gender is
        // process state, and this test leaves it at 1.
        AppConfig.gender = 2
        val host = Robolectric.buildActivity(ExploreHostActivity::class.java).setup().get()
        val root = host.window.decorView
        assertTrue("comics page not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).contains("Spring Banner")
        })
        // The new plate answer is set before the tap, so a reload that asks for plates again gets
        // "Autumn Banner" rather than the rows already shown.
        val autumn = DiscoverSamples.PLATES.replace("Spring Banner", "Autumn Banner")
        StandInServer.server.forget("api/new/find/discover/plate").answer("api/new/find/discover/plate", autumn)
        try {
            DetailTestSupport.touch(host.findViewById<View>(R.id.rl_feature_gender)!!)
            assertEquals(1, AppConfig.gender)
            assertEquals(View.VISIBLE, host.findViewById<View>(R.id.iv_feature_male)!!.visibility)
            assertTrue("comics page not reloaded", waitUntil(15_000) {
                DiscoverSamples.layout(root)
                DiscoverSamples.texts(root).contains("Autumn Banner")
            })
        } finally {
            // DiscoverSamples.install will not answer again in this process, so later tests see
            // the original plates only because they are restored here.
            StandInServer.server.forget("api/new/find/discover/plate")
                .answer("api/new/find/discover/plate", DiscoverSamples.PLATES)
        }
    }
}

/** Hosts the Explore tab the way the tab host adds a tab: into the main container, tagged with its class name. */
class ExploreHostActivity : AppCompatActivity() {
    /**
     * The theme is set before super.onCreate so that inflated views use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        if (savedInstanceState == null) {
            // The fragment is added only on first creation; commitNow makes its view exist by the
            // time setup() returns.
            supportFragmentManager.beginTransaction()
                .add(CONTAINER, ExploreFragment(), ExploreFragment::class.java.name)
                .commitNow()
        }
    }

    /**
     * generateViewId gives an id that does not clash with the ids in R.
     */
    companion object {
        val CONTAINER = View.generateViewId()
    }
}
