/*
 * Two tests drive the novels page under the shelf tab: one in a ShelfHost, and one inside
 * MainActivity so the main screen's edit bar is real. Each answers the likes list on its own stub
 * server, opens MyFragment, clicks tv_novel, and finds the MyNovelFragment that takes the comic
 * pager's place. The tests then work through that fragment's view pager pages. Manage and pin
 * modes are set straight on MyNovelFragment and followed by updateManageState, and outgoing
 * requests are checked by parsing the last recorded body. The server is closed in finally, and the
 * second test also tears its activity down.
 */
package com.elnonix.manga.mine

import android.os.Looper
import android.view.View
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.ReadRecord
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.mine.history.NovelHistoryFragment
import com.elnonix.manga.mine.subscribe.NovelSubscribeFragment
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The novel shelf as the shelf tab (MyFragment) hosts it behind its novels title: the subscribed
 * novels from api/novel/user/likesList, with pinning through api/novel/user/likes/top, and the
 * novel reading history from the app database, which opens the reader at the saved chapter.
 */
@RunWith(RobolectricTestRunner::class)
class NovelShelfTest {

    @Test
    fun theNovelsTitleShowsSubscribedNovelsAndTheirHistory() {
        val language = ownLanguage()
        // A history row for novel 8101, the same novel the likes list returns. It is inserted
        // before the shelf starts so the history page finds it.
        runBlocking {
            AppDatabase.instance.novelHistoryDao().insert(
                ReadRecord(8_101L, "Quiet Harbor", "", listOf(), 4, 0, "Storm", "", false, 9L, true, language, 7L, 12)
            )
        }
        val server = ownServer()
        try {
            // 8101 is unpinned with 12 chapters; 8102 has isTop true, so it must be listed first
            // although it comes second.
            server.answer(
                LIKES, """{"code":1000,"msg":"ok","data":{"list":[{"novelId":8101,"name":"Quiet Harbor","cover":"",""" +
                    """"lastCpNameInfo":"Chapter 12","lastChapterCount":12},{"novelId":8102,"name":"Salt Road","cover":"",""" +
                    """"lastChapterCount":3,"isTop":true}],"nextPage":false,"timestamp":55}}"""
            )
            val (host, shelf) = ShelfHost.launch(MyFragment())
            val root = shelf.binding!!.root
            assertTrue(waitUntil { shelf.isInitDone })
            root.findViewById<View>(R.id.tv_novel)!!.performClick()

            val novels = shelf.childFragmentManager.findFragmentById(R.id.my_fragment) as MyNovelFragment
            // Opening the novels hides the comic pager vpContainer.
            assertEquals(View.GONE, shelf.binding!!.vpContainer.visibility)
            assertTrue(waitUntil { novels.getCurrentFragment() is NovelSubscribeFragment })
            // Pinned novels come first.
            assertTrue(waitUntil { visibleTexts(novels.binding!!.vpContainer).let { "Salt Road" in it && "Quiet Harbor" in it } })
            val page = novels.getCurrentFragment() as NovelSubscribeFragment
            // By id, the pinned 8102 comes before 8101.
            assertEquals(listOf(8102L, 8101L), page.adapter.data.map { it.novelId })
            assertTrue(server.receivedAt(LIKES).isNotEmpty())

            // Pin mode: pinning the second novel sends only the change.
            server.answer(TOP, """{"code":1000,"msg":"ok","data":{}}""")
            // Both manage and sticky flags are set before updateManageState, which the host
            // records as "selectMode 0 true".
            novels.manageMode = true
            novels.stickyMode = true
            novels.updateManageState()
            assertTrue("selectMode 0 true" in host.calls)
            // Marking 8101 in topData and calling updateTopBooks sends a list of one change; 8102
            // was already pinned and is not sent again.
            page.adapter.topData[8101L] = true
            page.updateTopBooks()
            assertTrue(waitUntil { server.receivedAt(TOP).isNotEmpty() })
            val pin = JSONObject(server.receivedAt(TOP).last().body).getJSONArray("list")
            assertEquals(1, pin.length())
            assertEquals(8101L, pin.getJSONObject(0).getLong("novelId"))
            assertTrue(pin.getJSONObject(0).getBoolean("isTop"))
            // Once the pin is accepted, every novel in the adapter is pinned.
            assertTrue(waitUntil { page.adapter.data.all { it.isTop } })
            novels.exitManageMode(false)

            // The history page shows the saved novel; a tap opens the reader at its chapter.
            novels.binding!!.vpContainer.setCurrentItem(1, false)
            // The switch to page 1 is made without smooth scrolling, so the history fragment
            // becomes current without waiting for an animation.
            assertTrue(waitUntil { novels.getCurrentFragment() is NovelHistoryFragment })
            // The saved record shows as "4/12", and the reader is then expected at chapter index
            // 4.
            assertTrue(waitUntil { "Quiet Harbor" in visibleTexts(novels.binding!!.vpContainer) && "4/12" in visibleTexts(novels.binding!!.vpContainer) })
            val history = novels.getCurrentFragment() as NovelHistoryFragment
            val list = history.binding!!.rvHistory
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val reader = shadowOf(host).nextStartedActivity
            assertEquals("com.elnonix.manga.novel.NovelReaderActivity", reader.component!!.className)
            assertEquals(8101L, reader.getLongExtra("novel_id", 0))
            assertEquals(4, reader.getIntExtra("chapter_index", 0))
        } finally {
            closeOwnServer(server)
        }
    }

