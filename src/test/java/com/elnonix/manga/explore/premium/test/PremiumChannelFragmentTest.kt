package com.elnonix.manga.explore.premium.test

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Premium channel A/B page. Nothing in the tree picks this variant, so the fragment
 * is started directly in a plain host activity; it loads its page and free books from the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumChannelFragmentTest {
    private val server = StandInServer.server

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun laidOut(root: View): View {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
        return root
    }

    @Test
    fun showsTheGiftAndFreeBooksAndOpensTheFreeBookPage() {
        server.forget(PAGE).forget(FREE)
        server.answer(
            PAGE,
            """{"code":1000,"msg":"ok","data":{"user":{"nickName":"Ann","premiumType":0},
            "giftBags":[{"id":"g1","type":3,"num":60,"count":60,"kind":2}],"items":[]}}"""
        )
        server.answer(FREE, """{"code":1000,"msg":"ok","data":{"list":[{"bookId":"fr1","name":"Iron Lotus"}],"nextPage":false,"timestamp":3}}""")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PremiumChannelFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()

        // A non-Premium user's page: the gift row shows the bag, the free module the free books.
        assertTrue(waitUntil { texts(laidOut(root)).containsAll(listOf("60", "Iron Lotus")) })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // A coin-info answer reloads the page, which hides the free module until its books come
        // again: tap once it shows.
        assertTrue(waitUntil { laidOut(root).findViewById<View>(R.id.tv_free_explain)?.isShown == true && texts(root).contains("Iron Lotus") })
        // The launch guard's last time may come from an earlier test's clock.
        DetailTestSupport.freshClickRule()
        root.findViewById<View>(R.id.tv_free_explain)!!.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(PremiumFreeBookAct::class.java.name, next.component?.className)
    }

    companion object {
        const val PAGE = "api/new/premiumBook/v3/page/list"
        const val FREE = "api/new/premiumBook/free/recommend/booklist"
    }
}
