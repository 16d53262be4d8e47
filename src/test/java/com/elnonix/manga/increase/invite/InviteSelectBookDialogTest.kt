/*
 * Opens the book picker on a TokenRecordAct host. It checks the confirm label and enabled state as
 * picks are toggled on and off, then checks that an empty book list shows its note.
 * DiscoverSamples.layout lays out the dialog's views so that its rows exist, and
 * DiscoverSamples.texts collects their text.
 */
package com.elnonix.manga.increase.invite

import android.content.Intent
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.task.token.TokenRecordAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R

/**
 * The invite's book picker (InviteSelectBookDialog; built, not reached: no file of the tree opens it):
 * picking books counts them on the confirm button, which is enabled only with a pick; no books shows
 * the empty note.
 */
@RunWith(RobolectricTestRunner::class)
class InviteSelectBookDialogTest {

    @Test
    fun picksBooksAndCountsThemOnConfirm() {
        // The host activity's endpoint is cleared before the host is built, so answers left by
        // another test are not used.
        StandInServer.server.forget("api/account/log/list")
        val act = Robolectric.buildActivity(TokenRecordAct::class.java, Intent()).setup().get()
        val books = listOf(
            ModelInviteBook("Moon Knight", "", "b1"),
            ModelInviteBook("Sea Song", "", "b2")
        )
        // Any running activity can host the dialog; the token record screen serves only as the
        // owner.
        val dialog = InviteSelectBookDialog(act, books)
        dialog.show()
        val root = dialog.window!!.decorView
        DiscoverSamples.layout(root)
        // The label counts picks, starting at zero.
        assertTrue(DiscoverSamples.texts(root).containsAll(listOf("Moon Knight", "Sea Song", "Confirm (0)")))
        val confirm = dialog.findViewById<TextView>(R.id.tv_select_confirm)!!
        val grid = dialog.findViewById<RecyclerView>(R.id.rv_container)!!
        // With no pick, confirm starts disabled.
        assertFalse(confirm.isEnabled)
        // Grid children follow adapter order, so child 0 is the first book.
        grid.getChildAt(0).performClick()
        grid.getChildAt(1).performClick()
        // Two picks give "Confirm (2)" and enable the button.
        assertEquals("Confirm (2)", confirm.text.toString())
        assertTrue(confirm.isEnabled)
        // Dropping both picks disables confirm again.
        grid.getChildAt(0).performClick()
        grid.getChildAt(1).performClick()
        // Runs any posted updates before the label is read back.
        ShadowLooper.idleMainLooper()
        assertEquals("Confirm (0)", confirm.text.toString())
        assertFalse(confirm.isEnabled)
        dialog.dismiss()

        // A second dialog with no books, on the same host.
        val empty = InviteSelectBookDialog(act, emptyList())
        empty.show()
        DiscoverSamples.layout(empty.window!!.decorView)
        assertTrue(DiscoverSamples.texts(empty.window!!.decorView).contains("No books to choose yet"))
    }
}
