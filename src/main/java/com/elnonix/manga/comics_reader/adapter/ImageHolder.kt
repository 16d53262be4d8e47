/*
 * Binds one reader page into a Fresco image view. When a remote page fails, it rebuilds the URL on
 * the next entry of imgHostList and loads it again. loadImage sets the divider and aspect ratio,
 * builds the image request and attaches a controller. That controller's ImageLoadListener shares
 * the holder's binding and toggles the failed view. Each retry calls loadImage with hostIndex + 1,
 * so the chain stops once hostIndex reaches the host list size.
 */
package com.elnonix.manga.comics_reader.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemComicsReaderBinding
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.NetworkUtils
import org.json.JSONObject
import unnamed.ReaderItem
import unnamed.ToastUtils

/**
 * One page image of the reader. A page that cannot be loaded (or decoded) on any image host shows
 * the failed view with its reload button instead of the image.
 */
class ImageHolder(
    private val binding: ItemComicsReaderBinding,
    private val imgHostList: List<String>,
    private val listener: ComicsReaderAdapter.ReaderActionListener?,
    imageDecoder: ImageDecoder? = null
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Screen width in pixels, read once per holder, used below to cap the decoded size of wide
     * pages.
     */
    private val screenWidth: Int = run {
        val wm = binding.root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(dm)
        dm.widthPixels
    }
    /**
     * Passed only to local-file requests; remote requests keep Fresco's default decoding.
     */
    private val decodeOption: ImageDecodeOptions = ImageDecodeOptions.newBuilder()
        .setCustomImageDecoder(imageDecoder)
        .setDecodePreviewFrame(false)
        .setForceStaticImage(false)
        .setDecodeAllFrames(false)
        .setUseLastFrameForPreview(true)
        .build()

    init {
        // The reload button only asks the listener to reload this position; without a network it
        // shows a toast instead.
        binding.tvReload.click {
            if (NetworkUtils.isNetworkAvailable()) {
                listener?.onReload(bindingAdapterPosition)
            } else {
                ToastUtils.showRes(R.string.sthWrong)
            }
        }
    }

    /**
     * hostIndex is the position in imgHostList tried next if this url fails; flag only affects the
     * divider and is carried through every retry.
     */
    fun loadImage(item: ReaderItem, url: String, hostIndex: Int, flag: Int = 1) {
        // An item without a page returns here, leaving the views as they were.
        val page = item.page ?: return
        // The divider shows only when flag is 1 and this is not the chapter's last page, since
        // pageIndex runs from 0 to pageCount - 1.
        binding.vLine.visibility = if (flag == 1 && item.pageIndex < item.pageCount - 1) View.VISIBLE else View.GONE

        // Sizes that are not positive keep the previous ratio; a 800x1200 page gives about 0.667.
        if (page.w > 0 && page.h > 0) {
            binding.ivContent.aspectRatio = 1F * page.w / page.h
        }
        // Clears any failed state left by a previous bind or load of this recycled holder.
        binding.vFailed.visibility = View.GONE
        binding.ivContent.visibility = View.VISIBLE
        val loadListener = ImageLoadListener(binding, url, this, item, hostIndex, flag)
        // Local files skip the disk cache and use the custom decoder
        val imageRequest = if (url.startsWith("file")) {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setShouldDecodePrefetches(false)
                .setProgressiveRenderingEnabled(false)
                .setLocalThumbnailPreviewsEnabled(false)
                .disableDiskCache()
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setImageDecodeOptions(decodeOption)
        } else {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
        }
        // Downsizes only pages wider than the screen; with screenWidth 1080 and a 1600x2400 page
        // the height is 1080*2400/1600 = 1620, where + 0.5 rounds to nearest.
        if (page.w > 0 && page.h > 0 && screenWidth < page.w) {
            imageRequest.setResizeOptions(
                ResizeOptions(screenWidth, (1f * screenWidth * page.h / page.w + 0.5f).toInt())
            )
        }
        // Handing over the old controller lets the view reuse it instead of building a new one.
        val controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(loadListener)
            .setOldController(binding.ivContent.controller)
            .setImageRequest(imageRequest.build())
            .build()
        binding.ivContent.controller = controller
    }

    private class ImageLoadListener(
        private val binding: ItemComicsReaderBinding,
        private val url: String,
        private val holder: ImageHolder,
        private val item: ReaderItem,
        private val hostIndex: Int,
        private val flag: Int
    ) : BaseControllerListener<ImageInfo>() {
        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            binding.vFailed.visibility = View.GONE
        }

        override fun onFinalImageSet(
            id: String?,
            imageInfo: ImageInfo?,
            anim: Animatable?
        ) {
            binding.vFailed.visibility = View.GONE
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            throwable?.printStackTrace()
            // A failed local file shows the failed view but leaves the image view visible and is
            // not retried.
            if (url.startsWith("file")) {
                binding.vFailed.visibility = View.VISIBLE
            } else {
                val uri = Uri.parse(url)
                val json = JSONObject()
                json.put("msg", throwable?.toString() ?: "Unknown")
                json.put("url", url)
                // Reported on every remote failure, including ones that are then retried.
                holder.listener?.onImageError(item.chapterIndex, json)
                // Retry the same path on the next image host
                if (hostIndex < holder.imgHostList.size) {
                    val pre = uri.authority
                    if (pre != null && pre.isNotBlank()) {
                        val startIndex = url.indexOf(pre)
                        if (startIndex >= 0) {
                            val suffix = url.substring(startIndex + pre.length)
                            val newUrl = holder.imgHostList[hostIndex].trimEnd('/') + suffix
                            holder.loadImage(item, newUrl, hostIndex + 1, flag)
                            return
                        }
                    }
                }
                // Reached when all hosts are used or the url has no usable authority; INVISIBLE
                // keeps the page's space in the list.
                binding.vFailed.visibility = View.VISIBLE
                binding.ivContent.visibility = View.INVISIBLE
            }
        }
    }
}
