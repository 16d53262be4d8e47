package com.elnonix.manga.community

import com.elnonix.manga.StandInServer
import com.elnonix.manga.community.fragment.foryou.ForyouVM
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The For-you feed leaves out what the reader blocked and pages on the server's cursor. */
@RunWith(RobolectricTestRunner::class)
class ForyouFeedTest {

    @Test
    fun blockedAuthorsAndPostsLeaveTheFeed() {
        runBlocking {
            BaseDatabase.instance.shieldDao().insert("blocked-user")
            BaseDatabase.instance.otherDao().insert("7", 1)
        }
        // Requests that earlier tests' For-you tabs sent are not this test's.
        StandInServer.server.received.removeAll { it.path == "api/community/home/postlist" }
        val server = StandInServer.server.forget("api/community/home/part1").forget("api/community/home/postlist")
            .answer("api/community/home/part1", """{"code":1000,"msg":"ok","data":{"reSubs":[{"id":3,"name":"Art"}],"banner":[]}}""")
            .answer("api/community/home/postlist", """{"code":1000,"msg":"ok","data":{"nextPage":true,"timestamp":"99","list":[
                {"id":5,"content":"a","user":{"userId":"blocked-user"}},
                {"id":6,"content":"b","user":{"userId":"u2"}},
                {"id":7,"content":"c","user":{"userId":"u3"}}]}}""")
        val vm = ForyouVM()
        vm.loadPart1()
        assertTrue("no header", waitUntil { vm.part1Data.value != null })
        assertEquals(listOf("Art"), vm.part1Data.value!!.reSubs!!.map { it.name })

        vm.loadPart2(false)
        assertTrue("no feed", waitUntil { vm.part2Data.value != null })
        val page = vm.part2Data.value!!
        assertEquals(listOf(6L), page.part2.map { it.id })
        assertTrue(page.hasNextPage)
        // The next page asks from the cursor this one returned.
        vm.loadPart2(true)
        // Read by content: the community home's tests ask the same path.
        assertTrue(waitUntil { server.receivedAt("api/community/home/postlist").any { it.body.contains("\"99\"") } })
    }
}
