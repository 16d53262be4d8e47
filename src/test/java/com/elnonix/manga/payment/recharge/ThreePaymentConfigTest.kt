/*
 * Tests LoadThreePaymentConfig run on RechargeActivity's presenter. load() registers one config
 * answer, builds the store, sets the presenter's threePaymentEnabled, runs the loader in the
 * activity's launch and waits until the server has logged the request. The tests then read
 * threePayment, the parsed setup kept from a code 1000 answer and null after a 1501 refusal, and
 * threePaymentAvailable. The tests expect threePaymentAvailable to be true only when the sign is
 * non-empty, a token is set, the switch is on and threePaymentEnabled is true. close() resets the
 * token and switch that the tests set globally.
 */
package com.elnonix.manga.payment.recharge

import android.net.Uri
import android.os.Looper
import com.elnonix.manga.StandInServer
import com.elnonix.manga.payment.RechargeActivity
import com.elnonix.manga.payment.RechargePresenter
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppPrefs
import unnamed.AppSettings

/**
 * The third-party payment setup (LoadThreePaymentConfig) loaded for the recharge store's presenter:
 * the tree names no caller, so the test runs it on the store's own presenter. The option counts as
 * available only with the server's sign, a signed-in account, the remote switch and a store that
 * offers it.
 */
@RunWith(RobolectricTestRunner::class)
class ThreePaymentConfigTest {
    private val server = StandInServer.server
    /**
     * Reassigned by every load(), so a test that loads more than once destroys the previous store
     * first.
     */
    private lateinit var controller: ActivityController<RechargeActivity>

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        // The remote switch is a stored preference and would otherwise stay on for later tests.
        AppPrefs.threePaymentSwitch = false
    }

    private fun load(answer: String, enabled: Boolean): RechargePresenter {
        // Each load starts from one answer and an empty log, so receivedAt(CONFIG)[0] is this
        // load's request.
        server.forget(CONFIG)
        server.received.clear()
        server.answer(CONFIG, answer)
        controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val activity = controller.get()
        // Builds the presenter explicitly; the !! below needs it to exist.
        activity.initPresenter()
        val presenter = activity.presenter!!
        // The store's own offer flag, one of the gates the tests open or close.
        presenter.threePaymentEnabled = enabled
        // Runs the loader for the product "gems_100" inside a coroutine the activity starts.
        activity.launch { LoadThreePaymentConfig(presenter, "gems_100").run() }
        // Adjust is not started in tests: its id is waited for 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Polls until the config request has reached the server.
        assertTrue(waitUntil { server.receivedAt(CONFIG).isNotEmpty() })
        return presenter
    }

    @Test
    fun theStoreAsksForTheSetupOfItsProductAndOffersItOnlyWithEveryGateOpen() {
        AppSettings.token = "token-ana"
        AppPrefs.threePaymentSwitch = true
        // Token, switch and store flag are all set, so the signed answer may be offered.
        val presenter = load(OK, enabled = true)
        assertTrue(waitUntil { presenter.threePayment != null })
        // The logged query has no path, so "/?" is put in front to make it parse as a URI.
        val query = Uri.parse("/?" + server.receivedAt(CONFIG)[0].query)
        assertEquals("gems_100", query.getQueryParameter("productId"))
        // The sign is copied from the answer's data.
        assertEquals("sig-1", presenter.threePayment!!.sign)
        assertTrue(waitUntil { presenter.threePaymentAvailable })
    }

    @Test
    fun aGuestAStoreWithoutTheOptionOrAnUnsignedSetupIsNotOffered() {
        // No token is set, so this first load runs as a guest.
        AppPrefs.threePaymentSwitch = true
        val guest = load(OK, enabled = true)
        assertTrue(waitUntil { guest.threePayment != null })
        assertFalse(guest.threePaymentAvailable)
        // The controller is destroyed here because load() will overwrite it.
        controller.pause().stop().destroy()

        // From here on a token is set, so only the store flag or the sign closes the gate.
        AppSettings.token = "token-ana"
        val plainStore = load(OK, enabled = false)
        assertTrue(waitUntil { plainStore.threePayment != null })
        assertFalse(plainStore.threePaymentAvailable)
        controller.pause().stop().destroy()

        // A setup is kept but has an empty sign, which must not be offered.
        val unsigned = load("""{"code":1000,"msg":"ok","data":{"sign":"","rechargeText":"Web"}}""", enabled = true)
        assertTrue(waitUntil { unsigned.threePayment != null })
        assertFalse(unsigned.threePaymentAvailable)
        controller.pause().stop().destroy()

        // A refused request keeps no setup.
        val refused = load("""{"code":1501,"msg":"busy"}""", enabled = true)
        // The condition never holds, so waitUntil spends its whole 500 wait, giving the refused
        // answer time to arrive before the null check.
        waitUntil(500) { false }
        assertNull(refused.threePayment)
    }

    companion object {
        const val CONFIG = "api/new/order/threepayment/config"
        /**
         * A success answer with a non-empty sign and an empty list.
         */
        const val OK = """{"code":1000,"msg":"ok","data":{"sign":"sig-1","rechargeText":"Web","rechargeList":[]}}"""
    }
}
