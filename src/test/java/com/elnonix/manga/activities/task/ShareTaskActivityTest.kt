package com.elnonix.manga.activities.task

import android.content.ClipboardManager
import android.content.Context
import android.widget.GridView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The share task (no screen of the tree opens it: started directly on the app's own start): the
 * books of api/v7/excitation/share/bookList under their title, a book given twice shown once; a tap
 * on a book opens the sheet with the steps and the share targets, whose last one copies the book's
 * link. A failed list closes the screen with the message.
 */
@RunWith(RobolectricTestRunner::class)
class ShareTaskActivityTest {

    private val server = StandInServer.server

    private fun rows(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(R.id.tv_share_title) ?: row.findViewById(R.id.tv_name))!!.text.toString()
        }
    }

    @Test
    fun listsTheBooksAndCopiesTheLinkOfTheTappedOne() {
        server.forget(LIST).answer(LIST, """{"code":1000,"msg":"ok","data":{"title":"Share and earn",
            "likeList":[{"bookId":"b1","name":"First","cover":""}],
            "list":[{"bookId":"b2","name":"Second","cover":""},{"bookId":"b1","name":"First","cover":""}],
            "contentList":["Pick a book","Share it","A friend opens it","Get the reward"]}}""")
        val activity = Robolectric.buildActivity(ShareTaskActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_share_list)!!
        assertTrue(waitUntil { list.adapter?.itemCount == 3 })
        assertEquals(listOf("Share and earn", "First", "Second"), rows(list))

        list.getChildAt(2).performClick()
        val popup = ShareTaskActivity::class.java.getDeclaredField("popupWindow")
            .apply { isAccessible = true }.get(activity) as PopupWindow
        assertTrue(popup.isShowing)
        val steps = popup.contentView.findViewById<RecyclerView>(R.id.rv_share_content)!!
        assertEquals(4, steps.adapter!!.itemCount) // three steps and "More"
        val apps = popup.contentView.findViewById<GridView>(R.id.grid_share_list)!!
        val last = apps.adapter.count - 1
        apps.performItemClick(null, last, last.toLong())
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.toString().startsWith("http://share.example/detail/b2?"))
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedListClosesTheScreen() {
        server.forget(LIST).answer(LIST, """{"code":4001,"msg":"task ended","data":null}""")
        val activity = Robolectric.buildActivity(ShareTaskActivity::class.java).setup().get()
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals("task ended", ShadowToast.getTextOfLatestToast())
    }

    companion object {
        const val LIST = "api/v7/excitation/share/bookList"
    }
}
