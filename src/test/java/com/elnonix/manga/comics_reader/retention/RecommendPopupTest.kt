/*
 * Opens the reader on a free one-page chapter and shows RecommendPopup at the bottom of the
 * reader's root view. It then gives the popup two books and lays out its RecyclerView at a fixed
 * 1080 × 600 so that view holders exist. The test checks the item count and the checkbox, taps the
 * first book, and expects a started activity whose manga_id is that book's id.
 */
package com.elnonix.manga.comics_reader.retention

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.model.ModelBookBase2
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The reader's retention popup (built, not reached: the tree names no opener): the books it is given
 * fill its carousel, and a tap on one opens that book in the reader.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendPopupTest {

    /**
     * Shared across test classes, so both routes are forgotten before this test's answers are
     * queued.
     */
    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        // Takes the reader through pause, stop and destroy so no reader from this test outlives
        // it.
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun givenBooksFillTheCarouselAndATapOpensTheBook() {
        val mangaId = "8321"
        server.forget("api/new/book/detail").answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Salt Road","isComics":true,"allowRead":true,"state":true}}""")
        server.forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"c-$mangaId-1","chapterIndex":1,"chapterName":"Chapter 1",
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":100}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 1).putExtra("chapter_id", "c-$mangaId-1")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The presenter's books list gaining an entry is taken as the sign that the chapter has
        // loaded.
        assertTrue("the chapter never loaded", waitUntil { (activity.presenter?.books?.size ?: 0) >= 1 })

        val popup = RecommendPopup(activity)
        popup.showAtLocation(activity.binding.root, Gravity.BOTTOM, 0, 0)
        // The books are given after the popup is shown; 8401 is the id the tap must pass on.
        popup.updateUI(mangaId, listOf(ModelBookBase2(mangaId = "8401", name = "Iron Bloom"), ModelBookBase2(mangaId = "8402", name = "Night Ferry")))
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        // Without an exact measure and layout, the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 600)
        // Runs the main-looper work posted by the update and the layout before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, popup.contentView.findViewById<View>(R.id.checkbox)!!.visibility)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue("the book did not open", waitUntil {
            // peekNextStartedActivity leaves the intent queued, so waitUntil can check it again
            // and again.
            shadowOf(activity).peekNextStartedActivity()?.getStringExtra("manga_id") == "8401"
        })
    }
}