    @Test
    fun theEditBarsDeleteUnlikesTheChosenNovels() {
        ownLanguage()
        // MainActivity is used here, not ShelfHost, because the delete button lives in the main
        // screen's llDownloadManage bar.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val server = ownServer()
        try {
            server.answer(
                LIKES, """{"code":1000,"msg":"ok","data":{"list":[{"novelId":8201,"name":"Iron Bell","cover":"",""" +
                    """"lastChapterCount":5}],"nextPage":false,"timestamp":55}}"""
            )
            server.answer(UNLIKE, """{"code":1000,"msg":"ok","data":{}}""")
            val main = controller.get()
            // vMine switches the main screen to the shelf. Idling the main looper lets the
            // fragment transaction commit before the lookup by tag.
            main.binding.vMine.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val shelf = main.supportFragmentManager.findFragmentByTag(MyFragment::class.java.name) as MyFragment
            assertTrue(waitUntil { shelf.isInitDone })
            shelf.binding!!.root.findViewById<View>(R.id.tv_novel)!!.performClick()
            val novels = shelf.childFragmentManager.findFragmentById(R.id.my_fragment) as MyNovelFragment
            assertTrue(waitUntil { (novels.getCurrentFragment() as? NovelSubscribeFragment)?.adapter?.data?.isNotEmpty() == true })
            val page = novels.getCurrentFragment() as NovelSubscribeFragment

            novels.manageMode = true
            // Manage mode alone, without the sticky flag, shows the main screen's bar.
            novels.updateManageState()
            assertEquals(View.VISIBLE, main.binding.llDownloadManage.visibility)
            // The novel is put straight into selectData instead of being tapped. The bar's delete
            // then sends it in the unlike list, with no confirmation tapped.
            page.adapter.selectData.add(page.adapter.data[0])
            main.binding.tvDownloadDelete.performClick()
            assertTrue(waitUntil { server.receivedAt(UNLIKE).isNotEmpty() })
            val sent = JSONObject(server.receivedAt(UNLIKE).last().body).getJSONArray("list")
            assertEquals(8201L, sent.getJSONObject(0).getLong("novelId"))
            // The unliked novel leaves the adapter once the request succeeds.
            assertTrue(waitUntil { page.adapter.data.isEmpty() })
        } finally {
            closeOwnServer(server)
            // Pauses, stops and destroys the activity so it does not outlive the test.
            controller.pause().stop().destroy()
        }
    }

    companion object {
        const val LIKES = "api/novel/user/likesList"
        const val TOP = "api/novel/user/likes/top"
        const val UNLIKE = "api/novel/user/unLikeNovels"
    }
}
