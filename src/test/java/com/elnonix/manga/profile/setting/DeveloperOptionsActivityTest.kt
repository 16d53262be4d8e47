/*
 * Checks the developer options screen reached through About's hidden entry, and the user-group
 * setting it sends to the server. openFromAbout walks the whole path: settings, About, five logo
 * taps, the code, then the options screen built from the started intent. One test sends a chosen
 * group and sees the screen close with a success toast. The other checks the reset box, which
 * hides the country field and sends an empty country, and gets a refusal whose message is toasted
 * while the screen stays open. Each test forgets and re-queues the group answer before opening the
 * screen.
 */
package com.elnonix.manga.profile.setting

import android.content.Intent
import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Developer options (DeveloperOptionsActivity), opened from About with the developer code: setting
 * the account's test user group (api/new/user/usergroup/setting) and a refused setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class DeveloperOptionsActivityTest {

    private val server = StandInServer.server

    /**
     * Five taps are the fewest that show the code entry, as AboutActivityTest shows. The lowercase
     * code is also accepted.
     */
    private fun openFromAbout(): DeveloperOptionsActivity {
        freshGuest()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        touch(settings.binding.tvAboutUs)
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        AccountTesting.idle()
        repeat(5) { about.binding.ivAbout.performClick() }
        about.binding.codeInput.setText("123uio789")
        tap(about.binding.btnOk)
        val intent: Intent = shadowOf(about).nextStartedActivity
        assertEquals(DeveloperOptionsActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(DeveloperOptionsActivity::class.java, intent).setup().get().also { AccountTesting.idle() }
    }

    @Test
    fun chosenGroupIsSentAndTheScreenCloses() {
        // Forgetting before answering drops any answer queued by an earlier test, so this save
        // receives the success.
        server.forget(GROUP).answer(GROUP, """{"code":1000,"msg":"ok","data":{}}""")
        val developer = openFromAbout()
        developer.binding.etCountry.setText("ID")
        // The country field and the new-user radio button are sent as country and isNewUser.
        developer.binding.rbNew.isChecked = true
        val before = server.receivedAt(GROUP).size
        tap(developer.binding.btSave)

        assertTrue(waitUntil { developer.isFinishing })
        val sent = JSONObject(server.receivedAt(GROUP).drop(before).single().body)
        // Without the reset box checked, isReset is false and the typed values are sent.
        assertFalse(sent.getBoolean("isReset"))
        assertEquals("ID", sent.getString("country"))
        assertTrue(sent.getBoolean("isNewUser"))
        // The success toast text is fixed and does not come from the server's "ok" message.
        assertEquals("Succeeded", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun resetHidesTheChoiceAndARefusalKeepsTheScreenOpen() {
        // A refusal with code 1203, whose message should reach the user unchanged as a toast.
        server.forget(GROUP).answer(GROUP, """{"code":1203,"msg":"Not a test account","data":null}""")
        val developer = openFromAbout()
        developer.binding.etCountry.setText("ID")
        developer.binding.cbNormal.isChecked = true
        // Checking the reset box hides the country row immediately.
        assertEquals(View.GONE, developer.binding.llCountry.visibility)
        val before = server.receivedAt(GROUP).size
        tap(developer.binding.btSave)

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Not a test account" })
        val sent = JSONObject(server.receivedAt(GROUP).drop(before).single().body)
        assertTrue(sent.getBoolean("isReset"))
        // With the reset box checked the typed country is ignored.
        assertEquals("", sent.getString("country"))
        // After a refusal the screen stays open, so the user can change the choice and save again.
        assertFalse(developer.isFinishing)
    }

    private companion object {
        const val GROUP = "api/new/user/usergroup/setting"
    }
}
