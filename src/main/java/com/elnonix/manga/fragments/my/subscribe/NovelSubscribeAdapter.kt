/*
 * Shows subscribed novels as a three-column card grid, with a placeholder row once a loaded list
 * turns out empty. Callers fill the list through setData, addData and clearData, then switch
 * manage mode with setManage. That call repaints only each card's overlay and checkboxes through
 * the "updateState" payload. In selection mode, checked items collect in selectSubscribeList. In
 * pin mode, toggles collect in topList by item id. Both are wiped when manage mode ends, so
 * callers must read them through getSelectData and getTopData before leaving it. notifyData
 * re-sorts so pinned items come first.
 */
package com.elnonix.manga.fragments.my.subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemNovelSubscribeContentBinding
import com.elnonix.manga.databinding.ItemNovelSubscribeEmptyBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import shared.app.common.model.subscribe.SubscribeItem
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import ab.DisplayUtils
import shared.ext.image.loader.loadCover

class NovelSubscribeAdapter : BaseMoreAdapter() {

    /**
     * The rows read this list by position. notifyData swaps in a new list, so a reference taken
     * earlier from getSubscribeData no longer tracks the adapter.
     */
    private var subscribeList = ArrayList<SubscribeItem>()
    /**
     * contains and remove match items by SubscribeItem equality. The returned reference is this
     * live list, not a copy.
     */
    private val selectSubscribeList = ArrayList<SubscribeItem>()
    /**
     * Holds the checkbox state chosen in pin mode for each item id. An id that has no entry falls
     * back to the item's own isTop.
     */
    private val topList = ArrayMap<Long, Boolean>()
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Stays true until setData runs and is set again by clearData. While it is true, an empty list
     * yields zero rows instead of the placeholder.
     */
    private var isInit = true

    /**
     * An empty, loaded list counts as one row, which is the placeholder. Otherwise the count is
     * the number of items.
     */
    override fun getDataCount(): Int {
        return if (subscribeList.isEmpty()) {
            if (isInit) 0 else 1
        } else {
            subscribeList.size
        }
    }

    /**
     * With content, the count comes from the base adapter. Any rows that class adds are therefore
     * counted only when the list has items.
     */
    override fun getItemCount(): Int {
        return if (subscribeList.isEmpty()) {
            if (isInit) 0 else 1
        } else {
            super.getItemCount()
        }
    }

