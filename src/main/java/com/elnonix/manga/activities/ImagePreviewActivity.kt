/*
 * Shows a full-screen, swipeable preview of image paths passed in the intent and lets the user
 * save the current one to the public Pictures folder. start packs the list and starting position,
 * and initViews builds the adapter, the pager and a counter that is shown only for two or more
 * images. Saving first checks permission through PermissionUtil2 and retries after a grant. It
 * then copies either a local file or the resource found for the image's key, and asks the media
 * scanner to index the result.
 */
package com.elnonix.manga.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.elnonix.manga.Navigator
import com.elnonix.manga.R
import com.elnonix.manga.libbase.matisse.adapter.ImagePreviewAdapter
import com.elnonix.manga.libbase.matisse.PreviewViewPager
import com.elnonix.manga.util.FileUtil
import com.elnonix.manga.util.PermissionUtil2
import com.elnonix.manga.libbase.util.ScreenUtils
import unnamed.ToastUtil
import com.elnonix.manga.view.CustomTextView
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ImagePreviewActivity : BaseActivity(), ViewPager.e_2 {

    private var adapter: ImagePreviewAdapter? = null
    private var selectedPosition: Int = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_topic_image_preview
    }

    override fun initViews() {
        ScreenUtils.setFullScreen(window)

        findViewById<ImageView>(R.id.iv_more).apply {
            visibility = View.GONE
        }

        // A missing list becomes empty and a missing position defaults to 0; the position is not
        // checked against the list size here.
        val imageList = intent.getStringArrayListExtra("extra_image_content")
                ?: ArrayList()
        selectedPosition = intent.getIntExtra("extra_select_image_position", 0)
        adapter = ImagePreviewAdapter(this, imageList)
        findViewById<PreviewViewPager>(R.id.pager).apply {
            // Keeps up to three pages on each side of the current one alive.
            offscreenPageLimit = 3
            adapter = this@ImagePreviewActivity.adapter
            currentItem = selectedPosition
        }
        // With zero or one image the counter is hidden. Otherwise its first argument is position +
        // 1, so a starting position of 2 renders "3" in the topic_detail_title_num string.
        if (imageList.size < 2) {
            findViewById<CustomTextView>(R.id.tv_num).apply {
                visibility = View.GONE
            }
        } else {
            findViewById<CustomTextView>(R.id.tv_num).apply {
                visibility = View.VISIBLE
                text = resources.getString(R.string.topic_detail_title_num, "${(selectedPosition + 1)}", "${adapter?.b()}")
            }
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()

        findViewById<PreviewViewPager>(R.id.pager).a(this)
        // Closing from inside the adapter finishes the activity, which also cancels pending
        // callbacks and requests through BaseActivity.finish.
        adapter?.setOnCloseListener(object : ImagePreviewAdapter.OnCloseListener {
            override fun onClose() {
                finish()
            }
        })

        Navigator.setOnClick(findViewById<ImageView>(R.id.iv_download)) {
            saveCurrentImage()
        }
    }

    override fun releaseResources() {
        findViewById<PreviewViewPager>(R.id.pager)?.b()
    }

    override fun b_(i: Int) {
    }

    override fun a(i: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Rebuilds the counter text from i + 1 and adapter?.b() with the same string initViews uses,
     * so index 0 shows "1".
     */
    override fun a(i: Int) {
        findViewById<CustomTextView>(R.id.tv_num).apply {
            text = resources.getString(R.string.topic_detail_title_num, "${(i + 1)}", "${adapter?.b()}")
        }
    }

    private fun saveCurrentImage() {
        // Without permission the save is abandoned here; onRequestPermissionsResult calls this
        // method again once access is granted.
        if (!PermissionUtil2.checkPermission(this)) {
            return
        }

        try {
            // A null adapter yields an empty path, which later becomes Uri.EMPTY.
            var path = adapter?.getImagePath(findViewById<PreviewViewPager>(R.id.pager).currentItem) ?: ""
            // Paths with a file prefix are parsed as URIs and copied directly. This branch returns
            // whether or not the copy succeeded, and only a success shows a toast.
            if (path.startsWith("file")) {
                if (copyToGallery(File(URI.create(path)))) {
                    ToastUtil.show(R.string.succeeded)
                }
                return
            }
            // Any other path is turned into a key through the image pipeline; a blank path maps to
            // Uri.EMPTY instead of being parsed.
            val cacheKey = com.facebook.imagepipeline.c.j.a()
                    .c(com.facebook.imagepipeline.l.b_2.a(if (path.isBlank()) Uri.EMPTY else Uri.parse(path))
                            .a(true)
                            .p(), null)
            // The copy only happens when this lookup reports the key as present; otherwise nothing
            // is saved and no message is shown.
            if (com.facebook.imagepipeline.e.j.a().g().d(cacheKey)) {
                val resource = com.facebook.imagepipeline.e.j.a().g().a(cacheKey)
                if (copyToGallery((resource as com.facebook.binaryresource.b_2).c())) {
                    ToastUtil.show(R.string.succeeded)
                }
            }
        } catch (e: Exception) {
            // Exceptions, including a failed cast of the returned resource, are printed and the
            // save ends silently.
            e.printStackTrace()
        }
    }

    /**
     * Writes to Pictures/<app_name> on external storage, creating both folders when missing. The
     * file is named by the current local time down to the second, plus an extension derived from
     * the source path. Returns false on any exception and true otherwise.
     */
    private fun copyToGallery(src: File): Boolean {
        try {
            val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            if (!root.exists()) {
                root.mkdirs()
            }
            val appDir = File(root, getString(R.string.app_name))
            if (!appDir.exists()) {
                appDir.mkdirs()
            }
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val fileName = "$timeStamp.${com.facebook.imageformat.d_2.a(src.absolutePath).a()}"
            val dst = File(appDir, fileName)
            dst.createNewFile()
            FileUtil.copyFile(src, dst)

            // The scanner broadcast makes the new file visible to gallery apps without waiting for
            // a rescan.
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(dst)
            sendBroadcast(scanIntent)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only a grant leads to any action, which is to retry the save; a denial is ignored.
        PermissionUtil2.handlePermissionsResult(this, requestCode, permissions, grantResults,
                object : PermissionUtil2.PermissionCallback {
                    override fun onGranted() {
                        saveCurrentImage()
                    }

                    override fun onDenied() {
                    }
                })
    }

    override fun useToolbar(): Boolean {
        return false
    }

    override fun initData() {

    }

    override fun onHomeClicked() {

    }

    companion object {
        /**
         * The extra keys written here must match the ones initViews reads back.
         */
        fun start(context: Context, position: Int, imageList: ArrayList<String>) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putStringArrayListExtra("extra_image_content", imageList)
            intent.putExtra("extra_select_image_position", position)
            Navigator.startActivity(context, intent)
        }
    }
}
