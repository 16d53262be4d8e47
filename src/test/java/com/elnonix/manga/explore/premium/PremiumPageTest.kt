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
import org.junit.After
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

    /**
     * The app-wide store (the user and the wallet) lives as long as the process: each test starts
     * with a store that no earlier test's screens observe.
     */
    @Before
    fun freshAppStore() {
        AppContext.store.clear()
    }

    private val screens = ArrayList<org.robolectric.android.controller.ActivityController<AppCompatActivity>>()

    @After
    fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
    }

    /** The test's own answer for path, not one an earlier test left unserved. */
    private fun answer(path: String, body: String) {
        server.forget(path).answer(path, body)
    }

    private fun userViewModel(): UserViewModel = ViewModelProvider(
        AppContext.store,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
    )[UserViewModel::class.java]

    private fun answerPage(page: String = PAGE) {
        answer("api/new/premiumBook/v2/page/list", """{"code":1000,"msg":"ok","data":$page}""")
        answer("api/new/premiumBook/v2/free/categories", """{"code":1000,"msg":"ok","data":{"categories":["Romance","Action"]}}""")
        answer(
            "api/new/premiumBook/v2/free/categories/booklist",
            """{"code":1000,"msg":"ok","data":{"books":[{"mangaId":"x1","name":"Star Harbor","cover":""}],"hasMore":false,"currentPage":1}}"""
        )
    }

    private fun openTab(): Pair<AppCompatActivity, PremiumPageFragment> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        screens += controller
        val activity = controller.get()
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

    /**
     * Lays the whole list out at once (tall enough for every row), twice: rows bound during the
     * first pass lay their own lists out in the second.
     */
    private fun layout(fragment: PremiumPageFragment) {
        val list = fragment.binding!!.rvContainer
        repeat(2) {
            list.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
            )
            list.layout(0, 0, 1080, 20000)
            shadowOf(Looper.getMainLooper()).idle()
        }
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

    // Premium tab (explore/premium/PremiumPageFragment): the tab shows its sections; a book
    // opens in the reader, and a gift bag jumps to its section.
    @Test
    fun theTabShowsItsSectionsAndABookOpensInTheReader() {
        answerPage()
        userViewModel().loggedIn.value = true
        val pageLoads = server.receivedAt("api/new/premiumBook/v2/page/list").size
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
        assertEquals(pageLoads + 1, server.receivedAt("api/new/premiumBook/v2/page/list").size)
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

    private fun member(accountType: Int = 3) {
        userViewModel().loggedIn.value = true
        userViewModel().coinInfo.value = UserViewModel.CoinInfo(coinType = 3)
    }

    private fun pageWith(user: String, extra: String = "") =
        PAGE.replace(""""user":{"nickName":"Mia","avatar":"","accountType":0,"timeGoods":0,"subType":1},""", """"user":$user,$extra""")

    // The page's rows and gift bags follow the account: a member who claims free books (account
    // type 3) gets "my list" after the header and no free-books bag; the explore row follows the
    // first hot picks; early access and the privileges end the page; the gems bag comes first,
    // the first-subscription bag only for a first subscription, early chapters only for content
    // language 0, and "more" always last.
    @Test
    fun theRowsAndGiftBagsFollowTheAccount() {
        val vm = PremiumPageViewModel()
        fun load(page: String): ModelPremiumPage {
            answer("api/new/premiumBook/v2/page/list", """{"code":1000,"msg":"ok","data":$page}""")
            vm.pageData.value = null
            vm.loadData()
            assertTrue(waitUntil { vm.pageData.value != null })
            return vm.pageData.value!!.payload as ModelPremiumPage
        }
        unnamed.ServerPrefs.userIsFirstSubscription = true
        unnamed.AppSettings.language = 0
        val member = load(pageWith("""{"nickName":"Mia","accountType":3,"subType":2}"""))
        assertEquals(listOf(0, 98, 1, 4, 2, 3, 99, 100), member.list.map { it.type })
        assertEquals(listOf(3, 6, 902, 903), member.giftBag!!.map { it.type })
        assertEquals(2, member.giftBag!![0].subType)

        unnamed.ServerPrefs.userIsFirstSubscription = false
        unnamed.AppSettings.language = 1
        val guest = load(PAGE.replace(""""premiumCpList":[{"bookId":"e1","name":"Early Bird","cover":""}],""", ""))
        assertEquals(listOf(0, 1, 4, 2, 3, 100), guest.list.map { it.type })
        assertEquals(listOf(3, 901, 903), guest.giftBag!!.map { it.type })
        assertEquals(5, guest.giftBag!![1].limitNum)
        assertEquals(7, guest.giftBag!![1].days)
        unnamed.AppSettings.language = 0
    }

    // The header by membership: a guest is asked to log in and subscribe; a Plus member (2) sees
    // the Plus label with no subscribe link or gift strip; a member sees the welcome label until
    // Play reports a subscription, then the expiry date and the manage link; a user on a trial
    // sees when it ends.
    @Test
    fun theHeaderShowsTheMembership() {
        answerPage()
        userViewModel().loggedIn.value = false
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.adapter.page != null })
        layout(fragment)
        fun header() = fragment.binding!!.rvContainer.layoutManager!!.findViewByPosition(0)!!
        fun show(page: String) {
            fragment.adapter.page = com.google.gson.Gson().fromJson(page, ModelPremiumPage::class.java).apply { list.add(0, ModelPremiumPageItem(type = 0)) }
            fragment.adapter.notifyDataSetChanged()
            layout(fragment)
        }
        var shown = texts(header())
        assertTrue(shown.toString(), "Log in" in shown && "Log in to see your Premium benefits" in shown && "Subscribe" in shown)
        assertTrue(shown.toString(), "Manage subscription" !in shown)

        fragment.adapter.loggedIn = true
        show(pageWith("""{"nickName":"Mia","accountType":2}"""))
        shown = texts(header())
        assertTrue(shown.toString(), "You are a Premium Plus member" in shown && "Subscribe" !in shown)
        assertEquals(View.GONE, header().findViewById<View>(com.elnonix.manga.R.id.rv_reward)!!.visibility)

        show(pageWith("""{"nickName":"Mia","accountType":3,"timeGoods":1767225600000}"""))
        shown = texts(header())
        assertTrue(shown.toString(), "You are Premium now" in shown && "Manage subscription" !in shown)
        fragment.adapter.firstPremiumView = false
        fragment.adapter.notifyItemChanged(0)
        layout(fragment)
        shown = texts(header())
        val until = "Premium until " + unnamed.FormatUtil.formatDate(1767225600000)
        assertTrue(shown.toString(), until in shown && "Manage subscription" in shown)

        show(pageWith("""{"nickName":"Mia","accountType":0}""", """"experienceCardActivity":{"expireTimestamp":1767225600000,"freeBookNum":0},"""))
        shown = texts(header())
        assertTrue(shown.toString(), ("Your trial ends on " + unnamed.FormatUtil.formatDate(1767225600000)) in shown)
    }

    // My list, for a member who claims free books: the claimed books (latest claim first) with the
    // claims left; a book opens in the reader, the first cell opens the premium bookshelf on the
    // page's category and the last one the claim record. With nothing claimed the empty block
    // counts the claims left and opens the bookshelf; with none left it says so.
    @Test
    fun myListShowsTheClaimedBooksAndItsCellsOpenTheirScreens() {
        answerPage(pageWith("""{"nickName":"Mia","accountType":3}"""))
        val now = System.currentTimeMillis()
        val books = (1..7).joinToString(",") { """{"mangaId":"m$it","name":"Claimed $it","cover":"","expireTime":${now + 86_400_000},"time":${now - it * 1000}}""" }
        answer("api/new/premiumBook/receive/record",
            """{"code":1000,"msg":"ok","data":{"list":[$books],"premiumBookCfg":{"limitNum":10,"receivedNum":7,"days":7,"nextTime":0}}}""")
        member()
        val (activity, fragment) = openTab()
        assertTrue(waitUntil { fragment.adapter.page != null && fragment.adapter.receiveRecord != null })
        layout(fragment)
        val row = fragment.binding!!.rvContainer.layoutManager!!.findViewByPosition(fragment.adapter.findPositionByType(98))!!
        val shown = texts(row)
        assertTrue(shown.toString(), "Claimed 7/10 this week" in shown)
        // The add cell counts 3 left, then six books newest first, then the record cell.
        val cells = row.findViewById<RecyclerView>(com.elnonix.manga.R.id.rv_my_list)!!
        assertEquals(8, cells.adapter!!.itemCount)
        assertEquals(listOf("Claimed 1", "Claimed 2"), shown.filter { it.startsWith("Claimed ") && !it.contains("/") }.take(2))

        clickAfterGuard(rowOf(findText(row, "Claimed 1")!!))
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("m1", shadowOf(activity).nextStartedActivity.getStringExtra("manga_id"))

        clickAfterGuard(cells.getChildAt(0))
        val shelf = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.explore.premium.PremiumBookshelfActivity", shelf.component!!.className)
        assertEquals("Romance", shelf.getStringExtra("extras_default_category"))

        cells.scrollToPosition(7)
        assertTrue(waitUntil { layout(fragment); cells.layoutManager!!.findViewByPosition(7) != null })
        clickAfterGuard(cells.layoutManager!!.findViewByPosition(7)!!)
        val record = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.activities.pay.PremiumFreeComicsRecordActivity", record.component!!.className)
        assertEquals("2.99.30", record.getStringExtra("extras_mdl"))

        // Nothing claimed, claims left: the empty block opens the bookshelf.
        fragment.adapter.receiveRecord = com.google.gson.Gson().fromJson(
            """{"list":[],"premiumBookCfg":{"limitNum":5,"receivedNum":2,"days":7}}""", ModelPremiumReceiveRecord::class.java)
        fragment.adapter.notifyDataSetChanged()
        layout(fragment)
        var empty = fragment.binding!!.rvContainer.layoutManager!!.findViewByPosition(fragment.adapter.findPositionByType(98))!!
        assertTrue(texts(empty).toString(), "Claimed 2/5 this week" in texts(empty) && "Claim these comics for free with Premium" in texts(empty))
        clickAfterGuard(empty.findViewById<View>(com.elnonix.manga.R.id.cl_empty)!!)
        assertEquals("com.elnonix.manga.explore.premium.PremiumBookshelfActivity", shadowOf(activity).nextStartedActivity.component!!.className)

        // None left: the block says so and opens nothing.
        fragment.adapter.receiveRecord = com.google.gson.Gson().fromJson(
            """{"list":[],"premiumBookCfg":{"limitNum":5,"receivedNum":5,"days":7}}""", ModelPremiumReceiveRecord::class.java)
        fragment.adapter.notifyDataSetChanged()
        layout(fragment)
        empty = fragment.binding!!.rvContainer.layoutManager!!.findViewByPosition(fragment.adapter.findPositionByType(98))!!
        assertTrue(texts(empty).toString(), "You have claimed every free comic for now" in texts(empty))
        clickAfterGuard(empty.findViewById<View>(com.elnonix.manga.R.id.cl_empty)!!)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    // A book free with Premium: without Premium the purchase screen opens (unpaid stays unpaid);
    // a member reads a book already claimed, and claims one not claimed yet in the bookshelf.
    @Test
    fun aBookFreeWithPremiumNeedsPremiumAndAClaim() {
        answerPage()
        val now = System.currentTimeMillis()
        answer("api/new/premiumBook/receive/record",
            """{"code":1000,"msg":"ok","data":{"list":[{"mangaId":"f1","name":"Iron Bloom","expireTime":${now + 86_400_000}}],"premiumBookCfg":{"limitNum":5,"receivedNum":1,"days":7}}}""")
        userViewModel().loggedIn.value = true
        userViewModel().coinInfo.value = UserViewModel.CoinInfo(coinType = 0)
        val records = server.receivedAt("api/new/premiumBook/receive/record").size
        val (activity, fragment) = openTab()
        assertTrue(waitUntil { fragment.adapter.page != null && fragment.adapter.freeBooks != null })
        layout(fragment)
        clickAfterGuard(rowOf(findText(fragment.binding!!.rvContainer, "Iron Bloom")!!))
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.payment.premium.PremiumPayActivity2", pay.component!!.className)
        assertEquals("2.99.4.1", pay.getStringExtra("extras_mdl"))
        // A non-member's page never asks for the receive record.
        assertEquals(records, server.receivedAt("api/new/premiumBook/receive/record").size)

        member()
        fragment.loadData()
        assertTrue(waitUntil { fragment.pageViewModel.receiveRecordData.value != null })
        layout(fragment)
        clickAfterGuard(rowOf(findText(fragment.binding!!.rvContainer, "Iron Bloom")!!))
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("f1", shadowOf(activity).nextStartedActivity.getStringExtra("manga_id"))

        clickAfterGuard(rowOf(findText(fragment.binding!!.rvContainer, "Star Harbor")!!))
        val shelf = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.explore.premium.PremiumBookshelfActivity", shelf.component!!.className)
    }

    // A category tab of the explore-free row loads that category's books into the grid.
    @Test
    fun aTabLoadsItsCategorysBooks() {
        answerPage()
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.adapter.page != null && fragment.adapter.freeBooks != null })
        layout(fragment)
        answer("api/new/premiumBook/v2/free/categories/booklist",
            """{"code":1000,"msg":"ok","data":{"books":[{"mangaId":"a1","name":"Blade Road","cover":""}],"hasMore":false,"currentPage":1}}""")
        clickAfterGuard(findText(fragment.binding!!.rvContainer, "Action")!!.parent as View)
        assertTrue(waitUntil { "Blade Road" in texts(fragment.binding!!.rvContainer).also { layout(fragment) } })
        val asked = JSONObject(server.receivedAt("api/new/premiumBook/v2/free/categories/booklist").last().body)
        assertEquals("Action", asked.getString("category"))
        assertEquals(1, asked.getInt("page"))
        assertEquals("Action", fragment.bookId)
        assertTrue("Star Harbor" !in texts(fragment.binding!!.rvContainer))
    }

    // A failed load shows the error view with the server's message; retry loads the page again.
    @Test
    fun aFailedLoadShowsTheErrorAndRetryReloads() {
        answer("api/new/premiumBook/v2/page/list", """{"code":1001,"msg":"Service busy"}""")
        val (_, fragment) = openTab()
        assertTrue(waitUntil { fragment.errorView != null })
        val error = fragment.errorView!!.root
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(texts(error).toString(), "Service busy" in texts(error))
        assertEquals(null, fragment.adapter.page)

        answerPage()
        clickAfterGuard(error.findViewById<View>(com.elnonix.manga.R.id.tv_refresh)!!)
        assertTrue(waitUntil { fragment.adapter.page != null })
        assertEquals(View.GONE, error.visibility)
    }

    // Subscribe opens the Premium purchase sheet; "manage subscription" opens Play's subscription
    // page for this app, and the page reloads when the user comes back.
    @Test
    fun subscribeAndManageOpenTheirScreens() {
        answerPage()
        userViewModel().loggedIn.value = true
        val (activity, fragment) = openTab()
        assertTrue(waitUntil { fragment.adapter.page != null })
        layout(fragment)
        val header = fragment.binding!!.rvContainer.layoutManager!!.findViewByPosition(0)!!
        clickAfterGuard(header.findViewById<View>(com.elnonix.manga.R.id.tv_subscribe)!!)
        val sheet = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.payment.premium.PremiumPayDialogAct", sheet.component!!.className)
        assertEquals("2.99.1", sheet.getStringExtra("extras_mdl"))

        clickAfterGuard(header.findViewById<View>(com.elnonix.manga.R.id.tv_sub_manager)!!)
        val play = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/account/subscriptions?package=com.elnonix.manga", play.dataString)
        assertTrue(fragment.pendingLoad)
        val loads = server.receivedAt("api/new/premiumBook/v2/page/list").size
        fragment.onPause()
        fragment.onResume()
        assertTrue(waitUntil { server.receivedAt("api/new/premiumBook/v2/page/list").size > loads })
        assertEquals(false, fragment.pendingLoad)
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
