/*
 * Drives the card bag's tabs in Robolectric against the shared StandInServer. Each test replaces
 * the answer for a path with forget and answer, and counts the requests that path has already
 * received. It then opens CardsPackageActivity on one tab and checks only the JSON bodies sent
 * after that count. The helpers wait by polling: page finds the tab's fragment, texts gathers the
 * visible TextView strings under it, and onScreen and settle run the main looper until a condition
 * holds. Login values, click times and the app-wide view model store are set before each test and
 * reset after it.
 */
package com.elnonix.manga.wallet.cards

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.waitUntil
import com.elnonix.manga.R
import com.elnonix.manga.wallet.cards.freeread.FreeCardFragment
import com.elnonix.manga.wallet.cards.freeread.FreeCardRecordActivity
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialFragment
import com.elnonix.manga.wallet.cards.resupply.ResupplyFragment
import com.elnonix.manga.wallet.cards.save.SaveCardFragment
import com.elnonix.manga.wallet.cards.save.SaveCardPrivilegeActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.StringResourceIds
import unnamed.UiUtils

/**
 * The card kinds of the card bag (CardsPackageActivity, as the wallet home's card entry opens it):
 * each tab loads its cards from api/new/wallet/cardBag and uses one through its own request.
 */
@RunWith(RobolectricTestRunner::class)
class CardKindsTest {

    /**
     * One server object shared by every test, so requests from earlier tests stay in its record;
     * each test takes a baseline count before acting.
     */
    private val server = StandInServer.server

