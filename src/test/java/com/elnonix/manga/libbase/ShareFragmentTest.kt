/*
 * Opens the share sheet the way a web page does and checks what its copy and close buttons send
 * back. shareFromPage walks settings, About and the privacy-policy link, so the WebViewActivity is
 * the one the app itself starts. It then stubs the short-URL answer and calls share on the page's
 * JavaScript interface directly. Each test starts from shareFromPage and reads the outcome from
 * the clipboard, the URL last loaded into the web view and the fragment manager.
 */
package com.elnonix.manga.libbase

import android.content.ClipboardManager
import android.content.Context
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.profile.setting.AboutActivity
import com.elnonix.manga.util.http.CustomJavaScriptInterface
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The share sheet, as a web page opens it for a share without an app channel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class ShareFragmentTest {

    /**
     * Returns the web screen and the sheet, found by its share tag once the asynchronous share has
     * added it.
     */
    private fun shareFromPage(): Pair<WebViewActivity, ShareFragment> {
        freshGuest()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        touch(settings.binding.tvAboutUs)
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        tap(about.binding.tvPrivacyPolicy)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        // Forgotten first so this short URL is the answer served; the sheet's text is built with
        // it.
        server.forget("shorturl/get")
        server.answer("shorturl/get", AccountTesting.ok("""{"url":"https://s.example/b"}"""))
        // The object registered under the name ElnoNix, which a page script would call.
        val js = shadowOf(web.webView!!).getJavascriptInterface("ElnoNix") as CustomJavaScriptInterface
        js.share("""{"link":"https://h5.example/gift","desc":"Gift: %@"}""")
        assertTrue(waitUntil { web.supportFragmentManager.findFragmentByTag("share") != null })
        return web to web.supportFragmentManager.findFragmentByTag("share") as ShareFragment
    }

    @Test
    fun copyPutsTheTextOnTheClipboardAndTellsThePage() {
        val (web, sheet) = shareFromPage()
        tap(sheet.getBinding()!!.llCopy)
        val clipboard = web.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Gift: https://s.example/b", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The result goes back to the page as a javascript: URL loaded into the web view, carrying
        // channel 12 and status 0.
        assertEquals("""javascript:ElnoNixShareCallback('{"channel":12,"status":0}')""", shadowOf(web.webView!!).lastLoadedUrl)
        // Copying also dismisses the sheet.
        assertTrue(web.supportFragmentManager.findFragmentByTag("share") == null)
    }

    @Test
    fun closingTheSheetReportsNoShare() {
        val (web, sheet) = shareFromPage()
        tap(sheet.getBinding()!!.ivClose)
        // Closing sends channel 14 with status 2 instead.
        assertEquals("""javascript:ElnoNixShareCallback('{"channel":14,"status":2}')""", shadowOf(web.webView!!).lastLoadedUrl)
    }
}
