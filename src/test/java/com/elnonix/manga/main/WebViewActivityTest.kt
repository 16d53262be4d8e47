/*
 * Walks the path a user takes to the web screen: a fresh guest opens settings, taps About, then
 * the terms row, and each intent one screen starts is used to build the next screen. The tests
 * then take the page's JavaScript bridge from the WebView shadow and call it directly. They check
 * the storage it keeps in shared preferences, a shared link that is shortened, copied and reported
 * back to the page, and the result the screen hands back when it closes or goes back.
 */
package com.elnonix.manga.main

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.profile.setting.AboutActivity
import com.elnonix.manga.util.http.CustomJavaScriptInterface
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContext

/** The web screen with its JS bridge, opened from the About page's terms row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class WebViewActivityTest {

    /**
     * Starting from a fresh guest is why the bridge later reports loginState false; every test
     * builds its own chain of screens through here.
     */
    private fun openTerms(): WebViewActivity {
        freshGuest()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        touch(settings.binding.tvAboutUs)
        // nextStartedActivity removes the intent from the queue as it returns it, so About is
        // built from the exact intent the settings tap produced, extras included.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        tap(about.binding.tvTermOfService)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        AccountTesting.idle()
        return web
    }

    /**
     * The bridge is looked up under the name "ElnoNix"; the cast fails if that name holds some
     * other object, and a null webView fails the !! first.
     */
    private fun bridge(web: WebViewActivity) =
        shadowOf(web.webView!!).getJavascriptInterface("ElnoNix") as CustomJavaScriptInterface

    @Test
    fun termsRowLoadsThePageWithTheBridgeAndItsStorage() {
        val web = openTerms()
        assertEquals("https://h5.storyhub.example/public/app/disclaimer/server.html", shadowOf(web.webView!!).lastLoadedUrl)
        assertEquals("Terms of Service", web.toolbar?.title.toString())

        val js = bridge(web)
        assertEquals(false, JSONObject(js.getAccountInfo()).getBoolean("loginState"))
        // setStorage takes a JSON object with key and value; "seen" is written to the "constant"
        // preferences as "h5_seen", and after removal getStorage returns an empty string, not
        // null.
        js.setStorage("""{"key":"seen","value":"1"}""")
        assertEquals("1", js.getStorage("seen"))
        assertEquals("1", AppContext.get().getSharedPreferences("constant", Context.MODE_PRIVATE).getString("h5_seen", null))
        js.removeStorage("seen")
        assertEquals("", js.getStorage("seen"))
    }

    @Test
    fun aSharedLinkIsShortenedCopiedAndReportedToThePage() {
        val web = openTerms()
        // Forgetting first clears any earlier reply for this route, so the short link answered
        // here is the one the share uses.
        server.forget("shorturl/get")
        server.answer("shorturl/get", AccountTesting.ok("""{"url":"https://s.example/a"}"""))
        // The "%@" in desc is replaced by the shortened link, which gives the text checked on the
        // clipboard below.
        bridge(web).share("""{"channel":12,"link":"https://h5.example/event","desc":"Read %@ now"}""")
        val clipboard = web.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard is filled only after the server replies, so the test polls instead of
        // reading it straight away.
        assertTrue(waitUntil { clipboard.primaryClip != null })
        assertEquals("Read https://s.example/a now", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(server.receivedAt("shorturl/get").last().query.orEmpty().contains("content=https"))
        // The outcome reaches the page as a javascript: URL loaded into the WebView, with the
        // channel echoed back and status 0.
        assertEquals(
            """javascript:ElnoNixShareCallback('{"channel":12,"status":0}')""",
            shadowOf(web.webView!!).lastLoadedUrl
        )
    }

    @Test
    fun closingAfterTheTaskIsDoneReturnsOkAndBackReportsTheTaskCount() {
        val web = openTerms()
        // Marking the task done before closing is what makes the screen finish with RESULT_OK.
        bridge(web).setTaskStatus()
        bridge(web).closeWindow()
        AccountTesting.idle()
        assertTrue(web.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)

        val other = openTerms()
        // The current and target counts from this JSON come back as int extras in the result
        // intent when the screen goes back.
        bridge(other).setTaskNumber("""{"current":2,"target":5}""")
        other.back()
        val result: Intent = shadowOf(other).resultIntent
        assertEquals(2, result.getIntExtra("current", 0))
        assertEquals(5, result.getIntExtra("target", 0))
    }
}
