package com.elnonix.manga.wallet.cards

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.elnonix.manga.StandInServer
import com.elnonix.manga.eventLogStarted
import com.elnonix.manga.eventLogged
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.waitUntil
import com.elnonix.manga.wallet.cards.save.SaveCardFragment
import com.elnonix.manga.wallet.cards.save.SaveCardViewModel
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalvano.api.mall.detail.MallDetailActivity
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The card bag (CardsPackageActivity) as the wallet home opens it (WalletRoutes.openCardsPackage):
 * its tabs and the card-bag request (api/new/wallet/cardBag) of the page shown.
 */
@RunWith(RobolectricTestRunner::class)
class CardsPackageActivityTest {

    private val server = StandInServer.server
    private var earlier = 0

    private fun clickable() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)

    @Before
    fun loggedIn() {
        clickable()
        UiUtils.lastClickTime = 0
        earlier = server.receivedAt(CARD_BAG).size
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

    private fun sent(): List<JSONObject> = server.receivedAt(CARD_BAG).drop(earlier).map { JSONObject(it.body) }

    @Test
    fun cardBagShowsItsTabsAndLoadsTheSavingCards() {
        server.answer(
            CARD_BAG,
            """{"code":1000,"msg":"ok","data":{"list":[{"expireTimestamp":1900000000000,"goods":250,"availableChapters":12,"rechargeNotes":"Top up to renew","spuId":"s1"},{"goods":9,"spuId":"s2"}],"nextPage":false,"timestamp":77}}"""
        )
        // What the wallet home's card entry sends: tab 0 with the tabs shown.
        val intent = Intent(RuntimeEnvironment.getApplication(), CardsPackageActivity::class.java)
            .putExtra("tab", 0)
            .putExtra("sourceType", 0)
        val activity = Robolectric.buildActivity(CardsPackageActivity::class.java, intent).setup().get()

        assertEquals("Cards", activity.toolbar?.title)
        val tabs = activity.binding.tabTitle
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals("pass card", tabs.getTabAt(0)?.text)
        assertTrue("no card-bag request", waitUntil { sent().isNotEmpty() })
        // The saving-card page asks for card type 4 from the first page.
        assertEquals(4, sent().first().getInt("type"))
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SaveCardFragment>().single()
        val model = ViewModelProvider(page)[SaveCardViewModel::class.java]
        assertTrue(waitUntil { model.lastTimestamp == 77L })
        // The tab shows the first card of the answer: chapters, notes, savings and expiry.
        val shown = page.binding!!
        assertTrue(waitUntil { shown.tvChapter.text.toString() == "12" })
        assertEquals("Top up to renew", shown.tvRechargeNotes.text.toString())
        assertTrue(shown.tvDes.text.toString(), shown.tvDes.text.contains("250"))
        assertTrue(shown.tvExpireTime.text.toString(), shown.tvExpireTime.text.startsWith("Expires"))
        // Buy opens the card's goods in the mall; rules open the help page's question 34.
        shown.tvButton.performClick()
        val buy = shadowOf(activity).nextStartedActivity
        assertEquals(MallDetailActivity::class.java.name, buy.component?.className)
        assertEquals("s1", buy.getStringExtra("spuId"))
        clickable()
        shown.tvRules.performClick()
        assertEquals(34, shadowOf(activity).nextStartedActivity.getIntExtra("qIndex", 0))
        // A second card bag over the first one observes the same app-wide user state.
        Robolectric.buildActivity(CardsPackageActivity::class.java, intent).setup()
    }

    @Test
    fun choosingACardTabLogsItsKind() {
        assertTrue("the event log was not started", eventLogStarted())
        val intent = Intent(RuntimeEnvironment.getApplication(), CardsPackageActivity::class.java).putExtra("tab", 0)
        val activity = Robolectric.buildActivity(CardsPackageActivity::class.java, intent).setup().get()
        // The tab row's listener logs the chosen card kind by its position.
        activity.binding.tabTitle.getTabAt(2)!!.select()
        assertTrue(waitUntil { eventLogged("2.33.1.2", "p126=Free-to-read") })
        activity.binding.tabTitle.getTabAt(1)!!.select()
        assertTrue(waitUntil { eventLogged("2.33.1.1", "p126=Premium Trial") })
    }

    private companion object {
        const val CARD_BAG = "api/new/wallet/cardBag"
    }
}
