package com.elnonix.manga.activities.booklist

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.databinding.ItemBooklistPostHeaderBinding
import com.elnonix.manga.model.booklist.BookListItem
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** User-made book lists (job 14.15): the hub, a list's page, and making a list. */
@RunWith(RobolectricTestRunner::class)
class BookListTest {

    private val hub = "api/new/booklist/hub"
    private val details = "api/new/booklist/details"
    private val like = "api/new/user/likeBooks"
    private val create = "api/new/booklist/create"

    /** The hub as the custom featured page's book-list shortcut starts it, then a list and a like. */
    @Test
    fun hubOpensAListWhoseComicIsLiked() {
        CommentTesting.fresh(hub, details, like)
        CommentTesting.server.answer(hub, CommentTesting.ok("""{"books":[{"id":7,"title":"Best isekai","cover":"",
            "pages":3,"favorites":2,"tag":"x"}],"banners":[],"timestamp":5,"hasMore":false}"""))
        CommentTesting.server.answer(details, CommentTesting.ok("""{"name":"Best isekai","cover":"","isTop":"0",
            "user":{"userId":"u9","userType":1,"name":"Ann"},"isFavorite":false,"hasReport":true,"timestamp":0,
            "hasMore":false,"list":[{"mangaId":"m1","name":"Comic One","description":"Great","categories":["Fantasy"]}]}"""))
        CommentTesting.server.answer(like, CommentTesting.ok("""{"comics":[]}"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BookListHubActivity.start(host, "featured_custom", "")
        val opened = shadowOf(host).nextStartedActivity
        assertEquals("featured_custom", opened.getStringExtra("extras_mdl"))
        val activity = Robolectric.buildActivity(BookListHubActivity::class.java, opened).setup().get()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Best isekai") })
        assertTrue(CommentTesting.texts(activity.binding.root).containsAll(listOf("3 books", "2 favorites")))
        val asked = CommentTesting.posted(hub).last()
        assertEquals(1, asked.getInt("sort"))
        assertEquals(0, asked.getInt("timestamp"))

        CommentTesting.tap(activity.binding.rvDetail.findViewHolderForAdapterPosition(0)!!.itemView)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(7L, next.getLongExtra("booklistId", -1))
        val detail = Robolectric.buildActivity(BookListDetailActivity::class.java, next).setup().get()
        assertTrue(waitUntil { CommentTesting.texts(detail.binding.root).contains("Comic One") })
        assertTrue(CommentTesting.texts(detail.binding.root).containsAll(listOf("Ann", "Great", "Fantasy", "Favorite")))
        assertEquals(7, CommentTesting.posted(details).last().getInt("booklistId"))

        CommentTesting.tap(detail.binding.rvContainer.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.tv_favorite)!!)
        assertTrue(waitUntil { CommentTesting.texts(detail.binding.root).contains("Unfavorite") })
        val sent = CommentTesting.posted(like).last()
        assertEquals("m1", sent.getJSONArray("list").getJSONObject(0).getString("mangaId"))
        assertEquals(73, sent.getInt("sourceType"))
    }

    /** A list the server has taken down (1601) closes its page with a notice. */
    @Test
    fun removedListClosesItsPage() {
        CommentTesting.fresh(details)
        CommentTesting.server.answer(details, CommentTesting.refused(1601, "gone"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BookListDetailActivity.launch(host, 8L)
        val detail = Robolectric.buildActivity(BookListDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        assertTrue(waitUntil { detail.isFinishing })
        assertEquals("This book list has been removed", CommentTesting.toast())
    }

    /** My lists' create button opens the publish page; fewer than three comics are refused, three are sent. */
    @Test
    fun aNewListNeedsThreeComics() {
        CommentTesting.fresh(create, "api/new/booklist/create/list", "api/new/booklist/favorites/list")
        CommentTesting.server.answer(create, CommentTesting.ok("{}"))
        val mine = Robolectric.buildActivity(MyBookListActivity::class.java).setup().get()
        CommentTesting.tap(mine.binding.tvCreate)
        val next = shadowOf(mine).nextStartedActivityForResult
        assertEquals(1, next.requestCode)
        val post = Robolectric.buildActivity(PostBookListActivity::class.java, next.intent).setup().get()
        CommentTesting.idle()
        listOf("m1", "m2").forEach { EventBusHelper.post(BookListItem(mangaId = it, name = it, cover = "c_$it")) }
        CommentTesting.idle()
        val header = post.binding.rvContainer.findViewHolderForAdapterPosition(0)!!.itemView
        ItemBooklistPostHeaderBinding.bind(header).etTitle.setText("My picks")
        val toolbar = post.findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.menu.performIdentifierAction(R.id.action_collect, 0)
        CommentTesting.idle()
        assertEquals("Add at least 3 comics", CommentTesting.toast())
        assertTrue(CommentTesting.posted(create).isEmpty())

        EventBusHelper.post(BookListItem(mangaId = "m3", name = "m3", cover = "c_m3"))
        CommentTesting.idle()
        toolbar.menu.performIdentifierAction(R.id.action_collect, 0)
        assertTrue(waitUntil { post.isFinishing })
        val sent = CommentTesting.posted(create).single()
        assertEquals("My picks", sent.getString("name"))
        assertEquals("c_m1", sent.getString("cover"))
        assertEquals(3, sent.getJSONArray("mangas").length())
        assertEquals(Activity.RESULT_OK, shadowOf(post).resultCode)
    }
}
