/*
 * Shows one reader page image in a RecyclerView row through Fresco, with a failure view and a
 * reload button. The init block reads the screen width and builds the decode options that
 * bindValue later uses. bindValue resets the row, builds an image request and attaches a
 * controller listener. That listener records per-host success or failure. After a remote failure
 * it rebinds the same item with the path moved onto the next host in imgHostList. Only when no
 * host is left does it show the failure view and notify the listener.
 */
package com.elnonix.manga.activities.reader

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.NetworkUtils
import ja.ClickListenerWrapper
import unnamed.ToastUtils
import e.a.a.b.b.HostStatistics
import e.a.a.f0.d0.ReaderItem
import e.a.a.h0.l.ReaderImageLoader
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest.CacheChoice
import com.facebook.imagepipeline.request.ImageRequest.RequestLevel
import com.facebook.imagepipeline.request.ImageRequestBuilder
import org.json.JSONObject
import p.a.a.a.a.a.CommonUtils

class ImageHolder(view: View,
                  imageDecoder: ReaderImageLoader,
                  private val imgHostList: List<String>,
                  private val listener: SeamlessReaderAdapter.SeamlessReaderListener?
) : RecyclerView.ViewHolder(view) {
    private val ivContent: SimpleDraweeView = itemView.findViewById(R.id.iv_content)
    private val vFailed: View = itemView.findViewById(R.id.v_failed)
    private val tvReload: TextView = itemView.findViewById(R.id.tv_reload)
    private val vLine: View = itemView.findViewById(R.id.v_line)
    /**
     * Set once in init from the display metrics and used to decide whether a wider image is
     * downscaled.
     */
    private val screenWidth: Int
    /**
     * Gets the custom decoder in init, and its built options are applied only to file-URI
     * requests.
     */
    private val decoder = ImageDecodeOptions.newBuilder()
    private val imageDecodeOption: ImageDecodeOptions

    /**
     * hostIndex is the position in imgHostList of the host to try after the current url fails.
     */
    fun bindValue(item: ReaderItem, position: Int, lineType: Int, hostIndex: Int, url: String) {
        // The divider shows only for lineType 1 and not on the item's last page. With total 10 it
        // appears for pos 0 through 8.
        if (lineType == 1 && item.pos < item.total - 1) {
            vLine.visibility = View.VISIBLE
        } else {
            vLine.visibility = View.GONE
        }

        val image = item.imageElement
        // An 800x1200 image gives a ratio of about 0.667. With a missing size the recycled view
        // keeps whatever ratio it had before.
        if (image.w > 0 && image.h > 0) {
            val w = image.w.toFloat() / image.h
            ivContent.aspectRatio = w
        }

        // Views are recycled, so a failure state left over from an earlier bind is cleared here.
        vFailed.visibility = View.GONE
        ivContent.visibility = View.VISIBLE

        val controller = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, extra: ImageInfo?, animatable: Animatable?) {
                vFailed.visibility = View.GONE
                val host = Uri.parse(url).host
                host?.let {
                    HostStatistics.getInstance()
                            .recordSuccess(it)
                }
            }

            override fun onIntermediateImageSet(id: String?, extra: ImageInfo?) {
                vFailed.visibility = View.GONE
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                throwable?.printStackTrace()

                // Local files are neither counted in host statistics nor retried on another host.
                if (url.startsWith("file")) {
                    vFailed.visibility = View.VISIBLE
                    listener?.onLoadFailed()
                    return
                }

                val uri = Uri.parse(url)
                val host = uri.host
                host?.let {
                    HostStatistics.getInstance()
                            .recordFailure(it)
                }

                val extras = JSONObject()
                val message = throwable?.toString() ?: "Unknown"
                extras.put("msg", message)
                extras.put("url", url)
                listener?.onLoadError(item.cid, extras)

                // Retry with the next image host, keeping the path after the authority
                var reloadSuc = false
                // The retry keeps everything after the first match of the URL's authority and
                // prefixes it with the next host entry. Authority "h1" with path "/x/1.jpg"
                // becomes imgHostList[hostIndex] + "/x/1.jpg", so entries are expected to include
                // their scheme.
                if (hostIndex < imgHostList.size) {
                    val urlSufIndex = uri.authority?.let {
                        if (it.isNotBlank()) {
                            url.indexOf(it)
                        } else {
                            -1
                        }
                    } ?: -1
                    if (urlSufIndex >= 0) {
                        val urlSuf = url.substring(urlSufIndex + uri.authority!!.length)
                        val urlNew = imgHostList[hostIndex] + urlSuf
                        // Each failed load advances hostIndex by one, so retries stop once
                        // hostIndex reaches imgHostList.size.
                        bindValue(item, position, lineType, hostIndex + 1, urlNew)
                        reloadSuc = true
                    }
                }
                if (reloadSuc) {
                    return
                }
                vFailed.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the image's space in the layout while the
                // failure view shows.
                ivContent.visibility = View.INVISIBLE
                listener?.onLoadFailed()
            }
        }
        // Local files use the custom decode options with FULL_FETCH as the lowest permitted level,
        // while remote images use the small cache.
        val request = if (url.startsWith("file")) {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).also {
                it.m = false
                it.g = false
                it.h = false
                it.k = false
            }
                    .setLowestPermittedRequestLevel(RequestLevel.FULL_FETCH)
                    .setImageDecodeOptions(imageDecodeOption)
        } else {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setCacheChoice(CacheChoice.SMALL)
        }
        // Only images wider than the screen are resized. On a 1080-pixel screen, 1440x2000 becomes
        // 1080 by round(2000*1080/1440) = 1500.
        if (screenWidth < item.imageElement.w) {
            val width = screenWidth
            val height = CommonUtils.roundToInt(item.imageElement.h.toFloat() * screenWidth / item.imageElement.w)
            request.setResizeOptions(ResizeOptions(width, height))
        }
        // Passing the old controller lets Fresco reuse it when rebinding, including the recursive
        // host retries.
        val controller1 = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controller)
                .setOldController(ivContent.controller)
                .setImageRequest(request.build())
                .build()
        ivContent.controller = controller1
    }

    init {
        val displayMetrics = DisplayMetrics()
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        decoder.setCustomImageDecoder(imageDecoder)
        // Reload is offered only while connected and reports the holder's adapter position at
        // click time; otherwise a no-internet toast shows.
        tvReload.setOnClickListener(ClickListenerWrapper {
            if (NetworkUtils.isConnected()) {
                listener?.onReload(adapterPosition)
                return@ClickListenerWrapper
            }
            ToastUtils.showToast(R.string.no_internet)
        })
        decoder.e = false
        decoder.c = false
        decoder.d = false
        decoder.f = true
        // The decode options are built once per holder and shared by every later bind.
        imageDecodeOption = decoder.build()
    }
}
