package com.elnonix.manga.task

import android.content.Intent
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.main.MainViewModel
import com.elnonix.manga.task.token.TokenRecordAct
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The ended Tokens event's summary (TokensEventEndedDialog; built, not reached: no file of the tree
 * shows it), over the token records: coins and the extra diamonds, the diamond line hidden for none.
 */
@RunWith(RobolectricTestRunner::class)
class TokensEventEndedDialogTest {

    @Test
    fun showsTheCoinsAndDiamondsAndClosesOnlyFromItsButton() {
        StandInServer.server.forget("api/account/log/list")
        val act = Robolectric.buildActivity(TokenRecordAct::class.java, Intent()).setup().get()
        val dialog = TokensEventEndedDialog(MainViewModel.ModelTokensExchange(coin = 24000, diamond = 0f, additionalDiamond = 1.5f), act)
        dialog.show()
        ShadowLooper.idleMainLooper()
        val root = dialog.window!!.decorView
        DiscoverSamples.layout(root)
        val texts = DiscoverSamples.texts(root)
        assertTrue(texts.toString(), texts.any { it.startsWith("+") && it.contains("Coins") })
        assertTrue(texts.toString(), texts.contains("+1.5"))
        // No diamonds: the diamond line is hidden.
        assertFalse(texts.toString(), texts.any { it == "+0" })
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(com.elnonix.manga.R.id.close_button)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
