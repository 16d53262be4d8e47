package com.dalvano.api.mall

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.dalvano.api.mall.detail.MallDetailActivity
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.wallet.WalletRoutes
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils
import java.time.Duration

/**
 * A mall good (MallDetailActivity) as a goods row opens it, on the app's own start (StandInApp):
 * its detail (api/store/goods/details), the exchange of its SKU for gems
 * (api/store/goods/exchange) and the success dialog, the balance check before any exchange, and a
 * SKU sold out meanwhile, and a bought free-read card used from the success dialog
 * (api/store/goods/usage); too few gems offer the top-up store.
 */
@RunWith(RobolectricTestRunner::class)
class MallDetailActivityTest {

    private val server = StandInServer.server
    /**
     * Number of exchange requests the server had already received before this test; sentExchanges
     * drops that many, so only this test's requests are checked.
     */
    private var earlierExchanges = 0

    @Before
    fun freshUser() {
        // Moves the clock forward by a growing amount, one hour more for each started test (the
        // third test moves it 3 hours). This keeps any time recorded by an earlier test's taps
        // well in the past.
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        // Drops stubbed answers, so an answer set by an earlier test is never reused.
        server.forget(DETAILS).forget(EXCHANGE)
        // The received record is read after forget and still holds earlier tests' requests, hence
        // the count.
        earlierExchanges = server.receivedAt(EXCHANGE).size
        // Clears the app-wide view models, such as the one holding UserViewModel's balance, so
        // each test starts fresh.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        // open sets the gem balance, so it is reset here.
        AppSettings.coinGoods = 0f
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Wraps data in the success envelope with code 1000; refusal tests write their own envelope
     * with another code.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Runs pending main-looper work, then measures and lays out the root at 1080x4000, so views
     * get sizes and positions without a real screen.
     */
    private fun idle(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
    }

    /**
     * Depth-first collection of the non-blank texts of shown views; a hidden group is skipped
     * together with all its children.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /**
     * Lets 600 ms pass and zeroes UiUtils.lastClickTime before the click, so a guard based on the
     * last click sees none. It then idles so the work the click posted runs.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A gems good with one SKU in stock (stock [stock]) at [present] of 100 gems, and the user holding [gems] gems. */
    private fun open(gems: Float, stock: Int = 5, limit: String = "", present: Int = 80): MallDetailActivity {
        // The balance the exchange is checked against, for example 10 gems against a price of 80.
        AppSettings.coinGoods = gems
        // limit is spliced in raw at the start of the data object, so it must be empty or end with
        // a comma. A present price of 80 against an original of 100 yields the "-20%" badge; 100
        // against 100 yields none.
        server.answer(DETAILS, ok("""{$limit"cover":"","goodsTitle":"Gold frame","description":"Shines on your avatar",""" +
            """"goodsCategory":2,"paymentMethod":1,"minPresentPrice":$present,"maxPresentPrice":$present,"minOriginalPrice":100,""" +
            """"maxOriginalPrice":100,"skuList":[{"goodsId":"sku-7","goodsTitle":"30 days","presentPrice":$present,""" +
            """"originalPrice":100,"surplusStock":$stock}]}"""))
        val intent = Intent(AppContext.get(), MallDetailActivity::class.java).putExtra("goodsId", "g1").putExtra("spuId", "s1")
        val detail = Robolectric.buildActivity(MallDetailActivity::class.java, intent).setup().get()
        // waitUntil retries the idle and text check; the assert fails if the title never shows.
        assertTrue(waitUntil { idle(detail.window.decorView); texts(detail.window.decorView).contains("Gold frame") })
        return detail
    }

    /** The success dialog, once shown (the progress dialog shows while the exchange runs). */
    private fun successDialog(root: View): android.app.Dialog {
        // Waits for a showing dialog that has tv_ok, which passes over the progress dialog shown
        // during the exchange.
        assertTrue(waitUntil {
            idle(root)
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                ?.findViewById<View>(com.dalvano.api.mall.R.id.tv_ok) != null
        })
        return ShadowDialog.getLatestDialog()
    }

    private fun sentExchanges(): List<JSONObject> = server.receivedAt(EXCHANGE).drop(earlierExchanges).map { JSONObject(it.body) }

    @Test
    fun exchangingTheOnlySkuShowsTheSuccessAndTheNewBalance() {
        val detail = open(gems = 500f)
        val root = detail.window.decorView
        assertTrue(texts(root).containsAll(listOf("Shines on your avatar", "30 days", "-20%")))
        // goods 420 in the answer is the new balance the last assertion expects.
        server.answer(EXCHANGE, ok("""{"goods":420,"giftGoods":0,"goodsCategory":2,"name":"Gold frame","goodsNum":1,"cover":"","info":null}"""))

        // The only SKU in stock is chosen already.
        tap(detail.binding.tvPay)
        assertTrue(waitUntil { sentExchanges().isNotEmpty() })
        // The request carries the SKU's goodsId under "id".
        assertEquals("sku-7", sentExchanges().last().getString("id"))
        val dialog = successDialog(root)
        // The success text is the answer's name and goodsNum joined by "*".
        assertTrue(texts(dialog.window!!.decorView).contains("Gold frame*1"))
        assertTrue(waitUntil { AppContext.viewModel(UserViewModel::class.java).offset.value?.offsetY == 420f })
    }

    @Test
    fun aBoughtFreeReadCardIsUsedFromTheSuccessDialog() {
        server.forget(USAGE)
        val earlierUses = server.receivedAt(USAGE).size
        val detail = open(gems = 500f)
        // goodsCategory 9 with a cardBagId turns the success button into "Use and read".
        server.answer(EXCHANGE, ok("""{"goods":420,"giftGoods":0,"goodsCategory":9,"name":"Free card","goodsNum":1,""" +
            """"cardBagId":"bag-1","cover":"","info":null}"""))
        server.answer(USAGE, ok("""{"limitedCard":{"list":[],"timestamp":0,"accountType":1}}"""))
        tap(detail.binding.tvPay)
        val dialog = successDialog(detail.window.decorView)
        val use = dialog.window!!.decorView.findViewById<TextView>(com.dalvano.api.mall.R.id.tv_ok)!!
        assertEquals("Use and read", use.text.toString())

        tap(use)
        assertTrue(waitUntil { server.receivedAt(USAGE).size > earlierUses })
        // The usage request carries the card bag id from the exchange answer.
        assertEquals("bag-1", JSONObject(server.receivedAt(USAGE).last().body).getString("cardBagId"))
        // The assertion message reports the latest toast if it never matches.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitUntil { idle(detail.window.decorView); ShadowToast.getTextOfLatestToast() == "Used successfully" })
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun tooFewGemsAskForNoExchangeAndPurchaseOpensTheTopUpStore() {
        val detail = open(gems = 10f)
        tap(detail.binding.tvPay)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("Not enough gems"))
        // With 10 gems against 80 no exchange is sent; the not-enough-gems dialog shows instead.
        assertTrue(sentExchanges().isEmpty())

        val purchase = dialog.window!!.decorView.findViewById<TextView>(com.elnonix.manga.libbase.R.id.tv_confirm)!!
        assertEquals("Purchase", purchase.text.toString())
        DetailTestSupport.touch(purchase)
        assertFalse(dialog.isShowing)
        // Purchase closes the dialog and starts the recharge route's activity.
        assertEquals(WalletRoutes.RECHARGE, shadowOf(detail).nextStartedActivity?.component?.className)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theToolbarAtTheTopHasABackKeyThatLeavesTheGood() {
        val detail = open(gems = 500f)
        val toolbar = detail.toolbar!!
        assertEquals(0, toolbar.top)
        assertTrue(detail.binding.scroll.top >= toolbar.bottom)
        // The first ImageButton child of the toolbar is taken as its back key.
        DetailTestSupport.touch((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
        assertTrue(detail.isFinishing)
    }

    @Test
    fun aSkuSoldOutMeanwhileDisablesTheButton() {
        val detail = open(gems = 500f)
        // Code 1106 with no data marks the SKU as sold out at exchange time.
        server.answer(EXCHANGE, """{"code":1106,"msg":"Sold out","data":null}""")
        tap(detail.binding.tvPay)
        assertTrue(waitUntil { idle(detail.window.decorView); detail.binding.tvPay.text.toString() == "Sold out" })
        assertFalse(detail.binding.tvPay.isEnabled)
    }

    @Test
    fun aSoldOutGoodAtItsOriginalPriceShowsNoDiscountBadge() {
        val detail = open(gems = 500f, stock = 0, present = 100)
        // Stock 0 at present price 100, equal to the original price of 100, leaves the discount
        // badge hidden.
        assertFalse(detail.binding.tvDiscount.isShown)
    }

    @Test
    fun aRefusedCardUseShowsTheServersMessage() {
        server.forget(USAGE)
        val detail = open(gems = 500f)
        server.answer(EXCHANGE, ok("""{"goods":420,"giftGoods":0,"goodsCategory":9,"name":"Free card","goodsNum":1,""" +
            """"cardBagId":"bag-1","cover":"","info":null}"""))
        // The envelope succeeds, but its data carries an inner code 1201 and a message, which the
        // toast is expected to show.
        server.answer(USAGE, ok("""{"code":1201,"msg":"This card has expired"}"""))
        tap(detail.binding.tvPay)
        tap(successDialog(detail.window.decorView).window!!.decorView.findViewById<TextView>(com.dalvano.api.mall.R.id.tv_ok)!!)
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitUntil { idle(detail.window.decorView); ShadowToast.getTextOfLatestToast() == "This card has expired" })
    }

    @Test
    fun aGoodBoughtUpToItsLimitShowsTheLimitTip() {
        // With this limit the pay tap shows the limit tip and sends no exchange.
        val detail = open(gems = 500f, limit = """"purchaseLimit":true,"frequencyLimit":2,"numberLimit":2,""")
        tap(detail.binding.tvPay)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("You can buy this item only twice a week."))
        assertTrue(sentExchanges().isEmpty())
    }

    companion object {
        const val DETAILS = "api/store/goods/details"
        const val EXCHANGE = "api/store/goods/exchange"
        const val USAGE = "api/store/goods/usage"
        /**
         * Kept in the companion object so the count survives across tests, since each test runs on
         * a new instance.
         */
        private var testsStarted = 0
    }
}
