/*
 * Drives PremiumSuccessActivity under Robolectric with a gift bag passed in as a JSON string
 * extra, then checks what the confirm button sends to the shared test server and how the user's
 * gem total moves. Each test scripts the answers for the gift and task claim endpoints, opens the
 * activity through open(), waits for the gift list to be bound, and taps confirm through
 * tapConfirm(). It then reads back the recorded request bodies and the gem count. The user view
 * model lives in the process-wide AppContext store, so clearStore() empties it after every test to
 * keep one test's gems out of the next.
 */
package com.elnonix.manga.payment.premium

import android.os.Looper
import android.view.View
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext

/** Premium success and gifts: the gifts after subscribing, claimed at once. */
@RunWith(RobolectricTestRunner::class)
class PremiumSuccessTest {
    /**
     * One server object shared by every test class; its scripted answers and recorded requests
     * outlive a test, so each test forgets or clears what it relies on.
     */
    private val server = StandInServer.server

    /**
     * Clears while holding the store's own monitor, so the whole store is emptied in one step
     * after each test.
     */
    @After
    fun clearStore() = synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }

    /**
     * Two entries, both of type 3: a giftType 2 gift worth 50 and a giftType 1 entry with id
     * task-7 worth 20; the first test expects them claimed through GIFT and TASK respectively.
     */
    private val gifts = """[{"giftType":2,"id":"g-extra","type":3,"goods":50},{"giftType":1,"id":"task-7","type":3,"goods":20}]"""

    /**
     * setup() runs the activity through create, start and resume before it is returned.
     */
    private fun open(giftBag: String): PremiumSuccessActivity {
        // PremiumPayActivity2 opens it through PaymentRoutes with the server's gift bag.
        val intent = PaymentRoutes.intent(RuntimeEnvironment.getApplication(), PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", giftBag)
        return Robolectric.buildActivity(PremiumSuccessActivity::class.java, intent).setup().get()
    }

    private fun tapConfirm(activity: PremiumSuccessActivity) {
        // Lets 600 ms of posted main-looper work run before the click, so anything the activity
        // schedules within that time has happened by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<View>(R.id.tv_confirm)!!.performClick()
    }

    /**
     * Reads offsetX from the user view model's offset value; the !! means that value must already
     * be set when a test reads it.
     */
    private fun gems() = AppContext.viewModel(UserViewModel::class.java).offset.value!!.offsetX

    @Test
    fun listsTheGiftsAndClaimsEachThroughItsOwnEndpointThenCloses() {
        // Earlier answers for these paths are dropped first, so only the answers below apply.
        server.forget(GIFT).forget(TASK)
        // Both the outer and the inner code are 1000 here; the second test keeps the outer 1000
        // but fails the inner code to see a refused claim.
        server.answer(GIFT, """{"code":1000,"msg":"ok","data":{"code":1000,"msg":"ok"}}""")
        server.answer(TASK, """{"code":1000,"msg":"ok","data":{"rewardType":3,"giftGoods":20}}""")
        val activity = open(gifts)
        val list = activity.findViewById<RecyclerView>(R.id.rv_gift)!!
        assertTrue(waitUntil { list.adapter != null })
        // The regular gems, the extra gems and the display-only entries (906, and 907 while the
        // user never recharged).
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.premium_subscribe_success_title), activity.binding.tvTitle.text.toString())

        val before = gems()
        // Emptied right before the tap, so the single() checks below count only requests made by
        // the confirm.
        server.received.clear()
        tapConfirm(activity)
        assertTrue(waitUntil { activity.isFinishing })
        // single() also asserts that the gift endpoint got exactly one request.
        val gift = JSONObject(server.receivedAt(GIFT).single().body)
        assertEquals(2, gift.getInt("giftType"))
        assertEquals(3, gift.getInt("type"))
        val task = JSONObject(server.receivedAt(TASK).single().body)
        assertEquals("task-7", task.getString("taskId"))
        assertEquals(false, task.getBoolean("isDouble"))
        // 50 from the extra gems plus the 20 giftGoods in the task answer gives before + 70.
        assertTrue(waitUntil { gems() == before + 70f })
    }

    @Test
    fun withoutGiftsTheButtonOnlyClosesAndAFailedLastClaimShowsItsMessage() {
        // An empty bag string: the list stays hidden, and the content text is the plain
        // auth-success message.
        val plain = open("")
        assertEquals(View.GONE, plain.binding.rvGift.visibility)
        assertEquals(plain.getString(R.string.premium_auth_success), plain.binding.tvContent.text.toString())
        server.received.clear()
        tapConfirm(plain)
        assertTrue(plain.isFinishing)
        // Zero across both endpoints means confirm closed the page without claiming anything.
        assertEquals(0, server.receivedAt(GIFT).size + server.receivedAt(TASK).size)

        server.forget(GIFT).forget(TASK)
        // The envelope succeeds but the inner code does not; its msg is what the test expects to
        // see as a toast.
        server.answer(GIFT, """{"code":1000,"msg":"ok","data":{"code":1005,"msg":"gift gone"}}""")
        server.answer(TASK, """{"code":1000,"msg":"ok","data":{"rewardType":3,"giftGoods":20}}""")
        // Only a giftType 2 entry, so the gift endpoint is the only claim made, and it is the one
        // that fails.
        val activity = open("""[{"giftType":2,"id":"g-extra","type":3,"goods":50}]""")
        assertTrue(waitUntil { activity.binding.rvGift.adapter != null })
        val before = gems()
        tapConfirm(activity)
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals("gift gone", ShadowToast.getTextOfLatestToast())
        // The failed claim adds no gems, even though the page still closes.
        assertEquals(before, gems())
    }

    @Test
    fun aBagWithOnlyDisplayEntriesClosesOnConfirm() {
        // A coins gift matches none of the listed pairs, so only the display-only entries show.
        val activity = open("""[{"giftType":1,"id":"task-9","type":1,"goods":100}]""")
        assertTrue(waitUntil { activity.binding.rvGift.adapter != null })
        assertEquals(View.VISIBLE, activity.binding.rvGift.visibility)
        server.received.clear()
        tapConfirm(activity)
        assertTrue(waitUntil { activity.isFinishing })
        // Confirm closes the page without any claim request.
        assertEquals(0, server.receivedAt(GIFT).size + server.receivedAt(TASK).size)
    }

    companion object {
        /**
         * Paths as the server records them; receivedAt matches on these strings.
         */
        const val GIFT = "api/excitationsys/premium/gift/receive"
        const val TASK = "api/excitationsys/task/receive"
    }
}
