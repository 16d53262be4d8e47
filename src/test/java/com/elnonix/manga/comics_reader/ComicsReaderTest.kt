package com.elnonix.manga.comics_reader

import android.content.Intent
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.elnonix.manga.comics_reader.pay.ComicsReaderPayAdapter
import com.elnonix.manga.comics_reader.pay.ComicsReaderPayPopup
import com.elnonix.manga.payment.RechargeActivity
import android.view.View
import unnamed.AppSettings
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.ApiServer
import unnamed.AppRuntime
import unnamed.ServerPrefs
import unnamed.ReaderItem
import com.elnonix.manga.comics_reader.adapter.ComicsReaderAdapter
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The comics reader as the app opens it (ReaderLauncher's extras: the book's id, the chapter's
 * index and id): it loads the book (api/new/book/detail), then the chapter
 * (api/new/book/chapterDetailV3), and lists the chapter's pages.
 */
@RunWith(RobolectricTestRunner::class)
class ComicsReaderTest {

    private lateinit var server: ApiServer
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @Before
    fun setUp() {
        // The app's click guard keeps the last click's time for the process; each test's clock
        // starts again.
        DetailTestSupport.freshClickRule()
        server = ApiServer()
        ServerPrefs.serverIp = server.baseUrl
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AppRuntime.isDebug = true
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        AppSettings.coinGoods = 0f
        AppSettings.coinGiftGoods = 0f
        server.close()
    }

    private fun book(mangaId: String, isComics: Boolean = true, allowRead: Boolean = true) = """{"code":1000,"msg":"ok","data":{
        "mangaId":"$mangaId","mangaName":"Moon Gate","mangaCover":"https://img.example/c.jpg",
        "isComics":$isComics,"allowRead":$allowRead,"isFavorites":false,"state":true}}"""

    private fun chapter(id: String, index: Int, pages: Int) = """{"code":1000,"msg":"ok","data":{
        "_id":"$id","chapterIndex":$index,"chapterName":"Chapter $index","isPay":false,"isPaid":false,
        "pages":[${(1..pages).joinToString(",") { """{"src":"https://img.example/p$it.jpg","w":800,"h":1200}""" }}]}}"""

    private fun open(mangaId: String, index: Int, chapterId: String): ComicsReaderActivity {
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId)
            .putExtra("chapter_index", index)
            .putExtra("chapter_id", chapterId)
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun pageItems(activity: ComicsReaderActivity): List<ReaderItem> =
        activity.presenter?.adapter?.items.orEmpty().filter { it.type == 4 }

    // Read a comic.
    @Test
    fun theReaderLoadsTheBookAndTheChapterAndListsItsPages() {
        server.answer("api/new/book/detail", book("7001"))
            .answer("api/new/book/chapterDetailV3", chapter("c-12", 12, 3))

        val activity = open("7001", 12, "c-12")

        assertTrue("the chapter's pages never came", waitUntil { pageItems(activity).size == 3 })
        assertEquals(listOf("https://img.example/p1.jpg", "https://img.example/p2.jpg", "https://img.example/p3.jpg"),
            pageItems(activity).map { it.page?.src })
        val asked = JSONObject(server.receivedAt("api/new/book/chapterDetailV3").first().body)
        assertEquals("7001", asked.getString("mangaId"))
        assertEquals(12, asked.getInt("index"))
        assertEquals("c-12", asked.getString("chapterId"))
        assertEquals("7001", JSONObject(server.receivedAt("api/new/book/detail").first().body).getString("mangaId"))
        // The list on screen holds the pages.
        val list = activity.findViewById<RecyclerView>(com.elnonix.manga.R.id.rv_content)!!
        assertTrue(waitUntil { (list.adapter?.itemCount ?: 0) >= 3 })
    }

