/*
 * Drives a category list that shows either a three-column grid of category comics or, when there
 * are none, an empty-state header followed by popular comics, in both cases optionally preceded by
 * a free-reading banner with a countdown and its own horizontal list. Callers feed data through
 * submitData and setFreeItems and set the countdown and error fields directly.
 * getContentItemViewType, getDataCount and the position offsets in bindContentViewHolder all use
 * the same "banner present" test (hasFreeItems and non-empty freeItems), so they must be changed
 * together. loggedEvents is shared by the comic and popular rows to report each exposure key once
 * per first page, and taps go to listener with the same key and parameter string.
 */
package com.elnonix.manga.category

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.category.test.CategoryDailyAdapter as CategoryFreeAdapter
import com.elnonix.manga.explore.free.FreeVm
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.http.ErrorViewHelper as NetworkErrorUtil
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder as EmptyHolder
import com.elnonix.manga.model.category.ModelCategory
import com.elnonix.manga.model.category.ModelPopular

import com.elnonix.manga.databinding.ItemCategoryContentBinding as ItemCategoryComicBinding
import databinding.ItemCategoryTestFreeBinding as ItemCategoryFreeBinding
import com.elnonix.manga.databinding.ItemCategoryPopularBinding

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as LayoutCategoryErrorPlaceholderItemBinding

import unnamed.AppSettings

/**
 * In placeholder mode the whole list is a single error row; otherwise rows come from the content
 * methods plus the one extra position that getItemCount adds.
 */
class CategoryComicAdapter : BaseMoreAdapter() {

    /**
     * When true, getItemCount returns 1 and getItemViewType returns 3 for it, so only the error
     * row is shown; submitData switches it back off.
     */
    var showPlaceholder = false
    /**
     * hasError and hasRetried are only passed to NetworkErrorUtil.showError; this class sets
     * hasRetried to true after a retry tap and never resets it.
     */
    var hasError = false
    var hasRetried = false

    /**
     * Tap and retry callbacks; item taps pass the manga or book id, the exposure key and the
     * parameter string built for that row.
     */
    interface ActionListener : ItemClickListener<String> {
        fun onRetry()
        fun onFreeClick()
    }

    /**
     * A non-empty list selects the comic grid layout, and an empty one selects the
     * header-plus-popular layout.
     */
    val categories = arrayListOf<ModelCategory>()
    /**
     * The banner row exists only while this list is non-empty and hasFreeItems is true;
     * setFreeItems keeps the two in step.
     */
    private val freeItems = arrayListOf<FreeVm.ModelFreeItem>()
    val popularItems = arrayListOf<ModelPopular>()
    /**
     * Exposure keys already reported for the current first page; comic rows add to it through the
     * cover's logged callback, and popular rows add to it at bind time.
     */
    val loggedEvents = arrayListOf<String>()
    var listener: ActionListener? = null
    /**
     * One nested adapter for the banner, created on the first banner bind and re-created when a
     * banner holder's list has no adapter yet.
     */
    private var freeAdapter: CategoryFreeAdapter? = null
    var tabId = "0"
    var rankId = "0"
    /**
     * Value 3 makes comic rows show the like count.
     */
    var rankMode = 1
    var source = ""
    var gender = 0
    var groupId = "0"
    /**
     * Set by every setFreeItems call and consumed by the next banner bind, which scrolls the
     * nested list once.
     */
    var pendingScroll = false
    private val itemSpacing = DensityUtil.dp2px(BaseApp.inst(), 35f)
    private var hasFreeItems = false
    /**
     * Read at each banner bind and on each "free_time" payload; zero or negative shows 00:00:00.
     */
    var freeCountdownMillis = 0L
    var errorCode = -100
    var errorMessage = ""

