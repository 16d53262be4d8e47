/*
 * Shows a novel's chapter list in a recycler view, with a skeleton placeholder until chapter data
 * arrives through setData. If the data arrives before the view exists, it is stored and applied in
 * onResume instead. Once chapters are shown, the local database is read on an IO coroutine for the
 * reading history and the read chapters, and the results go to the adapter on the UI thread. Event
 * bus subscriptions, registered in afterInit and removed in destroy, refresh those marks when
 * history changes for this novel and refetch the chapter list after a chapter of it is paid for.
 */
package com.elnonix.manga.fragments.novel

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.activities.novel.NovelReaderActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewBinding
import com.elnonix.manga.util.EventBusHelper
import ma.ApiRequest
import com.elnonix.manga.libbase.http.HttpHelper
import ua.GsonHolder
import unnamed.SkeletonScreen
import com.elnonix.manga.model.event.ChapterPayEvent
import com.elnonix.manga.model.event.HistoryChangedEvent
import com.elnonix.manga.model.novel.ChapterItem
import com.elnonix.manga.model.novel.NovelDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NovelDetailChapterFragment : BaseFragment<LayoutPtrRecyclerviewBinding>() {

    /**
     * Created in init, shown in afterInit and hidden as soon as chapter data is applied.
     */
    private var skeletonScreen: SkeletonScreen? = null
    private var novelId = 0L
    /**
     * When true, tapping a chapter opens the reader and also finishes the host activity.
     */
    private var selectChapter = false
    private var sourceType = 0
    private var sourceContent = ""
    private var detail: NovelDetail? = null
    /**
     * Set when setData runs before the view exists; onResume applies the stored detail and clears
     * the flag, so the deferred data is applied only once.
     */
    private var needUpdate = false

    internal var mAdapter: NovelDetailChaptersAdapter? = null

    override fun afterInit() {
        super.afterInit()
        EventBusHelper.register(this)
        skeletonScreen?.show()
    }

    override fun init() {
        context?.let { ctx ->
            mAdapter = NovelDetailChaptersAdapter(ctx)
            binding?.run {
                rvContainer.adapter = mAdapter
                rvContainer.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
                // Wraps the same adapter, showing six placeholder rows from item_chapter_skeleton
                // until hide is called.
                skeletonScreen = SkeletonScreenBuilder(rvContainer).run {
                    itemCount = 6
                    adapter = mAdapter
                    layoutResId = R.layout.item_chapter_skeleton
                    SkeletonScreen(this)
                }
            }
        }
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    override fun setListener() {
        super.setListener()
        mAdapter?.setOnItemClickListener(object : OnItemClickListener<ChapterItem> {
            override fun onItemClick(item: ChapterItem, mdl: String, p: String) {
                lifecycleActivity?.let {
                    NovelReaderActivity.start(
                        it,
                        novelId,
                        item.index,
                        sourceType,
                        sourceContent
                    )
                    if (selectChapter) {
                        it.finish()
                    }
                }
            }
        })
    }

    fun setInitData(selectChapter: Boolean, sourceType: Int, sourceContent: String) {
        this.selectChapter = selectChapter
        this.sourceType = sourceType
        this.sourceContent = sourceContent
    }

    override fun onResume() {
        super.onResume()
        if (needUpdate) {
            skeletonScreen?.hide()
            // Pull-to-refresh is stopped and then disabled, so the list only changes through
            // setData or the payment event.
            binding?.srlContainer?.isRefreshing = false
            binding?.srlContainer?.isEnabled = false
            detail?.let {
                mAdapter?.setData(
                    it.title ?: "",
                    it.chapterCount,
                    it.updateTime ?: "",
                    it.chapters ?: emptyList()
                )
                checkLastReadChapter()
            }
            needUpdate = false
        }
    }

    fun setData(detail: NovelDetail) {
        // The id is stored before the view check, so event handlers and database lookups can match
        // this novel even while the data is deferred.
        this.novelId = detail.id
        if (!isViewCreated()) {
            needUpdate = true
            this.detail = detail
        } else {
            skeletonScreen?.hide()
            binding?.srlContainer?.isRefreshing = false
            binding?.srlContainer?.isEnabled = false
            mAdapter?.setData(
                detail.title ?: "",
                detail.chapterCount,
                detail.updateTime ?: "",
                detail.chapters ?: emptyList()
            )
            checkLastReadChapter()
        }
    }

    private fun loadData() {
        // Called only after a payment for this novel; just the chapters of the parsed response are
        // used.
        val request = ApiRequest("api/novel/book/chapterList")
        request.setTag(httpTag)
        request.addParam("novelId", novelId)
        request.callback = object : HttpHelper.ApiCallback() {
            override fun onSuccess(response: String) {
                val chapterDetail = GsonHolder.fromJson<NovelDetail>(response)
                resetReadChapter(chapterDetail.chapters ?: emptyList())
            }

            override fun onFailure(code: Int, msg: String, httpError: Boolean) {
                // The failure callback may not run on the main thread, so the toast is posted to
                // the UI thread.
                postOnUiThread({
                    context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
                })
            }
        }
        request.execute()
    }

    private fun resetReadChapter(chapters: List<ChapterItem>) {
        if (isDestroy()) return
        // An id of zero means no detail has been set yet, so there is nothing to look up.
        if (novelId == 0L) return
        launch(Dispatchers.IO) {
            val history = AppDatabase.db.novelHistoryDao().findHistory(novelId)
            // Passed as -1 when no history row exists for this novel.
            val lastReadChapterIndex = history?.chapterIndex ?: -1
            val readList = AppDatabase.db.novelReadChapterDao().getReadChapters(novelId)
            postOnUiThread({
                // Replaces the chapter list together with the read marks, whereas
                // checkLastReadChapter only updates the marks on the current list.
                mAdapter?.resetChapterList(lastReadChapterIndex, chapters, readList)
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chapterPaySuccess(pay: ChapterPayEvent) {
        if (novelId == pay.novelId) {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun read(history: HistoryChangedEvent) {
        if (!isViewCreated()) return
        // Skips events before any detail is set and events for other novels.
        if (novelId == 0L || history.novelId != novelId) return
        checkLastReadChapter()
    }

    private fun checkLastReadChapter() {
        // Both guards keep the database work from starting before the view and adapter exist or
        // before a novel id is known.
        if (!isViewCreated()) return
        if (novelId == 0L) return
        launch(Dispatchers.IO) {
            val history = AppDatabase.db.novelHistoryDao().findHistory(novelId)
            val lastReadChapterIndex = history?.chapterIndex ?: -1
            val readList = AppDatabase.db.novelReadChapterDao().getReadChapters(novelId)
            postOnUiThread({
                mAdapter?.setLastReadChapter(lastReadChapterIndex, readList)
            })
        }
    }

    /**
     * Also moves the chapter list back to its first row.
     */
    override fun scrollToTopReal() {
        super.scrollToTopReal()
        binding?.rvContainer?.scrollToPosition(0)
    }
}
