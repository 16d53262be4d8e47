package com.elnonix.manga.download

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityDownloadDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.model.download.ChapterInfo
import unnamed.ChapterItemHandler
import unnamed.ComicUtils
import unnamed.DownloadDetailActionHandler
import unnamed.DownloadDetailAdapter
import unnamed.StoragePermissionAction
import unnamed.checkRequestStoragePermission
import unnamed.checkTranslucentStatus
import unnamed.onPermissionResult
import com.elnonix.manga.payment.premium.openReader
import unnamed.setOnClickCallback

internal class DownloadDetailActivity : BaseActivity<ActivityDownloadDetailBinding>(ActivityDownloadDetailBinding::inflate) {

    private val viewModel: DownloadDetailViewModel by viewModels()

    private var mangaId: String? = null
    private var mangaName: String? = null
    private var mangaCover: String? = null

    private var mangaPic: String? = null

    private var chapterAdapter: DownloadDetailAdapter? = null

    private var author: String? = null

    private val collectList = arrayListOf<String>()

    override fun initCustom() {
        checkTranslucentStatus(true)
        // Any of these extras may be missing. A null or empty manga id makes initData finish the
        // activity.
        mangaId = intent.getStringExtra("manga_id")
        mangaName = intent.getStringExtra("manga_name")
        mangaCover = intent.getStringExtra("manga_cover")
        mangaPic = intent.getStringExtra("manga_pic")
        author = intent.getStringExtra("author")
        intent.getStringArrayListExtra("category")?.let { arr ->
            collectList.addAll(arr)
        }
        toolbar?.title = mangaName
    }

    override fun initData() {
        // If the storage permission check fails, none of the adapter, observers or data loading
        // are set up in this call.
        if (!checkRequestStoragePermission(this, StoragePermissionAction(this, 2), 2)) {
            return
        }
        chapterAdapter = DownloadDetailAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        chapterAdapter?.let {
            binding.rvDownloadDetail.layoutManager = layoutManager
            binding.rvDownloadDetail.adapter = chapterAdapter
            it.listener = ChapterItemHandler(3, it, this)
        }
        viewModel.chapters.observe(this, DownloadDetailActionHandler(this, 7))
        viewModel.downloadStatus.observe(this, DownloadDetailActionHandler(this, 8))
        viewModel.deleteResult.observe(this, DownloadDetailActionHandler(this, 9))
        launch {
            viewModel.taskFlow.collect(DownloadTaskCollector(this@DownloadDetailActivity))
        }
        viewModel.storageSize.observe(this, DownloadDetailActionHandler(this, 10))
        // This observer is registered before the id check below. If the activity finishes,
        // lifecycle-bound observers are removed when it is destroyed.
        AppDatabase.db.comicsReadDao().observeByMangaId(mangaId)
            .observe(this, DownloadDetailActionHandler(this, 1))
        if (!mangaId.isNullOrEmpty()) {
            // The id is non-empty here, so the empty-string fallback is never used.
            viewModel.bookId = mangaId ?: ""
            viewModel.initData()
        } else {
            finish()
        }
    }

    /**
     * Delete is enabled only when at least one chapter is selected. The select-all label switches
     * to cancel-all only when every item is selected. For example, 3 of 3 shows cancel-all, 2 of 3
     * shows select-all, and 0 disables delete with the grey colour.
     */
    fun updateSelectionState(selected: Int, count: Int) {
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
            binding.tvDelete.setTextColor(getColor(R.color.text_color_aeae))
        }
        binding.tvDelete.text = getString(R.string.download_select_delete, selected)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionResult(
            this,
            requestCode,
            permissions,
            grantResults,
            DownloadDetailCallback(this)
        )
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun setListener() {
        super.setListener()
        binding.ivSort.setOnClickCallback(DownloadDetailActionHandler(this, 0))
        binding.tvManage.setOnClickCallback(DownloadDetailActionHandler(this, 2))
        binding.tvStartPause.setOnClickCallback(DownloadDetailActionHandler(this, 3))
        binding.tvAddChapter.setOnClickCallback(DownloadDetailActionHandler(this, 4))
        binding.tvSelectAll.setOnClickCallback(DownloadDetailActionHandler(this, 5))
        binding.tvDelete.setOnClickCallback(DownloadDetailActionHandler(this, 6))
    }

    /**
     * Leaving manage mode clears every selection and resets the adapter's selection type to 1, so
     * re-entering starts with nothing selected.
     */
    fun exitManageMode() {
        binding.tvManage.text = ""
        binding.tvManage.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_settings_mine, 0
        )
        binding.llController.visibility = View.VISIBLE
        binding.llManage.visibility = View.GONE
        chapterAdapter?.apply {
            isEdit = false
            selectMap.clear()
            selectedType = 1
            notifyDataSetChanged()
        }
    }

    override fun destroy() {
    }

    override fun back() {
        finish()
    }

    companion object {

        fun openChapter(activity: DownloadDetailActivity, dl: ChapterInfo) {
            // A chapter without an id neither opens the reader nor logs an event.
            dl.chapterId?.let {
                val log = EventLog(
                    1,
                    "2.3.10",
                    et = ComicUtils.buildAnalyticsParams(
                        it,
                        activity.mangaName
                    ) + "|||p50=Download"
                )
                activity.openReader(
                    it,
                    dl.index,
                    dl.name ?: "0",
                    28,
                    eventMdl = log.mdl,
                    eventEt = log.et,
                    closeCurrent = false,
                )
                // The event is logged after the reader is asked to open. Its mdl and et are also
                // passed to the reader.
                SideWalkLog.logEvent(log)
            }
        }
    }
}