    /**
     * Example: with a banner, no categories and three popular items, positions 0..4 map to 4, 2,
     * 1, 1, 1; with five categories and no banner, every position maps to 0. Type 2 has no case of
     * its own in createContentViewHolder and falls to the empty header.
     */
    override fun getContentItemViewType(position: Int): Int {
        // Free banner occupies the first adapter position (position 0)
        if (hasFreeItems && freeItems.isNotEmpty() && position == 0) return 4
        // Without categories: header first, popular items after it
        if (categories.isEmpty()) {
            if (position == 0
                || (hasFreeItems && freeItems.isNotEmpty() && position == 1)
            ) {
                return 2
            }
            return 1
        }
        return 0
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ComicHolder) {
            // categories (offset by 1 if free item is present)
            val catPos = if (hasFreeItems && freeItems.isNotEmpty()) position - 1 else position
            val item = categories[catPos]
            val pos = catPos + 1
            val key = "2.2.12.$pos"
            // The manga route parameters plus the screen context (group, source, rank, tab and one
            // of two labels chosen by gender == 1), sent both with the exposure and with the tap.
            val current =
                "${ContentRouter.buildParams(item.mangaId, item.name, null, groupId, item.isWaitFree)}" +
                        "|||p44=$groupId" +
                        "|||p46=$source" +
                        "|||p589=$rankId" +
                        "|||p591=$tabId" +
                        "|||p593=${if (gender == 1) "男频" else "女频"}" +
                        "|||p811=0"
            holder.binding.apply {
                // The cover only gets an EventLog while its key is not yet in loggedEvents, so a
                // rebound row does not report the exposure twice.
                ivCover.setEventLoged {
                    loggedEvents.add(key)
                }
                ivCover.setLog(
                    if (!loggedEvents.contains(key) && !key.isBlank()) {
                        EventLog(3, key, p = current)
                    } else {
                        null
                    }
                )
                val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // The column comes from catPos, not the adapter position, so the banner offset
                // does not shift columns: the left column gets 16dp outside, the middle column 8dp
                // on each side, and the right column 16dp outside.
                when (catPos % 3) {
                    0 -> {
                        lp.leftMargin = DensityUtil.dp2px(holder.itemView.context, 16f)
                        lp.rightMargin = DensityUtil.dp2px(holder.itemView.context, 0f)
                    }
                    1 -> {
                        lp.leftMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
                        lp.rightMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
                    }
                    2 -> {
                        lp.leftMargin = DensityUtil.dp2px(holder.itemView.context, 0f)
                        lp.rightMargin = DensityUtil.dp2px(holder.itemView.context, 16f)
                    }
                }
                holder.itemView.layoutParams = lp
                tvName.text = item.name
                ivWaitFree.visibility = if (item.isWaitFree) View.VISIBLE else View.GONE
                val screenWidth = DensityUtil.getScreenWidth(holder.itemView.context)
                val imageWidth =
                    (screenWidth - DensityUtil.dp2px(
                        holder.itemView.context,
                        48f
                    )) / 3
                ImageLoader.loadImage(ivCover, item.img, false)

                // Only rank mode 3 shows the like badge; any other mode hides both the background
                // and the text.
                if (rankMode == 3) {
                    vLikeBg.visibility = View.VISIBLE
                    tvLike.visibility = View.VISIBLE
                    tvLike.text = FormatUtils.formatCount(item.likeCount)
                } else {
                    vLikeBg.visibility = View.GONE
                    tvLike.visibility = View.GONE
                }

                // Click listener
                ViewClickHelper.onClick(holder.itemView) {
                    // A null mangaId is passed on as an empty string.
                    listener?.onItemClick(item.mangaId ?: "", key, current)
                }
            }
        } else if (holder is PopularHolder) {
            // popular items follow the free banner (if present) and the header
            val popularOffset = if (hasFreeItems && freeItems.isNotEmpty()) 2 else 1
            val popularPos = position - popularOffset
            val item = popularItems[popularPos]
            val pos = popularPos + 1
            val key = "2.2.10.$pos"
            val currentPopular =
                ContentRouter.buildParams(item.mangaId, item.name)

            // Popular impressions are logged at bind time, at most once per key until a new first
            // page (submitData, or the screen's own reset) clears loggedEvents.
            if (!loggedEvents.contains(key)) {
                loggedEvents.add(key)
                SideWalkLog.logEvent(EventLog(3, key, p = currentPopular))
            }

            holder.binding.apply {
                val coverWidth = DensityUtil.dp2px(holder.itemView.context, 90f)
                ImageLoader.loadImage(
                    ivCover, item.img, false
                )
                tvMangaName.text = item.name
                val tagList = item.recommendation
                // Shows up to two recommendation tags; one tag hides the second view, and a null
                // or empty list hides both.
                if (!tagList.isNullOrEmpty()) {
                    item.recommendation.let { tagList ->
                        tvTips1.visibility = View.VISIBLE
                        tvTips1.text = tagList[0]
                        if (tagList.size > 1) {
                            tvTips2.visibility = View.VISIBLE
                            tvTips2.text = tagList[1]
                        } else {
                            tvTips2.visibility = View.GONE
                        }
                    }
                } else {
                    tvTips1.visibility = View.GONE
                    tvTips2.visibility = View.GONE
                }

                ViewClickHelper.onClick(holder.itemView) {
                    listener?.onItemClick(item.mangaId ?: "", key, currentPopular)
                }
            }
        } else if (holder is ErrorHolder) {
            // The retry lambda calls the listener first and only then marks hasRetried, so the
            // flag is still false while onRetry runs.
            NetworkErrorUtil.showError(
                holder.binding,
                errorCode,
                errorMessage,
                hasError,
                hasRetried
            ) {
                listener?.onRetry()
                hasRetried = true
            }
        } else if (holder is FreeHolder) {
            // Example: 3,725,000 ms is 3725 s, which shows as 01:02:05. Hours are not capped, so
            // 100 hours shows as "100".
            val remainingMillis = freeCountdownMillis
            if (remainingMillis > 0) {
                val totalSeconds = remainingMillis / 1000
                val hours = totalSeconds / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60
                holder.binding.tvHour.text =
                    if (hours < 10) "0$hours" else hours.toString()
                holder.binding.tvMin.text =
                    if (minutes < 10) "0$minutes" else minutes.toString()
                holder.binding.tvSec.text =
                    if (seconds < 10) "0$seconds" else seconds.toString()
            } else {
                holder.binding.tvHour.text = "00"
                holder.binding.tvMin.text = "00"
                holder.binding.tvSec.text = "00"
            }
            // A newly created banner holder has no adapter on its list, so the shared adapter is
            // rebuilt and attached to that holder's view.
            if (freeAdapter == null || holder.binding.rvFree.adapter == null) {
                freeAdapter = CategoryFreeAdapter().also { adapter ->
                    adapter.onItemClickListener = object : OnItemClickListener<Int> {
                        override fun onItemClick(position: Int) {
                            val item = adapter.list[position]
                            // Free-item taps use key "2.2.22." with the 1-based position in the
                            // nested list.
                            listener?.onItemClick(item.bookId, "2.2.22.${position + 1}", ContentRouter.buildParams(item.bookId, item.name))
                        }
                    }
                    holder.binding.rvFree.adapter = adapter
                }
            }
            // Show at most the first 5 free items
            freeAdapter?.let { adapter ->
                val src = freeItems
                adapter.list.clear()
                adapter.list.addAll(src.subList(0, if (src.size < 5) src.size else 5))
                adapter.loggedMdls.clear()
                adapter.notifyDataSetChanged()
            }
            // The scroll is posted so it runs after the current bind, targeting size minus 5 but
            // never below 0. Clearing the flag right away limits it to one scroll per setFreeItems
            // call.
            if (pendingScroll) {
                holder.binding.rvFree.post {
                    holder.binding.rvFree.smoothScrollToPosition(maxOf(0, freeItems.size - 5))
                }
                pendingScroll = false
            }
            // Tapping anywhere on the banner row outside the nested items reports onFreeClick.
            ViewClickHelper.onClick(holder.itemView) {
                listener?.onFreeClick()
            }
        } else if (holder is EmptyHolder) {
            // The safe calls let the header layout work even if a view id is absent. The
            // "recommend" title shows only when popular items follow.
            holder.itemView.findViewById<TextView>(R.id.tvRecommend)?.visibility =
                if (popularItems.isEmpty()) View.GONE else View.VISIBLE
            // When the banner is shown above an empty category list, the empty image and text are
            // hidden so the banner is not labelled empty.
            if (categories.isEmpty() && hasFreeItems && freeItems.isNotEmpty()) {
                holder.itemView.findViewById<ImageView>(R.id.ivEmpty)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvEmpty)?.visibility = View.GONE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.ivEmpty)?.visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvEmpty)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: no categories, banner present and three popular items gives 2 + 3 = 5; twelve
     * categories with the banner gives 13.
     */
    override fun getDataCount(): Int =
        if (categories.isEmpty()) {
            (if (hasFreeItems && freeItems.isNotEmpty()) 2 else 1) + popularItems.size
        } else {
            categories.size + if (hasFreeItems && freeItems.isNotEmpty()) 1 else 0
        }

    /**
     * Outside placeholder mode, one position is added on top of the content rows.
     */
    override fun getItemCount(): Int = if (showPlaceholder) 1 else 1 + getDataCount()

    override fun getItemViewType(position: Int): Int {
        // While the placeholder is on, the count is one and that single position is an error
        // row.
        if (showPlaceholder) {
            return 3
        }
        return super.getItemViewType(position)
    }

    override fun createContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemCategoryComicBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ComicHolder(binding)
            }

            3 -> {
                val binding = LayoutCategoryErrorPlaceholderItemBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_data_empty,
                        parent,
                        false
                    )
                )
                ErrorHolder(binding)
            }

            1 -> {
                val binding = ItemCategoryPopularBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PopularHolder(binding)
            }

            4 -> {
                val binding = ItemCategoryFreeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FreeHolder(binding)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_category_empty,
                    parent,
                    false
                )
                EmptyHolder(view)
            }
        }
    }

    /**
     * Both branches set pendingScroll, so the next banner bind scrolls even after the banner has
     * been emptied. The full refresh is needed because the banner row appearing or disappearing
     * shifts every other position.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setFreeItems(data: List<FreeVm.ModelFreeItem>) {
        freeItems.clear()
        if (data.size > 0) {
            freeItems.addAll(data)
            hasFreeItems = true
            pendingScroll = true
        } else {
            hasFreeItems = false
            pendingScroll = true
        }
        notifyDataSetChanged()
    }

    /**
     * A first page: the comics (or, without them, the popular ones) with what their exposure and
     * tap events report. Exposures are reported afresh for the new list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitData(
        list: List<ModelCategory>,
        popular: List<ModelPopular>,
        rankMode: Int,
        tabId: String,
        rankId: String,
        groupId: String,
        source: String
    ) {
        // Leaving placeholder mode here means a successful load replaces the error row without
        // another call.
        showPlaceholder = false
        categories.clear()
        popularItems.clear()
        categories.addAll(list)
        popularItems.addAll(popular)
        this.rankMode = rankMode
        this.tabId = tabId
        this.rankId = rankId
        this.groupId = groupId
        this.source = source
        // Gender is re-read on each first page and only feeds the p593 label of comic rows.
        gender = AppSettings.getGender2()
        // Clearing the keys makes every row report its exposure again for the new list.
        loggedEvents.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A "free_time" payload only rewrites the three countdown texts, so ticking does not
        // refill or re-scroll the nested list. Only the first payload is checked, and anything
        // else goes through the normal bind.
        if (payloads.isNotEmpty() && payloads[0] == "free_time" && holder is FreeHolder) {
            val remainingMillis = freeCountdownMillis
            if (remainingMillis > 0) {
                val totalSeconds = remainingMillis / 1000
                val hours = totalSeconds / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60
                holder.binding.apply {
                    tvHour.text = if (hours < 10) "0$hours" else hours.toString()
                    tvMin.text = if (minutes < 10) "0$minutes" else minutes.toString()
                    tvSec.text = if (seconds < 10) "0$seconds" else seconds.toString()
                }
            } else {
                holder.binding.apply {
                    tvHour.text = "00"
                    tvMin.text = "00"
                    tvSec.text = "00"
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    class ErrorHolder(val binding: LayoutCategoryErrorPlaceholderItemBinding) : RecyclerView.ViewHolder(binding.root)

    class ComicHolder(val binding: ItemCategoryComicBinding) : RecyclerView.ViewHolder(binding.root)

    class PopularHolder(val binding: ItemCategoryPopularBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Sets up the banner's nested list as a horizontal, non-focusable strip that prefetches three
     * items; the adapter is attached later, in bindContentViewHolder.
     */
    class FreeHolder(val binding: ItemCategoryFreeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            val itemLayoutManager = LinearLayoutManager(itemView.context)
            itemLayoutManager.orientation = RecyclerView.HORIZONTAL
            itemLayoutManager.initialPrefetchItemCount = 3
            binding.rvFree.layoutManager = itemLayoutManager
            binding.rvFree.isFocusable = false
            binding.rvFree.isFocusableInTouchMode = false
        }
    }
}
