/*
 * Drives the comic detail screen under Robolectric from end to end. Each test queues JSON answers
 * for the API paths it needs, opens the screen through DetailActivity.start with open(), waits for
 * loaded(), then acts with tap, touch or touchInSight. Results are read back from the intents the
 * app asked to start (nextStarted), the latest dialog or toast, the visible texts, and the request
 * bodies recorded since the test began (sentSince with before). The @Before step resets the shared
 * state that outlives a test: the click guard's last time, the queued answers, the app-wide view
 * models and the rating prefs. The database is not reset, so the history test uses its own book
 * id.
 */
package com.elnonix.manga.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.pay.WaitAccelerateCardUseDialog
import com.elnonix.manga.detail.DetailTestSupport.fail
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.reach
import com.elnonix.manga.detail.DetailTestSupport.sentSince
import com.elnonix.manga.detail.DetailTestSupport.server
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.detail.DetailTestSupport.texts
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.view.CustomHintRewardDialog
import com.elnonix.manga.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.AppSettings
import unnamed.ComicHistory

/**
 * The comic detail page, opened the way the lists open it (DetailActivity.start), against the
 * stand-in server: the detail from api/new/book/detail, the similar books from
 * api/new/book/guess/list, the shelf through likeBooks / unLikeBooks, the share texts from
 * api/new/find/share and the rate reward from api/new/rewards/score/receive.
 */
