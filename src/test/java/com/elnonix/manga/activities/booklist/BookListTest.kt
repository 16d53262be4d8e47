package com.elnonix.manga.activities.booklist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.databinding.ItemBooklistFavoriteBinding
import com.elnonix.manga.databinding.ItemBooklistPostHeaderBinding
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.model.booklist.BookItem
import com.elnonix.manga.model.booklist.BookListItem
import com.elnonix.manga.profile.setting.CropAvatarActivity
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.waitUntil
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** User-made book lists: the hub, a list's page, and making a list. */
@RunWith(RobolectricTestRunner::class)
class BookListTest {

    /**
     * Endpoint paths that each test answers through CommentTesting.server and reads back with
     * CommentTesting.posted.
     */
    private val hub = "api/new/booklist/hub"
    private val details = "api/new/booklist/details"
    private val like = "api/new/user/likeBooks"
    private val create = "api/new/booklist/create"

    /** The hub as the custom featured page's book-list shortcut starts it, then a list and a like. */
    @Test
    fun hubOpensAListWhoseComicIsLiked() {
        CommentTesting.fresh(hub, details, like)
        // One list, id 7 with pages 3 and favorites 2, which the hub shows as "3 books" and "2
        // favorites". There are also two banners, and the first, "Summer picks", shows in the
        // pager.
        CommentTesting.server.answer(hub, CommentTesting.ok("""{"books":[{"id":7,"title":"Best isekai","cover":"",
            "pages":3,"favorites":2,"tag":""}],"banners":[{"id":1,"title":"Summer picks","cover":""},
            {"id":2,"title":"Staff picks","cover":""}],"timestamp":5,"hasMore":false}"""))
        // The list's single comic m1 is not yet a favorite, so its row shows "Favorite" until the
        // tap below turns it to "Unfavorite".
        CommentTesting.server.answer(details, CommentTesting.ok("""{"name":"Best isekai","cover":"","isTop":"0",
            "user":{"userId":"u9","userType":1,"name":"Ann"},"isFavorite":false,"hasReport":true,"timestamp":0,
            "hasMore":false,"list":[{"mangaId":"m1","name":"Comic One","description":"Great","categories":["Fantasy"]}]}"""))
        CommentTesting.server.answer(like, CommentTesting.ok("""{"comics":[]}"""))
        // A bare Activity serves only as the context for start. Its shadow records the intent that
        // start would launch, and that intent is then built as the real hub.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BookListHubActivity.start(host, "featured_custom", "")
        val opened = shadowOf(host).nextStartedActivity
        assertEquals("featured_custom", opened.getStringExtra("extras_mdl"))
        val activity = Robolectric.buildActivity(BookListHubActivity::class.java, opened).setup().get()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Best isekai") })
        assertTrue(CommentTesting.texts(activity.binding.root).containsAll(listOf("3 books", "2 favorites")))
        // The banners page over the lists, the first one showing.
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.vpDetail).contains("Summer picks") })
        val asked = CommentTesting.posted(hub).last()
        assertEquals(1, asked.getInt("sort"))
        assertEquals(0, asked.getInt("timestamp"))

        // Tapping the first row opens that list. Id 7 from the hub answer travels as a Long extra,
        // and the detail page's request sends it back as booklistId 7.
        CommentTesting.tap(activity.binding.rvDetail.findViewHolderForAdapterPosition(0)!!.itemView)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(7L, next.getLongExtra("booklistId", -1))
        val detail = Robolectric.buildActivity(BookListDetailActivity::class.java, next).setup().get()
        assertTrue(waitUntil { CommentTesting.texts(detail.binding.root).contains("Comic One") })
        assertTrue(CommentTesting.texts(detail.binding.root).containsAll(listOf("Ann", "Great", "Fantasy", "Favorite")))
        assertEquals(7, CommentTesting.posted(details).last().getInt("booklistId"))

        // The favorite key sits in the row at adapter position 1. The like request then names m1
        // first in its list and carries sourceType 73.
        CommentTesting.tap(detail.binding.rvContainer.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.tv_favorite)!!)
        assertTrue(waitUntil { CommentTesting.texts(detail.binding.root).contains("Unfavorite") })
        val sent = CommentTesting.posted(like).last()
        assertEquals("m1", sent.getJSONArray("list").getJSONObject(0).getString("mangaId"))
        assertEquals(73, sent.getInt("sourceType"))
    }

    /** A list that carries a tag shows the tag icon before its title; one without shows the plain title. */
    @Test
    fun onlyATaggedListsTitleCarriesTheTagIcon() {
        // Binds rows straight through the adapter's create and bind calls, so no screen or layout
        // pass is needed. The parent's AppCompat theme gives the inflated rows a theme to resolve
        // their attributes from.
        val adapter = BookListAdapter(2)
        adapter.setData(listOf(BookItem(id = 1, title = "Tagged", tag = "hot"), BookItem(id = 2, title = "Plain")))
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light))
        fun title(position: Int): CharSequence {
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)) as BookListAdapter.BookHolder
            adapter.onBindViewHolder(holder, position)
            return holder.binding.tvTitle.text
        }
        // Counts the ImageSpans over the whole title text. A title that is not Spanned counts 0.
        fun icons(text: CharSequence) = (text as? Spanned)?.getSpans(0, text.length, ImageSpan::class.java)?.size ?: 0
        assertEquals(1, icons(title(0)))
        assertEquals(0, icons(title(1)))
        assertEquals("Plain", title(1).toString())
    }

    /** The close key of a row takes out that row's book, also after a book above it was taken out. */
    @Test
    @Config(qualifiers = "h1920dp")
    fun closingARowAfterABookAboveWasTakenOutRemovesThatRowsBook() {
        CommentTesting.fresh()
        val post = Robolectric.buildActivity(PostBookListActivity::class.java).setup().get()
        CommentTesting.idle()
        // Worked example: m1, m2 and m3 are added, then m1 posted again takes it out, leaving m2
        // and m3 with m2 now in the first book row. The row is found by its text m2, not by
        // position, and closing it must leave only m3.
        listOf("m1", "m2", "m3").forEach { EventBusHelper.post(BookListItem(mangaId = it, name = it, cover = "c_$it")) }
        CommentTesting.idle()
        // A book picked again is taken out of the list.
        EventBusHelper.post(BookListItem(mangaId = "m1", name = "m1", cover = "c_m1"))
        CommentTesting.idle()
        val rows = post.binding.rvContainer
        val row = rows.findContainingViewHolder(CommentTesting.find(rows, "m2")!!) as PostBookListAdapter.DetailViewHolder
        CommentTesting.tap(row.binding.ivClose)
        assertEquals(listOf("m3"), (rows.adapter as PostBookListAdapter).mangaIds)
    }

    /** A list the server has taken down (1601) closes its page with a notice. */
    @Test
    fun removedListClosesItsPage() {
        CommentTesting.fresh(details)
        // The details request is refused with code 1601, and launch passes list id 8.
        CommentTesting.server.answer(details, CommentTesting.refused(1601, "gone"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BookListDetailActivity.launch(host, 8L)
        val detail = Robolectric.buildActivity(BookListDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // The page finishes on its own once the refusal arrives, and the toast text is the removal
        // notice.
        assertTrue(waitUntil { detail.isFinishing })
        assertEquals("This book list has been removed", CommentTesting.toast())
    }

    /**
     * My lists' create button opens the publish page: fewer than three comics are refused; a comic
     * picked on the search page and an uploaded cover go with the new list.
     */
    // A tall screen: the publish page's list holds its title row and both comics above the add key.
    @Test
    @Config(qualifiers = "h1920dp")
    fun aNewListNeedsThreeComicsAndTakesAnUploadedCover() {
        // Paths for the comics the search page lists and for the cover upload. fresh is also given
        // the create/list and favorites/list paths, which this test answers with nothing.
        val books = "api/new/booklist/book/list"
        val upload = "api/new/booklist/cover/upload"
        CommentTesting.fresh(create, books, upload, "api/new/booklist/create/list", "api/new/booklist/favorites/list")
        CommentTesting.server.answer(create, CommentTesting.ok("{}"))
        // The search page's comics: m2 is already in the list, comes first and is checked; m3 at
        // position 1 is the one tapped in.
        CommentTesting.server.answer(books, CommentTesting.ok("""{"nextPage":false,"timestamp":0,"list":[
            {"mangaId":"m2","name":"Second"},{"mangaId":"m3","name":"Third"}]}"""))
        CommentTesting.server.answer(upload, CommentTesting.ok("""{"avatar":"http://img/cover.png"}"""))
        val mine = Robolectric.buildActivity(MyBookListActivity::class.java).setup().get()
        DetailTestSupport.touch(mine.binding.tvCreate)
        // The create button opens the publish page for a result with request code 1, and the page
        // is built from that same intent.
        val next = shadowOf(mine).nextStartedActivityForResult
        assertEquals(1, next.requestCode)
        val post = Robolectric.buildActivity(PostBookListActivity::class.java, next.intent).setup().get()
        CommentTesting.idle()
        // Only m1 and m2 are in the list, so the first save is refused with a toast and no create
        // request is sent.
        listOf("m1", "m2").forEach { EventBusHelper.post(BookListItem(mangaId = it, name = it, cover = "c_$it")) }
        CommentTesting.idle()
        // Position 0 is the header row, which holds the title field and the cover image.
        val header = post.binding.rvContainer.findViewHolderForAdapterPosition(0)!!.itemView
        ItemBooklistPostHeaderBinding.bind(header).etTitle.setText("My picks")
        val toolbar = post.findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.menu.performIdentifierAction(R.id.action_collect, 0)
        CommentTesting.idle()
        assertEquals("Add at least 3 comics", CommentTesting.toast())
        assertTrue(CommentTesting.posted(create).isEmpty())

        // The search page lists the user's comics, the ones already in the list checked; a tap adds one.
        DetailTestSupport.touch(post.binding.tvAdd)
        val search = Robolectric.buildActivity(SearchBookListActivity::class.java, shadowOf(post).nextStartedActivity)
            .setup().get()
        assertTrue(waitUntil { CommentTesting.texts(search.binding.root).contains("Third") })
        val rows = search.binding.rvBooklist
        assertTrue(ItemBooklistFavoriteBinding.bind(rows.findViewHolderForAdapterPosition(0)!!.itemView).cbCheck.isChecked)
        CommentTesting.tap(rows.findViewHolderForAdapterPosition(1)!!.itemView)
        // Four rows: the header plus m1, m2 and the tapped m3.
        assertTrue(waitUntil { post.binding.rvContainer.adapter!!.itemCount == 4 })

        // The cover: picked, cropped, then uploaded; its address becomes the list's cover.
        CommentTesting.tap(ItemBooklistPostHeaderBinding.bind(header).ivCover)
        // Plain starts pass through startActivityForResult too (code -1): skip them.
        fun started(code: Int) = generateSequence { shadowOf(post).nextStartedActivityForResult }.first { it.requestCode == code }
        // started takes for-result starts off the queue until one has the given code.
        // generateSequence ends at the first null, so first throws when no such start was queued.
        // Code 1 is the gallery pick.
        val pick = started(1)
        // The gallery takes the user longer than the navigator's double-start guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Returning a picked content URI makes the page start the crop screen with request code 3.
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked/1")))
        val crop = started(3)
        assertEquals(CropAvatarActivity::class.java.name, crop.intent.component?.className)
        // The cropped image is a temporary file holding a few bytes, and its file URI comes back
        // under crop_image_result.
        val file = File.createTempFile("cover", ".jpg").apply { writeText("jpg") }
        shadowOf(post).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("crop_image_result", Uri.fromFile(file)))
        // The upload runs off the main thread. The save below needs mCover to be set, and the page
        // must not have finished in the meantime.
        assertTrue(waitUntil { CommentTesting.server.receivedAt(upload).isNotEmpty() && !post.isFinishing &&
            post.binding.rvContainer.adapter.let { (it as PostBookListAdapter).mCover.isNotEmpty() } })

        // With three comics and a cover, the save goes through and the page finishes with
        // RESULT_OK. single fails unless exactly one create request was sent, and that request
        // carries the name, the uploaded cover and the comics in the order m1, m2, m3.
        toolbar.menu.performIdentifierAction(R.id.action_collect, 0)
        assertTrue(waitUntil { post.isFinishing })
        val sent = CommentTesting.posted(create).single()
        assertEquals("My picks", sent.getString("name"))
        assertEquals("http://img/cover.png", sent.getString("cover"))
        val mangas = sent.getJSONArray("mangas")
        assertEquals(listOf("m1", "m2", "m3"), (0 until mangas.length()).map { mangas.getJSONObject(it).getString("mangaId") })
        assertEquals(Activity.RESULT_OK, shadowOf(post).resultCode)
    }
}
