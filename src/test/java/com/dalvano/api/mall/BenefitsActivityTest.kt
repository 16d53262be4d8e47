/*
 * Exercises the mall's benefits page under Robolectric against a shared server whose answers are
 * set per path before each page starts. Each test queues the specials and presents replies and
 * builds BenefitsActivity, in one test through the mall home's banner. It then loops waitUntil
 * over a step that drains the main looper and lays out the window, reading every shown, non-blank
 * TextView through texts until the expected words appear. Claims are made by clicking a row's
 * button. They are checked through the request body, the MallSuccessDialog or toast, and the row's
 * new text. fresh clears server answers and AppContext's view models, so one test's state does not
 * reach the next.
 */
package com.dalvano.api.mall

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvano.api.mall.benefits.BenefitsActivity
import com.dalvano.api.mall.benefits.PresentAdapter
import com.dalvano.api.mall.benefits.SpecialAdapter
import com.dalvano.api.mall.home.HomeMallFragment
import com.dalvano.api.mall.home.MallHomeActivity
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.UiUtils
import java.time.Duration

/**
 * The benefits page (BenefitsActivity) as the mall home's benefits banner opens it: the specials
 * of v1/snapUp/limitedGifts and the presents of v1/snapUp/welfareToday, and both refused.
 */
@RunWith(RobolectricTestRunner::class)
class BenefitsActivityTest {

    /**
     * A single server object serves every test, and its request log keeps earlier tests' requests,
     * so tests count requests before acting rather than assume an empty log.
     */
    private val server = StandInServer.server

