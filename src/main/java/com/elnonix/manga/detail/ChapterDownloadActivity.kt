package com.elnonix.manga.detail

import android.util.SparseArray
import android.view.View
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrorel.AESUtil
import com.elnonix.manga.databinding.ActivityChapterDownloadBinding
import com.elnonix.manga.download.DownloadManager
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.model.toJson
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.download.BookDetail
import com.elnonix.manga.model.download.ChapterInfo
import java.io.File
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.ChapterDownloadAdapter
import unnamed.ColorIds
import unnamed.ConfirmDialog
import unnamed.DownloadHolder
import unnamed.DownloadPaths
import unnamed.DownloadWorker
import unnamed.ErrorViewBinding
import unnamed.LayoutRes
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.util.NetworkUtils
import unnamed.PremiumStringRes
import unnamed.ReadHistoryHelper
import unnamed.SkeletonConfig
import unnamed.ToastUtils
import unnamed.UiUtils
import androidx.viewbinding.ViewBindings
import unnamed.SkeletonScreen

/**
 * Lists a manga's chapters so the user can pick which to download, then writes the book and
 * chapter records and queues the download.
 */
class ChapterDownloadActivity :
    BaseActivity<ActivityChapterDownloadBinding>(ActivityChapterDownloadBinding::inflate) {
    private var arrowRotation: RotateAnimation? = null
    private var skeletonLoader: SkeletonScreen? = null
    private var errorView: ErrorViewBinding? = null
    private var mangaId = ""
    private var mangaName = ""
    private var mangaCover = ""
    private var mangaPic = ""
    private var author = ""
    private val categories = ArrayList<String>()

    private val adapter by lazy { ChapterDownloadAdapter() }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBar(this, true)
        // A manga id is required; without one the screen closes before any other extra is read.
        val id = intent.getStringExtra("manga_id")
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
        val skeleton = SkeletonConfig(binding.rvChapters)
        skeleton.adapter = adapter
        skeleton.layoutId = LayoutRes.item_chapter_download_skeleton
        skeleton.count = 50
        skeletonLoader = SkeletonScreen(skeleton)
    }

    override fun initData() {
        // A false return leaves loading to the callback, so loadChapters runs once either way
        // rather than twice.
        if (!ViewBindings.requestStoragePermission(this) { _, _ -> loadChapters() }) return
        loadChapters()
    }

    private fun loadChapters() {
        errorView?.container?.visibility = View.GONE
        binding.tvChapterCount.setText(PremiumStringRes.chapters)
        binding.tvDownload.text = getString(PremiumStringRes.download_num, 0)
        binding.tvDownload.isEnabled = false
        binding.tvChoose.setText(PremiumStringRes.select_all)
        skeletonLoader?.show()
        launch(Dispatchers.IO) {
            val groupIds = ArrayList<String>()
            groupIds.add(BaseApp.get().getGroupId().toString())
            val request = HttpRequest("api/new/book/chapter/list")
            request.params["mangaId"] = mangaId
            request.params["groupIds"] = groupIds
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    val chapterList = fromJson<List<ModelChapter>>(response)
                    val downloadChapterMap = SparseArray<ChapterInfo>()
                    for (info in DownloadHolder.manager.getChapterList(mangaId)) {
                        downloadChapterMap.put(info.chapterIndex, info)
                    }
                    val readChapters = ReadHistoryHelper.getReadChapters(mangaId)
                    // Chapters that already have a download record, matched by chapter index, are
                    // left out. Only the remaining ones can be selected.
                    val canDownloadList = chapterList.filter { downloadChapterMap.get(it.index) == null }
                    withContext(Dispatchers.Main) {
                        // Unread chapters are selected by default
                        val selectedChapters = withContext(Dispatchers.Default) {
                            val set = LinkedHashSet<ModelChapter>()
                            for (chapter in canDownloadList) {
                                if (!readChapters.contains(chapter.index)) {
                                    set.add(chapter)
                                }
                            }
                            set
                        }
                        binding.tvChapterCount.text =
                            getString(PremiumStringRes.chapters_count, chapterList.size)
                        binding.tvDownload.text = getString(PremiumStringRes.download_num, selectedChapters.size)
                        binding.tvDownload.isEnabled = selectedChapters.isNotEmpty()
                        // When the list of downloadable chapters is empty, both sizes are 0, so
                        // the button shows cancel_all.
                        binding.tvChoose.setText(
                            if (selectedChapters.size == canDownloadList.size) PremiumStringRes.cancel_all
                            else PremiumStringRes.select_all
                        )
                        adapter.readChapters.clear()
                        adapter.readChapters.addAll(readChapters)
                        adapter.downloadChapterMap = downloadChapterMap
                        adapter.chapters.clear()
                        adapter.chapters.addAll(chapterList)
                        adapter.selectedChapters.clear()
                        adapter.selectedChapters.addAll(selectedChapters)
                        adapter.canDownloadList.clear()
                        adapter.canDownloadList.addAll(canDownloadList)
                        val premiumType = AppSettings.getPremiumType()
                        // Only premium types 1 and 2 count; 3 is excluded by until.
                        adapter.isPremium = premiumType in 1 until 3
                        adapter.notifyDataSetChanged()
                        skeletonLoader?.hide()
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        // The error stub is inflated only on the first failure, because a ViewStub
                        // can inflate only once. Later failures reuse the bound view.
                        val currentErrorView = errorView
                        if (currentErrorView != null) {
                            NetworkErrorUtil.showError(
                                this@ChapterDownloadActivity,
                                currentErrorView,
                                code,
                                msg,
                                shouldCheckNetwork,
                                true
                            )
                        } else {
                            errorView = ErrorViewBinding.bind(binding.vsError.inflate())
                            errorView?.container?.setBackgroundResource(ColorIds.white_dark_1212)
                            NetworkErrorUtil.showError(
                                this@ChapterDownloadActivity,
                                errorView,
                                code,
                                msg,
                                shouldCheckNetwork,
                                false
                            )
                        }
                        skeletonLoader?.hide()
                        ToastUtils.show(msg)
                    }
                }
            }
            request.post()
        }
    }

    private fun download() {
        // The selection is copied so that changes made in the list while the dialog is open or the
        // write runs do not alter what gets queued.
        val selectedChapters = LinkedHashSet(adapter.selectedChapters)
        // On mobile data the user must confirm first, and the queued download is then allowed to
        // use mobile data.
        if (NetworkUtils.isMobileNetwork(this)) {
            ConfirmDialog.show(this, object : ConfirmDialog.OnConfirmListener {
                override fun confirm() {
                    showProgress()
                    launch(Dispatchers.IO) {
                        addDownload(selectedChapters, true)
                    }
                }
            })
            return
        }
        showProgress()
        launch(Dispatchers.IO) {
            addDownload(selectedChapters, false)
        }
    }

    private suspend fun addDownload(selectedChapters: LinkedHashSet<ModelChapter>, allowMobileData: Boolean) {
        val bookDir = "${DownloadPaths.rootDir}${File.separator}$mangaId"
        val dir = File(bookDir)
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        val bookFile = File("$bookDir${File.separator}bookinfo")
        var detail: BookDetail? = null
        // A missing bookinfo file means a fresh BookDetail. Otherwise the saved one is read and
        // updated.
        if (!bookFile.exists()) {
            try {
                bookFile.createNewFile()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                return
            }
        } else {
            detail = DownloadHolder.manager.getBookDetail(mangaId)
        }
        // A new BookDetail is stamped with the current time.
        val bookDetail = detail ?: BookDetail(System.currentTimeMillis())
        bookDetail.mangaId = mangaId
        bookDetail.mangaName = mangaName
        bookDetail.cover = mangaCover
        bookDetail.pic = mangaPic
        bookDetail.author = author
        bookDetail.category = categories
        // The count adds to what was saved. For example, 10 saved plus 4 selected gives 14.
        bookDetail.chapterCount += selectedChapters.size
        // A negative user level is stored as 0.
        bookDetail.userLevel = if (AppSettings.getUserLevel() < 0) 0 else AppSettings.getUserLevel()

        val chapterFile = File("$bookDir${File.separator}chapterinfo")
        var savedChapters: MutableList<ChapterInfo>? = null
        if (!chapterFile.exists()) {
            try {
                chapterFile.createNewFile()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                return
            }
        } else {
            // Existing chapter records are kept, and the new selection is appended to them.
            savedChapters = DownloadHolder.manager.getChapterList(mangaId).toMutableList()
        }
        val chapterList = savedChapters ?: ArrayList()
        for (chapter in selectedChapters) {
            val info = ChapterInfo(mangaId, chapter.index, chapter.chapterId)
            info.name = chapter.name
            info.cover = chapter.cover
            // Every newly added chapter starts in state 3.
            info.state = 3
            chapterList.add(info)
        }
        // This is empty only when nothing was selected and nothing was saved. Nothing is written
        // and the screen stays open.
        if (chapterList.isEmpty()) {
            withContext(Dispatchers.Main) {
                hideProgress()
            }
            return
        }
        // The file is kept in chapter-index order whatever the selection order was. For example,
        // saved [1, 5] plus selected [3] gives [1, 3, 5].
        chapterList.sortBy { it.chapterIndex }
        DownloadHolder.manager.writeFile(chapterFile, AESUtil.encrypt(toJson(chapterList)))
        // A book already in state 2 keeps that state; any other state becomes 3.
        if (bookDetail.state != 2) {
            bookDetail.state = 3
        }
        // Both files are written before the worker is given the download.
        DownloadHolder.manager.writeFile(bookFile, AESUtil.encrypt(toJson(bookDetail)))
        DownloadWorker.addDownload(mangaId, bookDetail, chapterList, allowMobileData)
        withContext(Dispatchers.Main) {
            hideProgress()
            // RESULT_OK tells the caller that chapters were queued.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun setListener() {
        super.setListener()
        // Keeps the count, the button's enabled state and the select-all label in step with the
        // current selection.
        adapter.listener = {
            val selectedCount = adapter.selectedChapters.size
            binding.tvDownload.text = getString(PremiumStringRes.download_num, selectedCount)
            binding.tvDownload.isEnabled = selectedCount > 0
            binding.tvChoose.setText(
                if (selectedCount == adapter.canDownloadList.size) PremiumStringRes.cancel_all
                else PremiumStringRes.select_all
            )
        }
        UiUtils.click(binding.ivSort) {
            // Only the display order flips. The selection is a set of chapter objects, so it is
            // unaffected.
            adapter.chapters.reverse()
            adapter.notifyDataSetChanged()
        }
        UiUtils.click(binding.tvChoose) {
            // If not everything is selected, everything downloadable gets selected; otherwise the
            // selection is cleared. Chapters that are already downloaded are never added here.
            val selectAll = adapter.selectedChapters.size != adapter.canDownloadList.size
            adapter.selectedChapters.clear()
            if (selectAll) {
                adapter.selectedChapters.addAll(adapter.canDownloadList)
            }
            adapter.notifyDataSetChanged()
            // Run by hand because changing the set directly does not notify the listener.
            adapter.listener?.invoke()
        }
        UiUtils.click(binding.tvDownload) {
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
        // Once a permission result arrives, the callback performs the load that initData skipped.
        ViewBindings.onRequestPermissionsResult(this, requestCode, permissions, grantResults) { _, _ -> loadChapters() }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The old error view is hidden before the list is reloaded.
        errorView?.container?.visibility = View.GONE
        loadChapters()
    }

    override fun destroy() {}
}