    @Before
    fun loggedIn() {
        // setLong with a null receiver writes the private static field through reflection.
        // Together with UiUtils.lastClickTime this gives each test the same click state; the tests
        // reset UiUtils.lastClickTime again before clicks that follow one another.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
        // Cleared while holding the store's own lock, so view models and their loaded lists from
        // an earlier test are not reused by this one.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // The tests' requests are made with this token and user id.
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
        // Puts back the values the tests replaced and clears the store again, so the next class
        // starts from the same state.
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * The tab extra picks the page first shown; the tests use 0 for the saving card, 1 for the
     * premium trial, 2 for the free card and 3 for resupply. setup() takes the activity through
     * create, start and resume before it is returned.
     */
    private fun openTab(tab: Int): CardsPackageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CardsPackageActivity::class.java)
            .putExtra("tab", tab)
            .putExtra("sourceType", 0)
        return Robolectric.buildActivity(CardsPackageActivity::class.java, intent).setup().get()
    }

    private inline fun <reified F : Fragment> CardsPackageActivity.page(): F {
        // The fragment may be added after setup returns, so this waits for it first. single() then
        // fails the test if two fragments of type F are attached.
        assertTrue(waitUntil { supportFragmentManager.fragments.any { it is F } })
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    private fun sentTo(path: String, earlier: Int): List<JSONObject> =
        server.receivedAt(path).drop(earlier).map { JSONObject(it.body) }

    private fun texts(fragment: Fragment): List<String> {
        val out = ArrayList<String>()
        fun walk(v: android.view.View) {
            // Only shown TextViews count, so hidden views' text stays out of the list; a fragment
            // with no view yields an empty list.
            if (v is TextView && v.isShown) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        fragment.view?.let { walk(it) }
        return out
    }

    /** Waits for [until] while the screen draws its frames at its own size (for a finger's touch). */
    private fun onScreen(until: () -> Boolean): Boolean = waitUntil {
        // Advancing the looper 20 ms per poll runs posted and delayed work as well; the screen
        // size comes from the test's Config qualifiers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        until()
    }

    private fun settle(activity: CardsPackageActivity, until: () -> Boolean): Boolean = waitUntil {
        shadowOf(Looper.getMainLooper()).idle()
        // The pager is measured and laid out at 1080 by 1920 on every poll so that its lists bind
        // rows whose text texts can then find.
        activity.binding.vpContainer.measure(1080, 1920)
        activity.binding.vpContainer.layout(0, 0, 1080, 1920)
        until()
    }

    @Test
    fun premiumTrialTabListsTheCardsAndUsesOne() {
        // forget drops any answer left for the path before answer sets this test's one.
        server.forget(CARD_BAG)
        // adTime 259200000 ms divided by 86400000 ms per day gives the "3 days" checked below;
        // preCps 5 gives "5".
        server.answer(
            CARD_BAG,
            """{"code":1000,"msg":"ok","data":{"plateId":3,"list":[{"cardBagId":"cb-7","goodsId":"g7","goodsTitle":"Premium 3 days","accountGoods":2,"expireTimestamp":1900000000000,"rights":{"adTime":259200000,"preCps":5}}],"nextPage":false,"timestamp":9}}"""
        )
        server.forget(USAGE)
        server.answer(USAGE, """{"code":1000,"msg":"ok","data":{"experienceCard":{"premiumNum":1,"goods":0,"giftGoods":0}}}""")
        // Baselines taken before the activity opens, so its first requests are the ones counted.
        val bagBefore = server.receivedAt(CARD_BAG).size
        val useBefore = server.receivedAt(USAGE).size

        val activity = openTab(1)
        assertEquals("Premium Trial", activity.binding.tabTitle.getTabAt(activity.binding.tabTitle.selectedTabPosition)?.text)
        val page = activity.page<PremiumTrialFragment>()
        // The premium trial tab asks for card type 1 in the card-bag body.
        assertTrue("no card-bag request", waitUntil { sentTo(CARD_BAG, bagBefore).any { it.getInt("type") == 1 } })
        assertTrue("card not shown", settle(activity) { "Premium 3 days" in texts(page) })
        // The card's benefits: three ads-free days and five early chapters.
        assertTrue(texts(page).containsAll(listOf("Ads-free", "3 days", "Early access chapters", "5")))

        // Use: a confirmation, then api/store/goods/usage with the card's bag id, then a reload.
        page.confirmUse(page.adapter.items.single())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue("no usage request", waitUntil { sentTo(USAGE, useBefore).isNotEmpty() })
        assertEquals("cb-7", sentTo(USAGE, useBefore).single().getString("cardBagId"))
        // At least two type-1 requests after the baseline: the first load and the reload after
        // use.
        assertTrue("list not reloaded", settle(activity) { sentTo(CARD_BAG, bagBefore).count { it.getInt("type") == 1 } >= 2 })
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun freeCardTabListsTheCardsAndUsesOne() {
        server.forget(CARD_BAG)
        // timestamp 7200000 ms is two hours, which the card text and the success popup both state;
        // accountType 9 with mangaName makes it a one-comic card.
        server.answer(
            CARD_BAG,
            """{"code":1000,"msg":"ok","data":{"list":[{"cardBagId":"fc-1","goodsTitle":"Free read","accountType":9,"mangaName":"Moon Tale","timestamp":7200000,"accountGoods":1}],"nextPage":false,"timestamp":4}}"""
        )
        server.forget(USAGE)
        server.answer(USAGE, """{"code":1000,"msg":"ok","data":{"limitedCard":{"list":[{"mangaId":"m-3","cover":"","name":"Moon Tale"}],"timestamp":7200000,"accountType":9}}}""")
        val bagBefore = server.receivedAt(CARD_BAG).size
        val useBefore = server.receivedAt(USAGE).size

        val activity = openTab(2)
        val page = activity.page<FreeCardFragment>()
        // The free-card tab asks for card type 3.
        assertTrue("no card-bag request", waitUntil { sentTo(CARD_BAG, bagBefore).any { it.getInt("type") == 3 } })
        // A one-comic card (accountType 9) names its comic and its reading time.
        assertTrue("card not shown", onScreen { "Read Moon Tale free for 2 hours" in texts(page) })

        // A touch on the card's use key opens its use flow: "Ready to use", then start reading.
        UiUtils.lastClickTime = 0
        DetailTestSupport.touch(page.binding!!.rvContainer.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_use)!!)
        val ready = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Start reading", ready.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        DetailTestSupport.touch(ready.getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue("no usage request", waitUntil { sentTo(USAGE, useBefore).isNotEmpty() })
        // The usage body carries the used card's cardBagId.
        assertEquals("fc-1", sentTo(USAGE, useBefore).single().getString("cardBagId"))
        // The used card leaves the list; a one-comic card shows its comic and reading time.
        assertTrue("card still listed", settle(activity) { page.cardAdapter.items.isEmpty() })
        assertTrue("no success popup", settle(activity) { ShadowDialog.getLatestDialog() is unnamed.ClaimSuccessDialog })
        val shown = ShadowDialog.getLatestDialog() as unnamed.ClaimSuccessDialog
        // Compared as a pair so one failure shows both the title and the time text.
        assertEquals("Moon Tale" to "Read for free for 2 hours", shown.title to shown.timeText)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aFreeCardUsedWithNoComicStillShowsTheSuccessPopup() {
        server.forget(CARD_BAG)
        // accountType 2 with no mangaName, and the usage answer below lists no comic.
        server.answer(
            CARD_BAG,
            """{"code":1000,"msg":"ok","data":{"list":[{"cardBagId":"fc-2","goodsTitle":"Free read","accountType":2,"timestamp":7200000,"accountGoods":1}],"nextPage":false,"timestamp":4}}"""
        )
        server.forget(USAGE)
        server.answer(USAGE, """{"code":1000,"msg":"ok","data":{"limitedCard":{"list":[],"timestamp":7200000,"accountType":2}}}""")
        val useBefore = server.receivedAt(USAGE).size

        val activity = openTab(2)
        val page = activity.page<FreeCardFragment>()
        // Waits until row 0 is bound and its use view exists before touching it.
        assertTrue("card not shown", onScreen { page.binding?.rvContainer?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_use) != null })
        UiUtils.lastClickTime = 0
        DetailTestSupport.touch(page.binding!!.rvContainer.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_use)!!)
        DetailTestSupport.touch((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue("no usage request", waitUntil { sentTo(USAGE, useBefore).isNotEmpty() })
        // The server names no comic: the popup still shows the reading time, with no title.
        assertTrue("no success popup", settle(activity) { ShadowDialog.getLatestDialog() is unnamed.ClaimSuccessDialog })
        val shown = ShadowDialog.getLatestDialog() as unnamed.ClaimSuccessDialog
        assertEquals("" to "Read for free for 2 hours", shown.title to shown.timeText)
    }

    // unnamed.FreeCardActionHandler on the free-card tab: the description, the record page and the mall.
    @Test
    fun freeCardTabButtonsOpenTheDescriptionTheRecordsAndTheMall() {
        server.forget(CARD_BAG)
        // Two cards, so the list size check confirms that both rows arrive.
        server.answer(
            CARD_BAG,
            """{"code":1000,"msg":"ok","data":{"list":[{"cardBagId":"fc-2","goodsTitle":"Free read","accountType":9,"mangaName":"Sea Road","timestamp":3600000,"accountGoods":1},{"cardBagId":"fc-3","goodsTitle":"Free read","accountType":9,"mangaName":"Iron Bell","timestamp":3600000,"accountGoods":1}],"nextPage":false,"timestamp":5}}"""
        )
        val activity = openTab(2)
        val page = activity.page<FreeCardFragment>()
        assertTrue("cards not shown", settle(activity) { page.cardAdapter.items.size == 2 })
        val binding = page.binding!!

        // The info icon opens a dialog whose tv_title must match the free card description string
        // resource.
        binding.ivInfo.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val title = activity.getString(StringResourceIds.free_card_desc_dialog_title)
        assertTrue(dialog.window!!.decorView.findViewById<TextView>(R.id.tv_title)!!.text.toString() == title)

        UiUtils.lastClickTime = 0
        binding.tvUsage.performClick()
        // nextStartedActivity hands out each started intent once, so the next call returns the
        // mall intent rather than this one again.
        assertEquals(FreeCardRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        UiUtils.lastClickTime = 0
        binding.tvPurchase.performClick()
        val mall = shadowOf(activity).nextStartedActivity
        // The mall screen is checked by class name; mall_type must be 0, and the default of -1
        // means a missing extra fails.
        assertEquals("com.dalvano.api.mall.home.MallHomeActivity", mall.component!!.className)
        assertEquals(0, mall.getIntExtra("mall_type", -1))
    }

    // Rule: a refused first page shows the error layout with the server's message, and says it.
    @Test
    fun aRefusedFreeCardListShowsTheErrorLayout() {
        server.forget(CARD_BAG)
        // A code other than 1000 with a message: the page must show that message in its layout and
        // as a toast, and list no cards.
        server.answer(CARD_BAG, """{"code":1003,"msg":"Card bag closed","data":{}}""")
        val activity = openTab(2)
        val page = activity.page<FreeCardFragment>()
        assertTrue("no error shown", settle(activity) { "Card bag closed" in texts(page) })
        assertEquals("Card bag closed", ShadowToast.getTextOfLatestToast())
        assertTrue(page.cardAdapter.items.isEmpty())
    }

    @Test
    fun resupplyTabScratchesACardForItsGems() {
        server.forget(CARD_BAG)
        server.answer(
            CARD_BAG,
            """{"code":1000,"msg":"ok","data":{"list":[{"cardBagId":"rs-2","goodsTitle":"Resupply","expireTimestamp":1900000000000,"supplyCard":{"rule":"Scratch daily","state":1,"goods":3,"notes":"Win gems"}}],"nextPage":false,"timestamp":1}}"""
        )
        server.forget(BROADCAST)
        server.answer(BROADCAST, """{"code":1000,"msg":"ok","data":{"list":[{"name":"Ann","notes":"won 5 gems"}]}}""")
        server.forget(RECEIVE)
        // The receive answer gives 2 more gems, so the total becomes 3 + 2 = 5. Its next receive
        // time is one hour after now.
        server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"goods":2,"nextReceiveTime":${System.currentTimeMillis() + 3_600_000},"cardBagId":"rs-2"}}""")
        val bagBefore = server.receivedAt(CARD_BAG).size
        val receiveBefore = server.receivedAt(RECEIVE).size

        val activity = openTab(3)
        val page = activity.page<ResupplyFragment>()
        // The resupply tab asks for card type 2.
        assertTrue("no card-bag request", waitUntil { sentTo(CARD_BAG, bagBefore).any { it.getInt("type") == 2 } })
        assertTrue("card not shown", settle(activity) { "Won 3 gems in total" in texts(page) && "Ann won 5 gems" in texts(page) })

        // Scratched to the end: the reward is received for the card, added to its total, and the
        // card waits for its next scratch.
        page.adapter.listener!!.onItemScratched(page.adapter.items.single(), 0)
        assertTrue("no receive request", waitUntil { sentTo(RECEIVE, receiveBefore).isNotEmpty() })
        assertEquals("rs-2", sentTo(RECEIVE, receiveBefore).single().getString("cardBagId"))
        assertTrue("total not updated", settle(activity) { "Won 5 gems in total" in texts(page) })
        // After the reward is received the card's state moves from 1 to 2.
        assertEquals(2, page.adapter.items.single().supplyCard.state)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aResupplyCardNotBoughtSaysTheCoinsAreShort() {
        server.forget(CARD_BAG)
        server.answer(
            CARD_BAG,
            """{"code":1000,"msg":"ok","data":{"list":[{"cardBagId":"rs-3","goodsTitle":"Resupply","expireTimestamp":1900000000000,"supplyCard":{"rule":"Scratch daily","state":0}}],"nextPage":false,"timestamp":1}}"""
        )
        val activity = openTab(3)
        val page = activity.page<ResupplyFragment>()
        val list = page.binding!!.rvContainer
        assertTrue("card not shown", onScreen { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.cl_container) != null })
        UiUtils.lastClickTime = 0
        DetailTestSupport.touch(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_container)!!)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Not enough coins for this card yet" })
    }

    @Test
    fun anEmptyResupplyListSaysSo() {
        server.forget(CARD_BAG)
        // An empty first page with nextPage false must show the empty-list text.
        server.answer(CARD_BAG, """{"code":1000,"msg":"ok","data":{"list":[],"nextPage":false,"timestamp":0}}""")
        val activity = openTab(3)
        val page = activity.page<ResupplyFragment>()
        assertTrue(settle(activity) { "No resupply cards yet" in texts(page) })
    }

    @Test
    fun savingCardPrivilegesSwitchABook() {
        server.forget(RIGHTS)
        // One book switched on (state 1) for the privileges page.
        server.answer(RIGHTS, """{"code":1000,"msg":"ok","data":{"list":[{"mangaId":"m-4","name":"Sky Road","unlockChapters":3,"state":1}],"nextPage":false,"timestamp":0}}""")
        val manageBefore = server.receivedAt(MANAGE).size
        // The saving-card tab's privilege row opens the privileges.
        val bag = openTab(0)
        val tab = bag.page<SaveCardFragment>()
        // Waits for the tab's binding, since the page may not have its view yet.
        assertTrue(settle(bag) { tab.binding?.tvPrivilege != null })
        tab.binding!!.tvPrivilege.performClick()
        val started = shadowOf(bag).nextStartedActivity
        assertEquals(SaveCardPrivilegeActivity::class.java.name, started.component?.className)

        // Built from the intent the tab started, so the privileges page receives the same extras.
        val privileges = Robolectric.buildActivity(SaveCardPrivilegeActivity::class.java, started).setup().get()
        val list = privileges.binding.rvContainer
        assertTrue("book not shown", waitUntil {
            shadowOf(Looper.getMainLooper()).idle()
            // Measured and laid out by hand on each poll so the list binds its first row.
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewById<TextView>(com.elnonix.manga.R.id.tv_book_name)?.text == "Sky Road"
        })
        // Switching the book off sends its id with state 0.
        list.findViewById<androidx.appcompat.widget.SwitchCompat>(com.elnonix.manga.R.id.sw)!!.performClick()
        assertTrue("no manage request", waitUntil { sentTo(MANAGE, manageBefore).isNotEmpty() })
        val sent = sentTo(MANAGE, manageBefore).single()
        assertEquals("m-4", sent.getString("mangaId"))
        assertEquals(0, sent.getInt("state"))
    }

    @Test
    fun aRecycledPrivilegeRowSwitchesOnlyItsNewBook() {
        server.forget(RIGHTS)
        // Two books, the first on and the second off, so a row reused for the second book starts
        // from the wrong switch state.
        server.answer(RIGHTS, """{"code":1000,"msg":"ok","data":{"list":[{"mangaId":"m-4","name":"Sky Road","unlockChapters":3,"state":1},{"mangaId":"m-6","name":"Sand Road","unlockChapters":2,"state":0}],"nextPage":false,"timestamp":0}}""")
        val manageBefore = server.receivedAt(MANAGE).size
        val bag = openTab(0)
        val tab = bag.page<SaveCardFragment>()
        assertTrue(settle(bag) { tab.binding?.tvPrivilege != null })
        tab.binding!!.tvPrivilege.performClick()
        val privileges = Robolectric.buildActivity(SaveCardPrivilegeActivity::class.java, shadowOf(bag).nextStartedActivity).setup().get()
        val list = privileges.binding.rvContainer
        assertTrue("books not shown", waitUntil {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(1) != null
        })
        // Scrolling reuses Sky Road's row (switched on) for Sand Road (switched off); switching it
        // on then sends Sand Road alone.
        val row = list.findViewHolderForAdapterPosition(0)!!
        // Rebinding row 0's holder with position 1's data is what happens when a row is recycled.
        list.adapter!!.bindViewHolder(row, 1)
        row.itemView.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sw)!!.performClick()
        assertTrue("no manage request", waitUntil { sentTo(MANAGE, manageBefore).any { it.getString("mangaId") == "m-6" } })
        // An exact list: any request for m-4, or a state other than 1, fails the test.
        assertEquals(listOf("m-6" to 1), sentTo(MANAGE, manageBefore).map { it.getString("mangaId") to it.getInt("state") })
    }

    @Test
    fun savingCardPrivilegesLoadAgainWhenTheNetworkReturns() {
        server.forget(RIGHTS)
        // The first rights answer is refused, so the page shows the server's message in tv_error.
        server.answer(RIGHTS, """{"code":1003,"msg":"Rights resting","data":{}}""")
        val bag = openTab(0)
        val tab = bag.page<SaveCardFragment>()
        assertTrue(settle(bag) { tab.binding?.tvPrivilege != null })
        tab.binding!!.tvPrivilege.performClick()
        val privileges = Robolectric.buildActivity(SaveCardPrivilegeActivity::class.java, shadowOf(bag).nextStartedActivity).setup().get()
        assertTrue("no error", waitUntil { privileges.findViewById<TextView>(R.id.tv_error)?.text == "Rights resting" })

        // The answer is replaced before the reload, so the reload gets a book list.
        server.forget(RIGHTS)
        server.answer(RIGHTS, """{"code":1000,"msg":"ok","data":{"list":[{"mangaId":"m-5","name":"Sea Road","unlockChapters":2,"state":1}],"nextPage":false,"timestamp":0}}""")
        // Called directly on the activity, as the page's handler for a network that has come back.
        privileges.refreshAfterNetworkRestore()
        val list = privileges.binding.rvContainer
        assertTrue("book not shown", waitUntil {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewById<TextView>(R.id.tv_book_name)?.text == "Sea Road"
        })
        // isShown != true also passes when tv_error is gone from the layout.
        assertTrue(privileges.findViewById<TextView>(R.id.tv_error)?.isShown != true)
    }

    private companion object {
        /**
         * Server paths each test matches requests and answers by.
         */
        const val RIGHTS = "api/new/wallet/moneySavingCard/rights"
        const val MANAGE = "api/new/wallet/moneySavingCard/rights/manage"
        const val BROADCAST = "api/new/wallet/SupplyCard/broadcast"
        const val RECEIVE = "api/new/wallet/supplyCard/receive"
        const val CARD_BAG = "api/new/wallet/cardBag"
        const val USAGE = "api/store/goods/usage"
    }
}