    /**
     * An empty list forces the placeholder type for every position, bypassing the base adapter's
     * typing.
     */
    override fun getItemViewType(position: Int): Int {
        return if (subscribeList.isEmpty()) {
            ITEM_TYPE_EMPTY
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemType(position: Int): Int {
        return if (subscribeList.isEmpty()) {
            ITEM_TYPE_EMPTY
        } else {
            ITEM_TYPE_CONTENT
        }
    }

    /**
     * Any view type other than ITEM_TYPE_CONTENT gets the placeholder holder.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_CONTENT) {
            ContentHolder(
                ItemNovelSubscribeContentBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_novel_subscribe_content, parent, false
                    )
                )
            )
        } else {
            EmptyHolder(
                ItemNovelSubscribeEmptyBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_novel_subscribe_empty, parent, false
                    )
                )
            )
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyHolder) {
            initEmptyHolder(holder)
        }
    }

    private var isManage = false
    private var isTop = false
    /**
     * The call returns early only when the mode is unchanged and the list is empty, because no
     * card exists to repaint. Leaving manage mode drops all selections and pin toggles, so
     * entering it again starts blank.
     */
    fun setManage(isTop: Boolean, isManage: Boolean) {
        if (this.isManage == isManage && subscribeList.isEmpty()) {
            return
        }
        this.isManage = isManage
        this.isTop = isTop
        if (!isManage) {
            selectSubscribeList.clear()
            topList.clear()
        }
        notifyItemRangeChanged(0, itemCount, "updateState")
    }

    fun isManage() = isManage

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. On a match, the cover load and the history query are
        // skipped and only the manage controls are refreshed.
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateState" && holder is ContentHolder) {
            val item = subscribeList[position]
            updateManageState(holder, item)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    fun clearData() {
        subscribeList.clear()
        isInit = true
        notifyDataSetChanged()
    }

    fun setData(subscribes: MutableList<SubscribeItem>) {
        subscribeList.clear()
        subscribeList.addAll(subscribes)
        isInit = false
        notifyDataSetChanged()
    }

    fun addData(subscribes: MutableList<SubscribeItem>) {
        // Items are inserted at the row count taken before appending. For example, 9 rows plus 3
        // new items notifies positions 9 to 11.
        val orgSize = itemCount
        subscribeList.addAll(subscribes)
        notifyItemRangeInserted(orgSize, subscribes.size)
    }

    fun getSelectData(): MutableList<SubscribeItem> = selectSubscribeList

    fun getSubscribeData(): MutableList<SubscribeItem> = subscribeList

    fun getTopData() = topList

    fun notifyData() {
        // sortedWith is stable, so items keep their relative order inside each group. For example,
        // [A, B(pinned), C, D(pinned)] becomes [B, D, A, C]. The sort reads item.isTop, not
        // topList.
        val top = subscribeList.sortedWith(TopFirstComparator())
        subscribeList = ArrayList(top)
        notifyDataSetChanged()
    }

    private fun initEmptyHolder(holder: EmptyHolder) {
        // The placeholder stays hidden until data has loaded.
        holder.itemView.visibility = if (isInit) {
            View.GONE
        } else {
            View.VISIBLE
        }
        holder.binding.tvSearch.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onSearchClick()
        })
    }

