/*
 * Lets the user pick chapters of one manga and queue them for download. The activity reads the
 * manga's fields from the intent and fetches the chapter list over HTTP on the IO dispatcher. It
 * joins that list with the chapters already in the download store and the read-chapter indexes
 * from the database, then hands all of this to the adapter. The adapter reports selection counts
 * back through a listener, which keeps the bottom bar in step. Downloading writes the merged
 * chapter list and the book record through the download store, posts events on the download bus
 * and finishes with RESULT_OK.
 */
package com.elnonix.manga.detail

import unnamed.checkPermissions
import unnamed.onPermissionsResult
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrorel.AESUtil
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityChapterDownloadBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelChapterInfo
import com.elnonix.manga.model.download.BookDetail
import com.elnonix.manga.model.download.ChapterInfo
import java.util.LinkedHashSet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.download.DownloadStore
import unnamed.ApiResultCode
import unnamed.BindDownloadServiceEvent
import unnamed.DialogBuilder
import unnamed.DownloadEventBus
import unnamed.DownloadItem
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtils
import ab.DisplayUtils
import com.elnonix.manga.libbase.click

class ChapterDownloadActivity :
    BaseActivity<ActivityChapterDownloadBinding>(ActivityChapterDownloadBinding::inflate) {
    private var skeletonLoader: SkeletonScreen? = null
    private var errorView: LayoutDataEmptyBinding? = null
    /**
     * Passed as the last argument to ErrorViewHelper.showError and set to true after the first
     * failed load, so every later failure is shown as a repeat; nothing here sets it back to
     * false.
     */
    private var failedBefore = false
    /**
     * Stays empty until initCustom reads the intent, and initData will not load while it is empty.
     */
    private var mangaId = ""
    private var mangaName = ""
    private var mangaCover = ""
    private var mangaPic = ""
    private var author = ""
    private val categories = ArrayList<String>()

    /**
     * Lazy so the same adapter instance is given to the recycler, the skeleton config and the
     * listeners in setListener.
     */
    val adapter by lazy { ChapterDownloadAdapter(this) }
    /** The sort icon's turn, made on its first use by [unnamed.ChapterExpandClickAction]. */
    @JvmField
    var arrowRotation: android.view.animation.Animation? = null

    override fun initCustom() {
        DisplayUtils.setLightStatusBar(this)
        val id = intent.getStringExtra("manga_id")
        // Without a manga id there is nothing to load, so the activity closes and the return skips
        // the rest of the setup.
        if (id == null) {
            finish()
            return
        }
        mangaId = id
        mangaName = intent.getStringExtra("manga_name") ?: ""
        mangaCover = intent.getStringExtra("manga_cover") ?: ""
        mangaPic = intent.getStringExtra("manga_pic") ?: ""
        author = intent.getStringExtra("author") ?: ""
        intent.getStringExtra("source_type")
        intent.getStringArrayListExtra("category")?.let { categories.addAll(it) }
        toolbar?.title = mangaName
        binding.rvChapters.layoutManager = LinearLayoutManager(this)
        binding.rvChapters.adapter = adapter
        // Shows 50 placeholder rows over the recycler; both the success and failure paths hide it
        // again.
        skeletonLoader = SkeletonScreen(SkeletonConfig(binding.rvChapters).apply {
            adapter = this@ChapterDownloadActivity.adapter
            layoutRes = R.layout.item_chapter_download_skeleton
            count = 50
        })
    }

    override fun initData() {
        if (mangaId.isEmpty()) return
        // A false return leaves loading to the permission answer, so loadChapters runs once either
        // way rather than twice (from API 29 no storage permission is needed).
        if (!checkPermissions()) return
        loadChapters()
    }

    private fun loadChapters() {
        // Resets the bar on every call, because loading also runs again after the network comes
        // back; the download button stays disabled with a count of 0 until the adapter has data.
        errorView?.root?.visibility = View.GONE
        binding.tvChapterCount.setText(R.string.chapters)
        binding.tvDownload.text = getString(R.string.download_num, 0)
        binding.tvDownload.isEnabled = false
        binding.tvChoose.setText(R.string.select_all)
        skeletonLoader?.show()
        launch(Dispatchers.IO) {
            val groupIds = ArrayList<String>()
            // The request always sends a one-element list holding the app's variation as a string.
            groupIds.add(BaseApp.get().variation.toString())
            val request = HttpApiBuilder("api/new/book/chapter/list")
            request.params["mangaId"] = mangaId
            request.params["groupIds"] = groupIds
            request.listener = object : ApiResultCode() {
                override suspend fun success(result: String) {
                    val chapterList = result.fromJson<ModelChapterInfo>().chapters ?: emptyList()
                    // Keyed by chapterIndex, so if two stored records share an index, the later
                    // one wins.
                    val downloadChapterMap = SparseArray<ChapterInfo>()
                    for (info in DownloadStore.manager.getChaptersByMangaId(mangaId)) {
                        downloadChapterMap.put(info.chapterIndex, info)
                    }
                    val readChapters = AppDatabase.chapterReadDao().getReadChapterIndex(mangaId)
                    // Only chapters with no stored download record can be chosen. For example,
                    // with server chapters 1 to 5, stored records for 2 and 4, and chapter 1
                    // already read, canDownloadList is 1, 3, 5 and the default selection is 3 and
                    // 5.
                    val canDownloadList = chapterList.filter { downloadChapterMap.get(it.index) == null }
                    // Unread chapters are selected by default
                    val selectedChapters = LinkedHashSet<ModelChapter>()
                    for (chapter in canDownloadList) {
                        if (!readChapters.contains(chapter.index)) {
                            selectedChapters.add(chapter)
                        }
                    }
                    // The lists are built on the IO thread and only the view updates are switched
                    // to the main thread.
                    withContext(Dispatchers.Main) {
                        binding.tvChapterCount.text = getString(R.string.chapters_count, chapterList.size)
                        adapter.setData(chapterList, readChapters, downloadChapterMap, selectedChapters, canDownloadList)
                        onSelectCountChanged(selectedChapters.size)
                        skeletonLoader?.hide()
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        // The ViewStub can be inflated only once, so its binding is made on the
                        // first failure and kept; later failures reuse it.
                        val currentErrorView = errorView
                            ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate()).also {
                                errorView = it
                                it.root.setBackgroundResource(R.color.white_dark_1212)
                            }
                        ErrorViewHelper.showError(
                            this@ChapterDownloadActivity,
                            currentErrorView,
                            code,
                            msg,
                            shouldCheckNetwork,
                            failedBefore
                        )
                        failedBefore = true
                        skeletonLoader?.hide()
                        ToastUtils.show(msg)
                    }
                }
            }
            request.post()
        }
    }

    /**
     * Keeps the count, the button's enabled state and the select-all label in step with the
     * current selection. When the list of downloadable chapters is empty, both sizes are 0, so
     * the button shows cancel_all.
     */
    private fun onSelectCountChanged(selectedCount: Int) {
        binding.tvDownload.text = getString(R.string.download_num, selectedCount)
        binding.tvDownload.isEnabled = selectedCount > 0
        binding.tvChoose.setText(
            if (selectedCount == adapter.getDownloadChapterCount()) R.string.cancel_all
            else R.string.select_all
        )
    }

    private fun download() {
        // Copies the selection at the time of the tap, so changes in the adapter while the dialog
        // is open or the IO job runs do not change what gets queued.
        val selectedChapters = LinkedHashSet(adapter.selectChapters)
        // On a mobile network the user must confirm first. Confirming queues with allowMobileData
        // set to true, while cancelling does nothing, and no progress is shown in that case.
        if (NetworkUtils.isMobileNetwork(this)) {
            DialogBuilder.createDialog(
                this,
                "",
                getString(R.string.enable_download_3g_msg),
                getString(R.string.dlg_confirm),
                getString(R.string.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        showProgress()
                        launch(Dispatchers.IO) {
                            addDownload(selectedChapters, true)
                        }
                    }

                    override fun cancel() {}
                },
                false
            ).show()
            return
        }
        showProgress()
        launch(Dispatchers.IO) {
            addDownload(selectedChapters, false)
        }
    }

    /**
     * Runs on the IO dispatcher, merges the stored chapter records of this manga with the new
     * selection, writes both, and returns to the main thread for every outcome so that the
     * progress is always hidden.
     */
    private suspend fun addDownload(selectedChapters: LinkedHashSet<ModelChapter>, allowMobileData: Boolean) {
        val manager = DownloadStore.manager
        // A book downloaded before keeps its record (and creation time), which is updated.
        val bookDetail = manager.getBookDetailInfo(mangaId) ?: BookDetail(System.currentTimeMillis())
        bookDetail.mangaId = mangaId
        bookDetail.name = mangaName
        bookDetail.cover = mangaCover
        bookDetail.pic = mangaPic
        bookDetail.author = author
        bookDetail.categoryList = categories
        // The download service stops a book whose language is no longer the app's.
        bookDetail.language = unnamed.AppSettings.language.coerceAtLeast(0)

        // Starts from the stored records so the written list covers the whole book. For example,
        // stored 2 and 4 plus selected 3 and 5 give 2, 3, 4, 5 after sorting, and number becomes
        // 4.
        val chapterList = manager.getChaptersByMangaId(mangaId).toMutableList()
        for (chapter in selectedChapters) {
            val info = ChapterInfo(mangaId, chapter.index, chapter.chapterId)
            info.chapterName = chapter.name
            info.cpNameInfo = chapter.cpNameInfo
            // Every newly added chapter starts in state 3 (waiting).
            info.downloadState = 3
            chapterList.add(info)
        }
        // The list is empty only when nothing is stored and nothing is selected; nothing is
        // written then.
        if (chapterList.isEmpty()) {
            withContext(Dispatchers.Main) {
                hideProgress()
            }
            return
        }
        chapterList.sortBy { it.chapterIndex }
        bookDetail.number = chapterList.size
        // A book in state 2 keeps that state; any other state becomes 3.
        if (bookDetail.downloadState != 2) {
            bookDetail.downloadState = 3
        }
        // Both files are written before the service is given the download.
        try {
            manager.writeChapterInfoList(mangaId, chapterList)
            manager.writeBookDetail(bookDetail)
            manager.flushPendingWrites()
        } catch (e: Throwable) {
            // Rethrows cancellation so the coroutine can still be cancelled; any other error is
            // logged and shown as a failed download.
            if (e is CancellationException) throw e
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                hideProgress()
                ToastUtils.show(R.string.download_failed)
            }
            return
        }
        withContext(Dispatchers.Main) {
            // The tab host binds the download service if it is not bound yet; the service then
            // takes the new chapters.
            DownloadEventBus.post(BindDownloadServiceEvent())
            // Carries the merged, sorted chapter list and the book record, with allowMobileData
            // stored in the downloaded field.
            DownloadEventBus.post(DownloadItem(1, mangaId).apply {
                this.bookDetail = bookDetail
                this.images = chapterList
                this.downloaded = allowMobileData
            })
            hideProgress()
            // Tells the caller that the chapters were queued.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun setListener() {
        super.setListener()
        // The adapter's count changes are routed to the private method above, which keeps the
        // button and label in sync.
        adapter.listener = object : ChapterDownloadAdapter.SelectCountListener {
            override fun onSelectCountChanged(count: Int) = this@ChapterDownloadActivity.onSelectCountChanged(count)
        }
        binding.ivSort.click {
            adapter.reverse()
        }
        binding.tvChoose.click {
            adapter.selectAll()
        }
        binding.tvDownload.click {
            download()
        }
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean = true

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // arrayOf(*permissions) copies the array into the Array<String> that the helper takes;
        // loadChapters is passed as the action to run.
        onPermissionsResult(requestCode, arrayOf(*permissions), grantResults) { loadChapters() }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides any earlier error before retrying, so a successful reload does not leave it on
        // screen.
        errorView?.root?.visibility = View.GONE
        loadChapters()
    }

    override fun destroy() {}
}