@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {

    /**
     * Count of requests the server had received when this test started. sentSince drops that many,
     * so assertions see only this test's requests, and single() then means exactly one.
     */
    private var before = 0

    @Before
    fun answers() {
        // Runs first, so that the first launch in the test is not refused by a 500 ms guard time
        // left over from an earlier test.
        DetailTestSupport.freshClickRule()
        // Every answered path is forgotten before the test queues its own answers. A path that
        // tests start answering must also go into PATHS.
        for (path in PATHS) server.forget(path)
        before = server.received.size
        // Locks on the store itself. Clearing it drops app-wide view models such as UserViewModel,
        // so one test's user state does not carry into the next.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // The rating test sets the gems to 20 and changes the store-rating version. Both go back
        // to 0 here so that the rating prompt's state stays out of the other tests.
        AppPrefs.rateGems = 0f
        AppSettings.gpRateVersion = 0
    }

    /** The next test class starts with a fresh click rule too. */
    @After
    fun freshClickRuleAfter() = DetailTestSupport.freshClickRule()

    /**
     * Builds count chapters numbered from 1, with ids c1, c2 and so on. A chapter is marked paid
     * when its index is above 3, so with 6 chapters, 1 to 3 are free and 4 to 6 are paid. Rows and
     * buttons show cpNameInfo, for example Ch. 5.
     */
    private fun chapters(count: Int) = (1..count).joinToString(",") {
        """{"chapterId":"c$it","index":$it,"name":"Chapter $it","cpNameInfo":"Ch. $it","cover":"","updateTime":0,"isPay":${it > 3},"isPaid":false}"""
    }

    /**
     * One detail answer wrapped by ok(). The string parameters are spliced in as raw JSON: the
     * default "null" yields a JSON null, and a caller passes an object literal such as WAIT_FREE.
     * The four categories and the like count of 830 are what the display and subscribe tests check
     * against.
     */
    private fun detail(
        favorite: Boolean = false,
        waitFree: String = "null",
        tickets: String = "null",
        chapterCount: Int = 6,
        id: String = BOOK,
        speedUpCard: String = "null",
        plus: Boolean = false
    ) = ok(
        """{"mangaId":"$id","isComics":true,"name":"Moon Blade","cover":"","pics":["a.png"],""" +
            """"bookTags":[{"id":31,"name":"Wuxia"},{"id":32,"name":"Revenge"}],""" +
            """"description":"A sword that cuts moonlight.","copyright":"(c) Studio","traitInfo":["Weekly"],""" +
            """"state":"Ongoing","category":["Action","Fantasy","Drama","Comedy"],""" +
            """"author":{"id":"a1","name":"Lin Yue"},"hotCount":12500,"likeCount":830,""" +
            """"favorites":$favorite,"isPlusCp":$plus,"isMainBook":false,"waitFree":$waitFree,""" +
            """"borrowTicketBarInfo":$tickets,"speedUpCard":$speedUpCard,"chapters":[${chapters(chapterCount)}]}"""
    )

    /**
     * Two similar books, whose names the first test looks for on the page.
     */
    private fun suggestions() = ok(
        """{"recommendList":[{"mangaId":"s1","name":"Sky Lantern","cover":""},{"mangaId":"s2","name":"Iron Rose","cover":""}]}"""
    )

    /** Opens the page as a genre list does: DetailActivity.start, then the screen it asked for. */
    private fun open(select: Boolean = false, book: String = BOOK): ActivityController<DetailActivity> {
        val context = RuntimeEnvironment.getApplication()
        // Lets more than the click guard's 500 ms pass, so that start is not treated as a second
        // launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        if (select) {
            DetailActivity.start(context, BOOK, "2.8.4", "et-1", selectChapter = true)
        } else {
            // Source type 7 and "Romance" travel on from here; the reader intent and the likeBooks
            // body are both checked for them later.
            DetailActivity.start(context, book, "2.2.7.5", "et-1", 7, "Romance")
        }
        // start only asks for the screen. The intent is taken off Robolectric's started list and
        // used to build the real activity through setup, which creates, starts and resumes it.
        val intent = nextStarted()!!
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup()
    }

    /**
     * True only once the detail field is set and the title is laid out on screen, so the
     * assertions after it see a bound page. It is false on timeout.
     */
    private fun DetailActivity.loaded() = waitUntil { detail != null && shows("Moon Blade") }

    /** A finger's touch on [view] once the page is scrolled (if need be) to bring it into sight. */
    private fun touchInSight(view: View) {
        // Without this check, a touch on a view below the window would land outside it and do
        // nothing. The test would then fail later with a less clear message.
        assertTrue("never in sight", reach(view))
        touch(view)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun detailPageShowsTheBookItsChaptersAndSimilarBooksAndStartsReading() {
        // One answer per path; the page's first detail request takes the detail answer.
        server.answer(DETAIL, detail()).answer(GUESS, suggestions())
        val activity = open().get()

        assertTrue("detail never shown", activity.loaded())
        assertTrue(waitUntil { activity.shows("Sky Lantern", "Iron Rose", "Ch. 1") })
        assertTrue(
            activity.shows(
                "Author: Lin Yue", "Action / Fantasy / Drama", "Ongoing", "Wuxia", "Revenge",
                "A sword that cuts moonlight.", "6 chapters"
            )
        )
        // Four categories are sent, but Comedy, the fourth, appears nowhere. The page therefore
        // shows only the first three, joined by slashes.
        assertFalse(texts(activity.window.decorView).any { it.contains("Comedy") })
        // The request names the comic; the source of the visit is logged with it.
        val sent = JSONObject(sentSince(before, DETAIL).last().body)
        assertEquals(BOOK, sent.getString("mangaId"))
        // One group id travels with the request; its value is not checked.
        assertEquals(1, sent.getJSONArray("groupIds").length())

        // A new reader starts at the first chapter; the reader gets the comic, chapter and source.
        tap(activity.binding.tvRead)
        // No reading history exists for BOOK, so the reader opens chapter c1 at index 1.
        val reader = nextStarted()!!
        assertEquals(DetailActivity.READER, reader.component!!.className)
        assertEquals(BOOK, reader.getStringExtra("manga_id"))
        assertEquals("c1", reader.getStringExtra("chapter_id"))
        assertEquals(1, reader.getIntExtra("chapter_index", 0))
        // The values 7 and Romance are the source that open() passed to start.
        assertEquals(7, reader.getIntExtra("source_type", 0))
        assertEquals("Romance", reader.getStringExtra("source_content"))
        assertEquals("2.5.3", reader.getStringExtra("extras_mdl"))

        // The comments entry, below the window, opens the comic's comments once the page is scrolled.
        touchInSight(activity.binding.tvTopicName)
        val comments = nextStarted()!!
        assertEquals(DetailActivity.COMMENTS, comments.component!!.className)
        assertEquals("Moon Blade", comments.getStringExtra("manga_name"))
    }

    // "Read now" opens chapter 1, whose pages stay once the reader's preload check runs.
    @Test
    fun readNowOpensChapterOneAndItsPagesStayAfterThePreloadCheck() {
        // Twenty page entries, so the reader's count of type-4 items can be compared against 20.
        val pages = (1..20).joinToString(",") { """{"src":"https://img.example/p$it.jpg","w":800,"h":1200}""" }
        // The page, then the reader, ask for the book.
        server.answer(DETAIL, detail()).answer(DETAIL, ok("""{"mangaId":"$BOOK","mangaName":"Moon Blade","state":true}"""))
            .answer(CHAPTER, ok("""{"_id":"c1","chapterIndex":1,"chapterName":"Chapter 1","pages":[$pages]}"""))
        val activity = open().get()
        assertTrue(activity.loaded())
        tap(activity.binding.tvRead)
        // The reader is built from the intent the page started. It sends its own requests, which
        // take the second DETAIL answer and the CHAPTER answer.
        val reader = Robolectric.buildActivity(ComicsReaderActivity::class.java, nextStarted()).setup().get()
        // Counts the reader adapter's items of type 4. A null presenter or adapter counts as zero
        // while the reader is still loading.
        fun pages() = reader.presenter?.adapter?.items.orEmpty().count { it.type == 4 }
        assertTrue(waitUntil { pages() == 20 })
        reader.checkVisibleItems()
        // waitUntil must return false here: that means the count stayed at 20 for the whole 500 ms
        // after the check ran.
        assertFalse(waitUntil(500) { pages() != 20 })
    }

    // The page's views lie one below another, so "Read now" is where a finger finds it.
    @Test
    fun aTouchOnReadNowOpensTheReader() {
        server.answer(DETAIL, detail())
        val activity = open().get()
        assertTrue(activity.loaded())
        // touch, unlike tap, sends a real down and up at the view's centre through the window. It
        // therefore only works when the button is the view under that point.
        touch(activity.binding.tvRead)
        assertEquals(DetailActivity.READER, nextStarted()?.component?.className)
    }

    // The page's content scrolls; "N chapters" (the chapter sheet's key) lies below the window.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun afterAScrollATouchOnTheChapterCountOpensTheChapterSheet() {
        server.answer(DETAIL, detail(waitFree = WAIT_FREE, tickets = TICKETS))
        val activity = open().get()
        assertTrue(activity.loaded())
        // The sheet's key reads "6 chapters" because chapterCount defaults to 6.
        assertTrue(waitUntil { activity.binding.tvViewAll.text.toString() == "6 chapters" })

        touchInSight(activity.binding.tvViewAll)
        // A positive scroll offset shows the view was reached by scrolling, not already in sight.
        assertTrue(activity.binding.nestedScrollView.scrollY > 0)
        assertTrue(waitUntil { activity.supportFragmentManager.findFragmentByTag("chapters") is DetailChapterFragment })
    }

    @Test
    fun aComicReadBeforeContinuesAtTheLastChapterAndPreviewsFromIt() {
        // The history row is written before the page opens, so the page finds c8 as the last
        // chapter read. The row stays in the database for the rest of the process.
        runBlocking {
            AppDatabase.historyDao().insert(
                ComicHistory(comicId = READ_BOOK, name = "Moon Blade", chapterId = "c8", readSpeed = 8, lastReadChapter = "Ch. 8")
            )
        }
        server.answer(DETAIL, detail(chapterCount = 12, id = READ_BOOK))
        val activity = open(book = READ_BOOK).get()
        assertTrue(activity.loaded())

        // The preview starts at the chapter last read (five from it), the button continues it.
        assertTrue(waitUntil { activity.shows("Continue Ch. 8", "Ch. 8", "Ch. 12") })
        // With 12 chapters and chapter 8 last read, the preview runs from Ch. 8 to Ch. 12. Ch. 7
        // being absent shows the preview starts at the history chapter rather than at chapter 1.
        assertFalse(texts(activity.binding.rvChapters).contains("Ch. 7"))
        tap(activity.binding.tvRead)
        val reader = nextStarted()!!
        assertEquals("c8", reader.getStringExtra("chapter_id"))
        assertEquals(8, reader.getIntExtra("chapter_index", 0))
    }

    @Test
    fun aFailedDetailShowsTheErrorLayoutAndRetryAsksAgain() {
        // Two answers are queued on the same path in order. The page's first request gets error
        // 1005, and the retry gets the normal detail.
        server.answer(DETAIL, fail(1005, "No such comic")).answer(DETAIL, detail())
        val activity = open().get()

        assertTrue(waitUntil { activity.shows("No such comic") })
        // While the error layout shows, the data area is hidden but keeps its space.
        assertEquals(View.INVISIBLE, activity.binding.clData.visibility)
        val retry = activity.findViewById<View>(R.id.tv_refresh)!!
        tap(retry)
        assertTrue("retry never loaded", activity.loaded())
        assertEquals(View.VISIBLE, activity.binding.clData.visibility)
    }

    @Test
    fun subscribeAddsTheComicToTheShelfAndUnsubscribeTakesItOff() {
        server.answer(DETAIL, detail()).answer(GUESS, suggestions())
            .answer(LIKE, ok("""{"result":[{"mangaId":"$BOOK","name":"Moon Blade"}]}"""))
            .answer(UNLIKE, ok("{}"))
        val activity = open().get()
        assertTrue(activity.loaded())
        // Shelf rows are stored per user, so this user id is used to look the row up.
        val user = AppContext.viewModel(UserViewModel::class.java).getUserId()

        touchInSight(activity.binding.ibFavorite)
        assertTrue("never added", waitUntil { activity.binding.ibFavorite.isSelected })
        // The like count of 830 from the detail rises to 831 after the add.
        assertTrue(activity.shows("831"))
        assertEquals(activity.getString(R.string.subscribe_success), ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one likeBooks request was sent during this test.
        val like = JSONObject(sentSince(before, LIKE).single().body)
        assertEquals(BOOK, like.getJSONArray("list").getJSONObject(0).getString("mangaId"))
        assertEquals(7, like.getInt("sourceType"))
        assertEquals("Romance", like.getString("sourceContent"))
        val row = runBlocking { AppDatabase.favoriteComicsDao().getFavorite(BOOK, user) }
        assertNotNull("shelf row missing", row)
        assertEquals("Moon Blade", row!!.name)

        // A second touch on the now-selected button sends unLikeBooks instead.
        touchInSight(activity.binding.ibFavorite)
        assertTrue("never removed", waitUntil { !activity.binding.ibFavorite.isSelected })
        val unlike = JSONObject(sentSince(before, UNLIKE).single().body)
        assertEquals(BOOK, unlike.getJSONArray("list").getJSONObject(0).getString("mangaId"))
        assertNull(runBlocking { AppDatabase.favoriteComicsDao().getFavorite(BOOK, user) })
        // The count is back to 830 after the removal.
        assertTrue(activity.shows("830"))
        assertEquals(activity.getString(R.string.cancel_subscribe_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefusedSubscribeLeavesTheButtonAndShowsTheServersMessage() {
        // The likeBooks answer is an error with code 1302, and its msg is the text the toast must
        // show.
        server.answer(DETAIL, detail()).answer(LIKE, fail(1302, "Sign in first"))
        val activity = open().get()
        assertTrue(activity.loaded())

        touchInSight(activity.binding.ibFavorite)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Sign in first" })
        // On a refused add, neither the button state nor the count of 830 changes.
        assertFalse(activity.binding.ibFavorite.isSelected)
        assertTrue(activity.shows("830"))
    }

    @Test
    fun chapterSheetListsEveryChapterAndAChapterOpensTheReader() {
        server.answer(DETAIL, detail(chapterCount = 12))
        // select = true passes selectChapter, so the sheet opens on its own once the detail
        // arrives, with no tap.
        val activity = open(select = true).get()
        assertTrue(activity.loaded())

        // Opened to pick a chapter, the sheet comes up as soon as the chapters are in.
        val sheet = waitFor { activity.supportFragmentManager.findFragmentByTag("chapters") as? DetailChapterFragment }
        // The sheet is a dialog fragment. Its list lives in the dialog's window, which is laid out
        // by hand so that rows get bound.
        val list = sheet.dialog!!.findViewById<RecyclerView>(R.id.rv_chapters)!!
        layOut(list)
        assertEquals(12, list.adapter!!.itemCount)
        assertTrue(texts(list).contains("Ch. 1"))

        // Adapter position 4 is the fifth chapter, so the reader gets c5 at index 5.
        tap(list.findViewHolderForAdapterPosition(4)!!.itemView)
        val reader = nextStarted()!!
        assertEquals(DetailActivity.READER, reader.component!!.className)
        assertEquals("c5", reader.getStringExtra("chapter_id"))
        assertEquals(5, reader.getIntExtra("chapter_index", 0))
        assertEquals("2.5.17", reader.getStringExtra("extras_mdl"))
        // The page was opened only to pick a chapter: it closes once one is picked.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun waitForFreeAndTicketsShowWithTheirGuides() {
        server.answer(
            DETAIL,
            detail(
                waitFree = WAIT_FREE,
                tickets = TICKETS
            )
        )
        val activity = open().get()
        assertTrue(activity.loaded())

        // WAIT_FREE has 3600000 ms left of an 86400000 ms wait, so 23 of 24 hours have passed.
        // That is about 95.8 %, which the bar must show as 95.
        assertTrue(waitUntil { activity.binding.groupWaitFree.visibility == View.VISIBLE })
        // The text "Tickets for 3 chapters" comes from the bar's top-level payCps of 3.
        assertTrue(activity.shows("1h left", "Chapter 4", "Tickets for 3 chapters"))
        // One hour of a day's wait is left: the bar stands at 95 %.
        assertTrue(waitUntil { activity.binding.pbWaitFree.progress == 95 })

        touchInSight(activity.binding.ivWaitFreeInfo)
        // The latest dialog is cast to the info guide's type, so a different dialog on top fails
        // the cast.
        val guide = ShadowDialog.getLatestDialog() as DetailWait4FreeDialog
        assertTrue(guide.isShowing)
        layOut(guide.window!!.decorView)
        assertTrue(texts(guide.window!!.decorView).contains("Next"))

        tap(activity.binding.tvTicketStatus)
        val tickets = ShadowDialog.getLatestDialog() as TicketDetailDialog
        val rows = tickets.findViewById<RecyclerView>(R.id.rv_container)!!
        layOut(rows)
        // There are two rows, one for each entry in the bar's list; the row for payCps 1 is
        // written in the singular.
        assertEquals(2, rows.adapter!!.itemCount)
        assertTrue(texts(rows).containsAll(listOf("Tickets for 2 chapters", "Tickets for 1 chapter")))
    }

    /**
     * A wait-free book's lightning card: the tap (DetailClickHandler) opens the card-use dialog,
     * which tells the uses left and the day the card is valid through.
     */
    @Test
    fun theLightningCardOfAWaitFreeBookOpensTheCardDialog() {
        server.answer(
            DETAIL,
            detail(
                waitFree = WAIT_FREE,
                // Noon (UTC) of 2026-01-01: the same day in the zones the tests run in.
                speedUpCard = """{"show":true,"count":2,"bookCount":1,"expireTime":1767268800000,"saveTime":1800000}"""
            )
        )
        val activity = open().get()
        assertTrue(activity.loaded())
        assertTrue(waitUntil { activity.binding.ivWaitAccelerateCard.visibility == View.VISIBLE })

        touchInSight(activity.binding.ivWaitAccelerateCard)
        val dialog = ShadowDialog.getLatestDialog() as WaitAccelerateCardUseDialog
        assertTrue(dialog.isShowing)
        // The card's count is 2 but bookCount is 1, and the dialog shows the book's figure.
        assertEquals("1 use left for this book", dialog.binding.tvAvailableCount.text.toString())
        assertEquals("Valid through 2026-01-01", dialog.binding.tvExpireTime.text.toString())
    }

    /** The card dialog shows the wait left as a time left (hours:minutes:seconds), counting down. */
    @Test
    fun theCardDialogShowsTwoHoursLeftAsATimeLeftThatCountsDown() {
        // A time of 7200000 ms is two hours left, which the dialog shows as 02:00:00.
        server.answer(
            DETAIL,
            detail(
                waitFree = """{"state":true,"time":7200000,"title":"Free in 2 h","cpInfo":"Chapter 4","finishTime":86400000,"cpInfos":[]}""",
                speedUpCard = """{"show":true,"count":2,"bookCount":1,"expireTime":1767225600000,"saveTime":1800000}"""
            )
        )
        val activity = open().get()
        assertTrue(activity.loaded())
        assertTrue(waitUntil { activity.binding.ivWaitAccelerateCard.visibility == View.VISIBLE })

        touchInSight(activity.binding.ivWaitAccelerateCard)
        val dialog = ShadowDialog.getLatestDialog() as WaitAccelerateCardUseDialog
        // Two hours, less the second or so the page took to open; a minute on, a minute less.
        val shown = dialog.binding.tvLeftTime.text.toString()
        assertTrue(shown, shown == "02:00:00" || shown.startsWith("01:59:5"))
        // Advances the main looper's clock by one minute so the countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // A plain string comparison works because the time is zero-padded HH:MM:SS. For example,
        // "01:58:59" sorts before "01:59:00" exactly as the times do.
        assertTrue(dialog.binding.tvLeftTime.text.toString() <= "01:59:00")
    }

    /** The author and premium taps go through the page's click dispatcher (DetailClickHandler). */
    @Test
    fun authorAndPremiumTapsOpenTheAuthorPageAndThePremiumPage() {
        // plus = true makes the detail send isPlusCp as true; the premium entry is touched below
        // in that case.
        server.answer(DETAIL, detail(plus = true))
        val activity = open().get()
        assertTrue(activity.loaded())

        tap(activity.binding.tvAuthorName)
        val author = nextStarted()!!
        assertEquals("com.elnonix.manga.profile.personal.PersonalDetailActivity", author.component!!.className)
        // The author id a1 from the detail becomes the profile screen's user_id.
        assertEquals("a1", author.getStringExtra("user_id"))

        touchInSight(activity.binding.tvPremium)
        val premium = nextStarted()!!
        assertEquals("com.elnonix.manga.payment.premium.PremiumPayActivity2", premium.component!!.className)
        assertEquals(9, premium.getIntExtra("source_type", 0))
        assertEquals("2.5.2", premium.getStringExtra("extras_mdl"))
    }

    @Test
    fun shareBuildsTheShortLinkAndOpensTheShareSheet() {
        // The share content has two placeholders: %! takes the comic name and %@ takes the link.
        // The url template's %@ takes the comic id before shortening. The short-link answer is
        // written out in full rather than built with ok().
        server.answer(DETAIL, detail())
            .answer(SHARE, ok("""{"mangaSharing":{"content":"Read %! now: %@","url":"https://www.site.example/comic/%@"}}"""))
            .answer(SHORT_URL, """{"code":1000,"msg":"ok","data":{"url":"https://s.example/mb"}}""")
        val controller = open()
        val activity = controller.get()
        assertTrue(activity.loaded())

        // Lets the click guard's 500 ms pass before the menu click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        // The app starts a chooser that wraps the send intent. Each started intent that is not a
        // chooser is popped by nextStarted and dropped while waiting.
        val chooser = waitFor { nextStarted()?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Moon Blade fills %!, and the shortened link fills %@.
        assertEquals("Read Moon Blade now: https://s.example/mb", send.getStringExtra(Intent.EXTRA_TEXT))
        // The long link carries the comic's id and goes to the link service to be shortened.
        val shortened = sentSince(before, SHORT_URL).single()
        // The slash in comic/b100 is percent-encoded as %2F in the query.
        assertTrue(shortened.query!!, shortened.query.contains("comic%2F$BOOK"))
    }

    @Test
    fun shareOnADetailWithAGrowLinkOpensTheLinkInstead() {
        // A grow block of type 2 carrying a link.
        val grow = "\"grow\":{\"type\":2,\"linkContent\":\"https://event.example/grow\"},"
        // The grow block is spliced in by string replace just before the chapters key, so the rest
        // of the default detail stays the same.
        server.answer(DETAIL, detail().replace("\"chapters\":", grow + "\"chapters\":"))
        val activity = open().get()
        assertTrue(activity.loaded())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        // Only the web screen's intent ends the wait; any other started intent is popped and
        // dropped.
        val web = waitFor { nextStarted()?.takeIf { it.component?.className == "com.elnonix.manga.main.WebViewActivity" } }
        assertEquals("https://event.example/grow", web.getStringExtra("url"))
        // Nothing is shared: no short link is asked for.
        assertTrue(sentSince(before, SHORT_URL).isEmpty())
    }

    @Test
    fun addingAComicAsksForARatingWhoseRewardIsClaimedOnReturn() {
        // A nonzero gem amount, which the prompt text shows as 20.
        AppPrefs.rateGems = 20f
        server.answer(DETAIL, detail())
            .answer(LIKE, ok("""{"result":[{"mangaId":"$BOOK","name":"Moon Blade"}]}"""))
            .answer(RATE, ok("""{"goods":20}"""))
        val controller = open()
        val activity = controller.get()
        assertTrue(activity.loaded())

        touchInSight(activity.binding.ibFavorite)
        // Adding to the shelf raises the rating prompt; waitFor retries until the latest dialog is
        // that prompt.
        val prompt = waitFor { ShadowDialog.getLatestDialog() as? CustomHintRewardDialog }
        assertTrue(texts(prompt.window!!.decorView).contains("Rate us and get 20 gems"))
        val bar = prompt.binding!!.rcRate
        // A rating set by code is not the user's; the user's own rating opens the store listing.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 5f, false)
        assertTrue(prompt.isShowing)
        // With fromUser true, this call must start the store intent and dismiss the prompt.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 5f, true)
        val market = nextStarted()!!
        assertTrue(market.dataString!!.startsWith("market://details?id="))
        assertFalse(prompt.isShowing)
        shadowOf(Looper.getMainLooper()).idle()
        // The version is read only after the main looper has run its pending work.
        assertEquals(3970, AppSettings.gpRateVersion)

        // Pausing and resuming stands for the return from the store. The claim goes out on resume,
        // and its goods of 20 make the toast.
        controller.pause().resume()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "You received 20" })
        // Exactly one claim is sent during the test.
        assertEquals(1, sentSince(before, RATE).size)
    }

    // A book for mature readers that has neither description nor copyright still shows
    // the limit notice under its traits.
    @Test
    fun aLimitedBookWithoutDescriptionStillShowsTheLimitNotice() {
        server.answer(DETAIL, detail().replace(
            """"description":"A sword that cuts moonlight.","copyright":"(c) Studio",""",
            """"description":"","copyright":"","isLimit":true,"""
        ))
        val activity = open().get()
        assertTrue(activity.loaded())
        val shown = activity.binding.tvDescription.text.toString()
        // The trait Weekly leads the text and the notice closes it, even with no description
        // between them.
        assertTrue(shown, shown.startsWith("Weekly") && shown.endsWith("For mature readers."))
    }

    /**
     * Runs find until it returns non-null and keeps the value found. The assertion fails with
     * "never came" if waitUntil gives up.
     */
    private fun <T : Any> waitFor(find: () -> T?): T {
        var found: T? = null
        assertTrue("never came", waitUntil { find()?.also { found = it } != null })
        return found!!
    }

    companion object {
        /**
         * The default book. Nothing writes history for it, so reading starts at chapter 1.
         */
        const val BOOK = "b100"
        /** A comic with a reading history (the app's database lives as long as the test process). */
        const val READ_BOOK = "b101"
        /**
         * Each path is compared exactly against every recorded request's path in sentSince.
         */
        const val DETAIL = "api/new/book/detail"
        const val GUESS = "api/new/book/guess/list"
        const val LIKE = "api/new/user/likeBooks"
        const val UNLIKE = "api/new/user/unLikeBooks"
        const val SHARE = "api/new/find/share"
        const val SHORT_URL = "shorturl/get"
        const val RATE = "api/new/rewards/score/receive"
        const val CHAPTER = "api/new/book/chapterDetailV3"
        /** An hour of a day's wait for free left, and three chapters' tickets. */
        const val WAIT_FREE = """{"state":true,"time":3600000,"title":"Free in 1 h","cpInfo":"Chapter 4","finishTime":86400000,"cpInfos":[]}"""
        /**
         * The top-level payCps of 3 is the bar's total. The list holds 2 and 1, which become the
         * rows of the ticket dialog.
         */
        const val TICKETS = """{"state":true,"payCps":3,"time":1767225600000,"list":[{"payCps":2,"time":1767225600000},{"payCps":1,"time":1767312000000}]}"""
        /**
         * Every path the tests answer; answers() forgets each one before a test.
         */
        val PATHS = listOf(DETAIL, GUESS, LIKE, UNLIKE, SHARE, SHORT_URL, RATE, CHAPTER)
    }
}
