/*
 * Drives the invite page's two book dialogs against the shared test server. Each test first builds
 * InvitationActivity through invitePage, which answers the list endpoint and waits until the
 * answered code is shown, and then opens a dialog on that activity. The picker test taps grid
 * cells and reads the book ids that confirm uploads. The favourite test taps confirm, then checks
 * both the request's list and the rows written to the favourites table for the current user. Every
 * click goes through tap, which moves the clock forward first and runs the main looper afterwards.
 */
package com.elnonix.manga.increase.invite

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.activities.InvitationActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppContext
import java.time.Duration

/**
 * The invite's book dialogs (built, not reached: nothing opens them) on the built invite page:
 * the picker's confirm uploads the picked books (api/excitationsys/invitecode/books, through
 * InviteActionHandler), and the books dialog's confirm favourites its books (api/new/user/likeBooks)
 * and keeps the answer's shelf rows.
 */
@RunWith(RobolectricTestRunner::class)
class InviteBookPickerTest {

    /**
     * One server object serves every test in the process, so answers and received requests carry
     * over between tests unless they are cleared.
     */
    private val server = StandInServer.server
    private val books = listOf(
        ModelInviteBook("Moon Tower", "", "b1"), ModelInviteBook("Sea Fox", "", "b2"), ModelInviteBook("Ash Road", "", "b3")
    )

    /**
     * Runs before each test, so each test sets its own answers for the three endpoints.
     */
    @Before
    fun fresh() {
        server.forget(LIST).forget(BOOKS).forget(LIKE)
    }

    private fun invitePage(): InvitationActivity {
        // The answer must be in place before the activity is built, because the wait below needs
        // the code MIA42 from it.
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"code":"MIA42","reward":500,"contentTemplate":"Invite"}}""")
        val intent = Intent(AppContext.get(), InvitationActivity::class.java).putExtra("source_type", 3)
        val act = Robolectric.buildActivity(InvitationActivity::class.java, intent).setup().get()
        // The page counts as loaded only once tv_code shows the answered code. The dialogs need
        // this running activity as their owner.
        assertTrue(waitUntil { act.findViewById<TextView>(R.id.tv_code)!!.text.toString() == "MIA42" })
        return act
    }

    private fun tap(view: View) {
        // Moving the clock one second per tap keeps taps made in a row from being taken as double
        // taps.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        // Runs the work the click posted, so the next lookup or assertion sees its effects.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun laidOut(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        // Width is exactly 1080 and height at most 2000. Without this pass the grid creates no
        // view holders, and findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
    }

    @Test
    fun pickingBooksAndConfirmingUploadsThem() {
        val dialog = InviteSelectBookDialog(invitePage(), books).apply { show() }
        val root = dialog.window!!.decorView
        laidOut(root)
        val grid = root.findViewById<RecyclerView>(R.id.rv_container)!!
        val confirm = root.findViewById<TextView>(R.id.tv_select_confirm)!!
        // Sea Fox is picked by mistake and dropped again.
        for (at in listOf(0, 1, 1, 2)) tap(grid.findViewHolderForAdapterPosition(at)!!.itemView)

        // Answered before confirm, so the upload gets a success reply.
        server.answer(BOOKS, """{"code":1000,"msg":"ok","data":{}}""")
        // The count taken before confirm lets the wait detect a new request rather than one logged
        // earlier.
        val before = server.receivedAt(BOOKS).size
        tap(confirm)
        assertTrue(waitUntil { server.receivedAt(BOOKS).size > before })
        val ids = JSONObject(server.receivedAt(BOOKS).last().body).getJSONArray("bookIds")
        // Taps at 0, 1, 1, 2 turn b1 on, b2 on, b2 off again and b3 on. The upload carries b1 and
        // b3 in that order.
        assertEquals(listOf("b1", "b3"), List(ids.length()) { ids.getString(it) })
    }

    @Test
    fun theBooksDialogsConfirmFavouritesItsBooks() {
        // take(2) gives the dialog b1 and b2.
        val dialog = InviteSuccessDialog(invitePage(), books.take(2)).apply { show() }
        // The answer's result rows are what the favourites table is expected to hold afterwards.
        server.answer(LIKE, """{"code":1000,"msg":"ok","data":{"result":[{"mangaId":"b1","name":"Moon Tower"},""" +
            """{"mangaId":"b2","name":"Sea Fox"}]}}""")
        val before = server.receivedAt(LIKE).size
        laidOut(dialog.window!!.decorView)
        tap(dialog.window!!.decorView.findViewById(R.id.tv_confirm)!!)
        // The dialog is already closed before the request is seen, so it closes on the tap and
        // does not wait for the answer.
        assertFalse(dialog.isShowing)
        assertTrue(waitUntil { server.receivedAt(LIKE).size > before })
        // Two entries, one for each book the dialog was given.
        val list = JSONObject(server.receivedAt(LIKE).last().body).getJSONArray("list")
        assertEquals(2, list.length())
        // Favourites are looked up by book id together with this user id.
        val user = AppContext.viewModel(UserViewModel::class.java).getUserId()
        // The row is written asynchronously, so the test polls for b2. b1 is then read once, with
        // no wait.
        assertTrue(waitUntil { runBlocking { AppDatabase.favoriteComicsDao().getFavorite("b2", user) } != null })
        assertEquals("Moon Tower", runBlocking { AppDatabase.favoriteComicsDao().getFavorite("b1", user) }?.name)
    }

    /**
     * Endpoint paths, used both to answer and to read the received requests.
     */
    private companion object {
        const val LIST = "api/excitationsys/invitecode/listV2"
        const val BOOKS = "api/excitationsys/invitecode/books"
        const val LIKE = "api/new/user/likeBooks"
    }
}
