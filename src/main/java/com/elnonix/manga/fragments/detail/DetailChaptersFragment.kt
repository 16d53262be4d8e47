/*
 * Shows one manga's chapters in a vertical RecyclerView and keeps each row's read and download
 * marks current. The host passes identifiers through setInitData and the detail through setData.
 * Once the view exists, init or setData fill the adapter and start two background lookups: one
 * reads bookmarks for the last-read index and read chapter ids, the other reads downloads per
 * chapter. Each lookup posts its result back to the UI thread. EventBus handlers, registered in
 * init and dropped in destroy, refresh those marks or refetch the list for events whose mangaId
 * matches, and tapping a chapter opens the reader.
 */
package com.elnonix.manga.fragments.detail

import android.util.SparseArray
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.util.EventBusHelper
import ma.ApiRequest
import app.manga.core.base.http.callback.HttpCallback
import ua.GsonHolder
import unnamed.ActivityNavigator
import app.manga.core.base.task.TaskExecutor
import app.lib.core.data.db.BookmarkStore
import com.elnonix.manga.download.DownloadManager
import com.elnonix.manga.model.download.ChapterInfo
import app.manga.core.model.detail.MangaDetail
import app.manga.core.model.download.ChapterDownload
import app.manga.core.model.download.DownloadProgressEvent
import app.manga.core.model.download.DownloadStateEvent
import app.manga.core.model.event.ChapterPayEvent
import app.manga.core.model.event.ReadHistoryEvent
import com.flurry.android.FlurryAgent
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.activities.reader.SeamlessReaderActivity
import com.elnonix.manga.libbase.BaseFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class DetailChaptersFragment : BaseFragment() {
    var detail: MangaDetail? = null
    var mAdapter: DetailChaptersAdapter? = null
    /**
     * Empty by default, and every loader and event handler returns early while it is blank, so
     * nothing is fetched or refreshed until setInitData supplies an id.
     */
    var mangaID = ""
    var favoritesId = "0"
    /**
     * When true, a chapter tap also finishes the hosting activity after the reader is started.
     */
    var selectChapter = false
    var channelId = 0L
    var sourceType = 0
    var sourceContent = ""

    /**
     * Only assigns fields and loads nothing, so it must run before init or setData for the
     * blank-mangaID checks in the loaders to pass.
     */
    fun setInitData(mangaID: String, selectChapter: Boolean, channelId: Long, sourceType: Int, sourceContent: String) {
        this.mangaID = mangaID
        this.selectChapter = selectChapter
        this.channelId = channelId
        this.sourceType = sourceType
        this.sourceContent = sourceContent
    }

    /**
     * mAdapter stays null until this runs with a non-null context, so earlier calls made through
     * mAdapter?. do nothing.
     */
    override fun init() {
        this.context?.let { context ->
            mAdapter =
                DetailChaptersAdapter(context)

            val linearLayoutManager =
                LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.rv_container).layoutManager = linearLayoutManager
            requireView().findViewById<RecyclerView>(R.id.rv_container).adapter = mAdapter

            // If setData ran before the view existed, the detail was stored but not shown, and
            // this branch fills the adapter now; null strings become "" and a null chapter list
            // becomes an empty list.
            detail?.let { detail ->
                mAdapter?.setData(detail.state ?: "", detail.stateDetail ?: "", detail.updateDetail ?: "", detail.chapters ?: listOf())
                checkLastReadChapter()
                loadDownloadChapters()
            }
            // Registration only happens inside the context branch, so without a context this
            // fragment receives none of the events below.
            EventBusHelper.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chapterPaySuccess(pay: ChapterPayEvent) {
        // Payment events for other manga are ignored; a match refetches the chapter list from the
        // server.
        if (mangaID == pay.mangaId) {
            loadData()
        }
    }

    fun loadData() {
        val request = ApiRequest("api/new/book/chapter/list")
        request.let { request ->
            request.tag = httpTag
            request.addParam("mangaId", mangaID)
            request.callback = object : HttpCallback() {
                override fun onSuccess(data: String) {
                    // The TypeToken carries the full List<ChapterInfo> type, which Gson needs to
                    // build ChapterInfo elements instead of generic maps.
                    val chaptersType = object : TypeToken<List<ChapterInfo>>() {}.type
                    val chapters: List<ChapterInfo> = GsonHolder.gson
                        .fromJson(JSONObject(data).getString("chapters"), chaptersType)
                    resetReadChapter(chapters)
                }

                // A failure leaves the current list as it was.
                override fun onFailure(code: Int, msg: String, hintMsg: Boolean) {

                }
            }
            request.execute()
        }
    }

    private fun checkLastReadChapter() {
        if (!isViewCreated) {
            return
        }
        if (mangaID.isBlank()) {
            return
        }
        // The store reads run on TaskExecutor, off the main thread, and the result reaches the
        // adapter through postOnUiThread so the list is updated on the UI thread.
        TaskExecutor.execute {
            val lastReadChapter = BookmarkStore.getLastRead(mangaID)
            // -1 stands for no bookmark; a manga never opened passes -1 as the last-read index.
            val lastRead = lastReadChapter?.chapterIndex ?: -1

            val downloadChapters = BookmarkStore.getReadChapters(mangaID)
            val listRead = ArrayList(downloadChapters.map { it.chapterId })
            postOnUiThread({
                mAdapter?.setLastReadChapter(lastRead, listRead)
            })
        }
    }

    private fun loadDownloadChapters() {
        if (!isViewCreated) {
            return
        }
        if (mangaID.isBlank()) {
            return
        }
        TaskExecutor.execute {
            val dm = DownloadManager.getInstance()
            val chapters = dm.getChapterDownloads(mangaID)
            // Keyed by chapterIndex, so if two downloads share an index the later one replaces the
            // earlier; downloads at indexes 0 and 5 give keys 0 and 5.
            val sparseArray = SparseArray<ChapterDownload>()
            // An empty download list still posts an empty SparseArray to the adapter.
            if (chapters.isNotEmpty()) {
                chapters.forEach {
                    sparseArray.put(it.chapterIndex, it)
                }
            }
            postOnUiThread({
                mAdapter?.setDownloadChapter(sparseArray)
            })
        }
    }

    private fun resetReadChapter(chapters: List<ChapterInfo>) {
        // This checks isDestroy rather than isViewCreated because it is reached from the network
        // callback, which can arrive after the fragment is gone.
        if (isDestroy) {
            return
        }
        if (mangaID.isBlank()) {
            return
        }
        TaskExecutor.execute {
            val lastReadChapter = BookmarkStore.getLastRead(mangaID)
            val lastRead = lastReadChapter?.chapterIndex ?: -1

            val downloadChapters = BookmarkStore.getReadChapters(mangaID)
            val listRead = ArrayList(downloadChapters.map { it.chapterId })
            postOnUiThread({
                // The new chapter list and the read marks go to the adapter in one call, so rows
                // and marks are updated together.
                mAdapter?.resetChapterList(lastRead, chapters, listRead)
            })
        }
    }

    override fun setLayoutId(): Int {
        return 2131493024
    }

    override fun setListener() {
        super.setListener()
        // The listener is attached through mAdapter?., so nothing is attached if the adapter has
        // not been created yet.
        mAdapter?.setOnItemClickListener(object : DetailChaptersAdapter.OnItemClickListener {
            override fun onItemClick(chapter: ChapterInfo) {
                // Taps are ignored until a detail has been set.
                detail?.let { _ ->
                    activity?.let { activity ->
                        if ("page_manga_read".isNotBlank() && "other".isNotBlank()) {
                            val params = ArrayMap<String, String>(1)
                            params["type"] = "other"
                            FlurryAgent.logEvent("page_manga_read", params)
                        }
                        // The reader opens at the tapped chapter's index, carrying the source
                        // type, source content and channel given in setInitData.
                        SeamlessReaderActivity.createIntent(
                            activity,
                            mangaID,
                            chapter.index,
                            sourceType,
                            sourceContent,
                            channelId = channelId
                        ).let {
                            ActivityNavigator.navigate(activity, it, true)
                        }
                        if (selectChapter) {
                            activity.finish()
                        }
                    }
                }
            }
        })
    }

    override fun destroy() {
        // After this, the subscribed handlers no longer receive events.
        EventBusHelper.unregister(this)
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        requireView().findViewById<RecyclerView>(R.id.rv_container).scrollToPosition(0)
    }

    fun setData(detail: MangaDetail) {
        this.detail = detail
        this.favoritesId = detail.favoritesId ?: "0"
        // Before the view exists, the detail is only stored, and init applies it later.
        if (isViewCreated) {
            mAdapter?.setData(detail.state ?: "", detail.stateDetail ?: "", detail.updateDetail ?: "", detail.chapters ?: listOf())
            checkLastReadChapter()
            loadDownloadChapters()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun read(history: ReadHistoryEvent) {
        if (!isViewCreated) {
            return
        }
        if (mangaID.isBlank()) {
            return
        }
        if (history.mangaId == mangaID) {
            // Only reading events for this manga refresh the last-read and read marks.
            checkLastReadChapter()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controllerDownLoadAction(event: DownloadStateEvent) {
        if (!isViewCreated) {
            return
        }
        if (mangaID.isBlank()) {
            return
        }
        if (event.mangaId == mangaID) {
            // Only type 2 is handled. The downloads are reloaded when the adapter's count differs
            // from event.size: an adapter holding 3 and an event reporting 4 triggers a reload,
            // while equal counts skip the query.
            if (event.type == 2) {
                if (mAdapter?.getDownloadSize() != event.size) {
                    loadDownloadChapters()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun controllerDownLoadAction(event: DownloadProgressEvent) {
        if (!isViewCreated) {
            return
        }
        if (mangaID.isBlank()) {
            return
        }
        if (event.mangaId == mangaID) {
            // maps the event's download state to the adapter's chapter state
            when (event.type) {
                1 -> {
                    mAdapter?.notifyChapterProgress(mangaID, event.chapterIndex, event.progress, event.size, 2)
                }
                2 -> {
                    mAdapter?.notifyChapterProgress(mangaID, event.chapterIndex, event.progress, event.size, 3)
                }
                3 -> {
                    mAdapter?.notifyChapterProgress(mangaID, event.chapterIndex, event.progress, event.size, 0)
                }
                4 -> {
                    mAdapter?.notifyChapterProgress(mangaID, event.chapterIndex, event.progress, event.size, 4)
                }
                5 -> {
                    mAdapter?.notifyChapterProgress(mangaID, event.chapterIndex, event.progress, event.size, 1)
                }
                6 -> {
                    mAdapter?.notifyChapterProgress(mangaID, event.chapterIndex, event.progress, event.size, -2)
                }
                8 -> {
                    mAdapter?.notifyChapterProgress(mangaID, event.chapterIndex, event.progress, event.size, -3)
                }
            }
        }
    }
}
