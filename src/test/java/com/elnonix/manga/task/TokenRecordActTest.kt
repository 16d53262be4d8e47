/*
 * Opens TokenRecordAct with Robolectric on the tab chosen by the turn_position extra and reads
 * what its TokenRecordFragment pages show. Each tab posts to its own path, so answers are queued
 * per path. Requests made earlier are counted first, so the JSON bodies received afterwards show
 * which pages and cursor this screen asked for. The last test recreates the activity and checks
 * that a fragment with adapter type 1 is still present.
 */
package com.elnonix.manga.task

import android.content.Intent
import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.task.token.TokenRecordAct
import com.elnonix.manga.task.token.TokenRecordFragment
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The token records (task.token.TokenRecordAct): tokens obtained (api/account/log/list) and gems
 * exchanged (api/account/order/list), paged, with the error view on a refused first page.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRecordActTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // Drops answers queued by other tests on both paths, so each test's queued pages are
        // served first.
        server.forget(LOG).forget(ORDER)
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Builds a JSON array of records that differ only in remark; each has a change of 50, which
     * the list shows as +50.
     */
    private fun records(vararg remarks: String) = remarks.joinToString(",", "[", "]") {
        """{"remark":"$it","change":50,"time":1700000000000,"payType":2}"""
    }

    /**
     * Tab 0 is the tokens-obtained list, the default used by the first test.
     */
    private fun open(tab: Int = 0): TokenRecordAct =
        Robolectric.buildActivity(
            TokenRecordAct::class.java,
            Intent().putExtra("turn_position", tab)
        ).setup().get()

    private fun texts(act: TokenRecordAct): List<String> {
        // Laying out the decor view first makes the lists bind their rows before their texts are
        // collected.
        DiscoverSamples.layout(act.window.decorView)
        return DiscoverSamples.texts(act.window.decorView)
    }

    @Test
    fun showsTheTokensObtainedAndPagesOnToTheNext() {
        // Two pages are queued in order: two rows out of a total of 3, then the third row.
        server.answer(LOG, ok("""{"total":3,"list":${records("Daily check-in", "Read 30 minutes")}}"""))
        server.answer(LOG, ok("""{"total":3,"list":${records("Lucky wheel")}}"""))
        // Counts earlier LOG requests, so the page numbers checked below come only from this
        // screen.
        val before = server.receivedAt(LOG).size
        val act = open()
        assertTrue(waitUntil { texts(act).any { it.contains("Read 30 minutes") } })
        assertTrue(texts(act).contains("+50"))
        // The footer row asks for the next page, which appends its rows.
        assertTrue(waitUntil { texts(act).any { it.contains("Lucky wheel") } })
        // Pages are numbered from 0, so the first and second requests carry 0 and 1.
        val pages = server.receivedAt(LOG).drop(before).map { JSONObject(it.body).getInt("page") }
        assertEquals(listOf(0, 1), pages)
        assertTrue(texts(act).containsAll(listOf("Tokens obtained", "Gems exchanged")))
    }

    @Test
    fun theExchangeTabSendsItsCursorAndARefusedFirstPageShowsTheErrorView() {
        server.answer(ORDER, """{"code":1500,"msg":"busy","data":null}""")
        val before = server.receivedAt(ORDER).size
        // Tab 1 opens the gems-exchanged list, which posts to ORDER.
        val act = open(tab = 1)
        assertTrue(waitUntil { server.receivedAt(ORDER).size > before })
        val sent = JSONObject(server.receivedAt(ORDER).last().body)
        // The first exchange request asks for page 0.
        assertEquals(0, sent.getInt("page"))
        assertEquals("", sent.getString("scrollId"))
        // Finds the exchange tab's fragment by its adapter type of 1.
        val page = act.supportFragmentManager.fragments.filterIsInstance<TokenRecordFragment>()
            .first { it.getAdapter().type == 1 }
        // The wait ends once no view with id vs_error is left in the page.
        assertTrue(waitUntil {
            page.view?.findViewById<View>(com.elnonix.manga.R.id.vs_error) == null
        })
        // The refused page adds no rows to the adapter.
        assertEquals(0, page.getAdapter().getDataCount())
    }

    @Test
    fun aRecreatedScreenKeepsTheExchangePageOnItsOwnList() {
        // recreate() destroys and rebuilds the activity, so the fragments come back from saved
        // state rather than from a first setup.
        val act = Robolectric.buildActivity(
            TokenRecordAct::class.java,
            Intent().putExtra("turn_position", 1)
        ).setup().recreate().get()
        assertTrue(waitUntil {
            act.supportFragmentManager.fragments.filterIsInstance<TokenRecordFragment>().any { it.getAdapter().type == 1 }
        })
    }

    private companion object {
        const val LOG = "api/account/log/list"
        const val ORDER = "api/account/order/list"
    }
}