    private fun initHolder(holder: ContentHolder, position: Int) {
        val item = subscribeList[position]
        // The card width is the screen width minus 96dp, divided by 3. 96dp is the sum of one
        // row's margins below (24+8+16+16+8+24). For example, a 1080px screen at 3x density gives
        // (1080-288)/3 = 264px.
        val size =
            (DisplayUtils.getScreenWidth(holder.itemView.context) - DisplayUtils.dpToPx(
                holder.itemView.context,
                96f
            )) / 3
        holder.binding.ivCover.loadCover(
            "${AppConfig.imageHost}${item.coverUrl}",
            size,
            0.75f,
            true
        )
        holder.binding.tvName.text = item.name
        holder.binding.tvLastChapterName.text = item.lastChapterName
        // This blocks the binding thread until the history lookup finishes, and it runs on every
        // full bind.
        val history = runBlocking(Dispatchers.IO) {
            AppDatabase.db.novelHistoryDao().findByNovelId(item.id)
        }
        // The text uses the saved progress text if present, otherwise the chapter number. With no
        // history at all, a prompt to start reading is shown.
        if (history != null) {
            holder.binding.tvReadSpeed.text = history.speedText ?: holder.itemView.context.getString(
                R.string.novel_chapter_num, history.chapterNum
            )
        } else {
            holder.binding.tvReadSpeed.text = holder.itemView.context.getString(R.string.novel_need_read)
        }
        // The badge is cleared explicitly when not updated, because recycled views keep their
        // previous drawable.
        if (item.isUpdated) {
            holder.binding.tvReadSpeed.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.bg_novel_subscribe_updated,
                0,
                0,
                0
            )
        } else {
            holder.binding.tvReadSpeed.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        updateManageState(holder, item)
        // In manage mode, a tap toggles the active checkbox, whose listener then records the
        // change. Otherwise the tap opens the item at the last read chapter, defaulting to 1.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            if (isManage) {
                if (isTop) {
                    holder.binding.cbTop.toggle()
                } else {
                    holder.binding.cbSubscribe.toggle()
                }
            } else {
                mOnItemClickListener?.onItemClick(item, history?.chapterNum ?: 1)
            }
        })
        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The margins depend on the column implied by position, so the grid must lay items out in
        // threes in adapter order.
        when (position % 3) {
            0 -> {
                lp.leftMargin = DisplayUtils.dpToPx(holder.itemView.context, 24f)
                lp.rightMargin = DisplayUtils.dpToPx(holder.itemView.context, 8f)
            }
            1 -> {
                lp.leftMargin = DisplayUtils.dpToPx(holder.itemView.context, 16f)
                lp.rightMargin = DisplayUtils.dpToPx(holder.itemView.context, 16f)
            }
            2 -> {
                lp.leftMargin = DisplayUtils.dpToPx(holder.itemView.context, 8f)
                lp.rightMargin = DisplayUtils.dpToPx(holder.itemView.context, 24f)
            }
        }
        holder.itemView.layoutParams = lp
    }

    private fun updateManageState(
        holder: ContentHolder,
        item: SubscribeItem
    ) {
        holder.binding.vObscuration.visibility = if (isManage) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (isManage) {
            if (isTop) {
                holder.binding.cbTop.visibility = View.VISIBLE
                holder.binding.cbTop.isEnabled = true
                // The old listener is detached before isChecked is set. Otherwise a recycled view
                // would write the new item's state into topList under the previous item's id.
                holder.binding.cbTop.setOnCheckedChangeListener(null)
                // Uses the toggle recorded this session, keyed by item id, else the pinned state.
                holder.binding.cbTop.isChecked = topList[(item.id)] ?: item.isTop
                holder.binding.cbTop.setOnCheckedChangeListener { _, isChecked ->
                    topList[(item.id)] = isChecked
                }
                // Returning here skips the shared block below, so the pin checkbox stays enabled
                // and shows the toggled state.
                return
            } else {
                holder.binding.cbSubscribe.visibility = View.VISIBLE
                holder.binding.cbSubscribe.setOnCheckedChangeListener(null)
                holder.binding.cbSubscribe.isChecked = selectSubscribeList.contains(item)
                holder.binding.cbSubscribe.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (!selectSubscribeList.contains(item)) {
                            selectSubscribeList.add(item)
                        }
                    } else {
                        selectSubscribeList.remove(item)
                    }
                    // The callback receives the live selection list after every change.
                    mOnItemClickListener?.onSelectChanged(selectSubscribeList)
                }
            }
        } else {
            // Outside manage mode, both listeners are removed, so the programmatic isChecked
            // changes below record nothing.
            holder.binding.cbTop.setOnCheckedChangeListener(null)
            holder.binding.cbSubscribe.setOnCheckedChangeListener(null)
            holder.binding.cbSubscribe.isChecked = false
            holder.binding.cbSubscribe.visibility = View.GONE
        }
        // In normal mode and selection mode, cbTop serves only as a pinned marker. It is disabled
        // during selection so it cannot be toggled.
        if (item.isTop) {
            holder.binding.cbTop.visibility = View.VISIBLE
            holder.binding.cbTop.isChecked = true
        } else {
            holder.binding.cbTop.visibility = View.GONE
        }
        holder.binding.cbTop.isEnabled = !isManage
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    internal class ContentHolder(val binding: ItemNovelSubscribeContentBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal class EmptyHolder(val binding: ItemNovelSubscribeEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(item: SubscribeItem, chapterNum: Int)
        fun onSelectChanged(list: MutableList<SubscribeItem>)
        fun onSearchClick()
    }

    /**
     * compareValues on Booleans orders false before true. Passing the arguments in reverse
     * therefore puts pinned items first.
     */
    internal class TopFirstComparator : Comparator<SubscribeItem> {
        override fun compare(o1: SubscribeItem, o2: SubscribeItem): Int {
            return compareValues(o2.isTop, o1.isTop)
        }
    }

    companion object {
        const val ITEM_TYPE_CONTENT = 1
        const val ITEM_TYPE_EMPTY = 2
    }
}
