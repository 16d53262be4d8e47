/*
 * Runs the card bag on its Premium trial tab against answers the test registers on the server for
 * each path, and checks every callback the tab sets. The card-bag answer supplies plate id 7 and
 * two cards. Taps on buy, record and help must start the mall, start the record screen and show a
 * dialog. A card use is then tried twice, refused first and accepted after. Login state and the
 * shared view-model store are set before each test and reset after it, so nothing carries over
 * between tests.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalvano.api.mall.home.MallHomeActivity
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.waitUntil
import com.elnonix.manga.wallet.cards.CardsPackageActivity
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The Premium trial tab of the card bag with its callbacks (unnamed/PremiumTrialCallback, as the
 * first commit's PremiumTrialFragment set them): the buy, record and help taps, and a card's use.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumTrialCallbackTest {

    private val server = StandInServer.server

    @Before
    fun loggedIn() {
        // The store is shared app-wide, so it is cleared under its own lock; otherwise view models
        // left by an earlier test would be reused here.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ria"
        AppSettings.userId = "u-ria"
    }

    @After
    fun loggedOut() {
        // These restore the logged-out values, an empty token and user id "0", so later tests
        // start logged out.
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Resets the click-time state before every click so that each tap starts from the same state,
     * whatever the previous tap left. It then idles the main looper so the click's posted work has
     * run before the caller checks anything.
     */
    private fun tap(view: View) {
        // lastClickTime is a static field, so it is written through reflection with a null
        // receiver.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects the text of every TextView in a view tree, depth first in child order; views that
     * are neither TextViews nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun buyRecordHelpAndUseACard() {
        // forget clears any answer an earlier test left on this path, so only the answer below is
        // served.
        server.forget(CARD_BAG)
        server.answer(
            CARD_BAG,
            """{"code":1000,"msg":"ok","data":{"plateId":7,"list":[
              {"cardBagId":"cb-1","goodsId":"g1","goodsTitle":"Premium 3 days","accountGoods":1,"expireTimestamp":1900000000000,"rights":{"adTime":259200000,"preCps":5,"goods":10,"giftGoods":2}},
              {"cardBagId":"cb-2","goodsId":"g2","goodsTitle":"Premium 2 hours","accountGoods":1,"expireTimestamp":1900000000000,"rights":{"avatarTime":7200000}}
            ],"nextPage":false,"timestamp":9}}"""
        )
        // Tab 1 opens the card bag on the trial page, and the wait that follows fails if no
        // PremiumTrialFragment shows up.
        val intent = Intent(RuntimeEnvironment.getApplication(), CardsPackageActivity::class.java).putExtra("tab", 1).putExtra("sourceType", 0)
        val activity = Robolectric.buildActivity(CardsPackageActivity::class.java, intent).setup().get()
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is PremiumTrialFragment } })
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PremiumTrialFragment>().single()
        // The card count is checked only after the looper is idled on each poll, because the list
        // is filled by work the load posts.
        assertTrue("cards not loaded", waitUntil { shadowOf(Looper.getMainLooper()).idle(); page.adapter.items.size == 2 })
        val binding = page.binding!!

        // Buy: the mall's home at the trial cards' plate from the answer.
        tap(binding.tvPurchase)
        val mall = shadowOf(activity).nextStartedActivity
        assertEquals(MallHomeActivity::class.java.name, mall.component?.className)
        // The plate id 7 comes from the card-bag answer's plateId.
        assertEquals(7, mall.getIntExtra("plate_id", 0))
        // Record: the trial cards' record screen.
        tap(binding.tvUsage)
        assertEquals(PremiumTrialRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Help: the explanation dialog.
        tap(binding.ivInfo)
        val help = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(help.isShowing)
        help.dismiss()

        // A use the server refuses: its message shows and no dialog of benefits.
        server.forget(USAGE)
        // A code other than 1000 is a refusal here, and its msg, "Card expired", is what must
        // appear as a toast.
        server.answer(USAGE, """{"code":1203,"msg":"Card expired","data":{}}""")
        page.confirmUse(page.adapter.items[1])
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The wait ends only when the refusal text has been toasted, which shows that the message
        // came from the answer.
        assertTrue("no refusal shown", waitUntil { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Card expired" })

        // A use the server accepts: the dialog lists the card's benefits.
        server.forget(USAGE)
        // Used on the first card, whose rights hold adTime 259,200,000 ms (3 × 86,400,000, so
        // three days), preCps 5, goods 10 and giftGoods 2.
        server.answer(USAGE, """{"code":1000,"msg":"ok","data":{"experienceCard":{"premiumNum":1,"goods":10,"giftGoods":2}}}""")
        val card = page.adapter.items[0]
        page.confirmUse(card)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The success dialog (after the progress one) lists the card's benefits.
        assertTrue("no success dialog", waitUntil {
            shadowOf(Looper.getMainLooper()).idle()
            val d = ShadowDialog.getLatestDialog()
            // The latest dialog can still be the progress one, so polling continues until a
            // showing dialog holds the three-day ads-free line worked out from adTime.
            d.isShowing && "Ads-free for 3 days" in texts(d.window!!.decorView)
        })
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // preCps 5 gives "Early access to 5 chapters", and goods 10 with giftGoods 2 gives
        // "Gems*10 & Coins*2"; the list is the failure message.
        assertTrue(shown.toString(), shown.containsAll(listOf("Early access to 5 chapters", "Gems*10 & Coins*2")))
        // After a use the server accepts, the card's accountGoods drops from 1 to 0.
        assertEquals(0, card.accountGoods)
    }

    private companion object {
        const val CARD_BAG = "api/new/wallet/cardBag"
        const val USAGE = "api/store/goods/usage"
    }
}
