package com.elnonix.manga.explore.premium.test

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.premium.ModelPremiumChannelGift
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The Premium channel page's view model. The tree names no opener of the channel
 * fragment, so the view model is started on a plain host activity.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumChannelVMTest {
    private val server = StandInServer.server
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val vm = ViewModelProvider(host)[PremiumChannelVM::class.java]

    @Test
    fun pageOfAFreeBookMemberGetsItsBookBagAndSections() {
        server.forget(PAGE)
        server.answer(
            PAGE,
            """{"code":1000,"msg":"ok","data":{"user":{"nickName":"Ann","premiumType":3,"expireTime":99},
            "cfg":{"num":2,"expireTime":500,"days":7,"giftType":4},"experienceCard":{"freeBookNum":-5},
            "giftBags":[{"id":"a","type":3,"count":60,"kind":2,"isReceived":true},{"id":"b","type":1,"count":5,"kind":1}],
            "items":[{"type":8,"title":"Romance","list":[{"bookId":"7","name":"Seven"}]}]}}"""
        )
        vm.loadData()
        assertTrue(waitUntil { vm.pageData.value != null })
        val result = vm.pageData.value!!
        assertTrue(result.isSuccess())
        val page = result.data
        assertEquals("Ann", page.user!!.nickName)
        // The free-book bag (901) goes first; with 2 - 5 books left it is spent, so it sorts
        // behind the unclaimed bag; claimed ones keep the server's order.
        assertEquals(listOf("b", "", "a"), page.giftBags!!.map { it.id })
        assertTrue(page.giftBags!![1].isReceived)
        assertEquals(901, page.giftBags!![1].type)
        // A premium user gets the header before the server's sections, the gift row, acts and picks after.
        assertEquals(listOf(1, 8, 2, 6, 7), page.items.map { it.type })
        assertEquals("Seven", page.items[1].list!![0].name)

        // A refused page is posted with the server's code and message.
        server.forget(PAGE)
        server.answer(PAGE, """{"code":1201,"msg":"closed"}""")
        vm.loadData()
        assertTrue(waitUntil { vm.pageData.value !== result })
        assertFalse(vm.pageData.value!!.isSuccess())
        assertEquals(1201, vm.pageData.value!!.code)
        assertEquals("closed", vm.pageData.value!!.msg)
    }

    @Test
    fun giftClaimSendsItsBagAndAFailedCategoryPageIsAskedAgain() {
        server.forget(GIFT)
        server.answer(GIFT, """{"code":1102,"msg":"claimed"}""")
        server.received.clear()
        val bag = ModelPremiumChannelGift(id = "g", type = 3, giftType = 2, kind = 2, count = 60f)
        vm.receiveGift(bag, EventLog(1, "2.99.14"))
        assertTrue(waitUntil { vm.giftReceive.value != null })
        assertEquals(1102, vm.giftReceive.value!!.code)
        assertEquals("g", vm.giftReceive.value!!.data.gift.id)
        val sent = JSONObject(server.receivedAt(GIFT).single().body)
        assertEquals(2, sent.getInt("giftType"))
        assertEquals(3, sent.getInt("type"))

        server.forget(CATEGORIES)
        server.answer(CATEGORIES, """{"code":1201,"msg":"busy"}""")
        vm.loadCategories()
        assertTrue(waitUntil { vm.categoryMore.value != null })
        assertEquals(BaseMoreAdapter.LOAD_MODE_FAILED, vm.categoryMore.value!!.loadState)
        server.forget(CATEGORIES)
        server.answer(CATEGORIES, """{"code":1000,"msg":"ok","data":{"list":[[{"bookId":"1"}]]}}""")
        val failed = vm.categoryMore.value
        vm.loadCategories()
        assertTrue(waitUntil { vm.categoryMore.value !== failed })
        // The failed first category (Romance) is asked again, and more follow.
        val asked = server.receivedAt(CATEGORIES).map { JSONObject(it.body).getJSONArray("categories").getString(0) }
        assertEquals(listOf("Romance", "Romance"), asked)
        assertEquals("Romance", vm.categoryMore.value!!.list.single().title)
        assertEquals(1, vm.categoryMore.value!!.loadState)
    }

    private companion object {
        const val PAGE = "api/new/premiumBook/v3/page/list"
        const val GIFT = "api/excitationsys/premium/gift/receive"
        const val CATEGORIES = "api/new/premiumBook/free/categories/booklist"
    }
}
