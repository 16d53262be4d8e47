/*
 * Checks the mall home's two view models directly against the shared server, with no activity
 * involved. Each test drops the answers queued on its path, notes how many requests the log
 * already holds, queues one answer and calls loadData. It then waits in waitFor, which idles the
 * main looper until the view model's LiveData is non-null. Request bodies are read only from those
 * sent after the noted count.
 */
package com.dalvano.api.mall

import com.dalvano.api.mall.home.MallItemViewModel
import com.dalvano.api.mall.home.MallViewModel
import com.dalvano.api.mall.home.ModelMallGoodInfo
import com.dalvano.api.mall.home.ModelMallRecommend
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.BaseListModel
import unnamed.ResultInfo

/**
 * The mall home's requests on the app's own start (StandInApp): the plates and recommendations of
 * a mall type (api/store/goods/recommend) and the pages of a plate's goods (api/store/goods/list).
 */
@RunWith(RobolectricTestRunner::class)
class MallDataTest {

    private val server = StandInServer.server

    /**
     * Returns the first non-null value read. If waitUntil gives up it returns null, and the
     * callers' !! turns that into a failure.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        var value: T? = null
        waitUntil { ShadowLooper.idleMainLooper(); value = read(); value != null }
        return value
    }

    @Test
    fun recommendPutsTheAllPlateFirst() {
        server.forget(RECOMMEND)
        // Requests from earlier tests stay in the log, so only those sent after this count are
        // read.
        val earlier = server.receivedAt(RECOMMEND).size
        server.answer(RECOMMEND, """{"code":1000,"msg":"ok","data":{"account":{"goods":12,"giftGoods":3},""" +
            """"plateList":[{"plateId":7,"plateName":"Frames"}],"carousel":[]}}""")
        val viewModel = MallViewModel()
        viewModel.loadData(2)

        val result = waitFor { viewModel.resultData.value }!!
        assertTrue(result.isDefaultCode())
        val plates = (result.payload as ModelMallRecommend).plateList
        // The server lists only plate 7; the view model puts an All plate with id 0 before it.
        assertEquals(listOf(0 to "All", 7 to "Frames"), plates.map { it.plateId to it.plateName })
        // mallType in the body equals loadData's argument, 2.
        assertEquals(2, JSONObject(server.receivedAt(RECOMMEND).drop(earlier).last().body).getInt("mallType"))
    }

    @Test
    fun aRefusedRecommendReportsTheServerMessage() {
        server.forget(RECOMMEND)
        server.answer(RECOMMEND, """{"code":1003,"msg":"Mall closed","data":null}""")
        val viewModel = MallViewModel()
        viewModel.loadData(1)

        val result: ResultInfo = waitFor { viewModel.resultData.value }!!
        // code and msg from the refusal reach ResultInfo unchanged.
        assertEquals(1003, result.code)
        assertEquals("Mall closed", result.message)
    }

    @Test
    fun goodsPagesFollowTheServersCursor() {
        server.forget(LIST)
        val earlier = server.receivedAt(LIST).size
        // nextPage true and timestamp 555 are the cursor the next page must send.
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"timestamp":555,"nextPage":true,"list":[""" +
            """{"goodsId":"g9","goodsTitle":"Avatar frame"}]}}""")
        val viewModel = MallItemViewModel()
        viewModel.loadData(1, 7)

        @Suppress("UNCHECKED_CAST")
        val page = waitFor { viewModel.listData.value as BaseListModel<ModelMallGoodInfo>? }!!
        // With nextPage true, loadMoreStatus is 1.
        assertEquals(1, page.loadMoreStatus)
        assertEquals(1, page.list.size)
        viewModel.loadMore(1, 7)
        // At least two requests are needed, the first page and loadMore's.
        assertTrue(waitUntil { server.receivedAt(LIST).size - earlier >= 2 })
        val sent = server.receivedAt(LIST).drop(earlier).map { JSONObject(it.body) }
        // The first page sends timestamp 0, and the next sends the 555 returned by the server.
        assertEquals(listOf(0L, 555L), sent.map { it.getLong("timestamp") })
        // plateId comes from loadMore's second argument, 7.
        assertEquals(7, sent[1].getInt("plateId"))
    }

    companion object {
        const val RECOMMEND = "api/store/goods/recommend"
        const val LIST = "api/store/goods/list"
    }
}
