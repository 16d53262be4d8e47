package com.elnonix.manga.explore.free

import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.ResultInfo

/** The free page's rules: which activities and recommended books it keeps, and claim outcomes. */
@RunWith(RobolectricTestRunner::class)
class FreeVmTest {

    /**
     * Idles the main looper on each poll so posted LiveData values arrive; waitUntil's result is
     * ignored, so a timeout gives null and fails at the caller's !!.
     */
    private fun <T> await(read: () -> T?): T? {
        var value: T? = null
        waitUntil(15_000) {
            ShadowLooper.idleMainLooper()
            value = read()
            value != null
        }
        return value
    }

    @Test
    fun thePageKeepsTheThreeEarliestActivitiesOnTheLocalClockAndOnlyBooksStillToClaim() {
        val server = 1_000_000L
        StandInServer.server.forget(HOME)
        // Four activities are given out of start order; book 1 is sold out (sales equal stock),
        // book 2 is claimed, and books 3 to 13 are eleven more that can still be claimed.
        StandInServer.server.answer(HOME, """{"code":1000,"msg":"ok","data":{"brand":"","serverTime":$server,"list":[""" +
            """{"startTime":${server + 400},"activityId":4},{"startTime":${server + 100},"activityId":1},""" +
            """{"startTime":${server + 300},"activityId":3},{"startTime":${server + 200},"activityId":2}],""" +
            """"bookList":[{"id":1,"bookId":"a","stocks":5,"salesVolume":5},{"id":2,"bookId":"b","stocks":5,"salesVolume":1,"isReceived":true},""" +
            (3..13).joinToString(",") { """{"id":$it,"bookId":"k$it","stocks":5,"salesVolume":1}""" } + "]}}")
        val vm = FreeVm()
        vm.loadData()
        // banners receives the page as the payload of a ResultInfo.
        val result: ResultInfo? = await { vm.banners.value }
        val page = result!!.payload as FreeVm.ModelFree
        // Earliest three, in start order, moved onto the local clock.
        assertEquals(listOf(1L, 2L, 3L), page.list.map { it.activityId })
        // lastRefreshTime is the offset added to the server times; with offset X, activity 1
        // starts at 1_000_100 + X.
        val offset = vm.lastRefreshTime
        assertTrue(offset > 0)
        assertEquals(server + 100 + offset, page.list[0].startTime)
        // Sold-out and claimed books are dropped; nine at most.
        assertEquals((3L..11L).toList(), page.bookList.map { it.id })
    }

    @Test
    fun aClaimOfABookThatIsGoneMarksItSoldOutAndAFailureKeepsItsMessage() {
        StandInServer.server.forget(RECEIVE)
        StandInServer.server.answer(RECEIVE, """{"code":1109,"msg":"gone","data":{}}""")
        val vm = FreeVm()
        val item = FreeVm.ModelFreeItem(id = 5, activityId = 2, bookId = "g", stocks = 10, salesVolume = 3)
        // Code 1109 sets the item's salesVolume to its stock, from 3 to 10, which marks it sold
        // out.
        vm.receiveActivity(item)
        val gone = await { vm.receiveResultLiveData.value }
        assertEquals(1109, gone!!.code)
        assertEquals(10, item.salesVolume)

        StandInServer.server.forget(RECEIVE)
        StandInServer.server.answer(RECEIVE, """{"code":1201,"msg":"Activity over","data":{}}""")
        // Clearing the value makes await wait for the new claim's result instead of returning the
        // last one.
        vm.receiveResultLiveData.value = null
        val other = FreeVm.ModelFreeItem(id = 6, activityId = 2, bookId = "h", stocks = 10, salesVolume = 3)
        vm.receiveActivity(other)
        val failed = await { vm.receiveResultLiveData.value }
        assertEquals(1201, failed!!.code)
        assertEquals("Activity over", failed.message)
        // A failed claim still has a payload, and the item is not marked as claimed.
        assertNotNull(failed.payload)
        assertEquals(false, other.isReceived)
    }

    companion object {
        const val HOME = "api/new/zeroshopping/home"
        const val RECEIVE = "api/new/zeroshopping/receive"
    }
}