    @Before
    fun fresh() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        // forget drops the answers queued for all four paths, so each test sees only what it
        // queues itself.
        server.forget(SPECIALS).forget(PRESENTS).forget(SPECIAL_CLAIM).forget(PRESENT_CLAIM)
        // AppContext's ViewModelStore outlives any one activity; clearing it under its own lock
        // drops view models such as UserViewModel left by earlier tests.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @After
    fun clear() {
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * After running pending main-thread work, forces a 1080 x 4000 px layout, so the RecyclerViews
     * lay out rows far down the page whatever the window size is.
     */
    private fun idle(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
    }

    /** The page's frames at the screen's own size (no layout by hand), for a finger's touch. */
    private fun frames() {
        // Advancing the clock 20 ms lets frame callbacks and delayed posts run, so the layout uses
        // the real window size; the off-screen Claim case depends on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** A finger's tap on [view], the page scrolled to it first as a finger scrolls. */
    private fun touch(view: View) {
        // immediate = true scrolls without animation, so the view is already in place when the
        // touch lands.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        // Zeroed before every click in this file, so the previous click's time cannot hold this
        // one back.
        UiUtils.lastClickTime = 0
        DetailTestSupport.touch(view)
    }

    /**
     * Collects text depth-first in child order. Subtrees that are not shown are skipped as a
     * whole, so text in a hidden tab or view never matches.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /**
     * Builds one activity's JSON with 1 of 3 collected this week and start time begin, plus one
     * item per title. Each item's activityId is "a-" plus the title, and goodsCategory is 2 unless
     * set; for example activity(2, "Gem pack") yields the id "a-Gem pack".
     */
    private fun activity(begin: Long, vararg titles: String, category: Int = 2) = """{"collectedEveryWeek":3,"collected":1,"beginTime":$begin,"activity":[""" +
        titles.joinToString(",") { """{"goodsCategory":$category,"goodsTitle":"$it","activityId":"a-$it","total":10,"number":20,"stocks":4,"userType":1}""" } + "]}"

    @Test
    fun mallHomeBannerOpensTheBenefitsWithTheirSpecialsAndPresents() {
        // The previous activity begins at 1, the current one at 2 and the next at
        // 9_000_000_000_000 ms, and the checks below expect the current one to read Ongoing.
        server.answer(SPECIALS, """{"code":1000,"msg":"ok","data":{"preBigActivity":${activity(1, "Old coins")},""" +
            """"bigActivity":${activity(2, "Gem pack")},"nextBigActivity":${activity(9_000_000_000_000, "Later gems")}}}""")
        server.answer(PRESENTS, """{"code":1000,"msg":"ok","data":{"list":[{"activityId":"p1","mangaId":"m1",""" +
            """"bookName":"Moon Book","cover":null,"isCollected":false,"total":0,"stocks":2,"userType":1,"number":0}]}}""")

        val mall = Robolectric.buildActivity(MallHomeActivity::class.java).setup().get()
        val home = mall.supportFragmentManager.findFragmentByTag(HomeMallFragment::class.java.name) as HomeMallFragment
        // Gives the home fragment's delayed work 600 ms of looper time before the banner is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        home.binding!!.ivBenefits.performClick()
        // The page is then built from this same intent, so it starts exactly as the banner asked.
        val intent = shadowOf(mall).nextStartedActivity ?: error("the banner opened nothing")
        assertEquals(BenefitsActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(BenefitsActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        // Both lists have loaded once a special's title and a present's book name are both shown.
        assertTrue(waitUntil { idle(root); texts(root).containsAll(listOf("Gem pack", "Moon Book")) })
        // The current activity's week progress and state; the previous tab's specials are not shown.
        assertTrue(texts(root).containsAll(listOf("Claimed this week: 1/3", "Ongoing", "Claim")))
        // Old coins belongs to preBigActivity, which only the previous tab lists.
        assertFalse(texts(root).contains("Old coins"))

        // The previous-activity tab swaps the list to its specials, which can no longer be claimed.
        UiUtils.lastClickTime = 0
        page.binding.llSpecialLast.performClick()
        idle(root)
        // On that tab each row's button reads Unavailable, and the current specials are gone from
        // view.
        assertTrue(texts(root).containsAll(listOf("Old coins", "Unavailable")))
        assertFalse(texts(root).contains("Gem pack"))
    }

    // Claim a special and a present; with four specials the last Claim lies below the
    // window and is reached by scrolling the page.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun claimTouchesSendTheClaimAndShowItsResult() {
        server.answer(SPECIALS, """{"code":1000,"msg":"ok","data":{"preBigActivity":${activity(1, "Old coins")},""" +
            """"bigActivity":${activity(2, "Gem pack", "Gem box", "Gem chest", "Coin bag")},"nextBigActivity":${activity(9_000_000_000_000, "Later gems")}}}""")
        server.answer(PRESENTS, """{"code":1000,"msg":"ok","data":{"list":[{"activityId":"p1","mangaId":"m1","bookName":"Moon Book",""" +
            """"cover":null,"isCollected":false,"total":0,"stocks":2,"userType":1,"number":0},{"activityId":"p2","mangaId":"m2",""" +
            """"bookName":"Sun Book","cover":null,"isCollected":false,"total":0,"stocks":1,"userType":1,"number":0}]}}""")
        // A successful special claim grants 20 of the item; the present claim is refused with a
        // non-1000 code, and its msg is expected as a toast.
        server.answer(SPECIAL_CLAIM, """{"code":1000,"msg":"ok","data":{"goods":40.0,"goodsCategory":2,"goodsNum":20,"info":null}}""")
        server.answer(PRESENT_CLAIM, """{"code":102202100,"msg":"All claimed today","data":null}""")
        val page = Robolectric.buildActivity(BenefitsActivity::class.java).setup().get()
        val root = page.window.decorView
        // Returns null until the RecyclerView has bound that row, hence the nullable cast.
        fun claimOf(row: Int) = (page.binding.rvSpecial.findViewHolderForAdapterPosition(row) as SpecialAdapter.Holder?)?.binding?.tvReceive
        // Row 3's Claim must have a real height before its position below the window can be
        // measured.
        assertTrue(waitUntil { frames(); texts(root).containsAll(listOf("Coin bag", "Sun Book")) && (claimOf(3)?.height ?: 0) > 0 })

        // The last special's Claim: below the window until the page is scrolled to it; its id is
        // sent, the dialog names it, the week counts it.
        val claim = claimOf(3)!!
        assertTrue(IntArray(2).also { claim.getLocationInWindow(it) }[1] > root.height)
        touch(claim)
        assertTrue(waitUntil { frames(); (ShadowDialog.getLatestDialog() as? MallSuccessDialog)?.isShowing == true })
        // The id sent is "a-" plus the title, from the activity helper.
        assertEquals("a-Coin bag", JSONObject(server.receivedAt(SPECIAL_CLAIM).last().body).getString("activityId"))
        // The dialog shows title*goodsNum: Coin bag and 20 give Coin bag*20.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Coin bag*20"))
        ShadowDialog.getLatestDialog().dismiss()
        // One more claim moves the week count from 1/3 to 2/3.
        assertTrue(waitUntil { frames(); texts(root).containsAll(listOf("Claimed", "Claimed this week: 2/3")) })

        // A present that ran out meanwhile: the server's word is shown and the cell turns unavailable.
        touch((page.binding.rvPresent.findViewHolderForAdapterPosition(1) as PresentAdapter.Holder).binding.tvGet)
        assertTrue(waitUntil { frames(); ShadowToast.getTextOfLatestToast() == "All claimed today" })
        // Row 1 of the presents is the second entry in the reply, p2.
        assertEquals("p2", JSONObject(server.receivedAt(PRESENT_CLAIM).last().body).getString("activityId"))
        val cell = (page.binding.rvPresent.findViewHolderForAdapterPosition(1) as PresentAdapter.Holder).binding.tvGet
        // Both the label and the disabled state must change; waitUntil keeps running frames until
        // they do.
        assertTrue(waitUntil { frames(); cell.text.toString() == "Unavailable" && !cell.isEnabled })
    }

    @Test
    fun aClaimedGemsSpecialRaisesGemsAndACoinsSpecialRaisesCoins() {
        // Rewrites only Coin bag's goodsCategory from 2 to 1, so the two rows differ in category
        // while Gem pack keeps 2.
        val specials = activity(2, "Gem pack", "Coin bag").replace("""2,"goodsTitle":"Coin bag"""", """1,"goodsTitle":"Coin bag"""")
        server.answer(SPECIALS, """{"code":1000,"msg":"ok","data":{"preBigActivity":${activity(1, "Old coins")},"bigActivity":$specials,"nextBigActivity":${activity(9_000_000_000_000, "Later gems")}}}""")
        server.answer(PRESENTS, """{"code":1000,"msg":"ok","data":{"list":[]}}""")
        // Each claim returns goods 40 and giftGoods 90; after both claims the test expects offsetY
        // 40 and offsetX 90 on UserViewModel's offset.
        server.answer(SPECIAL_CLAIM, """{"code":1000,"msg":"ok","data":{"goods":40.0,"giftGoods":90.0,"goodsNum":20,"info":null}}""")
        val page = Robolectric.buildActivity(BenefitsActivity::class.java).setup().get()
        val root = page.window.decorView
        assertTrue(waitUntil { idle(root); texts(root).contains("Coin bag") })
        // Each dialog is dismissed before the next click, so getLatestDialog always refers to the
        // newest claim.
        for (row in 0..1) {
            UiUtils.lastClickTime = 0
            (page.binding.rvSpecial.findViewHolderForAdapterPosition(row) as SpecialAdapter.Holder).binding.tvReceive.performClick()
            assertTrue(waitUntil { idle(root); (ShadowDialog.getLatestDialog() as? MallSuccessDialog)?.isShowing == true })
            ShadowDialog.getLatestDialog().dismiss()
        }
        // Taken from the same AppContext store that fresh clears, so it is the instance the page's
        // claims update.
        val user = AppContext.viewModel(UserViewModel::class.java)
        assertTrue(waitUntil { idle(root); user.offset.value?.let { it.offsetY == 40f && it.offsetX == 90f } == true })
    }

    @Test
    fun aTicketSpecialTheServerGivesShowsTheSuccessDialog() {
        server.answer(SPECIALS, """{"code":1000,"msg":"ok","data":{"preBigActivity":${activity(1, "Old coins")},""" +
            """"bigActivity":${activity(2, "Ticket pack", category = 3)},"nextBigActivity":${activity(9_000_000_000_000, "Later gems")}}}""")
        server.answer(PRESENTS, """{"code":1000,"msg":"ok","data":{"list":[]}}""")
        // goods is null for this category; the page must still show success, with goodsNum 2.
        server.answer(SPECIAL_CLAIM, """{"code":1000,"msg":"ok","data":{"goods":null,"goodsCategory":3,"goodsNum":2,"info":null}}""")
        val page = Robolectric.buildActivity(BenefitsActivity::class.java).setup().get()
        val root = page.window.decorView
        assertTrue(waitUntil { idle(root); texts(root).contains("Ticket pack") })

        // The wallet gains the tickets on the main thread, so the claim is not reported as failed.
        UiUtils.lastClickTime = 0
        (page.binding.rvSpecial.findViewHolderForAdapterPosition(0) as SpecialAdapter.Holder).binding.tvReceive.performClick()
        assertTrue(waitUntil { idle(root); (ShadowDialog.getLatestDialog() as? MallSuccessDialog)?.isShowing == true })
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Ticket pack*2"))
    }

    @Test
    fun aPresentTheServerGivesShowsTheSuccessDialogAndTurnsClaimed() {
        server.answer(SPECIALS, """{"code":1000,"msg":"ok","data":{"preBigActivity":${activity(1, "Old coins")},""" +
            """"bigActivity":${activity(2, "Gem pack")},"nextBigActivity":${activity(9_000_000_000_000, "Later gems")}}}""")
        server.answer(PRESENTS, """{"code":1000,"msg":"ok","data":{"list":[{"activityId":"p1","mangaId":"m1","bookName":"Moon Book",""" +
            """"cover":null,"isCollected":false,"total":0,"stocks":2,"userType":1,"number":1}]}}""")
        server.answer(PRESENT_CLAIM, """{"code":1000,"msg":"ok","data":{"expireTimestamp":1767225600000,"effectiveTimestamp":1767139200000}}""")
        val page = Robolectric.buildActivity(BenefitsActivity::class.java).setup().get()
        val root = page.window.decorView
        // A present with number 1 labels its button Claim x1.
        assertTrue(waitUntil { idle(root); texts(root).contains("Claim x1") })

        UiUtils.lastClickTime = 0
        (page.binding.rvPresent.findViewHolderForAdapterPosition(0) as PresentAdapter.Holder).binding.tvGet.performClick()
        assertTrue(waitUntil { idle(root); (ShadowDialog.getLatestDialog() as? MallSuccessDialog)?.isShowing == true })
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Moon Book*1"))
        assertEquals("p1", JSONObject(server.receivedAt(PRESENT_CLAIM).last().body).getString("activityId"))
        ShadowDialog.getLatestDialog().dismiss()
        // After the dialog, the row's label changes from Claim x1 to Claimed.
        assertTrue(waitUntil { idle(root); texts(root).contains("Claimed") && !texts(root).contains("Claim x1") })
    }

    @Test
    fun aGuestClaimingAPremiumPresentIsAskedToLogIn() {
        server.answer(SPECIALS, """{"code":1000,"msg":"ok","data":{"preBigActivity":${activity(1, "Old coins")},""" +
            """"bigActivity":${activity(2, "Gem pack")},"nextBigActivity":${activity(9_000_000_000_000, "Later gems")}}}""")
        server.answer(PRESENTS, """{"code":1000,"msg":"ok","data":{"list":[{"activityId":"p1","mangaId":"m1","bookName":"Moon Book",""" +
            """"cover":null,"isCollected":false,"total":0,"stocks":2,"userType":3,"number":1}]}}""")
        val page = Robolectric.buildActivity(BenefitsActivity::class.java).setup().get()
        val root = page.window.decorView
        assertTrue(waitUntil { idle(root); texts(root).contains("Moon Book") })
        // Counted before the click, since the shared log already holds other tests' claims.
        val claims = server.receivedAt(PRESENT_CLAIM).size

        UiUtils.lastClickTime = 0
        (page.binding.rvPresent.findViewHolderForAdapterPosition(0) as PresentAdapter.Holder).binding.tvGet.performClick()
        // A single idle is enough here, because the prompt must appear without any request being
        // sent.
        idle(root)
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt is com.elnonix.manga.libbase.login.LoginGuideDialog && prompt.isShowing)
        // An unchanged count shows that the click sent no claim.
        assertEquals(claims, server.receivedAt(PRESENT_CLAIM).size)
    }

    @Test
    fun theCountdownToTheNextActivityTicksAndReloadsThePageWhenItEnds() {
        // The current activity has begun, so the page counts down to the next one (a minute away).
        server.answer(SPECIALS, """{"code":1000,"msg":"ok","data":{"preBigActivity":${activity(1, "Old coins")},""" +
            """"bigActivity":${activity(2, "Gem pack", "Coin bag")},"nextBigActivity":${activity(System.currentTimeMillis() + 60_000, "Later gems")}}}""")
        server.answer(PRESENTS, """{"code":1000,"msg":"ok","data":{"list":[]}}""")
        val page = Robolectric.buildActivity(BenefitsActivity::class.java).setup().get()
        val root = page.window.decorView
        assertTrue(waitUntil { idle(root); page.binding.tvSecond.text.isNotBlank() })
        // Less than a minute remains, so hours and minutes read 00 and only the seconds carry the
        // count.
        assertEquals(listOf("00", "00"), listOf(page.binding.tvHour.text.toString(), page.binding.tvMinute.text.toString()))
        // Counted before the countdown ends, so the reload shows as a larger count.
        val loads = server.receivedAt(SPECIALS).size
        // Once the minute has run out the page asks for the specials again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(waitUntil { idle(root); server.receivedAt(SPECIALS).size > loads })
    }

    @Test
    fun bothRefusedShowTheError() {
        server.answer(SPECIALS, """{"code":1003,"msg":"Benefits closed","data":null}""")
        server.answer(PRESENTS, """{"code":1003,"msg":"Benefits closed","data":null}""")
        val page = Robolectric.buildActivity(BenefitsActivity::class.java).setup().get()
        val root = page.window.decorView
        // Both lists are refused with code 1003, and the page shows the server's msg text.
        assertTrue(waitUntil { idle(root); texts(root).contains("Benefits closed") })
    }

    /**
     * Request paths: one to list each kind of benefit, and one to claim each.
     */
    companion object {
        const val SPECIALS = "v1/snapUp/limitedGifts"
        const val PRESENTS = "v1/snapUp/welfareToday"
        const val SPECIAL_CLAIM = "v1/snapUp/limitedGifts/collect"
        const val PRESENT_CLAIM = "v1/snapUp/welfareToday/collect"
    }
}
