/*
 * Builds the v4 onboarding deck directly after answering PAGE and LIKES. Each test waits until the
 * first card is bound, takes a card with the swipe-right button and reads the LIKES bodies. try
 * and finally forget both endpoints even when an assertion fails, so their answers do not reach
 * other tests. UiUtils.lastClickTime is set to 0 before each click so the click guard lets the
 * click through. Requests are picked out by the version from the PAGE answer, v4a or v4b, which
 * keeps the two tests' requests apart in the shared log.
 */
package com.elnonix.manga.increase.newuser6

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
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
import unnamed.UiUtils
import java.time.Duration

/**
 * Onboarding v4 (card deck). Nothing in the tree opens this screen (the start opens the v3 page),
 * so the test starts it directly: the deck comes from api/new/newuser/v4/reader/page, a liked card
 * and the leave dialog's confirm send the liked ids to api/new/newuser/v4/reader/likes, and Main
 * opens with skip_type 18.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserRec6ActTest {

    private val server = StandInServer.server

    @Test
    fun likedCardIsSentAndMainOpens() {
        try {
            server.forget(PAGE).forget(LIKES)
            // The version from this answer comes back in the LIKES request, which is how the
            // request is found later.
            server.answer(PAGE, """{"code":1000,"msg":"ok","data":{"version":"v4a","list":[""" +
                """{"bookId":"d1","name":"Deck One"},{"bookId":"d2","name":"Deck Two"}]}}""")
            server.answer(LIKES, """{"code":1000,"msg":"ok","data":{}}""")
            val act = Robolectric.buildActivity(
                NewUserRec6Act::class.java,
                Intent(RuntimeEnvironment.getApplication(), NewUserRec6Act::class.java)
            ).setup().get()
            val list = act.binding.rvBooks
            // Lays out the list on every try until the card at position 0 shows the first book's
            // name.
            assertTrue("no deck", waitUntil {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1600)
                (list.findViewHolderForAdapterPosition(0) as? BookStackAdapter.BookViewHolder)?.binding?.tvName?.text?.toString() == "Deck One"
            })
            // Clears the click guard's last time, so this click is not dropped as a double tap.
            UiUtils.lastClickTime = 0
            act.binding.tvSwipeRight.performClick()
            // Runs one second of device time on the main looper, so work the swipe delays also
            // runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Two cards minus the one taken leaves one.
            assertTrue("card not taken", waitUntil { list.adapter!!.itemCount == 1 })

            UiUtils.lastClickTime = 0
            // tvNext brings up the leave dialog; its positive button confirms.
            act.binding.tvNext.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            var main: Intent? = null
            // nextStartedActivity removes the intent it returns, so main ?: keeps the first one
            // found instead of overwriting it on a later try.
            assertTrue("Main not opened", waitUntil { main = main ?: shadowOf(act).nextStartedActivity; main != null })
            val sent = server.receivedAt(LIKES).map { JSONObject(it.body) }.first { it.optString("version") == "v4a" }
            assertEquals("d1", sent.getJSONArray("bookIds").getString(0))
            // Only d1 was taken; d2 stays in the deck and is not sent.
            assertEquals(1, sent.getJSONArray("bookIds").length())
            assertEquals("com.elnonix.manga.main.MainActivity", main!!.component?.className)
            // -1 is the default, so the assertion also proves the extra is present.
            assertEquals(18, main.getIntExtra("skip_type", -1))
        } finally {
            server.forget(PAGE).forget(LIKES)
        }
    }

    // The last card taken with a button ends the deck as a drag does: completion shows and the like is sent.
    @Test
    fun lastCardByButtonCompletesTheDeck() {
        try {
            server.forget(PAGE).forget(LIKES)
            // A deck of one card, s1.
            server.answer(PAGE, """{"code":1000,"msg":"ok","data":{"version":"v4b","list":[{"bookId":"s1","name":"Solo"}]}}""")
            server.answer(LIKES, """{"code":1000,"msg":"ok","data":{}}""")
            val act = Robolectric.buildActivity(
                NewUserRec6Act::class.java,
                Intent(RuntimeEnvironment.getApplication(), NewUserRec6Act::class.java)
            ).setup().get()
            val list = act.binding.rvBooks
            assertTrue("no deck", waitUntil {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1600)
                list.findViewHolderForAdapterPosition(0) != null
            })
            UiUtils.lastClickTime = 0
            act.binding.tvSwipeRight.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Taking the only card empties the deck, which shows the completion group.
            assertTrue("deck not completed", waitUntil { act.binding.groupComplete.visibility == View.VISIBLE })
            assertTrue("like not sent", waitUntil { server.receivedAt(LIKES).any { JSONObject(it.body).optString("version") == "v4b" } })
            val sent = server.receivedAt(LIKES).map { JSONObject(it.body) }.first { it.optString("version") == "v4b" }
            assertEquals("s1", sent.getJSONArray("bookIds").getString(0))
        } finally {
            server.forget(PAGE).forget(LIKES)
        }
    }

    private companion object {
        const val PAGE = "api/new/newuser/v4/reader/page"
        const val LIKES = "api/new/newuser/v4/reader/likes"
    }
}
