package com.elnonix.manga.profile.free_code

import android.content.Intent
import android.os.Looper
import com.elnonix.manga.StandInServer
import com.elnonix.manga.increase.free_code.FreeCodeSuccessDialog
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The free-code page (FreeCodeAct; built, not reached: no file of the tree opens it): a code with a
 * space is refused before any request; a code of one novel is exchanged
 * (api/new/exchangecode/exchange), its novel joins the favourites (api/novel/user/likeNovels) and
 * the code's success dialog shows.
 */
@RunWith(RobolectricTestRunner::class)
class FreeCodeActTest {

    private val server = StandInServer.server

    @After
    fun signOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun refusesAMalformedCodeThenRedeemsANovelCode() {
        // Forgets both paths first, so the emptiness check after the refused code counts only
        // requests made by this test.
        server.forget(EXCHANGE).forget(LIKE_NOVELS)
        // Drops view models kept in the app-wide store, so the activity builds fresh ones instead
        // of reusing another test's state.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
        val act = Robolectric.buildActivity(FreeCodeAct::class.java, Intent()).setup().get()
        val binding = act.binding

        binding.etCode.setText("ab c")
        assertTrue(binding.btnConfirm.isEnabled)
        // Clears the click guard's last tap so this click is not swallowed as a repeat.
        UiUtils.lastClickTime = 0
        binding.btnConfirm.performClick()
        // Runs the main looper's pending work so the toast exists before it is read.
        idle()
        assertEquals("Enter a code of 1 to 30 letters or digits.", ShadowToast.getTextOfLatestToast())
        assertTrue(server.receivedAt(EXCHANGE).isEmpty())

        server.answer(
            EXCHANGE,
            """{"code":1000,"msg":"ok","data":{"title":"Night pass","id":9,"exchangeCode":"NIGHT9",""" +
                """"freeTimestamp":172800000,"list":[{"name":"Night Sea","type":2,"bookId":"301"}]}}"""
        )
        server.answer(LIKE_NOVELS, """{"code":1000,"msg":"ok","data":{}}""")
        // Typed in lower case; the request carries "NIGHT9", so the page upper-cases the code
        // before sending it.
        binding.etCode.setText("night9")
        // The confirm button takes one tap in 500 ms of the app's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        binding.btnConfirm.performClick()
        // Idles the main looper on each round until the latest dialog is the success dialog,
        // failing with "no dialog" if it never appears.
        assertTrue("no dialog", waitUntil {
            idle()
            ShadowDialog.getLatestDialog() is FreeCodeSuccessDialog
        })
        assertEquals("NIGHT9", JSONObject(server.receivedAt(EXCHANGE).last().body).getString("code"))
        val liked = JSONObject(server.receivedAt(LIKE_NOVELS).last().body).getJSONArray("list")
        // The bookId "301" from the exchange answer is sent as the "id" of the first liked entry.
        assertEquals("301", liked.getJSONObject(0).getString("id"))
        // A successful exchange empties the input.
        assertEquals("", binding.etCode.text.toString())
    }

    companion object {
        private const val EXCHANGE = "api/new/exchangecode/exchange"
        private const val LIKE_NOVELS = "api/novel/user/likeNovels"
    }
}
