package com.elnonix.manga.reward_gift

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.adapter.ComicsReaderAdapter
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * The gift sheet as the reader opens it: the chapter end's gift button shows the gifts of the
 * book (api/new/rewards/goods/list), and sending one pays for it (api/new/rewards/book/pay).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class RewardGiftFragmentTest {

    private val server get() = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @Before
    fun fresh() {
        DetailTestSupport.freshClickRule()
        for (path in PATHS) server.forget(path)
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private val gifts = ok(
        """{"author":{"cover":"","describetion":"Thanks for reading"},"activeList":[],
        "list":[{"id":11,"cover":"","type":2,"score":5.0},{"id":12,"cover":"","type":1,"score":2.0}]}"""
    )

    /** The screens' frames at their own size (no layout by hand), for a finger's touch. */
    private fun frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** The reader on book [mangaId]; its chapter end's gift button is touched. */
    private fun openSheetFromReader(mangaId: String): RewardGiftFragment {
        server.answer("api/new/book/detail", ok("""{"mangaId":"$mangaId","mangaName":"Moon Gate","mangaCover":"",
            "isComics":true,"allowRead":true,"isFavorites":false,"state":true}"""))
            .answer("api/new/book/chapterDetailV3", ok("""{"_id":"c-1","chapterIndex":1,"chapterName":"Chapter 1",
            "isPay":false,"isPaid":false,"pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}"""))
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 1).putExtra("chapter_id", "c-1")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val reader = controller!!.get()
        val list = reader.findViewById<RecyclerView>(R.id.rv_content)!!
        fun endRow() = reader.presenter?.adapter?.items.orEmpty().indexOfFirst { it.type == 5 }
        assertTrue("no chapter end", waitUntil(20_000) { endRow() >= 0 })
        // The reader keeps asking for the chapters around this one and rebinds its rows: the row
        // is tapped as soon as it is laid out, again until the sheet is there.
        var sheet: RewardGiftFragment? = null
        assertTrue("no gift sheet", waitUntil {
            reader.supportFragmentManager.executePendingTransactions()
            sheet = reader.supportFragmentManager.findFragmentByTag("reward_gift") as RewardGiftFragment?
            if (sheet == null) {
                list.scrollToPosition(endRow())
                frames()
                (list.findViewHolderForAdapterPosition(endRow()) as? ComicsReaderAdapter.SubscribeViewHolder)
                    ?.binding?.tvGift?.takeIf { it.isShown && it.width > 0 }?.let { DetailTestSupport.touch(it) }
            }
            sheet?.getBinding() != null
        })
        return sheet!!
    }

    /** Touches the gift at [index] of the first page. */
    private fun pick(sheet: RewardGiftFragment, index: Int) {
        var row: View? = null
        assertTrue("no gift row", waitUntil {
            frames()
            val pager = sheet.getBinding()!!.vpGift
            val page = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }.firstOrNull { (it.adapter?.itemCount ?: 0) > index }
            row = page?.findViewHolderForAdapterPosition(index)?.itemView
            row != null
        })
        DetailTestSupport.touch(row!!.findViewById<View>(R.id.ll_gift)!!)
    }

    /** Gems enough, the gifts and a paid answer; the sheet opened from the reader on book [mangaId]. */
    private fun openSheetToSend(mangaId: String): RewardGiftFragment {
        unnamed.AppSettings.coinGoods = 100f
        server.answer("api/new/rewards/goods/list", gifts)
            .answer("api/new/rewards/book/pay", ok("""{"code":1000,"msg":"ok","myCoins":{"goods":95,"giftGoods":0}}"""))
        return openSheetFromReader(mangaId)
    }

    /** The "Gift sent" dialog, once the paid answer has come. */
    private fun giftSent(): Dialog {
        assertTrue("no gift sent", waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_close)?.isShown == true })
        return ShadowDialog.getLatestDialog()
    }

    // Send gifts to a comic (opened from the reader); "Gift sent" closes, the reader going on.
    @Test
    fun theReadersGiftButtonShowsTheGiftsAndSendingOnePaysForIt() {
        val sheet = openSheetToSend("g-7")

        assertTrue(waitUntil { sheet.getBinding()?.tvAuthorDesc?.text.toString() == "Thanks for reading" })
        assertEquals(1, sheet.giftAdapter.count)
        assertEquals("g-7", JSONObject(server.receivedAt("api/new/rewards/goods/list").last().body).getString("mangaId"))

        pick(sheet, 0)
        DetailTestSupport.touch(sheet.getBinding()!!.tvSend)

        // A late payment of an earlier test's book may reach the shared server too: this book's is read.
        fun payment() = server.receivedAt("api/new/rewards/book/pay").map { JSONObject(it.body) }.lastOrNull { it.optString("mangaId") == "g-7" }
        assertTrue("no payment", waitUntil { payment() != null })
        val paid = payment()!!
        assertEquals(11, paid.getInt("goodsId"))
        assertEquals(1, paid.getInt("goodsNum"))
        assertEquals(2, paid.getInt("goodsType"))
        // The answer's balances reach the app-wide user.
        assertTrue(waitUntil { unnamed.AppSettings.coinGoods == 95f })

        val sent = giftSent()
        DetailTestSupport.touch(sent.findViewById(R.id.tv_close)!!)
        assertFalse(sent.isShowing)
        assertFalse(controller!!.get().isFinishing)
    }

    // From "Gift sent", the book's fans ranking.
    @Test
    fun giftSentsFansRankingOpensTheRanking() {
        val sheet = openSheetToSend("g-8")
        pick(sheet, 0)
        DetailTestSupport.touch(sheet.getBinding()!!.tvSend)
        val sent = giftSent()
        while (DetailTestSupport.nextStarted() != null) Unit

        DetailTestSupport.touch(sent.findViewById(R.id.tv_ranking)!!)

        val opened = DetailTestSupport.nextStarted()
        assertEquals(FansRankingActivity::class.java.name, opened?.component?.className)
        assertEquals("g-8", opened?.getStringExtra("mangaId"))
        assertFalse(sent.isShowing)
        assertFalse(controller!!.get().isFinishing)
    }

    companion object {
        val PATHS = listOf("api/new/book/detail", "api/new/book/chapterDetailV3", "api/new/rewards/goods/list",
            "api/new/rewards/book/pay")
    }
}
