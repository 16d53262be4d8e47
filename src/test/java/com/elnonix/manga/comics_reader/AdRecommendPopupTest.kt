/*
 * Opens the comics reader on a one-page chapter, then builds AdRecommendPopup directly over that
 * activity and checks it. The test waits until the presenter holds the loaded chapter, shows the
 * popup at the bottom of the root, compares its height with the page list's height, and closes it
 * through tv_close.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * The reader's recommendation popup (built, not reached: the tree names no opener): it lies over the
 * reader's page list at that list's height, and its close button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class AdRecommendPopupTest {

    private val server = StandInServer.server
    /**
     * Kept so tearDown can end the activity; it stays null if the test fails before setup, and the
     * safe calls then do nothing.
     */
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun popupCoversThePageListAndCloseClosesIt() {
        val mangaId = "8311"
        // Earlier answers for this path are forgotten first, because StandInServer.server is the
        // same object the check-in tests use.
        server.forget("api/new/book/detail").answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Glass Harbor","isComics":true,"allowRead":true,"state":true}}""")
        server.forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"c-$mangaId-1","chapterIndex":1,"chapterName":"Chapter 1",
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":100}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 1).putExtra("chapter_id", "c-$mangaId-1")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The popup is built only after the chapter is in the presenter's books, so it opens over
        // a loaded reader.
        assertTrue("the chapter never loaded", waitUntil { (activity.presenter?.books?.size ?: 0) >= 1 })

        val popup = AdRecommendPopup(activity)
        popup.showAtLocation(activity.binding.root, Gravity.BOTTOM, 0, 0)
        assertTrue(popup.isShowing)
        assertEquals(activity.binding.rvContent.height, popup.height)

        popup.contentView.findViewById<TextView>(R.id.tv_close)!!.performClick()
        assertFalse("the popup stayed open", popup.isShowing)
    }
}
