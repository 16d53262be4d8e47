/*
 * Feeds a RecyclerView with favorite comics. Outside manage mode, a sort header sits at position
 * 0, followed by the comic rows or a single empty row. Manage mode drops the header and turns each
 * row's checkbox into either a selection or a pin toggle. setData copies the list and calls
 * sortList, which orders it by a time field chosen by sortType, moves pinned items first and
 * refreshes everything. Binding fills in cover, chapters, speed and wait-for-free progress, and
 * sends each exposure log once per id, tracked in logedList. User actions go out through
 * OnItemClickListener, and setManage switches modes with an "updateState" payload so that only
 * checkbox state is rebound.
 */
package com.elnonix.manga.fragments.my.subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSubscribeEmptyBinding
import com.elnonix.manga.databinding.ItemSubscribeWaitFreeContentBinding
import com.elnonix.manga.databinding.ItemSubscribeWaitFreeSortBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.FavoriteComics as FavoriteComic
import shared.app.main.ui.favorite.sort.AdapterRefreshRunnable
import shared.app.main.ui.favorite.sort.SortIconRotation
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import unnamed.FontHelper
import shared.app.main.util.time.CountdownUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.beldelio.eventlog.SideWalkLog

class SubscribeWaitFreeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than CONTENT or SORT produces the empty row.
     */
    companion object {
        const val ITEM_TYPE_CONTENT = 0

        const val ITEM_TYPE_EMPTY = 1

        const val ITEM_TYPE_SORT = 2
    }

    /**
     * Rows in display order. sortList replaces this list object each time, so a reference taken
     * earlier keeps the old order.
     */
    var data = mutableListOf<FavoriteComic>()
        private set

    /**
     * Items checked in plain manage mode (isTop false). The checkbox listener keeps it free of
     * duplicates, and setManage clears it when manage mode ends.
     */
    val selectData = mutableListOf<FavoriteComic>()

    /**
     * Pending pin changes keyed by mangaId. It holds only items whose checkbox differs from
     * item.isTop, so an empty map means no change is pending.
     */
    val topData = ArrayMap<String, Boolean>()

    var isManage = false
        private set

    /**
     * Chooses whether manage-mode checkboxes edit topData (true) or selectData (false).
     */
    private var isTop = false

    /**
     * Only decides which header radio button is shown checked: 1 and 2 map to their buttons, and
     * any other value maps to rb_all.
     */
    private var filterType = 0

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * mangaIds tapped during this adapter's lifetime; their names stay red across rebinds.
     */
    private val clickedData = ArrayMap<String, Boolean>()

    /**
     * Header button tags and row log ids already logged, so each exposure event is sent at most
     * once per adapter instance.
     */
    private val logedList = mutableListOf<String>()

    private val waitFreeVariationId = BaseApp.instance.variation

    /**
     * Starts from the stored preference. 0 orders by readChapterTime and 1 by
     * lastChapterUpdateTime; sortList resets anything above 1 to 0.
     */
    private var sortType: Int = AppConfig.favoriteSortType

    val isTopManage: Boolean
        get() = isTop

    /**
     * Counts the header only outside manage mode. Examples: empty list gives 2 (header plus empty
     * row), or 1 in manage mode; 5 items give 6, or 5 in manage mode.
     */
    override fun getItemCount(): Int = if (data.isEmpty()) {
        if (isManage) 1 else 2
    } else {
        data.size + if (isManage) 0 else 1
    }

    /**
     * In manage mode every position is content, or the empty row when there is no data. Otherwise
     * position 0 is always the header.
     */
    override fun getItemViewType(position: Int): Int {
        if (isManage) {
            return if (data.isEmpty()) ITEM_TYPE_EMPTY else ITEM_TYPE_CONTENT
        }
        if (position == 0)
            return ITEM_TYPE_SORT
        return if (data.isEmpty()) ITEM_TYPE_EMPTY else ITEM_TYPE_CONTENT
    }

    /**
     * Each branch inflates without attaching to parent, since RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_CONTENT -> {
                val item = ItemSubscribeWaitFreeContentBinding.bind(
                    LayoutInflater.from(
                        parent.context
                    )
                        .inflate(R.layout.item_subscribe_wait_free_content, parent, false)
                )
                Holder(item)
            }
            ITEM_TYPE_SORT -> {
                val item = ItemSubscribeWaitFreeSortBinding.bind(
                    LayoutInflater.from(
                        parent.context
                    )
                        .inflate(R.layout.item_subscribe_wait_free_sort, parent, false)
                )
                SortHolder(item)
            }
            else -> {
                val item = ItemSubscribeEmptyBinding.bind(
                    LayoutInflater.from(
                        parent.context
                    )
                        .inflate(R.layout.item_subscribe_empty, parent, false)
                )
                EmptyHolder(item)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            initHolder(holder, position)
        } else if (holder is EmptyHolder) {
            initEmptyHolder(holder)
        } else if (holder is SortHolder) {
            // Translates filterType to the radio button that should appear checked.
            val checkId = when (filterType) {
                1 -> R.id.rb_update_only
                2 -> R.id.rb_wait_free
                else -> R.id.rb_all
            }
            holder.binding.apply {
                // Each radio button's tag serves as its log id. The first header bind sends one
                // exposure event per button and remembers the tag so later binds skip it.
                if (!logedList.contains(rbAll.tag.toString())) {
                    logedList.add(rbAll.tag.toString())
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            rbAll.tag.toString(),
                            p = "p427=All|||p352=$waitFreeVariationId"
                        )
                    )
                }
                if (!logedList.contains(rbWaitFree.tag.toString())) {
                    logedList.add(rbWaitFree.tag.toString())
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            rbWaitFree.tag.toString(),
                            p = "p427=Wait For Free|||p352=$waitFreeVariationId"
                        )
                    )
                }
                if (!logedList.contains(rbUpdateOnly.tag.toString())) {
                    logedList.add(rbUpdateOnly.tag.toString())
                    SideWalkLog.logEvent(
                        EventLog(
                            2,
                            rbUpdateOnly.tag.toString(),
                            p = "p427=Ups|||p352=$waitFreeVariationId"
                        )
                    )
                }
                // The listener is removed before check() so restoring the saved filter does not
                // report onSortSelected; it is attached again right after.
                rgSort.setOnCheckedChangeListener(null)
                rgSort.check(checkId)
                rgSort.setOnCheckedChangeListener { _, id ->
                    val type = when (id) {
                        R.id.rb_update_only -> {
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    rbUpdateOnly.tag.toString(),
                                    p = "p427=Ups|||p352=$waitFreeVariationId"
                                )
                            )
                            1
                        }
                        R.id.rb_wait_free -> {
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    rbWaitFree.tag.toString(),
                                    p = "p427=Wait For Free|||p352=$waitFreeVariationId"
                                )
                            )
                            2
                        }
                        else -> {
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    rbAll.tag.toString(),
                                    p = "p427=All|||p352=$waitFreeVariationId"
                                )
                            )
                            0
                        }
                    }
                    mOnItemClickListener?.onSortSelected(type)
                }
                // The label reflects the current sortType: 0 shows most_recent, any other value
                // most_popular.
                tvSort.text = if (sortType == 0) {
                    tvSort.context.getString(R.string.most_recent)
                } else {
                    tvSort.context.getString(R.string.most_popular)
                }

                // A tap starts the icon rotation and flips sortType between 0 and 1. It stores the
                // value in both the preferences editor and AppConfig.favoriteSortType, then posts
                // AdapterRefreshRunnable 300 ms later.
                tvSort.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                    holder.binding.apply {
                        ivMenuSort.post(SortIconRotation(holder.binding))
                        sortType = (sortType + 1) % 2
                        tvSort.text = if (sortType == 0) {
                            tvSort.context.getString(R.string.most_recent)
                        } else {
                            tvSort.context.getString(R.string.most_popular)
                        }
                        SideWalkLog.logEvent(
                            EventLog(
                                1,
                                "2.3.24",
                                p = "p425=${if (sortType == 0) "Recent" else "Updates"}|||p352=$waitFreeVariationId"
                            )
                        )
                        AppConfig.editor.putInt("favorite_sort_type", sortType)
                        AppConfig.favoriteSortType = sortType
                        it.postDelayed(AdapterRefreshRunnable(this@SubscribeWaitFreeAdapter), 300)
                    }
                })
            }
        }
    }

    /**
     * Partial rebind used by setManage. The "updateState" payload on a content row refreshes only
     * checkbox, pin icon and background; any other case falls back to the full bind through the
     * default implementation.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateState" && holder is Holder) {
            // Same header offset as initHolder: outside manage mode, position 1 is data[0].
            val pos = position - if (isManage) 0 else 1
            val item = data[pos]
            updateManageState(holder, item, pos)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun initHolder(holder: Holder, position: Int) {
        // Outside manage mode the sort header occupies position 0
        val pos = position - if (isManage) 0 else 1
        // A position outside data skips binding entirely.
        if (pos >= 0 && pos < data.size) {
            val item = data[pos]
            // Converts 60 dp to pixels with rounding; for example, density 2.0 gives 120.5,
            // truncated to 120.
            val size = (60 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            ImageLoader.loadCover(
                holder.binding.ivCover,
                item.cover,
                size,
                0.75f,
                true
            )
            holder.binding.ivWaitFree.isVisible = item.isWaitFree
            holder.binding.tvName.text = item.name
            holder.binding.tvName.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (clickedData[item.mangaId] == true) R.color.red_fe5959 else R.color.blue_33394a_to_449bfe
                )
            )
            holder.binding.tvLastChapterName.text = item.lastCpNameInfo
            // Shows readCpNameInfo only once readSpeed is positive; otherwise shows the no_data
            // text.
            holder.binding.tvReadSpeed.text =
                if (item.readSpeed > 0) item.readCpNameInfo else holder.itemView.context.getString(
                    R.string.no_data
                )
            // upSign picks the drawable left of the speed text. 1 also reports this adapter
            // position through onPositionChanged, 2 shows the slow icon, and other values clear
            // the drawable.
            when (item.upSign) {
                1 -> {
                    mOnItemClickListener?.onPositionChanged(position)
                    holder.binding.tvReadSpeed.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_expedited, 0, 0, 0
                    )
                }
                2 -> {
                    holder.binding.tvReadSpeed.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_slow, 0, 0, 0
                    )
                }
                else -> {
                    holder.binding.tvReadSpeed.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0
                    )
                }
            }
            // Sets checkbox, pin icon and background for the current mode; the payload rebind
            // reuses the same call.
            updateManageState(holder, item, pos)

            // status gets one fixed string per branch below and is used only as the p429 value in
            // the log params.
            val status: String
            if (item.isWaitFree) {
                holder.binding.groupWaitFree.visibility = View.VISIBLE
                // Red is the default; the completed branches below override it with green.
                holder.binding.tvWaitFree.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.tvWaitFree.context,
                        R.color.red_fe5959
                    )
                )
                // waitFreeType 1 shows an empty bar with the interval as an enable hint, 2 shows
                // elapsed progress and a countdown, and any other value shows a full bar as
                // completed.
                when (item.waitFreeType) {
                    1 -> {
                        status = "未开启"
                        holder.binding.pbWaitFree.max = 100
                        holder.binding.pbWaitFree.progress = 0
                        // Converts the interval in ms to whole days. 172,800,000 gives 2 and uses
                        // the day string; 86,400,000 gives 1, which is not above 1, so the hour
                        // string shows 24.
                        val day = item.waitFreeIntervalTime / 86400000
                        val enableText = if (day > 1) {
                            holder.binding.tvWaitFree.context.getString(R.string.wait_for_free_enable_facebook, day)
                        } else {
                            val hour = item.waitFreeIntervalTime / 3600 / 1000
                            holder.binding.tvWaitFree.context.getString(R.string.wait_for_free_enable_hour_facebook, hour)
                        }
                        holder.binding.tvWaitFree.text = holder.binding.root.context.getString(R.string.enable_wait_for_free, enableText)
                    }
                    2 -> {
                        // Bar max is the interval and progress is the elapsed time, both in ms
                        // cast to Int.
                        holder.binding.pbWaitFree.max = item.waitFreeIntervalTime.toInt()
                        var progress = (item.waitFreeIntervalTime - item.waitFreeLeftTime).toInt()
                        // Raises progress to a tenth of max so the bar never looks nearly empty.
                        // With interval 86,400,000 and 82,800,000 left, elapsed is 3,600,000,
                        // which is below 8,640,000, so 8,640,000 is shown.
                        if (progress.toLong() * 10 < holder.binding.pbWaitFree.max) progress = holder.binding.pbWaitFree.max / 10
                        holder.binding.pbWaitFree.progress = progress
                        if (item.waitFreeLeftTime > 0) {
                            status = "倒计时中"
                            // Splits the time left into days, hours, minutes and seconds. For
                            // example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second,
                            // which selects the days-and-hours string.
                            val seconds = item.waitFreeLeftTime / 1000
                            val minute = seconds / 60
                            val hour = minute / 60
                            val countdown = CountdownUtils.Countdown(
                                (hour / 24).toInt(),
                                (hour % 24).toInt(),
                                (minute % 60).toInt(),
                                (seconds % 60).toInt()
                            )

                            holder.binding.tvWaitFree.text = when {
                                countdown.days > 0 -> {
                                    holder.binding.root.context.getString(
                                        R.string.home_wait_for_free_count_down_days,
                                        countdown.days,
                                        countdown.hours
                                    )
                                }
                                countdown.hours > 0 -> {
                                    holder.binding.root.context.getString(
                                        R.string.home_wait_for_free_count_down,
                                        countdown.hours
                                    )
                                }
                                else -> {
                                    // With under one hour left, the text still shows 1 hour.
                                    holder.binding.root.context.getString(
                                        R.string.home_wait_for_free_count_down, 1
                                    )
                                }
                            }
                        } else {
                            status = "等待完成"
                            holder.binding.tvWaitFree.setTextColor(
                                ContextCompat.getColor(
                                    holder.binding.tvWaitFree.context,
                                    R.color.green_29cc5d_to_2ce172
                                )
                            )
                            holder.binding.tvWaitFree.text =
                                holder.binding.tvWaitFree.context.getString(R.string.wait_for_free_completed)
                        }
                    }
                    else -> {
                        status = "等待完成"
                        holder.binding.pbWaitFree.max = 100
                        holder.binding.pbWaitFree.progress = 100
                        holder.binding.tvWaitFree.setTextColor(
                            ContextCompat.getColor(
                                holder.binding.tvWaitFree.context,
                                R.color.green_29cc5d_to_2ce172
                            )
                        )
                        holder.binding.tvWaitFree.text =
                            holder.binding.tvWaitFree.context.getString(R.string.wait_for_free_completed)
                    }
                }
            } else {
                status = "无"
                holder.binding.groupWaitFree.visibility = View.GONE
            }

            // The id ends in the adapter position, plus one in manage mode. The first row is
            // therefore numbered 1 in both modes: position 1 with the header, position 0 plus one
            // without it.
            val logId = "2.3.6.${if (isManage) position.plus(1) else position}"
            val params = "p50=Favorites|||" +
                    "p14=${item.mangaId}|||" +
                    "p16=${item.name}|||" +
                    "p18=comics|||" +
                    "p20=${item.readSpeed < item.lastChapterCount}|||" +
                    "p22=0|||" +
                    "p56=0|||" +
                    "p58=0|||" +
                    "p100=0|||" +
                    "p395=${item.isWaitFree}|||" +
                    "p352=${waitFreeVariationId}|||" +
                    "p429=$status"
            // The callback records logId once the exposure is sent, so later binds pass null to
            // setLog and the row is not logged again.
            holder.binding.ivCover.setEventLoged {
                logedList.add(logId)
            }
            holder.binding.ivCover.setLog(
                if (!logedList.contains(logId) && logId.isNotBlank()) {
                    EventLog(
                        2,
                        logId,
                        p = params
                    )
                } else null
            )
            // In manage mode a tap toggles the checkbox, which runs the listener set in
            // updateManageState. Otherwise the name turns red at once, and clickedData keeps it
            // red on rebinds. The item, logId and params are then passed to onItemClicked.
            holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
                if (isManage) {
                    holder.binding.cbSelect.toggle()
                } else {
                    clickedData[item.mangaId] = true
                    holder.binding.tvName.setTextColor(
                        ContextCompat.getColor(holder.itemView.context, R.color.red_fe5959)
                    )
                    mOnItemClickListener?.onItemClicked(item, logId, params)
                }
            })
        }
    }

    private fun initEmptyHolder(holder: EmptyHolder) {
        // The empty row only forwards its search tap to the listener.
        holder.binding.tvSearch.setOnClickListener(ClickListenerWrapper<View> {
            mOnItemClickListener?.onSearchClick()
        })
    }

    private fun updateManageState(holder: Holder, item: FavoriteComic, position: Int) {
        // The listener is cleared first so setting isChecked for this item cannot fire a listener
        // left over from the item this holder showed before.
        holder.binding.cbSelect.setOnCheckedChangeListener(null)
        // The pin icon starts from the stored flag; pin mode then overrides it with the checkbox
        // state.
        holder.binding.ivTop.isVisible = item.isTop
        if (isManage) {
            holder.binding.cbSelect.visibility = View.VISIBLE
            // A checked box in pin mode means pinned; the icon and background follow it live.
            if (isTop) {
                // A row shows the pending pin change for the item if there is one, otherwise
                // whether it is already pinned.
                holder.binding.cbSelect.isChecked = topData[item.mangaId] ?: item.isTop
                holder.binding.ivTop.visibility =
                    if (holder.binding.cbSelect.isChecked) View.VISIBLE else View.GONE
                holder.binding.cbSelect.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        holder.binding.ivTop.visibility = View.VISIBLE
                    } else {
                        holder.binding.ivTop.visibility = View.GONE
                    }
                    // Keeps topData limited to real changes. Unchecking back to the stored value
                    // removes the entry, so onTopSelectionChanged(false) means nothing is pending.
                    if (isChecked != item.isTop) {
                        topData[item.mangaId] = isChecked
                    } else {
                        topData.remove(item.mangaId)
                    }
                    holder.binding.vRoot.setBackgroundResource(if (isChecked) R.color.black_f5f5f5 else R.drawable.card_home)
                    mOnItemClickListener?.onTopSelectionChanged(topData.isNotEmpty())
                }
            } else {
                // Checked state comes from membership in selectData, which is compared by equals.
                holder.binding.cbSelect.isChecked = selectData.contains(item)
                holder.binding.cbSelect.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectData.apply {
                            if (!contains(item)) {
                                add(item)
                            }
                        }

                    } else {
                        selectData.remove(item)
                    }
                    // The listener receives selectData itself, not a copy made here.
                    mOnItemClickListener?.onSelectionChanged(selectData)
                    holder.binding.vRoot.setBackgroundResource(if (isChecked) R.color.black_f5f5f5 else R.drawable.card_home)
                }
            }
            // The background matches the checkbox state restored above.
            holder.binding.vRoot.setBackgroundResource(
                if (holder.binding.cbSelect.isChecked) R.color.black_f5f5f5 else R.drawable.card_home
            )
        } else {
            // Outside manage mode the checkbox is hidden and the plain card background is
            // restored.
            holder.binding.cbSelect.visibility = View.GONE
            holder.binding.vRoot.setBackgroundResource(R.drawable.card_home)
        }
    }

    /**
     * Returns early only when the mode is unchanged and the list is empty. Entering manage mode
     * removes the header at 0; leaving it inserts the header and drops pending selections and pin
     * changes. Content rows, starting at pos, then get the "updateState" payload for a partial
     * rebind.
     */
    fun setManage(isTop: Boolean, isManage: Boolean) {
        if (this.isManage == isManage && data.size == 0) return
        this.isManage = isManage
        this.isTop = isTop
        val pos = if (isManage) 0 else 1
        if (isManage) {
            notifyItemRemoved(0)
        } else {
            notifyItemInserted(0)
            selectData.clear()
            topData.clear()
        }
        notifyItemRangeChanged(pos, data.size, "updateState")
    }

    /**
     * Copies the caller's items into this adapter's list, records the filter for the header, then
     * re-sorts, which also refreshes every row.
     */
    fun setData(filterType: Int, data: List<FavoriteComic>) {
        this.data.clear()
        this.data.addAll(data)
        this.filterType = filterType
        sortList()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    fun sortList() {
        // Guards against a stored value outside 0 and 1.
        if (sortType > 1)  sortType = 0
        // Sends -1 before reordering; rows with upSign 1 report their positions again when
        // rebound.
        mOnItemClickListener?.onPositionChanged(-1)
        data = if (sortType == 0) {
            data.sortedByDescending { it.readChapterTime }.toMutableList()
        } else {
            data.sortedByDescending { it.lastChapterUpdateTime }.toMutableList()
        }
        // A second, stable sort on isTop moves pinned items first while keeping the time order
        // within each group; for example, a pinned item read long ago still comes before an
        // unpinned one read today.
        data = data.sortedByDescending { it.isTop }.toMutableList()

        // A full refresh is needed because the order, and possibly the count, has changed.
        notifyDataSetChanged()
    }


    class Holder(val binding: ItemSubscribeWaitFreeContentBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(val binding: ItemSubscribeEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    class SortHolder(val binding: ItemSubscribeWaitFreeSortBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets the typeface once per header holder rather than on every bind.
         */
        init {
            binding.rbAll.typeface = FontHelper.getTypeface(1)
            binding.rbWaitFree.typeface = FontHelper.getTypeface(1)
            binding.rbUpdateOnly.typeface = FontHelper.getTypeface(1)
        }
    }

    /**
     * Callbacks for the owner. onSortSelected receives the filter codes 0, 1 or 2, and
     * onPositionChanged receives an adapter position, or -1 from sortList.
     */
    interface OnItemClickListener {
        fun onSearchClick()
        fun onSelectionChanged(selected: List<FavoriteComic>)
        fun onTopSelectionChanged(isTopSelected: Boolean)

        fun onItemClicked(item: FavoriteComic, logId: String, params: String)
        fun onPositionChanged(position: Int)
        fun onSortSelected(sortType: Int)
    }
}
