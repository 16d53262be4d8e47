/*
 * Feeds a category screen's RecyclerView from one of three lists: comics or novels in a
 * three-column grid, or, when both are empty, a header row followed by popular items. The row
 * count is the active list's size plus one extra row. View types choose among grid cells, popular
 * rows, the empty header and a retry row, and the retry row fills every position once isEnd is
 * set. Binding reports impression events at most once per log id through the shared loggedIds
 * list, and passes clicks and retries to the RetryListener.
 */
package com.elnonix.manga.category

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import basebinding.CategoryNovelBinding
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import constants.ApiConstants
import databinding.CategoryComicBinding
import databinding.CategoryPopularBinding
import format.Formatter
import com.elnonix.manga.libbase.util.ImageLoader
import listeners.ClickListener
import listeners.DebouncedClickListener
import model.ComicItem
import model.PopularItem
import novel.NovelItem
import android.text.TextUtils
import viewholder.EmptyHolder

class CategoryAdapterB : BaseMoreAdapter() {

    /**
     * Receives item clicks and retry requests; while null, both are dropped silently through the
     * safe calls.
     */
    var listener: RetryListener? = null
    /**
     * Only the comic log params read it: 1 picks the first channel label, and any other value
     * picks the second.
     */
    var gender = 0
    /**
     * Passed to the retry row so it can show a retry in progress. The retry callback sets it to
     * true, and nothing in this class sets it back to false.
     */
    var isRetrying = false
    /**
     * When true, getItemViewType returns 3 for every position, so the whole list is drawn with
     * retry rows.
     */
    var isEnd = false
    var isLoading = false
    val comics = ArrayList<ComicItem>()
    val populars = ArrayList<PopularItem>()
    val novels = ArrayList<NovelItem>()
    /**
     * A value of 3 shows the read-count icon and text on grid cells; any other value hides them.
     */
    var viewMode = 1
    /**
     * Log ids already reported. Grid and popular ids share this list and stay apart by their
     * prefixes. The list is never cleared here, so an id in it is not logged again.
     */
    val loggedIds = arrayListOf<String>()
    /**
     * Chooses which list grid cells read: true for comics, false for novels. It must agree with
     * the list getDataCount counts, because binding indexes that list by position.
     */
    var showComics = true
    var categoryId = "0"
    var channelId = "0"
    var tabId = "0"
    /**
     * Passed unchanged, together with errorMessage, to NetworkErrorUtil when a retry row is bound.
     */
    var errorCode = -100
    var errorMessage = ""

    /**
     * Novels win over comics when both are filled, and populars count only when both grid lists
     * are empty. Example: 0 comics, 0 novels and 5 populars give 5.
     */
    override fun getDataCount(): Int {
        return if (comics.isEmpty() && novels.isEmpty())
            populars.size
        else if (novels.isNotEmpty())
            novels.size
        else
            comics.size
    }

    /**
     * With populars, the extra row is the empty header at position 0, so 5 populars give 6 rows.
     * In grid mode, the base adapter decides that row's type.
     */
    override fun getItemCount(): Int {
        return getDataCount() + 1
    }

    // 3: network error, 2: empty header, 1: popular item, otherwise the base adapter decides
    override fun getItemViewType(position: Int): Int {
        // isEnd is checked first, so it overrides both other modes, even at position 0.
        return if (isEnd) 3 else if (comics.isEmpty() && novels.isEmpty()) if (position == 0) 2 else 1 else super.getItemViewType(
            position
        )
    }

    /**
     * Every grid data row becomes a comic/novel cell; popular, header and retry types come from
     * getItemViewType instead.
     */
    override fun getDataViewType(position: Int): Int {
        return 0
    }

