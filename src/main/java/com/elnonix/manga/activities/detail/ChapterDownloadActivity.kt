package com.elnonix.manga.activities.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.SparseArray
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.garrorel.AESUtil
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityChapterDownloadBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONObject
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import shared.app.core.base.config.FileStorage
import shared.app.core.base.event.EventDispatcher
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import ua.GsonHolder
import shared.app.core.base.util.CancelListenerWrapper
import ab.DisplayUtils
import shared.app.core.base.util.FileUtils
import shared.app.core.base.util.Logger
import shared.app.core.base.util.PermissionHelper
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import shared.app.core.base.view.safeShow
import unnamed.SkeletonScreen
import shared.app.core.download.DownloadManager2
import shared.app.core.model.chapter.ChapterItem
import shared.app.core.model.download.DownloadActionEvent2
import shared.app.core.model.download.DownloadBookDetail
import shared.app.core.model.download.DownloadChapterInfo
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashSet
import unnamed.SkeletonConfig

class ChapterDownloadActivity : BaseActivity<ActivityChapterDownloadBinding>() {

    var skeletonScreen: SkeletonScreen? = null
    var mangaId = ""
    private var mangaName = ""
    private var mangaCover = ""
    private var mangaPic = ""
    private var authorName = ""
    private var sourceType = ""
    private val categoryList = ArrayList<String>()
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var mRotateAnim: RotateAnimation? = null
    internal var mAdapter: ChapterDownloadAdapter? = null

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        DisplayUtils.adjust(this)
        // Without a manga id the screen finishes and returns before any view is set up.
        mangaId = intent.getStringExtra(EXTRAS_MANGA_ID) ?: run {
            back()
            return
        }
        mangaName = intent.getStringExtra(EXTRAS_MANGA_NAME) ?: ""
        mangaCover = intent.getStringExtra(EXTRAS_MANGA_COVER) ?: ""
        mangaPic = intent.getStringExtra(EXTRAS_MANGA_PIC) ?: ""
        authorName = intent.getStringExtra(EXTRAS_AUTHOR) ?: ""
        sourceType = intent.getStringExtra("source_type") ?: ""
        intent.getStringArrayListExtra(EXTRAS_CATEGORY)?.let {
            categoryList.addAll(it)
        }

