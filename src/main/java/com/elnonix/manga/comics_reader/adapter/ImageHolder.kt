package com.elnonix.manga.comics_reader.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import click.ViewClickAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.DnsHelper
import com.elnonix.manga.libbase.util.NetworkUtils
import databinding.ReaderImageBinding
import decoder.ComicImageDecoder
import math.NumberUtils
import model.ComicImage
import org.json.JSONObject
import unnamed.ToastUtils
import util.UrlUtils

class ImageHolder(
    private val binding: ReaderImageBinding,
    imageDecoder: ComicImageDecoder,
    private val imgHostList: List<String>,
    private val listener: ComicsReaderAdapter.ReaderListener?
) : RecyclerView.ViewHolder(binding.root) {
    private val screenWidth: Int = run {
        val wm = binding.root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        dm.widthPixels
    }
    private val decodeOption: ImageDecodeOptions = ImageDecodeOptions.newBuilder()
        .setCustomImageDecoder(imageDecoder)
        .setDecodePreviewFrame(false)
        .setForceStaticImage(false)
        .setDecodeAllFrames(false)
        .setUseLastFrameForPreview(true)
        .build()

    init {
        binding.tvReload.setOnClickListener(ViewClickAdapter({ _: CustomTextView ->
            if (NetworkUtils.isConnected()) {
                listener?.onReload(adapterPosition)
            } else {
                ToastUtils.show(R.string.sthWrong)
            }
        }, binding.tvReload))
    }

    fun loadImage(item: ComicImage, page: Int, flag: Int, hostIndex: Int, url: String) {
        // The divider shows only when flag is 1 and this is not the last image, since index runs
        // from 0 to count - 1.
        binding.vDivider.visibility = if (flag == 1 && item.index < item.count - 1)
            View.VISIBLE else View.GONE

        // Skipping the ratio when either side is zero avoids a division by zero, and a recycled
        // holder then keeps the ratio from its previous image.
        if (item.size.w > 0 && item.size.h > 0) {
            binding.ivImage.aspectRatio = 1F * item.size.w / item.size.h
        }
        // A recycled holder may still show the error view and a hidden image from an earlier
        // failure, so both are reset before loading.
        binding.vError.visibility = View.GONE
        binding.ivImage.visibility = View.VISIBLE
        val listener = ImageLoadListener(
            binding, url, this@ImageHolder, item, hostIndex, page, flag
        )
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
        // Only images wider than the screen are scaled down, keeping their proportions. For
        // example, a 1080 px screen and a 2160x3000 image give a 1080x1500 decode size.
        if (screenWidth < item.size.w) {
            imageRequest.setResizeOptions(
                ResizeOptions(
                    screenWidth,
                    NumberUtils.toInt(
                        1f * screenWidth * item.size.h / item.size.w + 0.5f
                    )
                )
            )
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(listener)
            .setOldController(binding.ivImage.controller)
            .setImageRequest(imageRequest.build())
            .build()
        binding.ivImage.controller = controller
    }

    private class ImageLoadListener(
        private val binding: ReaderImageBinding,
        private val url: String,
        private val holder: ImageHolder,
        private val item: ComicImage,
        private val hostIndex: Int,
        private val page: Int,
        private val flag: Int
    ) : BaseControllerListener<ImageInfo>() {
        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            binding.vError.visibility = View.GONE
        }

        override fun onFinalImageSet(
            id: String?,
            imageInfo: ImageInfo?,
            anim: Animatable?
        ) {
            binding.vError.visibility = View.GONE
            // A successful load passes its host to blockHost, and a failed network load passes it
            // to unblockHost. URLs without a host skip both.
            Uri.parse(url).host?.let {
                DnsHelper.instance().blockHost(it)
            }
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            throwable?.printStackTrace()
            // Local file failures never try other hosts, and the image view stays visible.
            if (url.startsWith("file")) {
                binding.vError.visibility = View.VISIBLE
                holder.listener?.onImageFailed()
            } else {
                val uri = Uri.parse(url)
                uri.host?.let {
                    DnsHelper.instance().unblockHost(it)
                }
                val json = JSONObject()
                // A null throwable is reported as "Unknown".
                json.put("msg", throwable?.toString() ?: "Unknown")
                json.put("url", url)
                holder.listener?.onImageError(item.id, json)
                // Retry the same path on the next image host
                if (hostIndex < holder.imgHostList.size) {
                    val pre = uri.authority
                    if (pre != null && pre.isNotBlank()) {
                        val startIndex = url.indexOf(pre)
                        if (startIndex >= 0) {
                            val suffix = url.substring(startIndex + pre.length)
                            val newUrl = UrlUtils.join(holder.imgHostList[hostIndex], suffix)
                            holder.loadImage(item, page, flag, hostIndex + 1, newUrl)
                            return
                        }
                    }
                }
                binding.vError.visibility = View.VISIBLE
                binding.ivImage.visibility = View.INVISIBLE
                holder.listener?.onImageFailed()
            }
        }
    }
}
