/*
 * Opens PremiumFreeBookAct with the extras the channel passes, as a logged-in user. It checks that
 * the activity searches the launch category and lists the returned books. It also checks that a
 * row's claim goes through PremiumChannelSuccessDialog and sends that book's id. The server is
 * given a search reply and a receive reply before the activity starts. The user flag is switched
 * on first and switched off in finally.
 */
package com.elnonix.manga.explore.premium.test

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The Premium channel's free-book page. Only the channel fragment (which nothing opens) opens it, so it
 * is started directly with the extras the channel passes.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumFreeBookActTest {
    private val server = StandInServer.server

    /**
     * Builds one book's JSON for the search reply, e.g. book("fb1", "Iron Lotus") gives
     * {"mangaId":"fb1","name":"Iron Lotus","img":""}.
     */
    private fun book(id: String, name: String) = """{"mangaId":"$id","name":"$name","img":""}"""

    /**
     * Reads the titles of the rows the list has attached. measure(0, 0) passes unspecified specs,
     * and the fixed 1080 by 4000 layout then lets the RecyclerView attach rows. Rows without a
     * tv_title are dropped by mapNotNull, and a title outside the laid-out area is not read.
     */
    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
    }

    @Test
    fun listsTheCategorysBooksAndClaimsOneThroughTheRewardDialog() {
        // Taken from the app-wide AppViewModelStore with the application factory, so loggedIn is
        // set on the instance kept in that store.
        val user = ViewModelProvider(
            AppViewModelStore.store, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        user.loggedIn.value = true
        try {
            server.forget(SEARCH).forget(RECEIVE)
            // Two books come back with nextPage false, so the list holds Iron Lotus and Sky Well
            // only. The receive reply names fb1, the book behind the first row's claim.
            server.answer(SEARCH, """{"code":1000,"msg":"ok","data":{"list":[${book("fb1", "Iron Lotus")},${book("fb2", "Sky Well")}],"nextPage":false,"timestamp":5}}""")
            server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"id":"fb1","name":"Iron Lotus"}}""")
            // The category is given in lowercase, while the search is expected to carry "Action".
            // fb9 in myList is not among the returned books.
            val intent = Intent(RuntimeEnvironment.getApplication(), PremiumFreeBookAct::class.java)
                .putExtra("category", "action")
                .putExtra("premiumBookCfgGoods", 2)
                .putStringArrayListExtra("myList", arrayListOf("fb9"))
            val act = Robolectric.buildActivity(PremiumFreeBookAct::class.java, intent).setup().get()
            val list = act.findViewById<RecyclerView>(R.id.comics_list)!!
            assertTrue(waitUntil { titles(list).contains("Iron Lotus") })
            // The launch category is matched ignoring case and searched by its own name.
            assertTrue(server.receivedAt(SEARCH).any { JSONObject(it.body).optString("name") == "Action" })

            // Moves the main looper clock 600 ms forward, so work posted with a delay up to that
            // runs before the first tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            list.getChildAt(0).findViewById<TextView>(R.id.tv_claim)!!.performClick()
            assertTrue(waitUntil { ShadowDialog.getLatestDialog() is PremiumChannelSuccessDialog })
            val dialog = ShadowDialog.getLatestDialog() as PremiumChannelSuccessDialog
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            dialog.findViewById<TextView>(R.id.tv_ok)!!.performClick()
            // The claim request is only awaited after the dialog's OK, and it must carry id fb1,
            // the first row's book.
            assertTrue(waitUntil { server.receivedAt(RECEIVE).any { JSONObject(it.body).optString("id") == "fb1" } })
            // A claimed book closes the dialog and counts as already added.
            assertTrue(waitUntil { !dialog.isShowing })
        } finally {
            // Reset in finally, so a failed assertion still leaves later tests logged out.
            user.loggedIn.value = false
        }
    }

    companion object {
        const val SEARCH = "api/new/book/searchV2"
        const val RECEIVE = "api/new/premiumBook/receive"
    }
}
