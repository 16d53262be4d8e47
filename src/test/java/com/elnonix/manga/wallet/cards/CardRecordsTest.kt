/*
 * Opens each card kind's record screen from its tab in CardsPackageActivity and checks the request
 * the records page sends and the rows it shows. A test queues answers on the shared server, counts
 * the requests already received, opens the tab, and clicks its record button. next then takes the
 * started intent and builds that screen. texts lays out the whole window at 1080 by 1920 before it
 * gathers the visible strings, and settle only runs the main looper. Setup and teardown reset
 * login, click times and the view model store as the card tests do.
 */
package com.elnonix.manga.wallet.cards

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.waitUntil
import com.elnonix.manga.wallet.cards.freeread.FreeCardFragment
import com.elnonix.manga.wallet.cards.freeread.FreeCardRecordActivity
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialFragment
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialRecordActivity
import com.elnonix.manga.wallet.cards.resupply.ResupplyFragment
import com.elnonix.manga.wallet.cards.resupply.ResupplyRecordActivity
import com.elnonix.manga.wallet.cards.save.SaveCardFragment
import com.elnonix.manga.wallet.cards.save.SaveCardRecordUnlockActivity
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
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The card records, opened from the card bag's tabs (CardsPackageActivity as the wallet opens it):
 * each lists api/new/wallet/cardBag/usage/details for its card type, used (type 1) and expired
 * (type 2).
 */
@RunWith(RobolectricTestRunner::class)
class CardRecordsTest {

    private val server = StandInServer.server

