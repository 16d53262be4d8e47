/*
 * Backs a vertical reader list with a title row at position 0, one row per entry in pages, and a
 * final row that is either a next-chapter footer or, when pages is empty, a loading view. Each
 * page row builds a Fresco image request through bindPage, and ImageLoadListener calls bindPage
 * again when that request fails. A failed local file falls back to the source at the same index in
 * previousPages. A failed network load tries the next host from the cached host list, which init
 * fills in asynchronously. errorLog, retryCounts and imageHosts persist across all bindings.
 */
package com.elnonix.manga.comics_reader.fast

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ModelReaderPage
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.databinding.ItemFastReaderBinding
import com.elnonix.manga.databinding.ItemFastReaderTitleBinding
import com.facebook.imagepipeline.decoder.ImageDecoder
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import kotlinx.coroutines.CancellationException
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DensityUtils
import unnamed.FastReaderListener
import com.elnonix.manga.databinding.ItemFastReaderBottomBinding
import unnamed.ToastUtils
import kotlin.math.roundToInt

class FastReaderAdapter(context: Context, private val comicId: String) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    /**
     * Page list that drives the rows: the page at index i is shown at adapter position i + 1.
     */
    val pages = arrayListOf<ModelReaderPage>()
    /**
     * Kept index-aligned with pages, so a failed local file at index i can be swapped for the
     * source at previousPages[i].
     */
    val previousPages = arrayListOf<ModelReaderPage>()
    private val screenWidth = DensityUtils.getScreenWidth(context)

    /**
     * Gets one object with msg and url for each failed network load; local-file failures are not
     * logged here.
     */
    val errorLog = JSONArray()
    /**
     * Counts reload taps per page source; onFailure shows the report button once a source reaches
     * 2.
     */
    val retryCounts = ArrayMap<String, Int>()

    /**
     * Hosts tried in order after a network failure; stays empty until the init coroutine has read
     * the cache, and until then failures go straight to the failed view.
     */
    private val imageHosts = arrayListOf<String>()
    val mangaCategory = StringBuilder()
    var readMode = 0
    var isFinished = false
    var listener: FastReaderListener? = null
    // Downloaded pages are plain image files here: Fresco's own decoder reads them.
    val imageDecoder: ImageDecoder? = null

    /**
     * Loads the host list asynchronously, so rows bound before it completes see no alternate
     * hosts.
     */
    init {
        BaseApp.getInstance().launchInScope(Dispatchers.Main) {
            try {
                val cache = AppDatabase.db.cacheDao().getByKey("img_host")
                val hostsJson = cache?.run { data } ?: return@launchInScope
                imageHosts.addAll(fromJson<List<String>>(hostsJson))
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine stops normally instead of being
                // treated as a bad cache entry.
                if (e is CancellationException) throw e
                e.printStackTrace()
                // Drop the cached host list when it cannot be read
                AppDatabase.db.cacheDao().deleteByKey("img_host")
            }
        }
    }

    var bookName = ""
    var chapterName = ""
    var description = ""

    /**
     * Shows page index from url; hostIndex is the position in imageHosts that the next network
     * failure will try.
     */
    fun bindPage(holder: ReaderViewHolder, index: Int, hostIndex: Int, url: String) {
        holder.binding.vLine.visibility =
                if (readMode == 1 && index < pages.size - 1) View.VISIBLE else View.GONE
        // The divider is set before this bounds check, so even an out-of-range index still updates
        // it.
        if (index >= pages.size) return
        val page = pages[index]
        holder.binding.run {
            tvReload.click {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.network_error)
                    return@click
                }
                // A local file that failed is retried from the online page at the same index.
                if (page.src?.startsWith("file") == true && previousPages.size > index) {
                    // Resetting src means the reload counts and the next bind use the online
                    // address.
                    page.src = previousPages[index].src
                }
                page.src?.also { retryCounts[it] = (retryCounts[it] ?: 0) + 1 }
                // Rebinds through onBindViewHolder, which restarts at hostIndex 0 with the current
                // page.src.
                notifyItemChanged(index + 1)
            }
            tvReport.click {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.network_error)
                    return@click
                }
                ToastUtils.show(R.string.report_success_to_server)
            }
            // Ratio is set only when both dimensions are known; otherwise the view keeps its
            // previous ratio.
            if (page.w > 0 && page.h > 0) {
                ivContent.aspectRatio = page.w * 1.0f / page.h
            }
            vFailed.visibility = View.GONE
            ivContent.visibility = View.VISIBLE
            // The listener captures url and hostIndex so a failure knows exactly which attempt
            // failed.
            val listener = ImageLoadListener(holder, url, page, this@FastReaderAdapter, index, hostIndex)
            // File sources get decode options with imageDecoder; network sources use Fresco's
            // small image cache.
            val builder = if (url.startsWith("file")) {
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setCustomImageDecoder(imageDecoder).build())
            } else {
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
            }
            // Scale images wider than the screen down to the screen width
            if (screenWidth < page.w && DeviceInfoUtils.isLowEndDevice()) {
                // For example, screenWidth 1080 with a 1440 by 2001 page gives 2001 × 1080 / 1440
                // = 1500.75; adding 0.5 gives 1501.25, which rounds to 1501.
                val height = (page.h.toFloat() * screenWidth * 1.0f / page.w + 0.5f).roundToInt()
                builder.setResizeOptions(ResizeOptions(screenWidth, height))
            }
            // Passing the old controller lets a recycled view reuse it for the new request.
            ivContent.controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setOldController(ivContent.controller)
                    .setImageRequest(builder.build())
                    .build()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no pages the count is 2, so position 1 becomes the loading row instead of the
        // footer; with 3 pages, positions 1 to 3 are content and position 4 is the footer.
        return if (pages.size == 0 && position > 0) {
            3
        } else {
            when (position) {
                0 -> {
                    0
                }

                in 1 until pages.size + 1 -> {
                    1
                }

                else -> {
                    2
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.binding.run {
                ivClose.click { listener?.onClose() }
                tvReaderDetail.click { listener?.onDetailClick(comicId) }
                tvTags.text = mangaCategory.toString()
                tvBookName.text = bookName
                tvChapterName.text = chapterName

                tvDescription.run {
                    collapsed = collapsedStatus.get(0, true)
                    clearAnimation()
                    setText(this@FastReaderAdapter.description)
                    relayout()
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    requestLayout()
                }
            }
        } else if (holder is BottomViewHolder) {
            holder.binding.run {
                // Clearing first makes every bind restart the arrow animation.
                ivArrow.clearAnimation()
                ivArrow.startAnimation(
                        AnimationUtils.loadAnimation(holder.itemView.context, R.anim.fast_reader_next_chapter)
                )
            }
        } else if (holder is ReaderViewHolder) {
            // Position 0 is the title row, so page index is position - 1; the range check skips
            // rows whose page has gone.
            if (position > 0) {
                (position - 1).takeIf { it < pages.size }?.run {
                    bindPage(holder, this, 0, pages[this].src ?: "")
                }
            }
        }
    }

    /**
     * Two extra rows: the title and the footer or loading row.
     */
    override fun getItemCount(): Int = pages.size + 2

    companion object {
        private const val TYPE_HEARD = 0
        private const val TYPE_CONTENT = 1
        private const val TYPE_BOTTOM = 2
        private const val TYPE_LOADING = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEARD -> {
                TitleViewHolder(ItemFastReaderTitleBinding.bind(inflater.inflate(R.layout.item_fast_reader_title, parent, false)))
            }

            TYPE_CONTENT -> {
                ReaderViewHolder(ItemFastReaderBinding.bind(inflater.inflate(R.layout.item_fast_reader, parent, false)))
            }

            TYPE_BOTTOM -> {
                BottomViewHolder(ItemFastReaderBottomBinding.bind(inflater.inflate(R.layout.item_fast_reader_bottom, parent, false)))
            }

            else -> {
                EmptyViewHolder(inflater.inflate(R.layout.layout_fast_read_loading, parent, false))
            }
        }
    }

    class BottomViewHolder(val binding: ItemFastReaderBottomBinding) : RecyclerView.ViewHolder(binding.root)

    class ReaderViewHolder(val binding: ItemFastReaderBinding) : RecyclerView.ViewHolder(binding.root)

    class TitleViewHolder(val binding: ItemFastReaderTitleBinding) : RecyclerView.ViewHolder(binding.root)

    class ImageLoadListener(
            private val holder: ReaderViewHolder,
            private val url: String,
            private val page: ModelReaderPage,
            private val adapter: FastReaderAdapter,
            private val index: Int,
            private val hostIndex: Int,
    ) : BaseControllerListener<ImageInfo>() {
        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            holder.binding.vFailed.visibility = View.GONE
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            adapter.run {
                // Branches on the url that was requested, not on page.src, which may already have
                // been changed.
                if (url.startsWith("file")) {
                    // A local file failed: fall back to the page's previous source
                    page.src?.let {
                        // Falls back only while src is still a file and an online counterpart
                        // exists; after the swap, a later failure goes down the network path.
                        if (it.startsWith("file")) {
                            if (previousPages.size > index) {
                                page.src = previousPages[index].src
                                bindPage(holder, index, 0, previousPages[index].src ?: "")
                                return
                            }
                        }
                    }

                    // Unlike the network path, ivContent stays visible here.
                    holder.binding.run {
                        vFailed.visibility = View.VISIBLE
                    }
                } else {
                    val url = Uri.parse(url)
                    errorLog.put(JSONObject().apply {
                        put("msg", throwable?.toString() ?: "")
                        put("url", this@ImageLoadListener.url)
                    })
                    // Retry the same path on the next known image host
                    if (imageHosts.size > hostIndex) {
                        val host = url.authority ?: ""
                        if (host.isNotBlank()) {
                            // A URL with no authority, or one whose authority text cannot be
                            // found, skips the host switch and shows the failed view.
                            this@ImageLoadListener.url.indexOf(host).takeIf { it >= 0 }
                        } else {
                            null
                        }?.also {
                            bindPage(holder, index, hostIndex + 1,
                                    imageHosts[hostIndex].trimEnd('/') +
                                            this@ImageLoadListener.url.substring(it + host.length)
                            )
                            return
                        }
                    }

                    holder.binding.run {
                        vFailed.visibility = View.VISIBLE
                        ivContent.visibility = View.INVISIBLE
                        throwable?.printStackTrace()
                        // The report button stays hidden until the user has reloaded this source
                        // at least twice.
                        tvReport.visibility = if ((retryCounts[page.src] ?: 0) < 2) View.GONE else View.VISIBLE
                    }
                }
            }
        }

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            // A successful final image clears any failed view left over from a reused holder.
            holder.binding.vFailed.visibility = View.GONE
        }
    }
}
