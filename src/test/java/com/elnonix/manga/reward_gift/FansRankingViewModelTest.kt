/*
 * Runs FansRankingViewModel directly against scripted answers on api/new/rewards/fans/list and
 * reads its LiveData. listData holds one ListState per load, and userLiveData and bookLiveData
 * hold the reader's and the comic's parts of a first page. One test loads a page and then the
 * next, checking that the second request carries the timestamp the first answer returned. The
 * other checks that a refused answer's code and message land in the state with no data.
 */
package com.elnonix.manga.reward_gift

import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ListState
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The fans ranking of a comic (api/new/rewards/fans/list) on the app's own start (StandInApp):
 * the first page with the reader's own rank and the comic, the next page on the server's cursor,
 * and a refused request.
 */
@RunWith(RobolectricTestRunner::class)
class FansRankingViewModelTest {

    /**
     * One object for the whole process, so its request log also holds what earlier tests sent.
     */
    private val server = StandInServer.server
    /**
     * Size of the FANS log when the test starts; sent() skips that many so index 0 is this test's
     * first request.
     */
    private var earlier = 0

    @Before
    fun fresh() {
        server.forget(FANS)
        // Counting here makes sent() start with this test's own requests, whatever earlier tests
        // sent.
        earlier = server.receivedAt(FANS).size
    }

    private fun sent(): List<JSONObject> = server.receivedAt(FANS).drop(earlier).map { JSONObject(it.body) }

    /**
     * An unchecked cast of listData's value; it stays null until a load has posted its state.
     */
    @Suppress("UNCHECKED_CAST")
    private fun state(vm: FansRankingViewModel) = vm.listData.value as ListState<ModelFansInfo>?

    @Test
    fun firstPageShowsFansUserAndBookThenNextPageSendsCursor() {
        server.answer(FANS, """{"code":1000,"msg":"ok","data":{"list":[
            {"userId":"u1","cover":"","nickName":"Lena","score":900,"updateTime":1},
            {"userId":"u2","cover":"","nickName":"Omar","score":450,"updateTime":2}],
            "nextPage":true,"timestamp":1717,
            "user":{"sortIndex":7,"cover":"","nickName":"Me","score":30,"diffScore":12,"userId":"u-me"},
            "book":{"sortIndex":3,"cover":"","name":"Sky Sword","score":5000,"diffScore":40}}}""")
        val vm = FansRankingViewModel()
        // The answer comes back asynchronously, so the state is awaited instead of read at once.
        vm.loadData("m-42")
        assertTrue(waitUntil { state(vm) != null })
        val first = state(vm)!!
        assertTrue(first.isRefresh)
        // A first page has isRefresh true and loadMode 1; the next page below has isRefresh false
        // and loadMode 0.
        assertEquals(1, first.loadMode)
        assertEquals(listOf("Lena", "Omar"), first.data.map { it.nickName })
        assertEquals(7L, vm.userLiveData.value!!.sortIndex)
        assertEquals("Sky Sword", vm.bookLiveData.value!!.name)
        assertEquals("m-42", sent()[0].getString("mangaId"))
        // A first page is asked for with timestamp 0; the answer's 1717 becomes the cursor for the
        // next one.
        assertEquals(0L, sent()[0].getLong("timestamp"))

        // The last page: the request carries the cursor of the first answer.
        server.forget(FANS)
        server.answer(FANS, """{"code":1000,"msg":"ok","data":{"list":[
            {"userId":"u3","nickName":"Ivy","score":10}],"nextPage":false,"timestamp":1800}}""")
        vm.loadMore("m-42")
        // Compares identity: the wait ends when a new ListState object is posted, even if it were
        // equal to the first.
        assertTrue(waitUntil { state(vm) !== first })
        val more = state(vm)!!
        assertFalse(more.isRefresh)
        assertEquals(0, more.loadMode)
        assertEquals(listOf("Ivy"), more.data.map { it.nickName })
        // The second request carries 1717, the timestamp of the first answer, not the 1800 of its
        // own.
        assertEquals(1717L, sent()[1].getLong("timestamp"))
        // The user and book of the first page stay as they were.
        assertEquals("Sky Sword", vm.bookLiveData.value!!.name)
    }

    @Test
    fun refusedRequestGivesItsCodeAndMessage() {
        // A refused answer: code 1203 with data null.
        server.answer(FANS, """{"code":1203,"msg":"comic not found","data":null}""")
        val vm = FansRankingViewModel()
        vm.loadData("m-gone")
        assertTrue(waitUntil { state(vm) != null })
        val failed = state(vm)!!
        assertEquals(1203, failed.code)
        assertEquals("comic not found", failed.msg)
        // A failure still yields an empty list, not a null one.
        assertTrue(failed.data.isEmpty())
    }

    companion object {
        /**
         * The one path this ViewModel is asked about; fresh() and sent() both key on it.
         */
        const val FANS = "api/new/rewards/fans/list"
    }
}
