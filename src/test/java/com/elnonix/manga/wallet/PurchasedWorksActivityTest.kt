/*
 * Drives the purchased-works screen through Robolectric against the shared StandInServer. The
 * screen has two tabs, PurchasedComicsFragment and PurchasedNovelFragment, which ask the works
 * path with type 1 and type 2 and a timestamp cursor. Each test opens the wallet home, clicks its
 * purchased-works entry and builds the activity from the captured intent. The tests then read a
 * tab's rows and click the first row to see which detail screen starts, and with what extra. Click
 * timestamps are reset before every click, because they live in static state shared across tests.
 */
package com.elnonix.manga.wallet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.wallet.purchasedbooks.PurchasedComicsFragment
import com.elnonix.manga.wallet.purchasedbooks.PurchasedNovelFragment
import com.elnonix.manga.wallet.purchasedbooks.PurchasedWorksActivity
import com.elnonix.manga.waitUntil
import java.time.Duration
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
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The purchased works (PurchasedWorksActivity with its comics and novels tabs,
 * api/new/wallet/purchased/works), opened from the wallet home on the app's own start.
 */
@RunWith(RobolectricTestRunner::class)
class PurchasedWorksActivityTest {

    private val server = StandInServer.server
    /**
     * Number of requests already recorded at WORKS before this test; sent() drops that many.
     */
    private var earlier = 0

    @Before
    fun freshUser() {
        forgetLastLaunch()
        server.forget(WORKS)
        earlier = server.receivedAt(WORKS).size
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        forgetLastLaunch()
    }

    private fun forgetLastLaunch() {
        // Resets both static last-click times, reaching the helper's non-public field by
        // reflection, so the next click is not weighed against an earlier one.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Each recorded body is parsed as JSON to read its type and timestamp.
     */
    private fun sent(): List<JSONObject> = server.receivedAt(WORKS).drop(earlier).map { JSONObject(it.body) }

    private fun layOut(list: RecyclerView) {
        // An exact 1080×4000 px measure and layout makes the RecyclerView attach the rows that fit
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    private fun rows(list: RecyclerView): List<List<String>> {
        layOut(list)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        // Hidden views are skipped with their subtrees; visible, non-blank texts are gathered
        // depth-first.
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** The wallet home's purchased-works entry opens the purchased works. */
    private fun openFromWallet(): PurchasedWorksActivity {
        // Any success answer will do for the wallet, so its data object is left empty.
        server.answer("api/new/user/wallet", ok("{}"))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // Runs the main looper's tasks for the next 600 ms, so the wallet has taken its answer
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        forgetLastLaunch()
        wallet.binding.tvPurchaseWorks.performClick()
        val next = shadowOf(wallet).nextStartedActivity
        assertEquals(PurchasedWorksActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(PurchasedWorksActivity::class.java, next).setup().get()
    }

    /** One work as the server lists it; a comic is read by mangaId, a novel by novelId. */
    private fun work(name: String, chapters: Int) =
        """{"mangaId":"m-$name","novelId":42,"name":"$name","cover":"c.png","chaptersNumber":$chapters}"""

    @Test
    fun theWalletOpensThePurchasedComicsAndARowOpensTheComic() {
        server.answer(WORKS, ok("""{"timestamp":60,"nextPage":false,"list":[${work("Moon Garden", 12)}]}"""))
        val works = openFromWallet()

        assertEquals("Purchased works", works.toolbar?.title)
        // The pager holds two tabs, comics first and novels second.
        assertEquals(2, works.binding.vpContainer.adapter!!.itemCount)
        val comics = works.supportFragmentManager.fragments.filterIsInstance<PurchasedComicsFragment>().first()
        val list = comics.binding!!.rvContainer
        assertTrue(waitUntil { rows(list).firstOrNull()?.contains("Moon Garden") == true })
        // 12 chapters are expected to read "12 episodes".
        assertTrue("12 episodes" in rows(list)[0])
        // The comics tab asks for type 1 from timestamp 0.
        assertTrue(sent().any { it.getInt("type") == 1 && it.getLong("timestamp") == 0L })

        forgetLastLaunch()
        // The click goes to the row's root view; Robolectric records the started intent instead of
        // opening the screen.
        list.getChildAt(0).performClick()
        val detail = shadowOf(works).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component?.className)
    }

    @Test
    fun theNovelsTabAsksForNovelsAndARowOpensTheNovelPage() {
        server.answer(WORKS, ok("""{"timestamp":60,"nextPage":false,"list":[${work("Star Letters", 1)}]}"""))
        val works = openFromWallet()
        // Switches to the novels tab. Idling the main looper lets the pager add the fragment, and
        // the wait then holds until its binding exists.
        works.binding.vpContainer.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(waitUntil { works.supportFragmentManager.fragments.any { it is PurchasedNovelFragment && it.binding != null } })
        val novels = works.supportFragmentManager.fragments.filterIsInstance<PurchasedNovelFragment>().first()
        val list = novels.binding!!.rvContainer
        // One chapter is expected to use the singular "1 episode".
        assertTrue(waitUntil { rows(list).firstOrNull()?.containsAll(listOf("Star Letters", "1 episode")) == true })
        assertTrue(sent().any { it.getInt("type") == 2 && it.getLong("timestamp") == 0L })

        forgetLastLaunch()
        list.getChildAt(0).performClick()
        val page = shadowOf(works).nextStartedActivity
        // The expected class is compared by its name string, since the novel detail class is not
        // imported here.
        assertEquals("com.elnonix.manga.novel.NovelDetailActivity", page.component?.className)
        // The answer's novelId of 42 must arrive as a long extra; a missing extra would read as
        // the default 0.
        assertEquals(42L, page.getLongExtra("novelId", 0))
    }

    @Test
    fun aFailureShowsTheServersMessageAndAFurtherPageAsksFromTheLastTimestamp() {
        // The first load fails with code 1003, whose msg the comics tab is expected to show.
        server.answer(WORKS, """{"code":1003,"msg":"Server busy","data":null}""")
        val works = openFromWallet()
        val comics = works.supportFragmentManager.fragments.filterIsInstance<PurchasedComicsFragment>().first()
        assertTrue(waitUntil { comics.binding!!.root.findViewById<TextView?>(com.elnonix.manga.R.id.tv_error)?.text?.toString() == "Server busy" })

        // Every page says that another follows from cursor 777.
        server.forget(WORKS).answer(WORKS, ok("""{"timestamp":777,"nextPage":true,"list":[${work("first", 3)}]}"""))
        // reset() makes the comics tab load again from the first page, which now gets the paged
        // answer.
        comics.reset()
        val list = comics.binding!!.rvContainer
        assertTrue(waitUntil { rows(list).any { "first" in it } })
        // Showing the loading row asks for the next page, which is appended.
        assertTrue(waitUntil { rows(list).count { "first" in it } >= 2 })
        // The follow-up request uses cursor 777, the timestamp of the answer before it.
        assertTrue(sent().any { it.getInt("type") == 1 && it.getLong("timestamp") == 777L })
    }

    companion object {
        const val WORKS = "api/new/wallet/purchased/works"
    }
}
