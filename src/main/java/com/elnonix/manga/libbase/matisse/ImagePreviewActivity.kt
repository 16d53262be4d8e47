/*
 * A full-screen preview that pages through the image URLs passed in the intent and saves the
 * current page's image to the device's pictures. initCustom reads the list and the start index,
 * builds the adapter and sets up the pager, and onPageSelected keeps the "n of total" counter in
 * step. The download button and the permission result both call saveCurrentImage. It finds a local
 * file, either straight from a file URL or from Fresco's main disk cache for other URLs, and
 * saveToGallery copies that file and registers it with the media store.
 */
package com.elnonix.manga.libbase.matisse

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.imageformat.ImageFormatChecker
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityImagePreviewBinding
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import androidx.core.view.WindowCompat
import unnamed.DownloadPaths
import com.elnonix.manga.libbase.matisse.adapter.ImagePreviewAdapter
import unnamed.StringResources
import unnamed.ToastUtils
import unnamed.checkPermissions
import unnamed.onPermissionsResult
import unnamed.setClickCallback

class ImagePreviewActivity :
    BaseActivity<ActivityImagePreviewBinding>(ActivityImagePreviewBinding::inflate),
    ViewPager.OnPageChangeListener {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * Null until initCustom creates it, so the adapter?. calls elsewhere do nothing before then.
     */
    private var adapter: ImagePreviewAdapter? = null
    /**
     * Holds only the start index from the intent; onPageSelected's parameter shadows this field
     * and never updates it.
     */
    private var position = DEFAULT_INDEX

    override fun supportToolBar() = false

    override fun back() {}

    private fun saveCurrentImage() {
        // When this returns false nothing is saved here; the callback in
        // onRequestPermissionsResult runs the save again.
        if (checkPermissions()) {
            kotlin.runCatching {
                val imageUrl =
                    adapter?.getImage(binding.pager.currentItem) ?: ""
                if (imageUrl.startsWith("file")) {
                    if (saveToGallery(File(URI.create(imageUrl)))) {
                        ToastUtils.show(StringResources.succeeded)
                    }
                } else {
                    // The request is built only to derive the same encoded cache key under which
                    // Fresco stored the downloaded bytes.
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
                        // An image not yet in the disk cache is not saved, and no toast is shown.
                        if (hasKey(cacheKey)) {
                            // A resource that is not file-backed fails the cast; runCatching
                            // catches that and the stack trace is printed.
                            if (saveToGallery((getResource(cacheKey) as FileBinaryResource).file)) {
                                ToastUtils.show(StringResources.succeeded)
                            }
                        }
                    }
                }
            }.onFailure {
                // Cancellation is rethrown so it keeps propagating; any other failure is only
                // logged.
                if (it is CancellationException) {
                    throw it
                }
                it.printStackTrace()
            }
        }
    }

    /**
     * Returns true only when the copy exists and, on Q and above, the media store insert succeeds;
     * any exception yields false.
     */
    private fun saveToGallery(file: File): Boolean = runCatching {
        // Below Q the copy goes to the public Pictures folder under the app name; from Q on it
        // goes to the app's own external pictures folder, or DownloadPaths.picturesPath when that
        // is null.
        val dir = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name),
            )
        } else {
            getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(DownloadPaths.picturesPath)
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Two saves in the same second get the same name, and overwrite = true lets the second
        // replace the first.
        val time = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.getDefault()
        ).format(Date())
        // The extension comes from the file's header bytes, because cache files carry no extension
        // of their own.
        val format = ImageFormatChecker.getImageFormat(file.absolutePath).fileExtension
        val name = "$time.$format"
        val pic = File(dir, name)
        pic.createNewFile()
        if (file.copyTo(pic, overwrite = true).exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fileName = pic.name
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                // For example, a PNG gives the extension png and the MIME type image/png.
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/$format")
                contentValues.put(MediaStore.MediaColumns.SIZE, pic.length())
                val insertUri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // A failed insert returns false, but the copy in dir stays on disk.
                insertUri ?: return false
                // The picture's bytes go to the gallery entry.
                contentResolver.openOutputStream(insertUri)?.use { out -> pic.inputStream().use { it.copyTo(out) } }
            } else {
                // Below Q, the scanner broadcast makes the gallery index the new file.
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
        // A null result compared with true gives false.
        null
    } == true

    override fun initCustom() {
        window?.let {
            // The window's insets controller (the library picks the one of the API level) hides
            // the system bars.
            WindowCompat.getInsetsController(it, it.decorView).hide(519)
        }
        // A missing extra gives an empty pager.
        val images = intent.getStringArrayListExtra("extra_image_content")
            ?: arrayListOf()
        position = intent.getIntExtra("extra_select_image_position", DEFAULT_INDEX)
        adapter = ImagePreviewAdapter(this, images)
        // Keeps three pages on each side of the current one alive, so nearby images are not
        // reloaded while swiping.
        binding.pager.offscreenPageLimit = 3
        binding.pager.adapter = adapter
        binding.pager.currentItem = position
        // The counter appears only when there are at least two images.
        if (images.size < 2) {
            binding.tvNum.visibility = View.GONE
        } else {
            binding.tvNum.visibility = View.VISIBLE
            // Index 0 of 5 images passes 1 and 5 to num_progress.
            binding.tvNum.text = resources.getString(
                StringResources.num_progress,
                position + 1,
                adapter?.count ?: 0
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
     * The counter shows the newly selected page, one-based, e.g. index 2 shows 3.
     */
    override fun onPageSelected(position: Int) {
        binding.tvNum.text = resources.getString(
            StringResources.num_progress,
            position + 1,
            adapter?.count ?: 0
        )
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun setListener() {
        super.setListener()
        // Registered here and removed in destroy.
        binding.pager.addOnPageChangeListener(this)
        adapter?.setOnItemClickListener(object : ImagePreviewAdapter.OnItemClickListener {
            // The adapter's close callback ends the preview.
            override fun onClose() = finish()
        })
        binding.ivDownload.setClickCallback {
            saveCurrentImage()
        }
    }

    override fun destroy() {
        binding.pager.clearOnPageChangeListeners()
    }
}
