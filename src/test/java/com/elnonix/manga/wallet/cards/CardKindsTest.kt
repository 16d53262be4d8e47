package com.elnonix.manga.wallet.cards

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.waitUntil
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialFragment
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
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The card kinds of the card bag (CardsPackageActivity, as the wallet home's card entry opens it):
 * each tab loads its cards from api/new/wallet/cardBag and uses one through its own request.
 */
@RunWith(RobolectricTestRunner::class)
class CardKindsTest {

    private val server = StandInServer.server

    @Before
    fun loggedIn() {
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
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

    private inline fun <reified F : Fragment> CardsPackageActivity.page(): F {
        assertTrue(waitUntil { supportFragmentManager.fragments.any { it is F } })
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    private fun sentTo(path: String, earlier: Int): List<JSONObject> =
        server.receivedAt(path).drop(earlier).map { JSONObject(it.body) }

    private fun texts(fragment: Fragment): List<String> {
        val out = ArrayList<String>()
        fun walk(v: android.view.View) {
            if (v is TextView && v.isShown) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        fragment.view?.let { walk(it) }
        return out
    }

    private fun settle(activity: CardsPackageActivity, until: () -> Boolean): Boolean = waitUntil {
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.vpContainer.measure(1080, 1920)
        activity.binding.vpContainer.layout(0, 0, 1080, 1920)
        until()
    }

    @Test
    fun premiumTrialTabListsTheCardsAndUsesOne() {
        server.forget(CARD_BAG)
        server.answer(
            CARD_BAG,
            """{"code":1000,"msg":"ok","data":{"plateId":3,"list":[{"cardBagId":"cb-7","goodsId":"g7","goodsTitle":"Premium 3 days","accountGoods":2,"expireTimestamp":1900000000000,"rights":{"adTime":259200000,"preCps":5}}],"nextPage":false,"timestamp":9}}"""
        )
        server.forget(USAGE)
        server.answer(USAGE, """{"code":1000,"msg":"ok","data":{"experienceCard":{"premiumNum":1,"goods":0,"giftGoods":0}}}""")
        val bagBefore = server.receivedAt(CARD_BAG).size
        val useBefore = server.receivedAt(USAGE).size

        val activity = openTab(CardPagerAdapter.KIND_PREMIUM_TRIAL)
        assertEquals("Premium Trial", activity.binding.tabTitle.getTabAt(activity.binding.tabTitle.selectedTabPosition)?.text)
        val page = activity.page<PremiumTrialFragment>()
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
        assertTrue("list not reloaded", settle(activity) { sentTo(CARD_BAG, bagBefore).count { it.getInt("type") == 1 } >= 2 })
    }

    private companion object {
        const val CARD_BAG = "api/new/wallet/cardBag"
        const val USAGE = "api/store/goods/usage"
    }
}
