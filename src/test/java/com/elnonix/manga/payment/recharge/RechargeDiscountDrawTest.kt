package com.elnonix.manga.payment.recharge

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import java.time.Duration

/**
 * The recharge store's limited-time draw page, started directly with the gems just bought (its
 * openers, the store banner's pieces, are not built): the gift opens an award wheel whose prize is
 * a discount offered for sale or a Premium prize that the server grants.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeDiscountDrawTest {
    private val server = StandInServer.server
    private var page: ActivityController<RechargeDiscountActivity>? = null

    @Before
    fun fresh() {
        server.forget(PRIZE)
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
    }

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        page?.pause()?.stop()?.destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppConstants.discountOptionA = ""
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(goods: Float): RechargeDiscountActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RechargeDiscountActivity::class.java).putExtra("goods", goods)
        page = Robolectric.buildActivity(RechargeDiscountActivity::class.java, intent).setup()
        idle()
        return page!!.get()
    }

    @Test
    fun theGiftOpensTheWheelWhoseDiscountIsOfferedAndItsBuyButtonOpensThePremiumPage() {
        AppConstants.discountOptionA = """{"id":"gems-1","type":2,"num":2,"skuId":"gems_discount"}"""
        val page = open(100f)
        val b = page.binding
        assertTrue(b.tvTitle.text.toString().contains("100"))

        b.tvGet.performClick()
        idle()
        assertEquals(View.VISIBLE, b.clGiftContainer.visibility)
        b.ivStartGuide.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Option 2 stops on segment 1, a discount: the page then offers it for sale.
        assertEquals(View.VISIBLE, b.clAwardUp.root.visibility)
        assertEquals("19.99", b.clAwardUp.tvAwardPriceUp.text.toString())

        b.clAwardUp.btnAwardPremiumUp.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(RechargeDiscountPremiumActivity::class.java.name, next.component?.className)
        assertEquals(2, next.getIntExtra("num", 0))
    }

    @Test
    fun aPremiumPrizeTheServerRefusesGrantsNothingAndLeavingIsAskedFirst() {
        server.answer(PRIZE, """{"code":1605,"msg":"prize gone","data":{}}""")
        AppConstants.discountOptionA = """{"id":"prem-1","type":1,"num":5,"skuId":"sku-prem"}"""
        val page = open(0f)
        // Without new gems the page opens on the offer of the option kept from before.
        assertEquals(View.VISIBLE, page.binding.clAwardUp.root.visibility)
        page.binding.tvGet.performClick()
        idle()
        page.binding.ivStartGuide.performClick()

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "prize gone" })
        assertEquals("5", JSONObject(server.receivedAt(PRIZE)[0].body).get("num").toString())
        assertEquals(View.GONE, page.binding.clAward.root.visibility)

        // With a prize drawn, leaving asks first; "leave" ends the page.
        page.binding.clAwardUp.ivCloseUp.performClick()
        idle()
        val ask = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertFalse(page.isFinishing)
        ask.findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        assertTrue(page.isFinishing)
    }

    private companion object {
        const val PRIZE = "api/new/order/prize/receive"
    }
}
