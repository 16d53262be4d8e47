/*
 * Tests the Premium bookshelf screen against queued answers from its category, book list and claim
 * record endpoints. Each test opens the activity as the Premium tab does, by class name with a
 * default category. It then waits for the book cells and checks what a tap on a cell or its claim
 * button starts, which depends on login state and the claim record. The user view model lives in
 * AppContext's shared store, so the store is cleared after each test to keep one test's login out
 * of the next.
 */
package com.elnonix.manga.explore.premium

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext

/** Premium bookshelf: free-for-Premium books by category. */
@RunWith(RobolectricTestRunner::class)
class PremiumBookshelfTest {
    private val server = StandInServer.server

    @After
    fun clearStore() = synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }

    /**
     * Builds a single-page answer (hasMore false) with one book per id, named "Book <id>" and not
     * yet received.
     */
    private fun books(vararg ids: String) =
        """{"code":1000,"msg":"ok","data":{"books":[${ids.joinToString(",") { """{"mangaId":"$it","cover":"","name":"Book $it","isReceive":false}""" }}],"hasMore":false,"currentPage":1}}"""

    private fun open(): PremiumBookshelfActivity {
        // The Premium tab opens it by class name with its current category.
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "com.elnonix.manga.explore.premium.PremiumBookshelfActivity")
            .putExtra("extras_default_category", "Romance")
        return Robolectric.buildActivity(PremiumBookshelfActivity::class.java, intent).setup().get()
    }

    private fun cells(list: RecyclerView): List<View> {
        // Measures and lays the list out at 1080x3000 so its rows bind. Only rows holding a claim
        // button count as book cells.
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_claim) != null }
    }

    private fun tap(view: View) {
        // Lets 600 ms pass before each click, then runs whatever the click queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheNamedCategorysBooksAndSendsANonMembersClaimToThePremiumPage() {
        server.forget(CATEGORIES).forget(BOOKS)
        server.answer(CATEGORIES, """{"code":1000,"msg":"ok","data":{"categories":["Action","Romance"]}}""")
        server.answer(BOOKS, books("m1", "m2"))
        // Clears the shared request log so that single() below sees only this test's book request.
        server.received.clear()
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rv_books)!!
        assertTrue(waitUntil { cells(list).size == 2 })
        val asked = JSONObject(server.receivedAt(BOOKS).single().body)
        assertEquals("Romance", asked.getString("category"))
        assertEquals(1, asked.getInt("page"))
        // Romance is index 1 of [Action, Romance].
        assertEquals(1, activity.categoryAdapter.selectedPosition)
        assertEquals("Book m1", cells(list)[0].findViewById<TextView>(R.id.tv_name)!!.text.toString())
        // Nobody has logged in, so the claim record is not asked for.
        assertEquals(0, server.receivedAt(RECORD).size)

        // With no login, the claim button opens the premium pay page.
        tap(cells(list)[0].findViewById<View>(R.id.tv_claim)!!)
        assertEquals(PaymentRoutes.PREMIUM_PAY, shadowOf(activity).nextStartedActivity.component!!.className)
        // A tap on the cell itself opens the reader for m2 with source type 4.
        tap(cells(list)[1])
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals("m2", reader.getStringExtra("manga_id"))
        assertEquals(4, reader.getIntExtra("source_type", -1))
    }

    @Test
    fun aMemberOverTheQuotaSeesTheNextClaimTimeAndOpensAClaimedBookAndAFailedListShowsTheError() {
        AppContext.viewModel(UserViewModel::class.java).apply {
            // Sets a logged-in user with coinType 3 before the activity opens, so the claim record
            // is requested.
            coinInfo.value = UserViewModel.CoinInfo(coinType = 3)
            loggedIn.value = true
        }
        // One day ahead, so m2's claim has not expired and the next claim time lies in the future.
        val next = System.currentTimeMillis() + 86_400_000L
        server.forget(CATEGORIES).forget(BOOKS).forget(RECORD)
        // limitNum 3 with receivedNum 3 leaves no claims, so nextTimeStr "Dec 20" fills the
        // next-claim text.
        server.answer(RECORD, """{"code":1000,"msg":"ok","data":{"list":[{"mangaId":"m2","expireTime":$next}],""" +
            """"premiumBookCfg":{"limitNum":3,"days":7,"receivedNum":3,"nextTime":$next,"nextTimeStr":"Dec 20"}}}""")
        server.answer(CATEGORIES, """{"code":1000,"msg":"ok","data":{"categories":["Action"]}}""")
        server.answer(BOOKS, books("m1", "m2"))
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rv_books)!!
        assertTrue(waitUntil { cells(list).size == 2 })
        assertTrue(waitUntil { activity.binding.tvNextReceiveTime.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.premium_free_comics_next_receive_time, "Dec 20"), activity.binding.tvNextReceiveTime.text.toString())

        // m2 is claimed and not expired: its claim button opens it.
        tap(cells(list)[1].findViewById<View>(R.id.tv_claim)!!)
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("m2", shadowOf(activity).nextStartedActivity.getStringExtra("manga_id"))
        // m1 is not claimed and the quota is used up: the countdown to the next claim shows.
        tap(cells(list)[0].findViewById<View>(R.id.tv_claim)!!)
        // The countdown shows as a PremiumFreeCountPopup, the latest popup Robolectric recorded.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is unnamed.PremiumFreeCountPopup)

        server.forget(CATEGORIES)
        // A category answer with code 1005 should show the error view and leave the book list
        // empty.
        server.answer(CATEGORIES, """{"code":1005,"msg":"no shelf","data":{}}""")
        val failed = open()
        assertTrue(waitUntil { failed.findViewById<View>(R.id.ll_error)?.isShown == true })
        assertEquals(0, failed.bookAdapter.getDataCount())
    }

    companion object {
        const val CATEGORIES = "api/new/premiumBook/v2/free/categories"
        const val BOOKS = "api/new/premiumBook/v2/free/categories/booklist"
        const val RECORD = "api/new/premiumBook/receive/record"
    }
}
