/*
 * Runs CreatorsFragment inside CreatorsHost, a minimal BaseActivity with one container, passing
 * channel_position 1 and page_id 88 as arguments. setUp rewraps the shared sample plate reply into
 * the {pageTitle, list} form, and tearDown puts back the plain reply so later tests on the shared
 * server see it. The test waits for the plate texts and checks that the init request echoed the
 * page id with pageType 1. It then taps a book and expects the reader to open with that book's
 * manga id.
 */
package com.elnonix.manga.explore

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Explore tab's creators page (explore/CreatorsFragment): the tab builds it once
 * ExploreFragment.addCreators gives it a page id, which nothing in the tree calls, so it is started
 * directly with the arguments the tab gives it, in an app screen as the tab host is.
 */
@RunWith(RobolectricTestRunner::class)
class CreatorsFragmentTest {

    @Before
    fun setUp() {
        DiscoverSamples.install()
        // A custom page reads its plates as {pageTitle, list}.
        val plates = JSONObject(DiscoverSamples.PLATES).getJSONArray("data")
        StandInServer.server.forget("api/new/find/discover/plate")
            .answer("api/new/find/discover/plate", """{"code":1000,"msg":"ok","data":{"pageTitle":"Creators","list":$plates}}""")
    }

    @After
    fun tearDown() {
        // StandInServer.server is shared across test classes, so the plain sample reply must be
        // restored.
        StandInServer.server.forget("api/new/find/discover/plate")
            .answer("api/new/find/discover/plate", DiscoverSamples.PLATES)
    }

    @Test
    fun pageLoadsItsPlatesAndABookTapOpensTheReader() {
        val host = Robolectric.buildActivity(CreatorsHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(CreatorsHost.CONTAINER, CreatorsFragment().apply {
            arguments = Bundle().apply {
                putInt("channel_position", 1)
                // The test later expects this id back as pageId 88 with pageType 1 in an init
                // request.
                putInt("page_id", 88)
            }
        }).commitNow()
        val root = host.window.decorView
        assertTrue("plates not shown", waitUntil(15_000) {
            // Lays out between polls so the list binds rows and their texts can be found.
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("Spring Banner", "Hot picks", "Moon Blade"))
        })
        assertTrue(StandInServer.server.receivedAt("api/new/find/discover/init")
            .map { JSONObject(it.body) }.any { it.optInt("pageId") == 88 && it.optInt("pageType") == 1 })

        var tapped: View? = find(root, "Moon Blade")
        // Climbs from the title's TextView to the nearest ancestor that has a click listener. If
        // none exists, tapped ends as null and the next line fails.
        while (tapped != null && !tapped.hasOnClickListeners()) tapped = tapped.parent as? View
        tapped!!.performClick()
        // peekNextStartedActivity does not consume the intent, so it can be polled and then read
        // again for the component check.
        val started = { shadowOf(host).peekNextStartedActivity() }
        assertTrue("nothing opened", waitUntil(15_000) { started()?.getStringExtra("manga_id") == "m1" })
        assertEquals(JumpHelper.READER, started()!!.component!!.className)
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string
     * exactly, or null.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}

/** An app screen with one container, as the tab host holds its tabs. */
class CreatorsHost : BaseActivity<ViewBinding>({ inflater ->
    val frame = FrameLayout(inflater.context).apply { id = CONTAINER }
    /**
     * ViewBinding has the single method getRoot, so this lambda makes the frame the host's root.
     */
    ViewBinding { frame }
}) {
    // Each of these hooks is a no-op, and the toolbar is turned off.
    override fun back() = finish()
    override fun initData() {}
    override fun initCustom() {}
    override fun supportToolBar() = false
    override fun destroy() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so views inflated from then on resolve AppTheme attributes.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Generated once per process and held in the companion, so the test's transaction and the
         * host's frame use the same id.
         */
        val CONTAINER = View.generateViewId()
    }
}
