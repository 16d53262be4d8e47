/*
 * Shows a topic's images in a full-screen swipeable pager with a page counter, a popup for sharing
 * or reporting the topic, and a button that saves the current image. newIntent packs the image
 * list, the start page and the topic and report identifiers into extras. initData reads them back,
 * hands the list to PreviewAdapter and positions the pager, and onViewsReady then wires the page
 * listener and both buttons. Saving copies the file the image pipeline already holds in its main
 * disk cache into the public pictures folder. When a permission result arrives and is granted, the
 * save is run again.
 */
package com.elnonix.manga.activities.community

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewpager.widget.ViewPager
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.imageformat.ImageFormatChecker
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.dialog.ShareDialogFragment
import com.elnonix.manga.libbase.ViewClickHelper.clickWithTrigger
import com.elnonix.manga.model.community.ModelTopicContent
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.util.FileUtil
import com.elnonix.manga.util.PermissionUtil
import com.elnonix.manga.util.PermissionUtil2
import com.elnonix.manga.libbase.util.ScreenUtils
import unnamed.ToastUtil
import ma.ApiRequest
import com.elnonix.manga.view.DialogHelper
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TopicImagePreviewActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    companion object {

        /**
         * The extra keys must match those read in initData. index becomes the first visible page,
         * type is later sent as the report type, and imgType is handed to PreviewAdapter.
         */
        fun newIntent(
            context: Context,
            topicId: String, id: String, topicTitle: String,
            index: Int,
            type: Int,
            arrayList: ArrayList<ModelTopicContent>,
            imgType: String
        ): Intent {
            return Intent(context, TopicImagePreviewActivity::class.java).apply {
                putParcelableArrayListExtra("extra_image_content", arrayList)
                putExtra("extra_select_image_position", index)
                putExtra("extra_topic_id", topicId)
                putExtra("extra_image_id", id)
                putExtra("extra_topic_title", topicTitle)
                putExtra("extra_image_type", type)
                putExtra("extra_image_option", imgType)
            }
        }
    }

    /**
     * Only used to choose the first page and the first counter text; later page changes are read
     * straight from the pager.
     */
    private var selectedPosition = 0
    private var adapter: PreviewAdapter? = null
    private var popupWindow: PopupWindow? = null
    /**
     * imageId and imageType are the parameters of the report request, and topicId and topicTitle
     * fill the share link and text.
     */
    private var imageId = ""
    private var topicId = ""
    private var topicTitle = ""
    private var imageType = 0
    private var imageOption: String? = null
    private var shareHelper: ShareDialogFragment? = null
    /**
     * Each access calls findViewById again, and the `!!` throws if the layout lacks the view.
     */
    private val pager get() = findViewById<ViewPager>(R.id.pager)!!
    private val tv_num get() = findViewById<TextView>(R.id.tv_num)!!
    private val iv_more get() = findViewById<ImageView>(R.id.iv_more)!!
    private val iv_download get() = findViewById<ImageView>(R.id.iv_download)!!

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_image_preview
    }

    override fun useToolbar(): Boolean {
        return false
    }

    override fun initViews() {
        ScreenUtils.setFullScreen(window)
    }

    override fun initData() {
        val selected = intent.getParcelableArrayListExtra<ModelTopicContent>("extra_image_content")
        selectedPosition = intent.getIntExtra("extra_select_image_position", 0)
        imageId = intent.getStringExtra("extra_image_id") ?: ""
        topicId = intent.getStringExtra("extra_topic_id") ?: ""
        topicTitle = intent.getStringExtra("extra_topic_title") ?: ""
        imageType = intent.getIntExtra("extra_image_type", 0)
        imageOption = intent.getStringExtra("extra_image_option")
        // A missing option extra is passed to the adapter as an empty string.
        adapter = PreviewAdapter(supportFragmentManager, imageOption ?: "").apply {
            setData(selected)
        }
        pager.apply {
            // Keeps up to three pages on each side of the current one alive, so nearby images are
            // not rebuilt on every swipe.
            offscreenPageLimit = 3
            adapter = this@TopicImagePreviewActivity.adapter
            // This is set after the adapter is assigned, because ViewPager ignores currentItem
            // while it has no adapter.
            currentItem = selectedPosition
        }
        // The counter is one-based. With 5 images and start index 2, it is formatted with "3" and
        // "5".
        tv_num.text = resources.getString(
            R.string.topic_detail_title_num,
            "${selectedPosition + 1}",
            "${adapter?.count}"
        )
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // The listener is added here and removed in releaseResources, so onPageSelected only runs
        // while the activity is set up.
        pager.addOnPageChangeListener(this)
        iv_more.clickWithTrigger {
            showMorePopup()
        }
        iv_download.clickWithTrigger {
            downloadImage()
        }
    }

    override fun onHomeClicked() {
        finish()
    }

    override fun releaseResources() {
        pager.clearOnPageChangeListeners()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Recomputes the counter from the new page. Swiping from page 0 to 1 shows "2" of the
     * adapter's count.
     */
    override fun onPageSelected(position: Int) {
        tv_num.text =
            resources.getString(R.string.topic_detail_title_num, "${position + 1}", "${adapter?.count}")
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * The popup is built on first use and reused afterwards, always anchored below the more
     * button.
     */
    fun showMorePopup() {
        if (popupWindow == null) {
            initPopup()
        }
        popupWindow?.showAsDropDown(iv_more, 0, 0)
    }

    private fun initPopup() {
        val contentView = View.inflate(this, R.layout.layout_report_share_popup, null)
        contentView.findViewById<View>(R.id.tv_share)!!.clickWithTrigger {
            popupWindow?.dismiss()
            shareContent()
        }
        contentView.findViewById<View>(R.id.tv_report)!!.clickWithTrigger {
            popupWindow?.dismiss()
            showReportDialog()
        }
        // The popup is 224 dp wide and as tall as its content. The final true makes it focusable,
        // so it takes touch and back presses while shown.
        popupWindow =
            PopupWindow(
                contentView,
                DisplayUtil.dp2px(applicationContext, 224f),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            ).apply {
                isTouchable = true
                isOutsideTouchable = true
                // A non-null background drawable is set because older platform versions only
                // dismiss a PopupWindow on outside touches when it has a background.
                setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                setOnDismissListener(NoopDismissListener)
            }
    }

    private fun shareContent() {
        // One dialog instance is kept and refilled with fresh content before each show.
        if (shareHelper == null) {
            shareHelper = ShareDialogFragment()
        }
        // The link path comes from a string resource formatted with topicId, and the share text
        // embeds the topic title and that link.
        val url = "http://h5.share.example/${getString(R.string.share_community_url, topicId)}"
        val content = getString(R.string.share_community_content, topicTitle, url)
        shareHelper?.setShareContent(url, content, 3)
        shareHelper?.show(supportFragmentManager, "share")
        EventTracker.logEvent("new_popup_share", "other")
    }

    private fun showReportDialog() {
        // When the check fails, the method returns without showing the dialog.
        if (!PermissionUtil.check(
                this, 6
            )
        ) {
            return
        }

        DialogHelper.createConfirmDialog(
            this,
            getString(R.string.report_content),
            getString(R.string.report_content_hint),
            getString(R.string.report),
            getString(R.string.dlg_cancel),
            object : DialogHelper.DialogCallback2 {
                override fun onConfirm() {
                    // The request is fired, and the success toast follows as soon as post()
                    // returns.
                    ApiRequest("api/subject/report")
                        .addParam("id", imageId)
                        .addParam("type", imageType)
                        .post()
                    ToastUtil.show(R.string.succeeded)
                }

                override fun onCancel() {
                }
            },
            true
        ).show()
    }

    fun downloadImage() {
        if (!PermissionUtil2.checkStoragePermission(
                this
            )
        ) {
            return
        }
        try {
            // Reads the page that is visible now. A null adapter or content leads to Uri.EMPTY.
            val content = adapter?.getImageContent(pager.currentItem)
            // A null or blank content string becomes Uri.EMPTY.
            val uri =
                content?.content?.let {
                    if (it.isNotBlank()) {
                        Uri.parse(it)
                    } else {
                        Uri.EMPTY
                    }
                } ?: Uri.EMPTY
            val request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build()
            // The key is built the same way the pipeline builds it when storing the encoded image.
            // Only the disk cache is checked, so nothing is downloaded here.
            var cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null)
            var imagePipelineFactory = ImagePipelineFactory.getInstance()
            if (!imagePipelineFactory.diskCachesStoreSupplier.get().mainFileCache.hasKey(cacheKey)) {
                // Fall back to the thumbnail when the full image is not cached
                val thumbnailUri =
                    content?.thumbnailPath?.let {
                        if (it.isNotBlank()) {
                            Uri.parse(it)
                        } else {
                            Uri.EMPTY
                        }
                    } ?: Uri.EMPTY
                val thumbnailRequest = ImageRequestBuilder
                    .newBuilderWithSource(thumbnailUri)
                    .setProgressiveRenderingEnabled(true)
                    .build()
                cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(thumbnailRequest, null)
                imagePipelineFactory = ImagePipelineFactory.getInstance()
                // When neither the full image nor the thumbnail is cached, the method returns with
                // no toast.
                if (!imagePipelineFactory.diskCachesStoreSupplier.get().mainFileCache.hasKey(cacheKey)) {
                    return
                }
            }

            // cacheKey now refers either to the full image or, after the fallback, to the
            // thumbnail.
            val resource = ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get().mainFileCache.getResource(cacheKey)
            // The cached entry is expected to be file-backed so its file can be copied directly. A
            // null or other resource type throws here, and the catch below reports the failure.
            val cacheFile = (resource as FileBinaryResource).file
            // Builds Pictures/<app name>, creating each level when it does not exist yet.
            var bookRootPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            if (!bookRootPath.exists()) {
                bookRootPath.mkdirs()
            }
            bookRootPath = File(bookRootPath, getString(R.string.app_name))
            if (!bookRootPath.exists()) {
                bookRootPath.mkdirs()
            }

            // The file name is the local time down to the second, formatted as year, month, day,
            // an underscore, then hours, minutes and seconds.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(Date())
            // The format is detected from the cached file's bytes, so the saved copy gets a
            // fitting extension even though cache files carry none.
            val imageFormat =
                ImageFormatChecker.getImageFormat(cacheFile.absolutePath)
            val noMedia = File(bookRootPath, "$timeStamp.${imageFormat.fileExtension}")
            noMedia.createNewFile()

            FileUtil.copyFile(cacheFile, noMedia)
            ToastUtil.show(R.string.succeeded)
            // Asks the media scanner to index the new file so it appears in gallery apps.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(noMedia)
            sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.show(R.string.failed)
        }
    }

    /**
     * The result is forwarded to PermissionUtil2. On grant, downloadImage runs again so the save
     * completes without another tap, and denial does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil2.handlePermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults,
            object : PermissionUtil2.PermissionCallback {
                override fun onGranted() {
                    downloadImage()
                }

                override fun onDenied() {
                }
            }
        )
    }

    /**
     * Does nothing on dismiss. The popup instance stays in popupWindow and is shown again on the
     * next tap.
     */
    internal object NoopDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {}
    }
}
