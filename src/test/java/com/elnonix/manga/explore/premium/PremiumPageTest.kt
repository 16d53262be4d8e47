package com.elnonix.manga.explore.premium

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContext
import java.time.Duration

/**
 * The premium tab as MainActivity shows it: PremiumPageFragment added to the host activity under
 * its class name, its page, categories and books answered by the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class PremiumPageTest {

    private val server = StandInServer.server

    /**
     * The app's one-launch-per-500-ms rule keeps its last time for the process, while each test's
     * clock starts again: each test starts from a process that never launched a screen.
     */
    @Before
    fun freshClickRule() {
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)
    }

    private fun userViewModel(): UserViewModel = ViewModelProvider(
        AppContext.store,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
    )[UserViewModel::class.java]

    private fun answerPage(page: String = PAGE) {
        server.answer("api/new/premiumBook/v2/page/list", """{"code":1000,"msg":"ok","data":$page}""")
        server.answer("api/new/premiumBook/v2/free/categories", """{"code":1000,"msg":"ok","data":{"categories":["Romance","Action"]}}""")
        server.answer(
            "api/new/premiumBook/v2/free/categories/booklist",
            """{"code":1000,"msg":"ok","data":{"books":[{"mangaId":"x1","name":"Star Harbor","cover":""}],"hasMore":false,"currentPage":1}}"""
        )
    }

    private fun openTab(): Pair<AppCompatActivity, PremiumPageFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PremiumPageFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, PremiumPageFragment::class.java.name)
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    private fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    private fun layout(fragment: PremiumPageFragment) {
        val list = fragment.binding!!.rvContainer
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 20000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun clickAfterGuard(view: View) {
        // Screens open at most once every 500 ms (the app's click rule).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findText(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The list item (of the innermost list) that holds the given view. */
    private fun rowOf(view: View): View {
        var v = view
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    // Job: Premium tab (explore/premium/PremiumPageFragment): the tab shows its sections; a book
    // opens in the reader, and a gift bag jumps to its section.
    @Test
    fun theTabShowsItsSectionsAndABookOpensInTheReader() {
        answerPage()
        userViewModel().loggedIn.value = true
        val (activity, fragment) = openTab()
        assertTrue("the page never loaded", waitUntil { fragment.adapter.page != null && fragment.adapter.freeBooks != null })
        layout(fragment)

        val shown = texts(fragment.binding!!.rvContainer)
        for (text in listOf("Premium", "Mia", "Join Premium to unlock every benefit", "Hot picks", "Moon Court",
            "Romance · Ch. 12", "Free with Premium", "Iron Bloom", "New arrivals", "Sea Glass",
            "Explore free comics", "Action", "Star Harbor", "Early access", "Early Bird", "Premium privileges")) {
            assertTrue("\"$text\" is not shown: $shown", text in shown)
        }
        // The page asked the server for its sections, the free-book categories and the first
        // category's books, two rows of three.
        assertEquals(1, server.receivedAt("api/new/premiumBook/v2/page/list").size)
        val books = JSONObject(server.receivedAt("api/new/premiumBook/v2/free/categories/booklist").last().body)
        assertEquals("Romance", books.getString("category"))
        assertEquals(6, books.getInt("size"))

        // A hot pick opens in the reader on the premium channel's source type.
        clickAfterGuard(rowOf(findText(fragment.binding!!.rvContainer, "Moon Court")!!))
        // The reading history is looked up off the main thread first.
        assertTrue("the reader was not opened", waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.comics_reader.ComicsReaderActivity", reader.component!!.className)
        assertEquals("h1", reader.getStringExtra("manga_id"))
        assertEquals(4, reader.getIntExtra("source_type", 0))
        assertEquals(1, reader.getIntExtra("chapter_index", 0))
        assertEquals("0", reader.getStringExtra("chapter_id"))

    }

    private fun giftBag(fragment: PremiumPageFragment, text: String): View {
        val strip = fragment.binding!!.rvContainer.findViewById<RecyclerView>(com.elnonix.manga.R.id.rv_reward)!!
        return (0 until strip.childCount).map { strip.getChildAt(it) }.first { text in texts(it) }
    }

    // Jump to a section: the early-chapters gift bag (902) scrolls a logged-in user's list to the
    // early-access section; a guest gets the Premium purchase sheet instead.
    @Test
    @Config(qualifiers = "w1200dp-h640dp")
    fun aGiftBagJumpsToItsSectionOrAsksAGuestToSubscribe() {
        answerPage()
        userViewModel().loggedIn.value = false
        val (activity, fragment) = openTab()
        assertTrue("the page never loaded", waitUntil { fragment.adapter.page != null })

        clickAfterGuard(giftBag(fragment, "Early chapters"))
        val sheet = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.payment.premium.PremiumPayDialogAct", sheet.component!!.className)
        assertTrue(sheet.getStringExtra("extras_mdl")!!.startsWith("2.99.2."))

        // Logging in reloads the page.
        val loads = server.receivedAt("api/new/premiumBook/v2/page/list").size
        userViewModel().loggedIn.value = true
        assertTrue("the page did not reload", waitUntil {
            server.receivedAt("api/new/premiumBook/v2/page/list").size > loads && fragment.adapter.loggedIn
        })
        val list = fragment.binding!!.rvContainer
        val early = fragment.adapter.findPositionByType(99)
        assertTrue(early > 0)
        assertEquals("early access starts off screen", null, list.layoutManager!!.findViewByPosition(early))
        clickAfterGuard(giftBag(fragment, "Early chapters"))
        assertTrue("the list did not move to early access", waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.layoutManager!!.findViewByPosition(early) != null
        })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    companion object {
        const val PAGE = """{"user":{"nickName":"Mia","avatar":"","accountType":0,"timeGoods":0,"subType":1},""" +
            """"premiumBookCfg":{"limitNum":5,"count":5,"nextTime":0,"days":7},""" +
            """"giftBag":[{"type":3,"giftType":1,"goods":300},{"type":6,"giftType":2,"goods":5}],""" +
            """"premiumCpList":[{"bookId":"e1","name":"Early Bird","cover":""}],""" +
            """"list":[{"type":1,"title":"Hot picks","subTitle":"Loved this week","bookList":[{"bookId":"h1","name":"Moon Court","categoryStr":"Romance","lastCpNameInfo":"Ch. 12"}]},""" +
            """{"type":2,"title":"Free with Premium","subTitle":"","bookList":[{"bookId":"f1","name":"Iron Bloom"}]},""" +
            """{"type":3,"title":"New arrivals","subTitle":"Fresh picks","bookList":[{"bookId":"c1","name":"Sea Glass"}]}],""" +
            """"firstGiftRatio":0.25}"""
    }
}