        toolbar?.title = mangaName
        mAdapter = ChapterDownloadAdapter(this)
        binding.rvChapters.layoutManager = LinearLayoutManager(this)
        skeletonScreen = SkeletonScreen(SkeletonConfig(binding.rvChapters).apply {
            adapter = mAdapter
            layoutResId = R.layout.item_chapter_download_skeleton
            // The skeleton shows 50 placeholder rows until the list arrives.
            finalCount = 50
        })
    }

    override fun initData() {
        // From API 29 the write permission is not requested. Below it, cancelling the dialog
        // leaves the screen.
        if (Build.VERSION.SDK_INT < 29
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val dialog = DialogHelper.createDialog(
                this,
                getString(R.string.download_permission_title),
                getString(R.string.download_permission_desp),
                getString(R.string.button_ok),
                null,
                PermissionHelper.PermissionDialogCallback(this),
                false
            )
            dialog.setOnCancelListener(
                CancelListenerWrapper(object : PermissionHelper.PermissionDeniedCallback {
                    override fun onCancel() {
                        back()
                    }
                })
            )
            dialog.safeShow()
        } else {
            loadChapters()
        }
    }

    private fun loadChapters() {
        errorBinding?.root?.visibility = View.GONE
        binding.tvChapterCount.setText(R.string.chapters)
        binding.tvDownload.text = getString(R.string.download_count, 0)
        binding.tvDownload.isEnabled = false
        binding.tvChoose.setText(R.string.choose_all_download)
        skeletonScreen?.show()
        ApiRequest("api/new/book/chapter/list").also {
            it.tag = httpTag
            it.add("mangaId", mangaId)
            it.add("groupId", BaseApp.inst().getGroupId().toString())
            it.callback = object : ApiClient.ApiCallback() {
                override fun success(response: String) {
                    val chapters = JSONObject(response).getString("chapters")
                    val totalList =
                        GsonHolder.gson.fromJson<List<ChapterItem>>(
                            chapters,
                            object : TypeToken<List<ChapterItem>>() {}.type)
                    // User types 1 and 2 let owned chapters through the filter below even when
                    // lastIsFree is false.
                    val isLastFree = AppConfig.getUserType() in 1..2
                    val privateArray = SparseArray<DownloadChapterInfo>()
                    // chapters that are neither downloaded already nor excluded from downloading
                    val chapterList =
                        ArrayList<ChapterItem>().apply {
                            // Existing download records are indexed by chapterIndex for the lookup
                            // below.
                            val privateList =
                                DownloadManager2.inst().getChapterDownloadInfo(mangaId)
                            if (privateList.isNotEmpty()) {
                                privateList.forEach {
                                    privateArray.put(it.chapterIndex, it)
                                }
                            }
                            totalList.forEach {
                                // Chapters already in the download records are skipped. The rest
                                // are kept only if they are not owned, have lastIsFree set, or the
                                // user type is 1 or 2, and are not VIP.
                                if (privateArray.indexOfKey(it.index) < 0) {
                                    if (!it.isOwn || it.lastIsFree || isLastFree) {
                                        if (!it.isVip) {
                                            add(it)
                                        }
                                    }
                                }
                            }
                        }
                    // Preselection drops every id returned by getReadChaptersIn3Days. The
                    // LinkedHashSet keeps chapterList order and holds each chapter once.
                    async(Dispatchers.IO) {
                        val read =
                            AppDatabase.db.comicsReadChapterDao()
                                .getReadChaptersIn3Days(mangaId)
                        // preselect the chapters that have not been read
                        val unDownloadList = LinkedHashSet<ChapterItem>()
                        chapterList.forEach {
                            if (!read.contains(it.id)) {
                                unDownloadList.add(it)
                            }
                        }

                        postOnUiThread {
                            binding.tvChapterCount.text =
                                getString(R.string.total_chapters, totalList.size)
                            binding.tvDownload.text = getString(
                                R.string.download_count,
                                unDownloadList.size
                            )
                            binding.tvDownload.isEnabled = unDownloadList.isNotEmpty()
                            // The button reads "unchoose all" only when every downloadable chapter
                            // is preselected. With an empty chapterList both sizes are 0, so it
                            // also reads "unchoose all" while the download button is disabled.
                            binding.tvChoose.setText(
                                if (unDownloadList.size == chapterList.size) {
                                    R.string.unchoose_all_download
                                } else {
                                    R.string.choose_all_download
                                }
                            )
                            mAdapter?.setData(
                                totalList,
                                read,
                                privateArray,
                                unDownloadList,
                                chapterList
                            )
                            skeletonScreen?.hide()
                        }
                    }
                }

                override fun failure(code: Int, msg: String, isNetwork: Boolean) {
                    postOnUiThread {
                        showDataEmpty(code, msg, isNetwork)
                        ToastUtils.showText(msg)
                    }
                }
            }
        }.send()
    }

    /**
     * A ViewStub can be inflated only once. The first call inflates and caches the binding, and
     * later calls reuse it. Exactly one of the two blocks runs per call, because the let block
     * needs an existing binding.
     */
    internal fun showDataEmpty(code: Int, msg: String?, isNetwork: Boolean) {
        errorBinding?.let {
            ErrorViewHelper.showError(this, it, code, msg, isNetwork, true)
        }

        errorBinding ?: kotlin.run {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorBinding?.root?.setBackgroundResource(R.color.white)
            ErrorViewHelper.showError(this, errorBinding, code, msg, isNetwork, false)
        }

        skeletonScreen?.hide()
    }

    override fun setListener() {
        super.setListener()
        mAdapter?.setOnSelectCountChangeListener(object :
            ChapterDownloadAdapter.OnSelectCountChangeListener {
            override fun onCountChanged(count: Int) {
                binding.tvDownload.text = getString(R.string.download_count, count)
                binding.tvDownload.isEnabled = count > 0
                binding.tvChoose.setText(
                    if (count == mAdapter?.getDownloadChapterCount() ?: -1) {
                        R.string.unchoose_all_download
                    } else {
                        R.string.choose_all_download
                    }
                )
            }
        })
        binding.ivSort.setOnClickListener(ClickListenerWrapper<ImageView> {
            // The animation is created once and reused. fillAfter keeps the icon in its rotated
            // position after each run.
            if (mRotateAnim == null) {
                mRotateAnim =
                    RotateAnimation(
                        0f,
                        180f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                mRotateAnim?.fillAfter = true
                mRotateAnim?.duration = 300
            }
            binding.ivSort.startAnimation(mRotateAnim)
            mAdapter?.reverse()
        })
        binding.tvChoose.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            mAdapter?.selectAll()
        })
        binding.tvDownload.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            // The OK result is set on every tap, before download() checks storage, so it stays set
            // even when download() returns early.
            setResult(Activity.RESULT_OK)
            download()
        })
    }

    /**
     * Granting the permission loads the chapter list, and denying it closes the screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.handleResult(
            this,
            requestCode,
            permissions,
            grantResults,
            object : PermissionHelper.PermissionCallback {
                override fun onDenied() {
                    back()
                }

                override fun onGranted() {
                    loadChapters()
                }
            })
    }

    /**
     * Free space is available blocks times block size. If StatFs throws, totalFree stays 0 and the
     * device is treated as full. Example: 50,000 blocks of 4,096 bytes is 204,800,000 bytes, which
     * is under the 209,715,200-byte (200 MB) floor, so nothing is queued.
     */
    private fun download() {
        var totalFree = 0L
        try {
            Environment.getExternalStorageDirectory().let {
                StatFs(it.path).apply {
                    val blockSize: Long = blockSizeLong
                    val availableBlocks: Long = availableBlocksLong
                    totalFree = availableBlocks * blockSize
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.e("FileUtil", "getSDFreeStorage total_free= $totalFree")

        if (totalFree == 0L || totalFree <= 200 * 1024 * 1024) {
            ToastUtils.show(R.string.storage_is_full)
            return
        }
        // When netType is 2, queuing waits for the user to confirm.
        if (NetworkUtils.netType == 2) {
            DialogHelper.createDialog(
                this,
                "",
                getString(R.string.enable_download_3g_msg),
                getString(R.string.dlg_confirm),
                getString(R.string.button_cancel),
                object : DialogHelper.DialogCallback {
                    override fun confirm() {
                        showProgress()
                        // The selection is read on the UI thread before the work moves to IO.
                        val chapters = mAdapter?.getSelectChapters() ?: LinkedHashSet()
                        async(Dispatchers.IO) {
                            addDownload(chapters)
                        }
                    }

                    // Cancelling only closes the dialog, and nothing is queued.
                    override fun cancel() {
                    }
                },
                false
            ).safeShow()
        } else {
            showProgress()
            val chapters = mAdapter?.getSelectChapters() ?: LinkedHashSet()
            async(Dispatchers.IO) {
                addDownload(chapters)
            }
        }
    }

    /**
     * Runs on Dispatchers.IO. The UI is touched only through Dispatchers.Main blocks.
     */
    internal fun addDownload(chapters: LinkedHashSet<ChapterItem>) {
        var chapterInfoFile: File
        var bookDetail: DownloadBookDetail? = null
        var bookInfoFile: File
        val path = FileStorage.getDownloadPath() + File.separator + mangaId
        File(path).let {
            if (!it.exists() || !it.isDirectory) {
                it.mkdirs()
            }
        }
        // A missing bookinfo file means this manga has no stored record, so a fresh detail stamped
        // with the current time is built. An existing file means the stored detail is reused.
        bookInfoFile = File(path + File.separator + "bookinfo")
        if (!bookInfoFile.exists()) {
            try {
                bookInfoFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                async(Dispatchers.Main) {
                    hideProgress()
                    ToastUtils.showText(e.localizedMessage ?: e.toString())
                }
                return
            }
        } else {
            bookDetail = DownloadManager2.inst().getDownloadBook(mangaId)
        }

        bookDetail = (bookDetail ?: DownloadBookDetail(System.currentTimeMillis())).apply {
            id = mangaId
            name = mangaName
            cover = mangaCover
            pic = mangaPic
            author = authorName
            category = categoryList
            // Counts add up across calls. For example, a stored total of 10 plus 5 newly selected
            // chapters gives 15.
            totalChapters = totalChapters + chapters.size
            region = RegionHelper.getRegion()
        }

        chapterInfoFile = File(path + File.separator + "chapterinfo")
        // A newly created chapterinfo file starts from an empty list. An existing one is read
        // back, and the new chapters are appended to it.
        val dcList: MutableList<DownloadChapterInfo> = if (!chapterInfoFile.exists()) {
            try {
                chapterInfoFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                async(Dispatchers.Main) {
                    hideProgress()
                    ToastUtils.showText(e.localizedMessage ?: e.toString())
                }
                return
            }
            null
        } else {
            DownloadManager2.inst().getChapterDownloadInfo(mangaId)
        } ?: mutableListOf()
        chapters.forEach {
            dcList.add(DownloadChapterInfo(mangaId, it.index, it.title).apply {
                cover = it.cover
                pic = it.pic
                // Every newly queued chapter starts in state 3.
                state = 3
            })
        }

        if (dcList.isNullOrEmpty()) {
            async(Dispatchers.Main) {
                hideProgress()
            }
            return
        }

        // Stored and new entries are kept in chapterIndex order before writing.
        if (dcList.size > 1) {
            dcList.sortWith(compareBy { it.chapterIndex })
        }
        val dsaJson = AESUtil.encrypt(
            GsonHolder.toJson(dcList)
        )
        // Both files are written under the DownloadManager2 class monitor. This serialises them
        // with any other writer that locks the same monitor. Chapter info is written before book
        // info.
        synchronized(DownloadManager2::class.java) {
            FileUtils.write(chapterInfoFile, dsaJson)
        }

        // State 2 is left as it is. Any other state becomes 3.
        if (bookDetail.state != 2) {
            bookDetail.state = 3
        }
        val daJson = AESUtil.encrypt(
            GsonHolder.toJson(bookDetail)
        )
        synchronized(DownloadManager2::class.java) {
            FileUtils.write(bookInfoFile, daJson)
        }

        // Listeners receive action 1 with the full merged chapter list, not only the chapters
        // added in this call.
        EventDispatcher.post(DownloadActionEvent2(1, mangaId, bookDetail, dcList))
        async(Dispatchers.Main) {
            hideProgress()
            setResult(Activity.RESULT_OK)
            back()
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        loadChapters()
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    companion object {
        private const val EXTRAS_MANGA_ID = "manga_id"
        private const val EXTRAS_MANGA_NAME = "manga_name"
        private const val EXTRAS_MANGA_COVER = "manga_cover"
        private const val EXTRAS_MANGA_PIC = "manga_pic"
        private const val EXTRAS_AUTHOR = "author"
        private const val EXTRAS_CATEGORY = "category"

        fun start(
            activity: Activity, mangaId: String, mangaName: String?, mangaCover: String?,
            mangaPic: String?, authorName: String?, category: ArrayList<String>?,
            sourceType: String?, requestCode: Int, preMdl: String, preMdlID: String
        ) {
            Intent(
                activity,
                ChapterDownloadActivity::class.java
            ).apply {
                // These keys must match those read in initCustom. "source_type" is written as a
                // literal in both places.
                putExtra(EXTRAS_MANGA_ID, mangaId)
                putExtra(EXTRAS_MANGA_NAME, mangaName)
                putExtra(EXTRAS_MANGA_COVER, mangaCover)
                putExtra(EXTRAS_MANGA_PIC, mangaPic)
                putExtra(EXTRAS_AUTHOR, authorName)
                putExtra("source_type", sourceType)
                putStringArrayListExtra(EXTRAS_CATEGORY, category)
            }.run {
                ActivityNavigator.startForResult(activity, this, requestCode, pre_mdl = preMdl, pre_md_id = preMdlID)
            }
        }
    }
}
