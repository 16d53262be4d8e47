/*
 * Shows the downloaded chapters of one manga and lets the user pause, resume, read, add or delete
 * them. The manga's details arrive as intent extras, and after a permission check the adapter is
 * built and DownloadDetailPresenter is asked to load chapters. The presenter answers through the
 * DownloadDetailView callbacks, which forward data and download progress to the adapter. User
 * actions are posted as DownloadActionEvent2 on the event bus rather than called directly. A
 * manage mode swaps the controller bar for a selection bar, whose delete button and select-all
 * label updateDeleteNun keeps in step with the adapter's selection.
 */
package com.elnonix.manga.activities.download

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.activities.detail.ChapterDownloadActivity
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.ActivityDownloadDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.util.NetworkUtils
import ja.ClickListenerWrapper
import unnamed.ActivityNavigator
import core.manga.app.common.util.AsyncExecutor
import ab.DisplayUtils
import core.manga.app.common.util.Logger
import core.manga.app.common.util.PermissionHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import com.elnonix.manga.util.EventBusHelper
import core.manga.app.model.download.DownloadActionEvent2
import core.manga.app.model.download.DownloadChapterInfo
import core.manga.app.model.download.DownloadStateEvent
import core.manga.app.feature.download.DeleteChaptersTask
import core.manga.app.feature.download.DownloadDetailPresenter
import core.manga.app.feature.download.DownloadDetailView
import core.manga.app.feature.download.LoadChaptersTask
import com.beldelio.eventlog.SideWalkLog

/**
 * Acts as the presenter's view, so most overrides only forward to mAdapter and do nothing while
 * the adapter is still null.
 */
class DownloadDetailActivity : BaseActivity<ActivityDownloadDetailBinding>(), DownloadDetailView {

    /**
     * The extra keys are read in initCustom and reused by clickAddChapter, so the screen it opens
     * receives the same keys.
     */
    companion object {
        const val MANGA_ID = "manga_id"
        const val MANGA_NAME = "manga_name"
        const val MANGA_COVER = "manga_cover"
        const val MANGA_PIC = "manga_pic"
        const val AUTHOR = "author"
        const val CATEGORY = "category"

        /**
         * Sent as "source_type" when opening the chapter download screen, to mark this screen as
         * the origin.
         */
        const val PAGE_NAME = "download_detail"
    }

    /**
     * Created along with the activity with this activity passed in, and released only in
     * destroy().
     */
    private var mPresenter: DownloadDetailPresenter = DownloadDetailPresenter(this)
    private var mAdapter: DownloadDetailAdapter? = null
    private var mangaId: String? = null
    private var mangaName: String? = null
    private var mangaCover: String? = null
    private var mangaPic: String? = null
    private var authorName: String? = null
    /**
     * Filled once from the CATEGORY extra and passed on unchanged when adding chapters.
     */
    private val categoryList = arrayListOf<String>()

    override fun supportToolBar(): Boolean = true

    /**
     * Any missing extra leaves its field null; a null manga name leaves the toolbar title null.
     */
    override fun initCustom() {
        DisplayUtils.applyStatusBar(this)
        mangaId = intent.getStringExtra(MANGA_ID)
        mangaName = intent.getStringExtra(MANGA_NAME)
        mangaCover = intent.getStringExtra(MANGA_COVER)
        mangaPic = intent.getStringExtra(MANGA_PIC)
        authorName = intent.getStringExtra(AUTHOR)
        // When the extra is absent the call yields null, and categoryList stays empty.
        intent.getStringArrayListExtra(CATEGORY)?.let {
            categoryList.addAll(it)
        }
        toolbar?.title = mangaName
    }

