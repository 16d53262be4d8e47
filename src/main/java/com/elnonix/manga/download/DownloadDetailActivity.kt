/*
 * Shows the downloaded chapters of one book and lets the user pause, restart, open or delete them.
 * initCustom reads the book's extras, then initData builds the list, wires taps and observes the
 * view model. A book with no id closes the screen. Pause and start taps go to the download service
 * as DownloadItem events with modes 4 and 6. The service's progress reports come back through the
 * view model's flow and update single rows. Buttons and LiveData observers all go through
 * DownloadDetailActionHandler, each with its own numeric code.
 */
package com.elnonix.manga.download

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityDownloadDetailBinding
import com.elnonix.manga.detail.ChapterDownloadActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.model.download.ChapterInfo
import ab.DisplayUtils
import unnamed.BindDownloadServiceEvent
import unnamed.DownloadDetailActionHandler
import unnamed.DownloadEventBus
import unnamed.DownloadItem
import unnamed.EventChapterResponse
import unnamed.setClickCallback
import unnamed.ReaderLauncher
import unnamed.ToastUtils

internal class DownloadDetailActivity : BaseActivity<ActivityDownloadDetailBinding>(ActivityDownloadDetailBinding::inflate) {

    /**
     * Scoped to this activity, so it outlives configuration changes while the activity's fields
     * are rebuilt.
     */
    val viewModel: DownloadDetailViewModel by viewModels()

    @JvmField var mangaId: String? = null
    @JvmField var mangaName: String? = null
    @JvmField var mangaCover: String? = null

    @JvmField var mangaPic: String? = null

    @JvmField var chapterAdapter: DownloadDetailAdapter? = null

    @JvmField var author: String? = null

    /**
     * Filled from the "category" extra; stays empty when the extra is missing.
     */
    @JvmField val collectList = arrayListOf<String>()

    override fun initCustom() {
        DisplayUtils.setLightStatusBar(this)
        mangaId = intent.getStringExtra("manga_id")
        mangaName = intent.getStringExtra("manga_name")
        mangaCover = intent.getStringExtra("manga_cover")
        mangaPic = intent.getStringExtra("manga_pic")
        author = intent.getStringExtra("author")
        intent.getStringArrayListExtra("category")?.let { arr ->
            collectList.addAll(arr)
        }
        // The toolbar may be null, in which case no title is set; supportToolBar returning true is
        // what asks for it.
        toolbar?.title = mangaName
    }

