package com.elnonix.manga.libbase.matisse

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.facebook.appevents.g
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityImagePreviewBinding
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import unnamed.AppUtils3
import androidx.core.view.SoftwareKeyboardControllerCompat
import unnamed.DownloadPaths
import com.elnonix.manga.libbase.matisse.adapter.ImagePreviewAdapter
import unnamed.InsetsControllerImpl30
import unnamed.StatusBarControllerApi26
import unnamed.StatusBarControllerApi30
import unnamed.StringResources
import unnamed.ToastUtils
import unnamed.WindowInsetsHelper
import unnamed.checkPermissions
import unnamed.onPermissionsResult
import unnamed.setClickCallback

/**
 * Full-screen pager over image URLs passed in the intent. Tapping an image closes it, and the
 * download button copies the current image into the gallery.
 */
class ImagePreviewActivity :
    BaseActivity<ActivityImagePreviewBinding>(ActivityImagePreviewBinding::inflate),
    ViewPager.OnPageChangeListener {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    private var adapter: ImagePreviewAdapter? = null
    private var position = DEFAULT_INDEX

    override fun supportToolBar() = false

    override fun back() {}

    /**
     * Runs only when checkPermissions() returns true. Otherwise onRequestPermissionsResult calls
     * this again from its result callback.
     */
    private fun saveCurrentImage() {
        if (checkPermissions()) {
            kotlin.runCatching {
                val imageUrl =
                    adapter?.imageUrls?.get(binding.pager.currentItem) ?: ""
                // Local "file" URLs are copied directly. Any other URL is only read from Fresco's
                // main disk cache under its encoded key, so no network fetch happens here.
                if (imageUrl.startsWith("file")) {
                    if (saveToGallery(File(URI.create(imageUrl)))) {
                        ToastUtils.show(StringResources.succeeded)
                    }
                } else {
                    val uri = ImageRequestBuilder
                        .newBuilderWithSource(if (imageUrl.isBlank()) Uri.EMPTY else Uri.parse(imageUrl))
                        .setProgressiveRenderingEnabled(true)
                        .build()
                    val cacheKey = DefaultCacheKeyFactory.getInstance()
                        .getEncodedCacheKey(uri, null)
                    with(
                        ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get()
                            .mainFileCache
                    ) {
                        if (f(cacheKey)) {
                            if (saveToGallery(d(cacheKey).a)) {
                                ToastUtils.show(StringResources.succeeded)
                            }
                        }
                    }
                }
            }.onFailure {
                // Cancellation is rethrown so it isn't swallowed. Other errors are only logged,
                // and no failure toast is shown.
                if (it is CancellationException) {
                    throw it
                }
                it.printStackTrace()
            }
        }
    }

    /**
     * Copies the file into a Pictures folder under a timestamped name and makes it visible to the
     * gallery. Returns false on any error other than cancellation.
     */
    private fun saveToGallery(file: File): Boolean = runCatching {
        // Below Android 10 this writes to the shared Pictures/<app name> folder. From 10 on it
        // writes to the app's own Pictures dir, falling back to DownloadPaths.picturesPath, and
        // then inserts into MediaStore.
        val dir = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(StringResources.app_name),
            )
        } else {
            getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(DownloadPaths.picturesPath)
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Names have one-second resolution, so two saves in the same second share a file name.
        val time = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.getDefault()
        ).format(Date())
        val format = g.f(file.absolutePath)
        val name = "$time.${format.b}"
        val pic = File(dir, name)
        pic.createNewFile()
        if (AppUtils3.copyFile(file, pic)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fileName = pic.name
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/$format")
                contentValues.put(MediaStore.MediaColumns.SIZE, pic.length())
                val insertUri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // A null insert result reports failure even though the copy already exists on
                // disk.
                insertUri ?: return false
                if (!AppUtils3.writeToUri(contentResolver, pic, insertUri)) {
                    contentResolver.insert(insertUri, contentValues)
                }
            } else {
                // Before Android 10, this scanner broadcast is what makes the new file show up in
                // the gallery.
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                    data = Uri.fromFile(pic)
                })
            }
            true
        } else {
            false
        }
    }.getOrElse {
        if (it is CancellationException) {
            throw it
        }
        it.printStackTrace()
        // Both an error (null) and false make the function return false through the == true check.
        null
    } == true

    override fun initCustom() {
        window?.let {
            DecorViewWrapper(window.decorView).let { dvw ->
                when {
                    // Picks the window controller by API level, newest first. Every branch hides
                    // with the same value.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> InsetsControllerImpl30(
                        it,
                        dvw
                    )

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> StatusBarControllerApi30(
                        it,
                        dvw
                    )

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> StatusBarControllerApi26(
                        it,
                        dvw
                    )

                    else -> WindowInsetsHelper(it, dvw)
                }.hide(519)
            }
        }
        // A missing extra gives an empty list. The counter is hidden when there are fewer than two
        // images.
        val images = intent.getStringArrayListExtra("extra_image_content")
            ?: arrayListOf()
        position = intent.getIntExtra("extra_select_image_position", DEFAULT_INDEX)
        adapter = ImagePreviewAdapter(this, images)
        // Keeps up to three pages on each side of the current one attached.
        binding.pager.offscreenPageLimit = 3
        binding.pager.adapter = adapter
        binding.pager.currentItem = position
        if (images.size < 2) {
            binding.tvNum.visibility = View.GONE
        } else {
            binding.tvNum.visibility = View.VISIBLE
            // The counter is 1-based: position 0 with 5 images shows 1 and 5.
            binding.tvNum.text = resources.getString(
                StringResources.num_progress,
                position + 1,
                adapter?.imageUrls?.size ?: 0
            )
        }
    }

    override fun initData() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionsResult(requestCode, permissions, grantResults) {
            saveCurrentImage()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Uses the callback's position. The position field keeps the initial index.
     */
    override fun onPageSelected(position: Int) {
        binding.tvNum.text = resources.getString(
            StringResources.num_progress,
            position + 1,
            adapter?.imageUrls?.size ?: 0
        )
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun setListener() {
        super.setListener()
        // Removed again in destroy() by clearOnPageChangeListeners.
        binding.pager.addOnPageChangeListener(this)
        // Closes the preview whenever the adapter fires its listener.
        adapter?.listener = {
            finish()
        }
        binding.ivDownload.setClickCallback {
            saveCurrentImage()
        }
    }

    override fun destroy() {
        binding.pager.clearOnPageChangeListeners()
    }
}