    override fun initData() {
        // When checkPermissions returns false, loading stops here; onRequestPermissionsResult
        // later either repeats initAdapter and loadChapters on grant or closes the screen on
        // denial.
        if (!PermissionHelper.checkPermissions(this, callback = object : PermissionHelper.PermissionDeniedCallback {
                override fun onDenied() {
                    back()
                }

            })) {
            return
        }
        // The adapter is built before loading, because presenter callbacks such as setData drop
        // their data while mAdapter is null.
        initAdapter()
        // Without a manga id nothing can be loaded, so the screen closes.
        if (mangaId.isNullOrEmpty()) {
            back()
        } else {
            mPresenter.loadChapters(mangaId ?: "")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.handleResult(this, requestCode, permissions, grantResults, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                initAdapter()
                mPresenter.loadChapters(mangaId ?: "")
            }

            override fun onDenied() {
                back()
            }
        })
    }

    /**
     * Each call replaces mAdapter with a new adapter; the listener below captures the local
     * adapter instance.
     */
    private fun initAdapter() {
        mAdapter = DownloadDetailAdapter(this)
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mAdapter?.let { adapter ->
            binding.rvDownloadDetail.apply {
                this.layoutManager = layoutManager
                this.adapter = mAdapter
            }
            adapter.setOnDownloadDetailListener(object : DownloadDetailAdapter.OnDownloadDetailListener {
                // The bar updates only in manage mode; passing itemCount as the total lets
                // updateDeleteNun tell when every item is selected.
                override fun onSelectionChanged(checkList: MutableMap<Int, DownloadChapterInfo>) {
                    if (adapter.isManage) {
                        Logger.debug("downloadDetail", "onDownloadSelectChange")
                        updateDeleteNun(checkList.size, adapter.itemCount)
                    }
                }

                override fun onResumeDownload(itemDetail: DownloadChapterInfo) {
                    // Resuming needs a connection: offline, only a toast appears and no event is
                    // posted.
                    if (!NetworkUtils.isNetworkConnected()) {
                        ToastUtils.showToast(R.string.no_new_network)
                    } else {
                        // Action code 6 is sent with the chapter id, or an empty id when it is
                        // null, plus the chapter index.
                        EventBusHelper.post(DownloadActionEvent2(
                            6,
                            itemDetail.chapterId ?: "",
                            itemDetail.index)
                        )
                    }
                }

                override fun onReadChapter(itemDetail: DownloadChapterInfo) {
                    startRead(itemDetail)
                }

                // Unlocking goes through the same reader path as reading.
                override fun onUnlockChapter(itemDetail: DownloadChapterInfo) {
                    startRead(itemDetail)
                }

                // Unlike resume, pausing a single chapter posts action code 4 without a network
                // check.
                override fun onPauseDownload(itemDetail: DownloadChapterInfo) {
                    EventBusHelper.post(DownloadActionEvent2(4,
                        itemDetail.chapterId ?: "", itemDetail.index))
                }

            })
        }
    }

    override fun setListener() {
        super.setListener()
        binding.ivSort.setOnClickListener(ClickListenerWrapper {
            clickSort()
        })
        binding.tvManage.setOnClickListener(ClickListenerWrapper {
            clickManage()
        })
        binding.tvStartPause.setOnClickListener(ClickListenerWrapper {
            clickStartPause()
        })
        binding.tvAddChapter.setOnClickListener(ClickListenerWrapper {
            clickAddChapter()
        })
        binding.tvSelectAll.setOnClickListener(ClickListenerWrapper {
            clickSelectAll()
        })

        binding.tvDelete.setOnClickListener(ClickListenerWrapper {
            clickDelete()
        })
    }

    private fun clickSort() {
        mAdapter?.setReverse()
    }

    /**
     * With no adapter the condition is false, so the tap enters manage mode.
     */
    private fun clickManage() {
        if (mAdapter != null && mAdapter!!.isManage) {
            stopManage()
        } else {
            startManage()
        }
    }

    /**
     * Does nothing while the presenter's status is 1; otherwise it flips the presenter's isPaused
     * flag and updates the label through the presenter's view.
     */
    private fun clickStartPause() {
        if (mPresenter.status == 1) {
            return
        }
        // From the paused state, action code 5 is posted for the whole manga, and the label
        // becomes pause_download.
        if (mPresenter.isPaused) {
            EventBusHelper.post(DownloadActionEvent2(5, mPresenter.taskMangaId))
            mPresenter.isPaused = false
            mPresenter.view.startAll()
        } else {
            // The network check sits only on this branch; offline, the flag and label stay as they
            // were.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showToast(R.string.no_new_network)
                return
            }
            EventBusHelper.post(DownloadActionEvent2(7, mPresenter.taskMangaId))
            mPresenter.isPaused = true
            mPresenter.view.pauseAll()
        }
    }

    /**
     * A selectAllState of 0 selects everything (1); any other state, or a missing adapter, asks
     * for state 0.
     */
    private fun clickSelectAll() {
        if (mAdapter != null && mAdapter!!.selectAllState == 0) {
            mAdapter!!.setSelectAll(1)
        } else {
            mAdapter?.setSelectAll(0)
        }
    }

    private fun clickAddChapter() {
        // A null or empty id is sent as an empty string so the extra is always present.
        val mId = if (mangaId.isNullOrEmpty()) "" else mangaId!!
        val name = mangaName
        val cover = mangaCover
        val pic = mangaPic
        val author = authorName
        val category = categoryList
        val intent = Intent(this, ChapterDownloadActivity::class.java).apply {
            putExtra(MANGA_ID, mId)
            putExtra(MANGA_NAME, name)
            putExtra(MANGA_COVER, cover)
            putExtra(MANGA_PIC, pic)
            putExtra(AUTHOR, author)
            putStringArrayListExtra(CATEGORY, category)
            putExtra("source_type", PAGE_NAME)
        }
        ActivityNavigator.startActivity(
            this@DownloadDetailActivity, intent
        )
    }

    /**
     * On confirm, the deletion runs on AsyncExecutor; chapterData is copied into a new
     * LinkedHashMap so the task works on a snapshot, while selectChapterInfos is passed as is.
     */
    private fun clickDelete() {
        val dialog =
            DialogHelper.showDialog(
                this,
                "",
                getString(R.string.downloaded_dialog_delete_content),
                getString(R.string.delete),
                getString(R.string.cancel),
                object : DialogHelper.DialogCallback {
                    override fun onConfirm() {
                        mAdapter?.let {
                            AsyncExecutor.execute(
                                DeleteChaptersTask(
                                    it.selectAllState,
                                    mPresenter,
                                    it.selectChapterInfos,
                                    LinkedHashMap(it.chapterData)
                                )
                            )
                        }
                    }

                    // Cancelling only dismisses; nothing is deleted.
                    override fun cancel() {

                    }
                }, true
            )
        // The dialog is shown only when not already visible, and any exception from show() is
        // swallowed so the screen stays up.
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {

        }
    }

    override fun back() {
        finish()
    }

    /**
     * Releases the presenter created with the activity.
     */
    override fun destroy() {
        mPresenter.destroy()
    }

    override fun setData(chapterInfos: LinkedHashMap<Int, DownloadChapterInfo>) {
        mAdapter?.setData(chapterInfos)
    }

    /**
     * Same as the single-argument form, but also passes the indexes of chapters already read.
     */
    override fun setData(
        chapterInfos: LinkedHashMap<Int, DownloadChapterInfo>,
        readChapterIndexs: List<Int>
    ) {
        mAdapter?.setData(chapterInfos, readChapterIndexs)
    }

    override fun resetData(chapterInfos: LinkedHashMap<Int, DownloadChapterInfo>) {
        mAdapter?.resetData(chapterInfos)
    }

    /**
     * After everything is deleted there is nothing left to show, so the list is cleared and the
     * screen closes.
     */
    override fun removeAllSuccess() {
        mAdapter?.removeAll()
        finish()
    }

    override fun pauseAll() {
        binding.tvStartPause.setText(R.string.continue_download)
    }

    override fun startAll() {
        binding.tvStartPause.setText(R.string.pause_download)
    }


    override fun updateChaptersAndStorage(storage: String) {
        // Uses the adapter's current item count, so it is 0 before the adapter exists. With 12
        // items and storage "35MB", the label is s_chapters_with_storage formatted with 12 and
        // "35MB".
        val chapters = mAdapter?.itemCount ?: 0
        binding.tvChapters.text = getString(R.string.s_chapters_with_storage, chapters, storage)
    }

    override fun controllerDownLoadAction(event: DownloadStateEvent) {
        mAdapter?.let {
            // An event for an index the adapter does not hold causes the presenter's task chapters
            // to be read from downloadDao again. LoadChaptersTask then runs with an empty map and
            // false, or not at all when the list is empty, and the event itself is not applied.
            if (!it.chapterData.containsKey(event.index)) {
                val list = mPresenter.downloadDao.getDownloadChapters(mPresenter.taskMangaId)
                val map = LinkedHashMap<Int, DownloadChapterInfo>()
                if (list.size > 0) {
                    AsyncExecutor.execute(LoadChaptersTask(list, mPresenter, map, false))
                }
                return
            }

            // Map the download event's action code to the adapter's item state
            when (event.action) {
                // For example, action 2 sets state 3 for that index, while actions 7 or any other
                // unlisted code leave the item unchanged.
                1 -> it.updateState(event.index, 2, event.progress, event.total)
                2 -> it.updateState(event.index, 3, event.progress, event.total)
                3 -> it.updateState(event.index, 0, event.progress, event.total)
                4 -> it.updateState(event.index, 4, event.progress, event.total)
                5 -> it.updateState(event.index, 1, event.progress, event.total)
                6 -> it.updateState(event.index, -2, event.progress, event.total)
                8 -> it.updateState(event.index, -3, event.progress, event.total)
            }
        }
    }

    override fun updateReadChapters(readChapterIndexs: List<Int>) {
        mAdapter?.updateReadChapters(readChapterIndexs)
    }

    fun setAdapter(adapter: DownloadDetailAdapter, layoutManager: LinearLayoutManager) {
    }

    /**
     * Runs only when the chapter has an id; a null lastPage opens the reader at "0". The event
     * log's mdl and et go to the reader, and the same log is recorded after the reader is started.
     */
    fun startRead(itemDetail: DownloadChapterInfo) {
        itemDetail.chapterId?.let { chapterId ->
            val eventLog = EventLog(
                1,
                "2.3.10",
                eps = "p50=Download|||p14=${chapterId}|||p16=${mangaName}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0")
            ComicsReaderActivity.start(
                this@DownloadDetailActivity,
                chapterId,
                itemDetail.index, (itemDetail.lastPage ?: "0"), 28,
                mdl = eventLog.mdl, et = eventLog.et
            )
            SideWalkLog.logEvent(eventLog)
        }
    }

    /**
     * num is the selected count and number the total. With 3 of 5 selected, delete is enabled and
     * red, reads delete_with_num for 3, and the label is select_all; with 5 of 5, it is
     * deselect_all. A num of 0 takes the first branch even when number is 0.
     */
    fun updateDeleteNun(num: Int, number: Int) {
        if (num == 0) {
            binding.tvDelete.isEnabled = false
            binding.tvSelectAll.text = getString(R.string.select_all)
        } else {
            binding.tvDelete.isEnabled = true
            if (num == number) {
                binding.tvSelectAll.text = getString(R.string.deselect_all)
            } else {
                binding.tvSelectAll.text = getString(R.string.select_all)
            }
        }
        if (num > 0) {
            binding.tvDelete.setTextColor(ContextCompat.getColor(this, R.color.red_ff2941))
        } else {
            binding.tvDelete.setTextColor(ContextCompat.getColor(this, R.color.black_color_99))
        }
        binding.tvDelete.text = getString(R.string.delete_with_num, num)
    }

    /**
     * Restores the arrow icon with empty text and brings the controller bar back; the adapter
     * leaves manage mode last.
     */
    override fun stopManage() {
        binding.tvManage.text = ""
        binding.tvManage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
        binding.llController.visibility = View.VISIBLE
        binding.llManage.visibility = View.GONE
        mAdapter?.isManage = false
    }

    fun startManage() {
        binding.tvManage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvManage.setText(R.string.cancel)
        binding.llController.visibility = View.GONE
        binding.llManage.visibility = View.VISIBLE
        // Resets the bar to zero selected, disabled and grey, before the adapter enters manage
        // mode.
        updateDeleteNun(0, 0)
        mAdapter?.isManage = true
    }
}
