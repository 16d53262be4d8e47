/*
 * Feeds a RecyclerView whose comic cards getSpanSize sizes to one of three spans. When a genre has
 * comics, the list holds those cards; when it has none, it holds a section header followed by
 * popular comics. Either way an optional free-comics row with a countdown can lead the list, and a
 * single error row replaces everything on failure. setData, addData, setRecommendData,
 * setFreeComics and setFailure fill shared lists and flags, and getDataCount,
 * getContentItemViewType and bindItem all derive positions from that same state: whether
 * categories is empty and whether the free row shows. Impressions go through loggedKeys so each
 * key is reported once per first page, and clicks reach listener with the same key and parameters.
 */
package com.elnonix.manga.category.test

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.explore.free.FreeVm
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.ImageLoader as ImageLoadUtil
import unnamed.ViewUtils
import unnamed.SimpleViewHolder

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import databinding.ItemCategoryTestBinding
import databinding.ItemCategoryTestFreeBinding
import databinding.ItemCategoryTestPopularBinding
import com.elnonix.manga.util.EventTracker

class CategoryComicTestAdapter : BaseMoreAdapter() {

    /**
     * Receives item clicks, retries and taps on the free row; every call goes through ?., so a
     * null listener just drops them.
     */
    var listener: ActionListener? = null

    val categories: ArrayList<CategoryComicTestViewModel.ModelCategory> = ArrayList()
    val popularCategories: ArrayList<CategoryComicTestViewModel.ModelCategory> = ArrayList()
    val freeComics: ArrayList<FreeVm.ModelFreeItem> = ArrayList()
    
    /**
     * True only while setFreeComics last got a non-empty list; every position calculation checks
     * it together with freeComics.isNotEmpty() to decide whether position 0 is the free row.
     */
    var hasFreeComics = false
    /**
     * Countdown for the free row in milliseconds; zero or negative shows 00 in all three labels.
     */
    var freeTimeMillis = 0L
    /**
     * Nested adapter for the free row, kept across binds so a rebind only replaces its list.
     */
    var freeAdapter: CategoryDailyAdapter? = null
    /**
     * One-shot flag set by setFreeComics; the next bind of the free row clears it and scrolls that
     * row back to its first item.
     */
    var shouldAnimateFree = false
    
    /**
     * State shown by the error row: setFailure fills code, message and errorShown, and
     * loadMoreTriggered turns true once retry is tapped.
     */
    var errorCode = -100
    var errorMessage = ""
    var errorShown = false
    var loadMoreTriggered = false
    var tabType = 0
    /**
     * When true the whole list is the single error row of view type 3, whatever the data lists
     * hold; setFailure sets it and setData clears it.
     */
    var showSkeleton = false
    
    val coverWidth = ViewUtils.dp2px(BaseApp.instance, 17f)
    /**
     * Event parameter fragments built in setData and appended, in channel, source, section, tab
     * order, to each category card's event info.
     */
    var sourceId: String = ""
    var sectionId: String = "0"
    var tabId: String = "0"
    var channelId: String = "0"
    /**
     * Keys already reported as impressions; category cards add theirs through the cover's logged
     * callback, popular rows add theirs as they log.
     */
    val loggedKeys = ArrayList<String>()

    /**
     * Counts content rows only. With categories: one per comic plus the free row. Without: popular
     * comics, the free row and always one section header; e.g. no categories, 4 popular and free
     * comics present gives 4 + 1 + 1 = 6.
     */
    override fun getDataCount(): Int {
        var count = 0
        if (categories.isEmpty()) {
            count = popularCategories.size
            if (hasFreeComics && freeComics.isNotEmpty()) {
                count++
            }
            count++ // Section header
        } else {
            count = categories.size
            if (hasFreeComics && freeComics.isNotEmpty()) {
                count++
            }
        }
        return count
    }