    // Read a comic (the chapter drawer, opened by the bottom bar's Chapters key).
    @Test
    fun aTouchOnTheChaptersKeyOpensTheDrawerWithTheBooksChapters() {
        server.answer("api/new/book/detail", book("7002"))
            .answer("api/new/book/chapterDetailV3", chapter("c-1", 1, 1))
            .answer("api/new/book/chapter/list", """{"code":1000,"msg":"ok","data":{"mangaId":"7002","chapters":[
                {"chapterId":"c-1","index":1,"name":"Arrival"},{"chapterId":"c-2","index":2,"name":"The Gate"},
                {"chapterId":"c-3","index":3,"name":"Night"}]}}""")

        val activity = open("7002", 1, "c-1")
        assertTrue("the chapter list never came", waitUntil { activity.chapterAdapter.itemCount == 3 })

        // The drawer's opening is recorded; once open, the reader's drawer listener locks it open
        // (ReaderDrawerListener.onDrawerOpened), so it stays open.
        val opened = ArrayList<View>()
        activity.binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                opened += drawerView
            }
        })
        touch(activity.binding.rlChapters)
        // The drawer slides open as frames are drawn (Robolectric draws none by itself).
        repeat(40) {
            activity.binding.drawerLayout.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        assertEquals(listOf<View>(activity.binding.llChapterMenu), opened)
        repeat(40) {
            activity.binding.drawerLayout.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        assertTrue("the drawer closed again", activity.binding.drawerLayout.isDrawerOpen(activity.binding.llChapterMenu))
        assertEquals("3 chapters", activity.binding.tvMenuChapters.text.toString())
        assertEquals("7002", JSONObject(server.receivedAt("api/new/book/chapter/list").first().body).getString("mangaId"))
    }

    // Read a comic (the chapter drawer sorted newest first keeps the chapter being read in its middle).
    @Test
    fun theChapterListSortedNewestFirstCentresTheChapterBeingRead() {
        server.answer("api/new/book/detail", book("7030"))
            .answer("api/new/book/chapterDetailV3", chapter("c-30", 30, 1))
            .answer("api/new/book/chapter/list", """{"code":1000,"msg":"ok","data":{"mangaId":"7030","chapters":[${
                (1..40).joinToString(",") { """{"chapterId":"c-$it","index":$it,"name":"Part $it","cpNameInfo":"Part $it"}""" }}]}}""")
        val activity = open("7030", 30, "c-30")
        assertTrue("the chapters never came", waitUntil {
            activity.chapterAdapter.itemCount == 40 && activity.getCurrentChapter()?.chapterId == "c-30"
        })

        // The drawer's sort key turns the list newest first; the reader then puts its chapter in view.
        activity.binding.ivMenuSort.performClick()
        activity.setTitleAndScroll("Moon Gate")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val list = activity.binding.rvChapters
        val middle = list.measuredHeight / 2 + 1
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.top <= middle && middle < it.bottom }
        assertEquals("Part 30", row.findViewById<TextView>(com.elnonix.manga.R.id.tv_name)?.text.toString())
    }

    // Read a comic (the bottom bar's Progress key: its popup, and the popup's next-chapter key).
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    fun aTouchOnProgressShowsItsPopupAndItsNextKeyGoesToTheNextChapter() {
        server.answer("api/new/book/detail", book("7012"))
            .answer("api/new/book/chapterDetailV3", chapter("c-2", 2, 3).replace(""""_id":"c-2",""", """"_id":"c-2","nextCpId":"c-3","""))
            .answer("api/new/book/chapterDetailV3", chapter("c-3", 3, 2))
            .answer("api/new/book/chapterDetailV3", """{"code":1200,"msg":"No such chapter"}""")
        val activity = open("7012", 2, "c-2")
        // The reader has the next chapter under the current one once its end is near.
        assertTrue("the chapters never showed", waitUntil {
            activity.getCurrentChapter()?.chapterId == "c-2" && activity.presenter!!.adapter.hasChapter(3, "c-3")
        })

        touch(activity.binding.rlSchedule)

        val popup = activity.progressPopup
        assertTrue("no progress popup", popup?.isShowing == true)
        touch((popup!!.binding as com.elnonix.manga.databinding.PopupComicsReaderScheduleBinding).ivNext)
        assertTrue("the reader stayed on chapter 2", waitUntil { activity.getCurrentChapter()?.chapterId == "c-3" })
        assertEquals("c-3", activity.readerViewModel.chapterDetail.value?.chapterId)
    }

    /** The Progress popup's key: opened by a touch on Progress, then touched itself. */
    private fun touchProgressKey(activity: ComicsReaderActivity, next: Boolean) {
        touch(activity.binding.rlSchedule)
        val keys = activity.progressPopup!!.binding as com.elnonix.manga.databinding.PopupComicsReaderScheduleBinding
        touch(if (next) keys.ivNext else keys.ivPrevious)
    }

    // Read a comic (the book's end: Progress > Next on the last chapter goes nowhere).
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun onTheLastChapterNextSaysSoAndAsksForNoChapter() {
        // A two-chapter book opened at its last chapter; chapter 1 comes in above it.
        server.answer("api/new/book/detail", book("7013").replace(""""state":true""", """"state":true,"hasGuessLike":true"""))
            .answer("api/new/book/chapterDetailV3", chapter("c-2", 2, 3).replace(""""_id":"c-2",""", """"_id":"c-2","preCpId":"c-1","""))
            .answer("api/new/book/chapterDetailV3", chapter("c-1", 1, 3).replace(""""_id":"c-1",""", """"_id":"c-1","nextCpId":"c-2","""))
        val activity = open("7013", 2, "c-2")
        assertTrue("the chapters never showed", waitUntil {
            activity.getCurrentChapter()?.chapterId == "c-2" && activity.presenter!!.adapter.hasChapter(1, "c-1")
        })

        touchProgressKey(activity, next = true)

        assertEquals("This is the last chapter", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(listOf(2, 1), server.receivedAt("api/new/book/chapterDetailV3").map { JSONObject(it.body).getInt("index") })
        assertEquals(6, pageItems(activity).size)
        // The book's end asks for the books it suggests (this book has guess-you-like).
        assertEquals("7013", JSONObject(server.receivedAt("api/new/find/discover/more").first().body).getString("mangaId"))
    }

    // Read a comic (the title names the chapter on screen, not the one preloaded under it).
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aReaderOpenedAtChapterOneIsTitledWithChapterOne() {
        server.answer("api/new/book/detail", book("7014"))
            .answer("api/new/book/chapterDetailV3", chapter("c-1", 1, 2).replace(""""_id":"c-1",""", """"_id":"c-1","nextCpId":"c-2","""))
            .answer("api/new/book/chapterDetailV3", chapter("c-2", 2, 2))
        val activity = open("7014", 1, "c-1")

        assertTrue("the next chapter never preloaded", waitUntil { activity.presenter!!.adapter.hasChapter(2, "c-2") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("c-1", activity.getCurrentChapter()?.chapterId)
        assertEquals("Chapter 1", activity.toolbar?.title?.toString())
    }

    // Read a comic (Progress > Previous on chapter 1 goes nowhere).
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun onChapterOnePreviousSaysItIsTheFirstChapter() {
        server.answer("api/new/book/detail", book("7015"))
            .answer("api/new/book/chapterDetailV3", chapter("c-1", 1, 3))
        val activity = open("7015", 1, "c-1")
        assertTrue("the chapter never showed", waitUntil { activity.getCurrentChapter()?.chapterId == "c-1" })

        touchProgressKey(activity, next = false)

        assertEquals("This is the first chapter", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** The notice the reader shows over a book it may not show; its button closes the reader. */
    private fun noticeClosesTheReader(activity: ComicsReaderActivity, text: String) {
        fun notice() = ShadowDialog.getLatestDialog() as AlertDialog?
        assertTrue("no notice: $text", waitUntil {
            notice()?.isShowing == true && notice()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == text
        })
        val notice = notice()!!
        assertTrue(server.receivedAt("api/new/book/chapterDetailV3").isEmpty())
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { activity.isFinishing })
    }

    // Rules: a book not allowed in the user's region, and a book taken down, are not read.
    @Test
    fun aRegionBlockedOrTakenDownBookShowsItsNoticeInsteadOfTheChapter() {
        server.answer("api/new/book/detail", book("7003", allowRead = false))
        noticeClosesTheReader(open("7003", 1, "c-1"), "This comic is not available in your region.")
        controller?.pause()?.stop()?.destroy()

        server.forget("api/new/book/detail").answer("api/new/book/detail", book("7004", isComics = false))
        noticeClosesTheReader(open("7004", 1, "c-1"), "This comic has been taken down.")
    }

    private fun paidChapter(gems: Int, fields: String) = """{"code":1000,"msg":"ok","data":{
        "_id":"c-5","chapterIndex":5,"chapterName":"The Toll","isPay":true,"isPaid":false,
        "priceGoods":30,"goods":$gems,$fields"pages":[]}}"""

    /** The chapter as paid: the reader loads it again once a payment is through. */
    private val paidAgain = """{"code":1000,"msg":"ok","data":{"_id":"c-5","chapterIndex":5,"chapterName":"The Toll",
        "isPay":true,"isPaid":true,"pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}"""

    private fun openPaid(mangaId: String, gems: Int, fields: String = ""): ComicsReaderActivity {
        AppSettings.coinGoods = gems.toFloat()
        server.answer("api/new/book/detail", book(mangaId)).answer("api/new/book/chapterDetailV3", paidChapter(gems, fields))
        val activity = open(mangaId, 5, "c-5")
        assertTrue("the pay popup never showed", waitUntil { activity.payPopup?.isShowing == true })
        return activity
    }

    /** The popup's row of pay type [type], its list laid out at the screen's width. */
    private fun row(popup: ComicsReaderPayPopup, type: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        val list = popup.contentView.findViewById<RecyclerView>(com.elnonix.manga.R.id.rv_pay)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition((list.adapter as ComicsReaderPayAdapter).types.indexOf(type))!!.itemView
    }

    // Unlock a paid chapter with gems: a refused unlock shows the server's message; on 1000
    // the chapter reloads as paid.
    @Test
    fun aPaidChapterUnlocksWithGemsAndReloadsAsPaid() {
        val activity = openPaid("7005", gems = 50)
        val popup = activity.payPopup!!
        val pay = "api/new/book/chapter/payV1"
        server.answer(pay, """{"code":1201,"msg":"Not enough gems on the server","data":null}""")
            .answer(pay, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":2,"price":30}}""")
            .forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", paidAgain)

        row(popup, 2).performClick()
        assertTrue(waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Not enough gems on the server" })
        assertTrue(popup.isShowing)

        row(popup, 2).performClick()
        assertTrue("the paid chapter never reloaded", waitUntil { pageItems(activity).size == 1 })
        assertFalse(popup.isShowing)
        // The values leave sealed by the native library's stand-in.
        val sent = JSONObject(server.receivedAt(pay).last().body)
        assertEquals("c-5", stubs.ShadowComicsNative.open(sent.getString("chapterId")))
        assertEquals("2", stubs.ShadowComicsNative.open(sent.getString("type")))
    }

    // Rule: with fewer gems than the price the unlock goes to the recharge screen and pays nothing.
    @Test
    fun withTooFewGemsTheUnlockOpensTheRechargeScreen() {
        val activity = openPaid("7006", gems = 10)
        val paysBefore = server.receivedAt("api/new/book/chapter/payV1").size

        row(activity.payPopup!!, 2).performClick()

        val next = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, next?.component?.className)
        assertEquals(2, next!!.getIntExtra("source_type", 0))
        assertEquals(paysBefore, server.receivedAt("api/new/book/chapter/payV1").size)
    }

    // Unlock with red tickets: the tickets missing are exchanged for coins first
    // (api/store/ticket/receive), then the chapter is paid with them.
    @Test
    fun missingRedTicketsAreExchangedForCoinsThenPayTheChapter() {
        AppSettings.coinGiftGoods = 50f
        val activity = openPaid("7010", gems = 0, fields = """"priceBorrowTicketGoods":2,"giftGoodsTicket":10,""")
        val pay = "api/new/book/chapter/payV1"
        server.answer("api/store/ticket/receive", """{"code":1000,"msg":"ok","data":{"code":1000,"priceBorrowTicketGoods":2,"giftGoods":30}}""")
            .answer(pay, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":7,"price":2}}""")
            .forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", paidAgain)

        row(activity.payPopup!!, 7).performClick()

        assertTrue("the paid chapter never reloaded", waitUntil { pageItems(activity).size == 1 })
        assertEquals(2, JSONObject(server.receivedAt("api/store/ticket/receive").single().body).getInt("price"))
        assertEquals("7", stubs.ShadowComicsNative.open(JSONObject(server.receivedAt(pay).single().body).getString("type")))
    }

    // Unlock a package of chapters with gems from the bulk tab (api/new/book/chapter/pkpay).
    @Test
    fun theBulkTabBuysTheChaptersPackage() {
        val activity = openPaid("7011", gems = 200, fields = """"goodsPkPay":{"state":true,"chapterCount":5,"priceGoods":120},""")
        val popup = activity.payPopup!!
        val pkpay = "api/new/book/chapter/pkpay"
        server.answer(pkpay, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":2}}""")
            .forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", paidAgain)

        popup.contentView.findViewById<View>(com.elnonix.manga.R.id.tv_bulk)!!.performClick()
        row(popup, 2).performClick()

        assertTrue("the popup stayed open", waitUntil { !popup.isShowing })
        val sent = JSONObject(server.receivedAt(pkpay).single().body)
        assertEquals("5", stubs.ShadowComicsNative.open(sent.getString("payCpCount")))
        assertEquals("120.0", stubs.ShadowComicsNative.open(sent.getString("price")))
    }

    // Reading-limit notices: an age-rated chapter asks for confirmation before it is read.
    @Test
    fun anAgeRatedChapterAsksForConfirmationBeforeItShows() {
        server.answer("api/new/book/detail", book("7007"))
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
                "_id":"c-8","chapterIndex":8,"chapterName":"Night Market","isLimit":true,"limitIcon":"pegi2",
                "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")

        val activity = open("7007", 8, "c-8")

        assertTrue("the rating notice never showed", waitUntil { activity.chapterAwardPop?.isShowing == true })
        val chapter = activity.presenter!!.adapter.chapterDetails.values.single()
        assertFalse(chapter.canRead())

        activity.chapterAwardPop!!.binding!!.tvLimitWarnContinue.performClick()

        assertTrue(chapter.canRead())
        assertFalse(activity.isFinishing)
    }

    /** A tap on the reader's list at height y; the gesture waits out the double-tap time. */
    private fun tapAt(list: RecyclerView, y: Float) {
        val time = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
            val event = MotionEvent.obtain(time, at, action, list.width / 2f, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    // Read a comic (the taps on the page, MultiModeGestureListener mode 3 of the list).
    @Test
    fun aTouchInTheMiddleHidesTheBarsAnotherShowsThemAndATapBelowPagesDown() {
        // The reader asks for the next chapter once the chapter's end is near; the server has no
        // other chapter, so that request is refused and the list stays as it is (the same chapter
        // given again would replace the rows under the list's scroll).
        server.answer("api/new/book/detail", book("7009"))
            .answer("api/new/book/chapterDetailV3", chapter("c-2", 2, 3))
            .answer("api/new/book/chapterDetailV3", """{"code":1200,"msg":"No such chapter"}""")
        val activity = open("7009", 2, "c-2")
        assertTrue("the chapter's pages never came", waitUntil { pageItems(activity).size == 3 })
        val list = activity.binding.rvContent
        val top = activity.binding.topBar
        assertEquals(0f, activity.binding.llBottom.translationY)

        // A touch in the middle third: the bars were showing, so they hide: the top bar (with the
        // toolbar) above the screen, the bottom bar 71 dp down.
        touch(list)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val down = (71 * activity.resources.displayMetrics.density + 0.5f).toInt().toFloat()
        assertEquals(down, activity.binding.llBottom.translationY)
        assertEquals(-top.height.toFloat(), top.translationY)
        val toolbar = IntArray(2).also { activity.binding.toolbarContainer.getLocationInWindow(it) }
        assertTrue(toolbar[1] + activity.binding.toolbarContainer.height <= 0)

        // Another touch there shows them again.
        touch(list)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(0f, top.translationY)
        assertEquals(0f, activity.binding.llBottom.translationY)

        // The lower third pages down by half the list: the first row on screen moves up.
        val firstRow = { list.getChildAt(0).let { list.getChildAdapterPosition(it) to it.top } }
        val before = firstRow()
        tapAt(list, list.height - 5f)
        assertTrue("the list did not page down", waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            firstRow().let { (position, top) -> position > before.first || top < before.second }
        })
    }

    // Read a comic (the related titles under a chapter): they are listed, and a tap opens the book.
    @Test
    fun theRelatedTitlesUnderAChapterOpenTheirBook() {
        server.answer("api/new/book/detail", book("7010"))
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{"_id":"c-1","chapterIndex":1,
                "chapterName":"Chapter 1","pages":[{"src":"https://img.example/p1.jpg","w":800,"h":100}],
                "related":{"type":1,"list":[{"name":"Salt Road","type":1,"linkContent":"7011","cover":""},
                {"name":"Moon Gate","type":1,"linkContent":"7012","cover":""}]}}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1200,"msg":"No such chapter"}""")
        val activity = open("7010", 1, "c-1")
        val items = activity.presenter!!.adapter.items
        assertTrue("no related row", waitUntil { items.any { it.type == 8 } })
        val list = activity.binding.rvContent
        list.scrollToPosition(items.indexOfFirst { it.type == 8 })
        fun book(i: Int) = list.findViewHolderForAdapterPosition(items.indexOfFirst { it.type == 8 })?.itemView
            ?.findViewById<RecyclerView>(com.elnonix.manga.R.id.rv_comments)?.findViewHolderForAdapterPosition(i)?.itemView
        assertTrue("the related books never showed", waitUntil { book(1) != null })
        assertEquals("Moon Gate", book(1)!!.findViewById<TextView>(com.elnonix.manga.R.id.tv_name)!!.text.toString())

        book(0)!!.performClick()

        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("7011", shadowOf(activity).nextStartedActivity.getStringExtra("manga_id"))
    }

    // Share a chapter (the chapter end's Share key): its short link goes to the share sheet.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theChapterEndsShareKeySharesTheChaptersLink() {
        server.answer("api/new/book/detail", book("7020"))
            .answer("api/new/book/chapterDetailV3", chapter("c-3", 3, 1))
            .answer("api/new/find/share", """{"code":1000,"msg":"ok","data":{"url":"https://s.example/7020-3"}}""")
        val activity = open("7020", 3, "c-3")
        val items = activity.presenter!!.adapter.items
        assertTrue("no chapter end", waitUntil { items.any { it.type == 5 } })
        val list = activity.binding.rvContent
        fun share() = (list.findViewHolderForAdapterPosition(items.indexOfFirst { it.type == 5 })
            as? com.elnonix.manga.comics_reader.adapter.ComicsReaderAdapter.SubscribeViewHolder)?.binding?.tvShare
        // The chapter end's foot is covered by the bars and the read-ahead tip: the key is brought
        // to the middle of the screen.
        fun middle() = share()?.takeIf { it.isShown && it.width > 0 }
            ?.let { IntArray(2).also { at -> it.getLocationInWindow(at) }[1] - list.height / 2 }
        assertTrue("the share key never showed", waitUntil {
            list.scrollToPosition(items.indexOfFirst { it.type == 5 })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            middle()?.let { list.scrollBy(0, it) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            middle()?.let { it in -list.height / 8..list.height / 8 } == true
        })

        touch(share()!!)

        assertTrue("nothing was shared", waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val sent = JSONObject(server.receivedAt("api/new/find/share").single().body)
        assertEquals("7020", sent.getString("mangaId"))
        assertEquals(3, sent.getInt("chapterIndex"))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("https://s.example/7020-3",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** A batch of the guess-you-like books (api/new/find/discover/more, plate 12). */
    private fun guessLike(books: IntRange) = """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":0,
        "plateTitle":null,"bookRecommendation":[${books.joinToString(",") { """{"mangaId":"g$it","name":"Guess $it",
        "cover":"https://img.example/g$it.jpg","category":["Fantasy","Drama"]}""" }}]}}"""

    // Read a comic to the book's end: the books the reader suggests show there, a touch on one
    // opens its detail page, and a touch on Change asks for the next ones.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theBooksEndShowsTheSuggestedBooksThatOpenTheirDetailAndChangeAsksTheNextOnes() {
        val more = "api/new/find/discover/more"
        // A two-chapter book with guess-you-like, opened at its last chapter; chapter 1 comes in above it.
        server.answer("api/new/book/detail", book("7030").replace(""""state":true""", """"state":true,"hasGuessLike":true"""))
            .answer("api/new/book/chapterDetailV3", chapter("c-2", 2, 1).replace(""""_id":"c-2",""", """"_id":"c-2","preCpId":"c-1","""))
            .answer("api/new/book/chapterDetailV3", chapter("c-1", 1, 1).replace(""""_id":"c-1",""", """"_id":"c-1","nextCpId":"c-2","""))
            .answer(more, guessLike(1..6)).answer(more, guessLike(7..12)).answer(more, guessLike(13..18))
        val activity = open("7030", 2, "c-2")
        val items = activity.presenter!!.adapter.items
        val list = activity.binding.rvContent
        fun end() = list.findViewHolderForAdapterPosition(items.indexOfFirst { it.type == 10 }) as? ComicsReaderAdapter.RecommendViewHolder
        fun book(i: Int) = end()?.binding?.rvRecommend?.findViewHolderForAdapterPosition(i)?.itemView
        fun name(i: Int) = book(i)?.findViewById<TextView>(com.elnonix.manga.R.id.tvName)?.text?.toString()
        // Once chapter 1 is in (putting a chapter puts the book's end row again), the reader is
        // scrolled down, as a finger does, to the book's end row and then to its books.
        assertTrue("the book's end never came", waitUntil {
            activity.presenter!!.adapter.hasChapter(1, "c-1") && DetailTestSupport.reach(end()?.binding?.tvTitle ?: list.getChildAt(list.childCount - 1)) && name(5) != null
        })
        assertTrue(DetailTestSupport.reach(book(1)!!))
        assertEquals((1..6).map { "Guess $it" }, (0..5).map { name(it) })
        assertEquals("7030", JSONObject(server.receivedAt(more).first().body).getString("mangaId"))
        // The next books are asked ahead while the first ones show.
        assertTrue(waitUntil { activity.presenter!!.guessLikeBooks.size >= 6 })

        touch(book(1)!!)

        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(com.elnonix.manga.detail.DetailActivity::class.java.name, detail?.component?.className)
        assertEquals("g2", detail!!.getStringExtra("manga_id"))
        assertEquals(53, detail.getIntExtra("source_type", 0))
        // The tapped book gives way to the next one.
        assertTrue("the tapped book stayed", waitUntil { name(1) == "Guess 7" })

        // The tapped book's place is filled from the books asked ahead; the ones after them are asked.
        assertTrue(waitUntil { server.receivedAt(more).size == 3 })
        val asked = server.receivedAt(more).size
        touch(end()!!.binding.tvChange)

        assertTrue("Change showed no other books", waitUntil { name(0) == "Guess 8" })
        assertTrue("Change asked for no more books", waitUntil { server.receivedAt(more).size > asked })
    }
}