    @Before
    fun loggedIn() {
        // Static click time reset through reflection, plus UiUtils.lastClickTime, so the first
        // click of each test counts.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
        // Cleared under the store's lock so no view model from an earlier test is reused.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
        // Puts back the values the test replaced and clears the store once more.
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun openTab(tab: Int): CardsPackageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CardsPackageActivity::class.java)
            .putExtra("tab", tab)
            .putExtra("sourceType", 0)
        return Robolectric.buildActivity(CardsPackageActivity::class.java, intent).setup().get()
    }

    private inline fun <reified F : Fragment> FragmentActivity.page(): F {
        assertTrue(waitUntil { supportFragmentManager.fragments.any { it is F } })
        // first() rather than single(), so a second attached fragment of the same type does not
        // fail the lookup.
        return supportFragmentManager.fragments.filterIsInstance<F>().first()
    }

    /** The next screen [from] started, built the way Android would start it. */
    private fun <A : Activity> next(from: Activity, type: Class<A>): A {
        // The intent the click started is taken and its class checked. The screen is then built
        // from that intent through setup, so it gets the extras the tab put in.
        val started = shadowOf(from).nextStartedActivity
        assertEquals(type.name, started.component?.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun sentTo(path: String, earlier: Int): List<JSONObject> =
        server.receivedAt(path).drop(earlier).map { JSONObject(it.body) }

    private fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        val root = activity.window.decorView
        // EXACTLY specs fix the window at 1080 by 1920 before each walk, so list rows are laid out
        // and counted as shown.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        walk(root)
        return out
    }

    private fun settle(activity: Activity, until: () -> Boolean): Boolean = waitUntil {
        // Layout is left to texts, which the conditions call.
        shadowOf(Looper.getMainLooper()).idle()
        until()
    }

    @Test
    fun premiumTrialRecordsListTheUsedCardsWithTheirBenefits() {
        server.forget(RECORDS)
        server.answer(
            RECORDS,
            """{"code":1000,"msg":"ok","data":{"list":[{"cardBagId":"cb-1","goodsTitle":"Premium 7 days","gainTime":1700000000000,"expireTimestamp":1900000000000,"rights":{"preCps":10,"userPreCps":3,"goods":50,"giftGoods":5}}],"nextPage":false,"timestamp":12}}"""
        )
        val before = server.receivedAt(RECORDS).size
        val bag = openTab(1)
        bag.page<PremiumTrialFragment>().binding!!.tvUsage.performClick()
        val records = next(bag, PremiumTrialRecordActivity::class.java)

        // The premium trial records ask for cardType 1 and type 1, the used cards.
        assertTrue("no records request", waitUntil { sentTo(RECORDS, before).any { it.getInt("cardType") == 1 && it.getInt("type") == 1 } })
        assertTrue("record not shown", settle(records) { "Premium 7 days" in texts(records) })
        // The used card's chapters show progress over total; its gems are claimed automatically.
        assertTrue(texts(records).toString(), texts(records).containsAll(listOf("Chapters unlocked", "3/10", "50 gems + 5 bonus gems", "Claimed automatically")))
    }

    @Test
    fun freeCardRecordsExpiredTabAsksForTheExpiredCards() {
        server.forget(RECORDS)
        server.answer(
            RECORDS,
            """{"code":1000,"msg":"ok","data":{"list":[{"cardBagId":"fc-9","goodsTitle":"Free read pass","accountType":9,"mangaName":"Moon Tale","timestamp":7200000,"gainTime":1700000000000,"expireTimestamp":1710000000000}],"nextPage":false,"timestamp":3}}"""
        )
        val before = server.receivedAt(RECORDS).size
        val bag = openTab(2)
        bag.page<FreeCardFragment>().binding!!.tvUsage.performClick()
        val records = next(bag, FreeCardRecordActivity::class.java)
        // Moving the pager to its second page opens the expired tab, which sends its own request.
        records.binding.vpContainer.currentItem = 1

        // The second tab lists the expired cards of card type 3 (type 2), with their expiry day.
        assertTrue("no expired request", waitUntil { sentTo(RECORDS, before).any { it.getInt("cardType") == 3 && it.getInt("type") == 2 } })
        // Both pages get this answer: wait for the expired page's own row.
        assertTrue(texts(records).toString(), settle(records) { texts(records).any { it.startsWith("Expired on 2024-03-") } })
    }

    @Test
    fun savingCardRecordsListTheUnlockedChapters() {
        server.forget(UNLOCKS)
        server.answer(
            UNLOCKS,
            """{"code":1000,"msg":"ok","data":{"list":[{"mangaName":"Sky Road","cpNameInfo":"Chapter 12","outMoney":30,"createTime":1700000000000}],"nextPage":false,"timestamp":8}}"""
        )
        val before = server.receivedAt(UNLOCKS).size
        // The saving-card tab's record row opens the unlock records.
        val bag = openTab(0)
        val tab = bag.page<SaveCardFragment>()
        assertTrue(settle(bag) { tab.binding?.tvRecord != null })
        tab.binding!!.tvRecord.performClick()
        val records = next(bag, SaveCardRecordUnlockActivity::class.java)

        // The first unlock records request starts from timestamp 0.
        assertTrue("no records request", waitUntil { sentTo(UNLOCKS, before).any { it.getLong("timestamp") == 0L } })
        assertTrue("record not shown", settle(records) { "Sky Road" in texts(records) })
        assertTrue(texts(records).toString(), texts(records).containsAll(listOf("Chapter 12", "-30")))
    }

    @Test
    fun savingCardRecordsLoadTheNextPageAtTheListEnd() {
        server.forget(UNLOCKS)
        server.answer(UNLOCKS, """{"code":1000,"msg":"ok","data":{"list":[{"mangaName":"Sky Road","cpNameInfo":"Chapter 12","outMoney":30,"createTime":1700000000000}],"nextPage":true,"timestamp":8}}""")
        // forget clears the path, then two answers are queued: the first has nextPage true, the
        // second ends the list.
        server.answer(UNLOCKS, """{"code":1000,"msg":"ok","data":{"list":[{"mangaName":"Star Lane","cpNameInfo":"Chapter 3","outMoney":20,"createTime":1700000000000}],"nextPage":false,"timestamp":9}}""")
        val before = server.receivedAt(UNLOCKS).size
        val bag = openTab(0)
        val tab = bag.page<SaveCardFragment>()
        assertTrue(settle(bag) { tab.binding?.tvRecord != null })
        tab.binding!!.tvRecord.performClick()
        val records = next(bag, SaveCardRecordUnlockActivity::class.java)

        // The list end asks (through the adapter's SaveCardLaunchTask) for the page after the first one's timestamp.
        assertTrue("second page not shown", settle(records) { "Star Lane" in texts(records) })
        // The second request sends the first answer's timestamp 8, so exactly two requests go out,
        // in this order.
        assertEquals(listOf(0L, 8L), sentTo(UNLOCKS, before).map { it.getLong("timestamp") })
        // Rows from both pages stay listed; outMoney 20 shows as "-20".
        assertTrue(texts(records).toString(), texts(records).containsAll(listOf("Sky Road", "Chapter 3", "-20")))
    }

    @Test
    fun resupplyRecordsListTheReceivedGems() {
        server.forget(RECORDS)
        server.answer(
            RECORDS,
            """{"code":1000,"msg":"ok","data":{"list":[{"cardBagId":"rs-2","goodsTitle":"Gem resupply","expireTimestamp":1900000000000,"supplyCard":{"goods":120,"effectiveTime":1700000000000}}],"nextPage":false,"timestamp":5}}"""
        )
        val before = server.receivedAt(RECORDS).size
        // The resupply tab's usage button opens the resupply records (card type 2, type 0).
        val bag = openTab(3)
        val tab = bag.page<ResupplyFragment>()
        assertTrue(settle(bag) { tab.binding?.tvUsage != null })
        tab.binding!!.tvUsage.performClick()
        val records = next(bag, ResupplyRecordActivity::class.java)

        // The resupply records ask for cardType 2 with type 0.
        assertTrue("no records request", waitUntil { sentTo(RECORDS, before).any { it.getInt("cardType") == 2 && it.getInt("type") == 0 } })
        // supplyCard goods 120 shows as "120 gems"; effectiveTime gives the "Valid:" row checked
        // next.
        assertTrue("record not shown", settle(records) { "120 gems" in texts(records) })
        assertTrue(texts(records).toString(), texts(records).any { it.startsWith("Valid: 2023-11-") })
    }

    private companion object {
        /**
         * Records of used and expired cards for the premium trial, free and resupply kinds, and
         * unlock records for the saving card.
         */
        const val RECORDS = "api/new/wallet/cardBag/usage/details"
        const val UNLOCKS = "api/new/wallet/moneySavingCard/unlockRecord"
    }
}