    override fun initData() {
        // The books are kept in the app's own files folder: from API 29 no storage permission is
        // asked for.
        val adapter = DownloadDetailAdapter(this)
        chapterAdapter = adapter
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.rvDownloadDetail.layoutManager = layoutManager
        binding.rvDownloadDetail.adapter = adapter
        adapter.setOnDownloadDetailListener(object : DownloadDetailAdapter.DownloadDetailListener {
            // Waiting or downloading: the tap pauses the chapter.
            override fun onPendingChapterClick(item: ChapterInfo) = toggleChapter(item, false)

            // Paused or failed: the tap starts it again, which needs a network connection.
            override fun onDownloadToggle(item: ChapterInfo) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(R.string.error_no_network)
                    return
                }
                toggleChapter(item, true)
            }

            override fun onCompletedChapterClick(item: ChapterInfo) = openChapter(this@DownloadDetailActivity, item)

            // The total is the adapter's full chapter count, so selecting every chapter flips the
            // button to "cancel all".
            override fun onSelectionChanged(selected: Map<Int, ChapterInfo>) =
                updateSelectionState(selected.size, adapter.chapterData.size)

            // A locked chapter opens in the reader, where it can be unlocked.
            override fun onUnlockClick(item: ChapterInfo) = openChapter(this@DownloadDetailActivity, item)
        })
        // The observers and the buttons in setListener share one handler class. Codes 7 to 10 here
        // and 0, 2 to 6 there keep their actions apart.
        viewModel.uiState.observe(this, DownloadDetailActionHandler(this, 7)::invoke)
        viewModel.downloadState.observe(this, DownloadDetailActionHandler(this, 8)::invoke)
        viewModel.deleteResult.observe(this, DownloadDetailActionHandler(this, 9)::invoke)
        // Collected for the life of this launch. Each report goes through onChapterTask to a
        // single row.
        launch {
            viewModel.downloadProgressFlow.collect { entry -> onChapterTask(adapter, entry) }
        }
        viewModel.storage.observe(this, DownloadDetailActionHandler(this, 10)::invoke)
        // mangaId must be set on the view model before initData, which loads from it. A null or
        // empty id closes the screen at once.
        if (!mangaId.isNullOrEmpty()) {
            viewModel.mangaId = mangaId ?: ""
            viewModel.initData()
        } else {
            finish()
        }
    }

    /**
     * A chapter report of the download service (the first commit's DownloadTaskCollector): a
     * chapter the list does not hold yet reloads the list from disk; the others take the action as
     * their state: 1 progress (downloading), 2 added (waiting), 3 paused, 4 suspended, 5 completed,
     * 6 failed, 8 locked.
     */
    private fun onChapterTask(adapter: DownloadDetailAdapter, entry: EventChapterResponse) {
        if (!adapter.chapterData.containsKey(entry.index)) {
            // Reloads the list from disk, and the report itself is not applied. Passing false is
            // the view model's own flag.
            viewModel.resetData(false)
            return
        }
        // Maps report types to adapter states. For example, type 5 (completed) becomes 1 and type
        // 6 (failed) becomes -2. Type 7 or any unknown type returns without touching the row.
        val state = when (entry.type) {
            1 -> 2
            2 -> 3
            3 -> 0
            4 -> 4
            5 -> 1
            6 -> -2
            8 -> -3
            else -> return
        }
        adapter.updateState(entry.index, state, entry.progress, entry.count)
    }

    /** Pauses ([start] false) or starts one chapter; the chapter's index travels as the count. */
    private fun toggleChapter(chapter: ChapterInfo, start: Boolean) {
        // On start, the bind event is posted before the start order on the same bus.
        if (start) DownloadEventBus.post(BindDownloadServiceEvent())
        // The service reads the mode from chapterId, the book from title and the chapter from
        // count. Starting chapter index 12 posts DownloadItem(6, id, 12), which the service runs
        // as start(id, 12).
        DownloadEventBus.post(DownloadItem(if (start) 6 else 4, mangaId ?: "", chapter.chapterIndex))
    }

    fun updateSelectionState(selected: Int, count: Int) {
        // With 3 of 10 selected, delete is enabled and "select all" shows. With 10 of 10, the
        // button reads "cancel all". With 0, delete is disabled.
        if (selected != 0) {
            binding.tvDelete.isEnabled = true
            if (selected == count) {
                binding.tvSelectAll.setText(R.string.cancel_all)
            } else {
                binding.tvSelectAll.setText(R.string.select_all)
            }
        } else {
            binding.tvDelete.isEnabled = false
            binding.tvSelectAll.setText(R.string.select_all)
        }
        if (selected > 0) {
            binding.tvDelete.setTextColor(getColor(R.color.orange_red_ec61))
        } else {
            binding.tvDelete.setTextColor(getColor(R.color.textColorAssist))
        }
        // The delete label is formatted with the number selected, also when that number is zero.
        binding.tvDelete.text = getString(R.string.download_select_delete, selected)
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun setListener() {
        super.setListener()
        binding.ivSort.setClickCallback(DownloadDetailActionHandler(this, 0)::invoke)
        binding.tvManage.setClickCallback(DownloadDetailActionHandler(this, 2)::invoke)
        binding.tvStartPause.setClickCallback(DownloadDetailActionHandler(this, 3)::invoke)
        binding.tvAddChapter.setClickCallback(DownloadDetailActionHandler(this, 4)::invoke)
        binding.tvSelectAll.setClickCallback(DownloadDetailActionHandler(this, 5)::invoke)
        binding.tvDelete.setClickCallback(DownloadDetailActionHandler(this, 6)::invoke)
    }

    /**
     * Leaving manage mode clears every selection, so re-entering starts with nothing selected.
     */
    fun exitManageMode() {
        // The text is cleared and the settings icon is shown at the end of the button instead.
        binding.tvManage.text = ""
        binding.tvManage.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_settings_mine, 0
        )
        // The normal controls come back and the manage bar is hidden.
        binding.llController.visibility = View.VISIBLE
        binding.llManage.visibility = View.GONE
        chapterAdapter?.setManage(false)
    }

    override fun destroy() {
    }

    override fun back() {
        finish()
    }

    companion object {

        fun openChapter(activity: DownloadDetailActivity, dl: ChapterInfo) {
            // A chapter without a chapterId opens nothing and logs nothing.
            dl.chapterId?.let {
                val log = EventLog(
                    1,
                    "2.3.10",
                    et = ContentRouter.buildParams(activity.mangaId, activity.mangaName, it) + "|||p50=Download"
                )
                // The reader gets the book, the chapter index and id, plus the log's mdl and et.
                // The event is logged only after the reader has been started.
                ReaderLauncher.start(activity, activity.mangaId ?: "", dl.chapterIndex, it, 28, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
        }
    }
}