    /**
     * Type 2 from getItemViewType, and any unknown type, fall through to the empty header.
     */
    override fun onCreateDataHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ComicHolder(
                    CategoryComicBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.category_comic, parent, false)
                    )
                )
            }
            1 -> {
                PopularHolder(
                    CategoryPopularBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.category_popular, parent, false)
                    )
                )
            }
            3 -> {
                RetryHolder(
                    CategoryNovelBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.category_novel_retry, parent, false)
                    )
                )
            }
            else -> {
                EmptyHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.category_empty, parent, false)
                )
            }
        }
    }

    override fun onBindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ComicHolder -> {
                if (showComics) {
                    // Grid mode has no header row, so the position indexes comics directly.
                    val item = comics[position]
                    // Ids are one-based: position 0 logs as 2.2.12.1.
                    val logId = "2.2.12.${position + 1}"
                    val logParam =
                        "p14=${item.id}|||p16=${item.name}|||p18=comics|||p20=0|||p22=${tabId}|||p56=0|||p58=0|||p100=0|||p395=0|||p589=${channelId}|||p591=${categoryId}|||p593=${if (gender == 1) "男频" else "女频"}"
                    // The cover view reports its own impression. setLog gets an event only for ids
                    // not yet reported, and the callback given to setEventLoged adds the id to
                    // loggedIds.
                    holder.binding.ivCover.apply {
                        setEventLoged { loggedIds.add(logId) }
                        setLog(
                            if (!loggedIds.contains(logId) && !TextUtils.isEmpty(logId))
                                EventLog(3, logId, params = logParam)
                            else
                                null
                        )
                    }
                    // Margins are reset on every bind because a recycled holder may have sat in
                    // another column. The column is position % 3, and dp values become pixels as
                    // dp * density + 0.5, truncated. At density 2, 16dp gives 32px and 0dp gives
                    // 0px. Outer edges get 16dp and inner gaps 8dp per side, which totals 48dp per
                    // row.
                    holder.itemView.layoutParams = (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                        when (position % 3) {
                            0 -> {
                                leftMargin = (16 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                                rightMargin = (0 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                            }
                            1 -> {
                                leftMargin = (8 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                                rightMargin = (8 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                            }
                            2 -> {
                                leftMargin = (0f * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                                rightMargin = (16 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                            }
                        }
                    }
                    holder.binding.tvTitle.text = item.name
                    holder.binding.ivNovelTag.isVisible = false
                    holder.binding.ivComicTag.isVisible = item.hasBadge
                    // Cover width is a third of the screen width minus those 48dp of margins. At
                    // 1080px and density 3, 1080 - 144 = 936, which gives 312px per cover.
                    val screenWidth = ((holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                        DisplayMetrics().also { displayMetrics -> defaultDisplay.getMetrics(displayMetrics) }
                    }).widthPixels - (48 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                    ImageLoader.loadImage(holder.binding.ivCover, item.cover, screenWidth / 3, 0.75f)
                    if (viewMode == 3) {
                        holder.binding.ivReadIcon.isVisible = true
                        holder.binding.tvReadCount.isVisible = true
                        holder.binding.tvReadCount.text = Formatter.formatCount(item.readCount)
                    } else {
                        holder.binding.ivReadIcon.isVisible = false
                        holder.binding.tvReadCount.isVisible = false
                    }
                    // A null id is sent as an empty string, along with this cell's log id and
                    // params.
                    holder.itemView.setOnClickListener(DebouncedClickListener({
                        listener?.onClick(item.id ?: "", logId, logParam)
                    }, holder.itemView))
                } else {
                    // Here novels are indexed by position, just as comics are in the other branch.
                    val item = novels[position]
                    // Novels use their own id prefix and leave channel, category and gender out of
                    // the params.
                    val logId = "2.88.3.${position + 1}"
                    val logParam =
                        "p14=${item.id}|||p16=${item.name}|||p18=novel|||p20=0|||p22=$tabId|||p56=0|||p58=0|||p100=0|||p395=0"
                    holder.binding.ivCover.apply {
                        setEventLoged { loggedIds.add(logId) }
                        setLog(
                            if (!loggedIds.contains(logId) && !TextUtils.isEmpty(logId))
                                EventLog(3, logId, params = logParam)
                            else
                                null
                        )
                    }
                    holder.itemView.layoutParams = (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                        when (position % 3) {
                            0 -> {
                                leftMargin = (16 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                                rightMargin = (0 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                            }
                            1 -> {
                                leftMargin = (8 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                                rightMargin = (8 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                            }
                            2 -> {
                                leftMargin = (0f * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                                rightMargin = (16 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                            }
                        }
                    }
                    holder.binding.tvTitle.text = item.name
                    holder.binding.ivNovelTag.isVisible = true
                    holder.binding.ivComicTag.isVisible = false
                    val screenWidth = ((holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                        DisplayMetrics().also { displayMetrics -> defaultDisplay.getMetrics(displayMetrics) }
                    }).widthPixels - (48 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt()
                    // Novel covers get the image base URL prepended, while comic covers are passed
                    // unchanged.
                    ImageLoader.loadImage(
                        holder.binding.ivCover,
                        ApiConstants.IMAGE_BASE_URL + item.cover,
                        screenWidth / 3,
                        0.75f
                    )
                    if (viewMode == 3) {
                        holder.binding.ivReadIcon.isVisible = true
                        holder.binding.tvReadCount.isVisible = true
                        holder.binding.tvReadCount.text = Formatter.formatCount(item.readCount)
                    } else {
                        holder.binding.ivReadIcon.isVisible = false
                        holder.binding.tvReadCount.isVisible = false
                    }
                    // Novel items take the click without any further action
                    holder.itemView.setOnClickListener(DebouncedClickListener({ }, holder.itemView))
                }
            }
            is PopularHolder -> {
                // Position 0 is the empty header, so popular rows start at 1 and index populars at
                // position - 1.
                val item = populars[position - 1]
                // The raw position is already one-based for this list, so the first popular logs
                // as 2.2.10.1.
                val logId = "2.2.10.${position}"
                val logParam =
                    "p14=${item.id}|||p16=${item.name}|||p18=comics|||p22=0|||p56=0|||p58=0|||p20=0|||p100=0"
                // Popular impressions are sent at bind time rather than by the view. Adding the id
                // first stops later rebinds of the same row from sending it again.
                if (!loggedIds.contains(logId)) {
                    loggedIds.add(logId)
                    SideWalkLog.logEvent(
                        EventLog(
                            actionId = 2,
                            eventId = logId,
                            params = logParam
                        )
                    )
                }
                // The width is a fixed 90dp, unlike grid covers, which scale with the screen.
                ImageLoader.loadImage(
                    holder.binding.ivCover,
                    item.cover,
                    (90 * holder.itemView.context.resources.displayMetrics.density + .5f).toInt(),
                    0.75f
                )
                holder.binding.tvTitle.text = item.name
                // Shows at most two tags. A null or empty list hides both, a single tag hides the
                // second slot, and any further tags are ignored.
                if (item.tags.isNullOrEmpty()) {
                    holder.binding.tvTag1.isVisible = false
                    holder.binding.tvTag2.isVisible = false
                } else {
                    item.tags?.let {
                        holder.binding.tvTag1.isVisible = true
                        holder.binding.tvTag1.text = it[0]
                        if (it.size > 1) {
                            holder.binding.tvTag2.isVisible = true
                            holder.binding.tvTag2.text = it[1]
                        } else {
                            holder.binding.tvTag2.isVisible = false
                        }
                    }
                }
                holder.itemView.setOnClickListener(DebouncedClickListener({
                    listener?.onClick(item.id ?: "", logId, logParam)
                }, holder.itemView))
            }
            is RetryHolder -> {
                // The callback asks the listener to retry and marks isRetrying, which the retry
                // row reads the next time it is bound.
                NetworkErrorUtil.setRetryAction(holder.binding,
                    errorCode,
                    errorMessage,
                    isLoading,
                    isRetrying,
                    {
                        listener?.onRetry()
                        isRetrying = true
                    })
            }
            is EmptyHolder -> {
                // The header title shows only when popular items follow it.
                holder.itemView.findViewById<TextView>(R.id.tv_like_empty_title).isVisible =
                    populars.isNotEmpty()
            }
        }
    }

    /**
     * Serves both comic and novel grid cells; binding picks the list by showComics.
     */
    class ComicHolder(val binding: CategoryComicBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Wraps the category_novel_retry layout, inflated for view type 3.
     */
    class RetryHolder(val binding: CategoryNovelBinding) : RecyclerView.ViewHolder(binding.root)

    class PopularHolder(val binding: CategoryPopularBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Adds a retry request to the string click callback used by grid cells and popular rows.
     */
    interface RetryListener : ClickListener<String> {

        /**
         * Called from the retry row's action, just before isRetrying is set.
         */
        fun onRetry()
    }

}
