/*
 * Robolectric tests that place the short-video pager in a real activity and feed it VOD sources.
 * They edit the list through the data manager and check the count, the current index, page-change
 * callbacks and the model at each page. Every change is followed by idleMain, because the pager
 * settles through main-looper work.
 */
package com.tencent.qcloud.tuiplayer

import android.app.Activity
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The short-video pager with its data manager: add, insert, remove; current index and model. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoViewTest {

    /**
     * Reads a page's URL back. A null model stays null, so a missing page compares equal to null.
     */
    private fun url(source: TUIPlaySource?) = (source as TUIVideoSource?)?.videoURL

    @Test
    fun dataManagerEditsTheListAndMovesTheCurrentIndex() {
        // setup() takes the activity through its create-to-resume lifecycle before the view is
        // attached.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TUIShortVideoView(activity)
        activity.setContentView(view)
        val pages = mutableListOf<Int>()
        // Only onPageChanged records anything; the layer callbacks are left empty because no
        // layers are needed here.
        view.setListener(object : TUIShortVideoListener() {
            override fun onCreateVodLayer(layerManger: TUIVodLayerManager, position: Int) {}
            override fun onCreateLiveLayer(layerManger: TUILiveLayerManager, position: Int) {}
            override fun onCreateCustomLayer(layerManger: TUICustomLayerManager, position: Int) {}
            override fun onPageChanged(position: Int, data: TUIPlaySource?) { pages += position }
        })
        val a = video("https://v.example/pager/a.mp4")
        val b = video("https://v.example/pager/b.mp4")
        // The test takes a return of 0 from setModels as success.
        assertEquals(0, view.setModels(listOf(a, b)))
        idleMain()
        val data = view.dataManager
        assertEquals(2, data.currentDataCount)
        assertEquals(a.videoURL, url(data.getDataByPageIndex(0)))
        assertNotSame(a, data.getDataByPageIndex(0)) // the view keeps copies of the caller's sources

        view.startPlayIndex(1)
        idleMain()
        assertEquals(1, data.currentIndex)
        assertEquals(1, pages.last())

        // Inserting before the playing page moves it down; removing it lets the pager settle on the
        // page now in its place, which becomes the playing one.
        data.addData(video("https://v.example/pager/c.mp4"), 0)
        idleMain()
        assertEquals(3, data.currentDataCount)
        assertEquals("https://v.example/pager/c.mp4", url(data.getDataByPageIndex(0)))
        // Inserting c at index 0 moved b from 1 to 2, and the current index followed it.
        assertEquals(2, data.currentIndex)
        // Removes the playing page. Two items remain, and the pager lands on index 1, which now
        // holds a, and reports that page.
        data.removeData(2)
        idleMain()
        assertEquals(2, data.currentDataCount)
        assertEquals(1, data.currentIndex)
        assertEquals(1, pages.last())
        assertEquals(a.videoURL, url(data.getDataByPageIndex(1)))
        // Index 5 lies beyond the two items and yields null instead of throwing.
        assertNull(data.getDataByPageIndex(5))

        // An empty list empties the pager.
        assertEquals(0, view.setModels(emptyList<TUIPlaySource>()))
        idleMain()
        assertEquals(0, data.currentDataCount)
        // With no items left, there is no current model either.
        assertNull(data.currentModel)
        view.release()
    }

    @Test
    fun removingIndexesApartBeforeThePlayingPageKeepsItPlaying() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TUIShortVideoView(activity)
        activity.setContentView(view)
        val sources = (0 until 6).map { video("https://v.example/pager/apart/$it.mp4") }
        view.setModels(sources)
        idleMain()
        view.startPlayIndex(4)
        idleMain()
        val data = view.dataManager
        // Indexes 1 and 3 both lie before the playing page at 4. The page therefore moves down by
        // two to index 2 and still holds source 4.
        data.removeDataByIndex(mutableListOf(1, 3))
        idleMain()
        assertEquals(4, data.currentDataCount)
        assertEquals(2, data.currentIndex)
        assertEquals(sources[4].videoURL, url(data.getDataByPageIndex(2)))
        view.release()
    }
}
