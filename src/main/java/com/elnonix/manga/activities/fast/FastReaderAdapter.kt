/*
 * Shows one chapter as a vertical list: a title row, one row per page image, and a bottom row, or
 * a loading row in place of the pages when there are none. setData fills the page list and header
 * text, then refreshes everything; binding then loads each page through Fresco. When a network
 * image fails, the adapter retries through the fallback hosts read from the cache database; when a
 * local file fails, it swaps in the online URL at the same index. Load errors go to failMsgs and
 * HostManager, and user reloads are counted in reloadCountMap.
 */
package com.elnonix.manga.activities.fast

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFastReaderBinding
import com.elnonix.manga.databinding.ItemFastReaderBottomBinding
import com.elnonix.manga.databinding.ItemFastReaderTitleBinding
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.EmptyViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.facebook.imagepipeline.decoder.ImageDecoder
import lib.common.app.model.PageItem
import lib.common.app.model.ReaderData
import ja.ClickListenerWrapper
import lib.common.app.util.host.HostManager
import ua.GsonHolder
import unnamed.ToastUtils
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Rows map to adapter positions like this: 0 is the title, 1 to imgCount are pages 0 to
 * imgCount-1, and imgCount+1 is the bottom row. With three pages that gives five rows.
 */
class FastReaderAdapter(context: Context, private val mangaId: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_CONTENT_TITLE = 0
        const val TYPE_CONTENT = 1
        const val TYPE_CONTENT_BOTTOM = 2
        const val TYPE_LOADING = 3
    }

    /**
     * Copied from ReaderData.type in setData. A value of 1 draws a divider under every page except
     * the last.
     */
    private var pageType: Int = 0
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Pages in display order. The list index is the adapter position minus one, because the title
     * row comes first.
     */
    private val pageList = arrayListOf<PageItem>()
    /**
     * Read by page index as the online fallback for a page whose url is a local file. setData
     * clears it along with pageList.
     */
    internal val onLinePageList = arrayListOf<PageItem>()
    private val screenWidth: Int
    /**
     * Each final network failure adds an object with "msg" (the throwable's text) and "url" (the
     * URL that failed).
     */
    internal val failMsgs = JSONArray()
    /**
     * Keyed by page URL; counts presses of the reload button. A count of 2 or more makes the
     * report button visible on the next failure.
     */
    internal val reloadCountMap = ArrayMap<String, Int>()
    /**
     * Replacement hosts tried in order after a network load fails. Each entry replaces everything
     * up to and including the failed URL's authority.
     */
    internal val imgHostList = arrayListOf<String>()
    private var mOnReaderClickListener: OnReaderClickListener? = null
    private val mangaTags = StringBuilder()
    var isLastChapter = false
    /**
     * Set to true when a page fails with no file fallback and no fallback host left; this adapter
     * only sets it to true.
     */
    var isLoadFailed = false
        private set
    private val imageDecoder = ImageDecoder()

    private var mangaName = ""
    private var chapterName = ""
    private var description = ""

    init {
        // Screen width in pixels from the default display. It caps the decode size of wide pages.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        // Load the cached list of fallback image hosts; drop the cache entry if it can't be read
        GlobalScope.launch(Dispatchers.IO) {
            try {
                AppDatabase.db.cacheDao().getCache("img_host")?.content?.also {
                    val type = object : TypeToken<List<String>>() {}.type
                    val list: List<String> = GsonHolder.gson.fromJson(it, type)
                    // The list is added on the main thread, the same thread where binding reads
                    // imgHostList.
                    withContext(Dispatchers.Main) { imgHostList.addAll(list) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A cache entry that can't be parsed is deleted, so the next adapter does not hit
                // the same error.
                AppDatabase.db.cacheDao().delete("img_host")
            }
        }
    }

    val imgCount: Int
        get() = pageList.size

    /**
     * Binds one page and loads the image at url. hostIndex is the next imgHostList entry to try if
     * this load fails. The failure callback calls this method again with a rewritten URL and
     * hostIndex + 1, so the fallback hosts are walked one per failure until the list runs out.
     */
    internal fun initImgHolder(holder: ImageViewHolder, position: Int, hostIndex: Int, url: String) {
        // The divider is set before the bounds check, so a holder with no page still gets its
        // divider hidden.
        if (pageType == 1 && position < imgCount - 1) {
            holder.binding.vLine.visibility = View.VISIBLE
        } else {
            holder.binding.vLine.visibility = View.GONE
        }
        if (position >= imgCount) {
            return
        }

        val page = pageList[position]
        // Reload doesn't load anything itself. It updates the URL and count, then asks the adapter
        // to rebind the row.
        holder.binding.tvReload.setOnClickListener(ClickListenerWrapper {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(R.string.network_error)
                return@ClickListenerWrapper
            }
            // A local page is switched to its online URL, so the reload doesn't read the same file
            // again.
            if (page.url?.startsWith("file") == true && onLinePageList.size > position) {
                page.url = onLinePageList[position].url
            }
            page.url?.also {
                // The first reload of a URL stores 1, the second stores 2, and so on.
                val count = if (reloadCountMap.containsKey(it)) reloadCountMap[it] ?: 0 else 0
                reloadCountMap[it] = count + 1
            }
            // Adds one for the title row to turn the page index back into an adapter position.
            notifyItemChanged(position + 1)
        })
        // Checks only for a connection, then shows the success message.
        holder.binding.tvReport.setOnClickListener(ClickListenerWrapper {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(R.string.network_error)
                return@ClickListenerWrapper
            }
            ToastUtils.show(R.string.report_success_to_server)
        })
        // Resets the failure overlay and shows the image view again, because a recycled holder may
        // still show a previous failure.
        resizeImg(holder, page.width, page.height)
        holder.binding.vFailed.visibility = View.GONE
        holder.binding.ivContent.visibility = View.VISIBLE
        val controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                holder.binding.vFailed.visibility = View.GONE
            }

            override fun onFinalImageSet(
                id: String?,
                imageInfo: ImageInfo?,
                animatable: Animatable?
            ) {
                // Each successful network load credits its host, so HostManager can rank hosts.
                holder.binding.vFailed.visibility = View.GONE
                val uri = Uri.parse(url)
                uri.host?.also {
                    HostManager.getInstance().markSuccess(it)
                }
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                // A failed local file is retried once with the online URL, starting again at host
                // index 0. It never enters the host fallback chain.
                if (url.startsWith("file")) {
                    if (page.url?.startsWith("file") == true && onLinePageList.size > position) {
                        page.url = onLinePageList[position].url
                        initImgHolder(holder, position, 0, onLinePageList[position].url ?: "")
                    } else {
                        holder.binding.vFailed.visibility = View.VISIBLE
                    }
                    return
                }
                val uri = Uri.parse(url)
                uri.host?.also {
                    HostManager.getInstance().markFailure(it)
                }
                // Recorded on every network failure, including ones that are later retried on
                // another host.
                failMsgs.put(JSONObject().also {
                    it.put("msg", throwable?.toString() ?: "")
                    it.put("url", url)
                })
                // Retry with the next fallback host in place of the original authority
                if (hostIndex < imgHostList.size) {
                    val host = imgHostList[hostIndex]
                    val uHost = uri.authority ?: ""
                    if (uHost.isNotBlank()) {
                        val index = url.indexOf(uHost)
                        if (index >= 0) {
                            initImgHolder(
                                holder,
                                position,
                                hostIndex + 1,
                                host + url.substring(index + uHost.length)
                            )
                            return
                        }
                    }
                }
                // Reached after the last fallback host fails, or when there are no fallback hosts
                // at all.
                isLoadFailed = true
                holder.binding.vFailed.visibility = View.VISIBLE
                holder.binding.ivContent.visibility = View.INVISIBLE
                throwable?.printStackTrace()
                // The report button stays hidden until the user has pressed reload on this URL at
                // least twice. For example, counts of 0 or 1 hide it and 2 shows it.
                holder.binding.tvReport.visibility =
                    if (reloadCountMap.containsKey(page.url)) {
                        if ((reloadCountMap[page.url] ?: 0) < 2) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    } else {
                        View.GONE
                    }
            }
        }
        val imageBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        // Local files are decoded with the adapter's own imageDecoder. Network images go to
        // Fresco's small-image disk cache.
        if (url.startsWith("file")) {
            imageBuilder.setImageDecodeOptions(
                ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
                    .setCustomImageDecoder(imageDecoder).build()
            )
        } else {
            imageBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL)
        }
        // Downscales only when the page is wider than the screen, keeping the aspect ratio. For
        // example, a 720 px screen and a 1000x1234 page decode at 720x888.
        if (screenWidth < page.width) {
            imageBuilder.setResizeOptions(
                ResizeOptions(
                    screenWidth,
                    (page.height.toFloat() * screenWidth * 1.0f / page.width).roundToInt()
                )
            )
        }
        val controller = Fresco.newDraweeControllerBuilder().apply {
            setControllerListener(controllerListener)
            // Passing the view's current controller lets Fresco reuse it for the new request.
            setOldController(holder.binding.ivContent.controller)
            setImageRequest(imageBuilder.build())
        }.build()
        holder.binding.ivContent.controller = controller
    }

    /**
     * Rebinds the listeners and header text from the values stored by setData.
     */
    private fun initTitleHolder(holder: TitleViewHolder) {
        holder.binding.ivClose.setOnClickListener(ClickListenerWrapper {
            mOnReaderClickListener?.onClose()
        })
        holder.binding.tvReaderDetail.setOnClickListener(ClickListenerWrapper {
            mOnReaderClickListener?.onDetailClick(mangaId)
        })
        holder.binding.tvTags.setText(mangaTags.toString())
        holder.binding.tvBookName.setText(mangaName)
        holder.binding.tvChapterName.setText(chapterName)
        // The description holds the summary after a blank line when one exists (see setData).
        holder.binding.tvDescription.setContent(description, 0)
    }

    /**
     * Width 800 and height 1200 give a ratio of about 0.667. If either size is missing or zero,
     * the view keeps whatever ratio it had.
     */
    private fun resizeImg(holder: ImageViewHolder, width: Int, height: Int) {
        if (width > 0 && height > 0) {
            holder.binding.ivContent.aspectRatio = width * 1.0f / height
        }
    }

    override fun getItemCount(): Int {
        // Two extra rows for the title and the bottom. With no pages this is 2: the title plus a
        // row that getItemViewType turns into the loading row.
        return imgCount + 2
    }

    override fun getItemViewType(position: Int): Int {
        val count = imgCount
        return when {
            // This check comes first, so with an empty list position 1 becomes the loading row
            // instead of the bottom row.
            count == 0 && position > 0 -> TYPE_LOADING
            position == 0 -> TYPE_CONTENT_TITLE
            position >= count + 1 -> TYPE_CONTENT_BOTTOM
            else -> TYPE_CONTENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is TitleViewHolder -> initTitleHolder(holder)
            holder is BottomViewHolder -> {
                // Clearing first restarts the arrow animation from the beginning on every bind.
                holder.binding.ivArrow.clearAnimation()
                holder.binding.ivArrow.startAnimation(
                    AnimationUtils.loadAnimation(
                        holder.itemView.context,
                        R.anim.vertical_translation
                    )
                )
            }
            // Loading rows use EmptyViewHolder and fall through with nothing to bind. Image rows
            // whose index is out of range are skipped.
            holder is ImageViewHolder && position > 0 -> {
                val index = position - 1
                if (index < pageList.size) {
                    initImgHolder(
                        holder,
                        index,
                        0,
                        pageList[index].url ?: ""
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CONTENT_TITLE -> TitleViewHolder(
                ItemFastReaderTitleBinding.bind(
                    mLayoutInflater.inflate(
                        R.layout.item_fast_reader_title,
                        parent,
                        false
                    )
                )
            )
            TYPE_CONTENT -> ImageViewHolder(
                ItemFastReaderBinding.bind(
                    mLayoutInflater.inflate(
                        R.layout.item_fast_reader,
                        parent,
                        false
                    )
                )
            )
            TYPE_CONTENT_BOTTOM -> BottomViewHolder(
                ItemFastReaderBottomBinding.bind(
                    mLayoutInflater.inflate(
                        R.layout.item_fast_reader_bottom,
                        parent,
                        false
                    )
                )
            )
            else -> EmptyViewHolder(
                mLayoutInflater.inflate(
                    R.layout.item_fast_read_loading,
                    parent,
                    false
                )
            )
        }
    }

    fun setData(reader: ReaderData) {
        pageType = reader.type
        mangaName = reader.mangaName ?: ""
        chapterName = reader.chapterName ?: ""
        // Example: description "D" and summary "S" give "D\n\nS". A null or empty summary leaves
        // just "D".
        description = (reader.description ?: "") +
                if (!reader.summary.isNullOrEmpty()) {
                    "\n\n" + reader.summary
                } else {
                    ""
                }
        pageList.clear()
        // Both page lists are cleared together, so a file fallback never points to an online URL
        // from a previous chapter.
        onLinePageList.clear()
        pageList.addAll(reader.pages ?: emptyList())
        mangaTags.setLength(0)
        (reader.tags?.size ?: 0).let { size ->
            if (size > 0) {
                // Joins the tags with ", ". For example, ["A", "B"] becomes "A, B". Null tags
                // become empty strings but still get their separator.
                repeat(size) {
                    if (it > 0) {
                        mangaTags.append(", ")
                    }
                    mangaTags.append(reader.tags?.get(it) ?: "")
                }
            }
        }
        // A full refresh, because both the row count and the title contents may have changed.
        notifyDataSetChanged()
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnReaderClickListener(listener: OnReaderClickListener) {
        mOnReaderClickListener = listener
    }

    class TitleViewHolder(val binding: ItemFastReaderTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ImageViewHolder(val binding: ItemFastReaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class BottomViewHolder(val binding: ItemFastReaderBottomBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Callbacks for the title row: the close button calls onClose, and the detail button calls
     * onDetailClick with this adapter's mangaId.
     */
    interface OnReaderClickListener {
        fun onClose()
        fun onDetailClick(mangaId: String)
    }
}