    // 0: category, 1: popular, 2: section header, 4: free comics
    override fun getContentItemViewType(position: Int): Int {
        // Resulting layout: with categories, the free row if any, then cards; without, the free
        // row if any, then the header, then popular rows. E.g. no categories with free comics:
        // position 0 is type 4, 1 is type 2, 2 onward type 1.
        return if (hasFreeComics && freeComics.isNotEmpty() && position == 0) {
            4
        } else {
            if (categories.isEmpty()) {
                if (position == 0 || (hasFreeComics && freeComics.isNotEmpty() && position == 1)) 2 else 1
            } else {
                0
            }
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryViewHolder -> {
                // Skips the free row so the position maps into categories; e.g. with the free row
                // shown, adapter position 1 is categories[0].
                val realPosition = if (hasFreeComics && freeComics.isNotEmpty()) position - 1 else position
                val data = categories[realPosition]
                data.let {
                    // Impression and click key built from the 1-based index within categories.
                    val key = "2.2.12.${realPosition + 1}"
                    // Event info is the router params followed by the setData fragments and
                    // whether isCfg is 1, written as true or false.
                    val eventInfo = ContentRouter.buildParams(data.bookId, data.name, channelId = channelId, waitFree = data.isWaitFree == 1) +
                            "$channelId$sourceId$sectionId$tabId${if (tabType == 1) "" else ""}" +
                            "${data.isCfg == 1}"
                    // The callback given to setEventLoged adds the key; once it is in loggedKeys,
                    // later binds of the same card attach null and do not log again.
                    holder.binding.ivCover.setEventLoged { loggedKeys.add(key) }
                    holder.binding.ivCover.log = if (!loggedKeys.contains(key) && !key.isBlank()) {
                        EventLog(3, key, p = eventInfo)
                    } else {
                        null
                    }
                    val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                    // Column from the index: the first column gets 16dp on the left, the middle
                    // 8dp on both sides, the last 16dp on the right; e.g. categories[4] sits in
                    // the middle column. The free row spans all three columns, so it does not
                    // shift them.
                    when (realPosition % 3) {
                        0 -> {
                            layoutParams.leftMargin = ViewUtils.dp2px(holder.itemView.context, 16f)
                            layoutParams.rightMargin = ViewUtils.dp2px(holder.itemView.context, 0f)
                        }
                        1 -> {
                            layoutParams.leftMargin = ViewUtils.dp2px(holder.itemView.context, 8f)
                            layoutParams.rightMargin = ViewUtils.dp2px(holder.itemView.context, 8f)
                        }
                        2 -> {
                            layoutParams.leftMargin = ViewUtils.dp2px(holder.itemView.context, 0f)
                            layoutParams.rightMargin = ViewUtils.dp2px(holder.itemView.context, 16f)
                        }
                    }
                    holder.itemView.layoutParams = layoutParams
                    
                    with(holder.binding) {
                        tvTitle.text = it.name
                        tvWaitFreeFlag.visibility = if (it.isWaitFree == 1) View.VISIBLE else View.GONE
                        
                        // A third of the screen minus 48dp of margins (16 + 8 + 8 + 16); e.g. a
                        // 1080px screen at 3x density gives (1080 - 144) / 3 = 312px.
                        val dwidth = (ViewUtils.getScreenWidth(holder.itemView.context) - ViewUtils.dp2px(holder.itemView.context, 48f)) / 3
                        ImageLoadUtil.loadImage(ivCover, it.cover, dwidth, 0.75F)

                        if (it.categoryStr.isNullOrEmpty()) {
                            tvTitle2.visibility = View.GONE
                        } else {
                            tvTitle2.visibility = View.VISIBLE
                            tvTitle2.text = it.categoryStr
                        }
                    }
                    // The click reports the same key and event info as the impression.
                    ViewClickHelper.onClick(holder.itemView) {
                        listener?.onItemClick(data.bookId, key, eventInfo)
                    }
                }
            }
            is PopularViewHolder -> {
                // Index of the first popular row: one past the header and, when it shows, the free
                // row.
                val popularStartIndex = if (hasFreeComics && freeComics.isNotEmpty()) {
                    if (categories.isEmpty()) 2 else 1
                } else {
                    if (categories.isEmpty()) 1 else 0
                }
                val popularIndex = position - popularStartIndex
                val data = popularCategories[popularIndex]
                data.let {
                    // Popular rows log their impression directly on bind, once per key, instead of
                    // through the cover.
                    val key = "2.2.10.${popularIndex + 1}"
                    val eventInfo = ContentRouter.buildParams(data.bookId, data.name)
                    if (!loggedKeys.contains(key)) {
                        loggedKeys.add(key)
                        EventTracker.logEvent(EventLog(3, key, p = eventInfo))
                    }
                    holder.binding.apply {
                        ImageLoadUtil.loadImage(ivCover, it.cover, ViewUtils.dp2px(holder.itemView.context, 90f), 0.75F)
                        tvTitle.text = data.name
                        // The first recommendation tag fills the rank label and a second one, if
                        // present, the info label; further tags are not shown.
                        if (!it.recommendation.isNullOrEmpty()) {
                            data.recommendation?.let { tags ->
                                tvRank.visibility = View.VISIBLE
                                tvRank.text = tags[0]
                                if (tags.size > 1) {
                                    tvInfo.visibility = View.VISIBLE
                                    tvInfo.text = tags[1]
                                } else {
                                    tvInfo.visibility = View.GONE
                                }
                            }
                        } else {
                            tvRank.visibility = View.GONE
                            tvInfo.visibility = View.GONE
                        }
                    }
                    ViewClickHelper.onClick(holder.itemView) {
                        listener?.onItemClick(data.bookId, key, eventInfo)
                    }
                }
            }
            is FreeViewHolder -> {
                holder.binding.apply {
                    // Update countdown
                    if (freeTimeMillis > 0) {
                        // E.g. 3,725,000 ms gives sec 3725, min 62, hour 1, then 5 seconds and 2
                        // minutes left over; hours are not wrapped at 24.
                        val sec = freeTimeMillis / 1000
                        val min = sec / 60
                        val hour = min / 60
                        val remainingSec = sec % 60
                        val remainingMin = min % 60
                        tvHour.text = if (hour < 10) "" + hour else hour.toString()
                        tvMin.text = if (remainingMin < 10) "" + remainingMin else remainingMin.toString()
                        tvSec.text = if (remainingSec < 10) "" + remainingSec else remainingSec.toString()
                    } else {
                        tvHour.text = "00"
                        tvMin.text = "00"
                        tvSec.text = "00"
                    }
                    
                    // Setup nested adapter
                    if (freeAdapter == null || rvFree.adapter == null) {
                        freeAdapter = CategoryDailyAdapter()
                        // Reads freeComics at click time, so the item matches the list as it is
                        // then; the key uses the 1-based index.
                        freeAdapter?.onItemClickListener = OnItemClickListener { position ->
                            val item = freeComics[position]
                            listener?.onItemClick(item.bookId, "2.2.22.${position + 1}", ContentRouter.buildParams(item.bookId, item.name))
                        }
                        rvFree.adapter = freeAdapter
                    }
                    freeAdapter?.apply {
                        list.clear()
                        // At most the first five free comics are shown; the nested adapter's
                        // logged models are cleared on each bind.
                        val freeSize = if (freeComics.size >= 5) 5 else freeComics.size
                        list.addAll(freeComics.subList(0, freeSize))
                        loggedMdls.clear()
                        notifyDataSetChanged()
                    }
                    
                    if (shouldAnimateFree) {
                        shouldAnimateFree = false
                        // Posted so the scroll runs after the nested list has laid out its new
                        // items.
                        rvFree.post {
                            rvFree.scrollToPosition(0)
                        }
                    }

                    ViewClickHelper.onClick(holder.itemView) {
                        listener?.onFreeClick()
                    }
                }
            }
            is ErrorViewHolder -> {
                // Retry asks the listener to reload, then marks loadMoreTriggered for the next
                // time the error row is drawn.
                ErrorViewHelper.showError(holder.binding, errorCode, errorMessage, errorShown, loadMoreTriggered) {
                    listener?.onRetry()
                    loadMoreTriggered = true
                }
            }
            is SimpleViewHolder -> {
                // Type 2 is the section header; its views are looked up by id and may be absent,
                // hence the safe calls.
                val binding = holder.itemView
                binding.findViewById<TextView>(R.id.tv_popular)?.apply {
                    visibility = if (popularCategories.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                // Hide divider and add to favorites text when showing free section only
                if (categories.isEmpty() && hasFreeComics && freeComics.isNotEmpty()) {
                    binding.findViewById<ImageView>(R.id.iv_divider)?.visibility = View.GONE
                    binding.findViewById<TextView>(R.id.tv_add_favorites_tips)?.visibility = View.GONE
                } else {
                    binding.findViewById<ImageView>(R.id.iv_divider)?.visibility = View.VISIBLE
                    binding.findViewById<TextView>(R.id.tv_add_favorites_tips)?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * One position past the data rows is counted; addData relies on this by inserting at itemCount
     * - 1, right after the last data row.
     */
    override fun getItemCount(): Int {
        // While the error row is on, it is the only row.
        return if (showSkeleton) 1 else getDataCount() + 1
    }

    /**
     * The error row reports type 3 for its only position; otherwise the type comes from the base
     * class.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showSkeleton) 3 else super.getItemViewType(position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                CategoryViewHolder(ItemCategoryTestBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_category_test, parent, false)))
            }
            1 -> {
                PopularViewHolder(ItemCategoryTestPopularBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_category_test_popular, parent, false)))
            }
            3 -> {
                ErrorViewHolder(ErrorViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            4 -> {
                FreeViewHolder(ItemCategoryTestFreeBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_category_test_free, parent, false)))
            }
            else -> {
                SimpleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_category_test_section, parent, false))
            }
        }
    }

    /** Comic cards take one of the grid's three columns, every other row the whole width. */
    fun getSpanSize(position: Int): Int = if (getItemViewType(position) == 0) 1 else 3

    /**
     * A first page: the comics, what their events report (sort, tag, filters, genre, user type),
     * and the free row's books when it shows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<CategoryComicTestViewModel.ModelCategory>, sort: Int, tag: String, filterBy: String,
                mainGenres: String, userType: Int, showFree: Boolean, free: List<FreeVm.ModelFreeItem>) {
        // Clears the error state, replaces the comics and resets impressions; there is no notify
        // here because setFreeComics, called last, redraws everything.
        showSkeleton = false
        categories.clear()
        categories.addAll(list)
        // E.g. sort 2 and tag x give "|||p46=2|||p45=x".
        sourceId = "|||p46=$sort|||p45=$tag"
        sectionId = "|||p589=$filterBy"
        tabId = "|||p44=$mainGenres"
        tabType = userType
        loggedKeys.clear()
        // The free row is dropped unless showFree is true.
        setFreeComics(if (showFree) free else ArrayList())
    }

    /** A first page that failed: the error row with its code and message. */
    @SuppressLint("NotifyDataSetChanged")
    fun setFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        errorCode = code
        errorMessage = msg
        errorShown = shouldCheckNetwork
        // Switches the list to the single error row until setData clears the flag.
        showSkeleton = true
        notifyDataSetChanged()
    }

    /** A further page, appended. */
    fun addData(list: List<CategoryComicTestViewModel.ModelCategory>) {
        // Equals getDataCount(), the first position after existing rows; e.g. the free row plus 9
        // comics gives 11 items, so new comics start at 10.
        val start = itemCount - 1
        categories.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** The popular comics shown while a genre has none. */
    @SuppressLint("NotifyDataSetChanged")
    fun setRecommendData(list: List<CategoryComicTestViewModel.ModelCategory>) {
        // Popular rows only appear while categories is empty, so this redraws the header and those
        // rows.
        popularCategories.clear()
        popularCategories.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Replaces the free comics; an empty list hides the free row, which shifts every later
     * position by one, hence the full refresh. Both branches request the scroll reset.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setFreeComics(data: List<FreeVm.ModelFreeItem>) {
        freeComics.clear()
        if (data.size > 0) {
            freeComics.addAll(data)
            hasFreeComics = true
            shouldAnimateFree = true
        } else {
            hasFreeComics = false
            shouldAnimateFree = true
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A change carrying the "free_time" payload only rewrites the three countdown labels and
        // leaves the nested list alone; any other bind goes through the full bind.
        if (payloads.isNotEmpty() && payloads[0] == "free_time" && holder is FreeViewHolder) {
            // Only update the time, don't recreate the adapter
            if (freeTimeMillis > 0) {
                val sec = freeTimeMillis / 1000
                val min = sec / 60
                val hour = min / 60
                val remainingSec = sec % 60
                val remainingMin = min % 60
                holder.binding.tvHour.text = if (hour < 10) "" + hour else hour.toString()
                holder.binding.tvMin.text = if (remainingMin < 10) "" + remainingMin else remainingMin.toString()
                holder.binding.tvSec.text = if (remainingSec < 10) "" + remainingSec else remainingSec.toString()
            } else {
                holder.binding.tvHour.text = "00"
                holder.binding.tvMin.text = "00"
                holder.binding.tvSec.text = "00"
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    class CategoryViewHolder(val binding: ItemCategoryTestBinding) : RecyclerView.ViewHolder(binding.root)
    
    class PopularViewHolder(val binding: ItemCategoryTestPopularBinding) : RecyclerView.ViewHolder(binding.root)
    
    class ErrorViewHolder(val binding: ErrorViewBinding) : RecyclerView.ViewHolder(binding.root)
    
    class FreeViewHolder(val binding: ItemCategoryTestFreeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Horizontal nested list prefetching three items, made non-focusable so the inner list
            // does not take focus.
            binding.rvFree.layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
                initialPrefetchItemCount = 3
            }
            binding.rvFree.isFocusable = false
            binding.rvFree.isFocusableInTouchMode = false
        }
    }

    /**
     * Callbacks for the host; the single-argument onItemClick forwards with an empty key and empty
     * params.
     */
    interface ActionListener : OnItemClickListener<String> {
        override fun onItemClick(item: String) = onItemClick(item, "", "")
        override fun onItemClick(item: String, mdl: String, p: String)
        fun onRetry()
        fun onFreeClick()
    }
}
