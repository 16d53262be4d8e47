/*
 * Backs a RecyclerView list of subscribed novels on top of BaseMoreAdapter: one row per
 * ModelFavorite, a single empty-state row once a loaded list turns out empty, and no rows at all
 * before the first load. setData replaces the list and sorts pinned items first, while addData
 * appends without resorting. setManage switches rows between normal mode, a selection mode that
 * collects items in selectData, and a pin mode that records pending pin changes in topData. Mode
 * switches redraw rows through the "updateState" payload, so only updateManageState runs on bound
 * rows. Row taps, selection changes and pin changes are reported to one OnItemClickListener.
 */
package com.elnonix.manga.mine.subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.arrayMapOf
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemNovelSubscribeContentBinding
import com.elnonix.manga.databinding.ItemNovelSubscribeEmptyBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.novel.ModelFavorite

class NovelSubscribeAdapter : BaseMoreAdapter() {

    companion object {
        const val ITEM_TYPE_CONTENT = 1
        const val ITEM_TYPE_EMPTY = 2
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * True from construction and after clearData until setData runs; while true an empty list
     * yields no rows, so the empty-state view does not flash before loading finishes.
     */
    private var isInit = true
    var isManage = false
        private set
    private var isTop = false
    var data: MutableList<ModelFavorite> = mutableListOf()
        private set
    val selectData: MutableList<ModelFavorite> = arrayListOf()
    /**
     * Pending pin changes keyed by novelId; an entry exists only while the checkbox differs from
     * the item's own isTop.
     */
    val topData = arrayMapOf<Long, Boolean>()
    /**
     * NovelIds tapped in normal mode, drawn in red; neither clearData nor setData empties it, so
     * the mark survives reloads.
     */
    private val clickedData = arrayMapOf<Long, Boolean>()

    fun isTopManage(): Boolean = isTop

    fun addData(subscribes: List<ModelFavorite>) {
        // New rows are inserted after the data rows, before the footer.
        val position = getDataCount()
        data.addAll(subscribes)
        notifyItemRangeInserted(position, subscribes.size)
    }

    fun clearData() {
        data.clear()
        isInit = true
        notifyDataSetChanged()
    }

    override fun bottomViewHolder(parent: ViewGroup): BaseMoreAdapter.BottomViewHolder {
        return BaseMoreAdapter.DefaultBottomViewHolder(View(parent.context))
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_CONTENT -> ContentHolder(
                ItemNovelSubscribeContentBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_novel_subscribe_content, parent, false)
                )
            )

            else -> EmptyHolder(
                ItemNovelSubscribeEmptyBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_novel_subscribe_empty, parent, false)
                )
            )
        }
    }

    override fun getItemType(position: Int): Int {
        return if (data.isEmpty()) ITEM_TYPE_EMPTY else ITEM_TYPE_CONTENT
    }

    /**
     * An empty list counts as one row (the empty-state row) once loaded, and as zero before that.
     */
    override fun getDataCount(): Int {
        return if (data.isEmpty()) {
            if (isInit) 0 else 1
        } else {
            data.size
        }
    }

    override fun getItemCount(): Int {
        return if (data.isEmpty()) {
            if (isInit) 0 else 1
        } else {
            super.getItemCount()
        }
    }

    /**
     * Any position maps to the empty row while the list is empty; otherwise the base class
     * decides, e.g. for the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data.isEmpty()) ITEM_TYPE_EMPTY else super.getItemViewType(position)
    }

    fun notifyData() {
        // Kotlin's sortedWith is stable, so pinned items move to the front while each group keeps
        // its previous order; data is replaced by the sorted copy.
        data = ArrayList(data.sortedWith(TopFirstComparator<ModelFavorite>()))
        notifyDataSetChanged()
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContentHolder -> {
                initHolder(holder, position)
            }

            is EmptyHolder -> {
                initEmptyHolder(holder)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The "updateState" payload only refreshes the manage/selection state of a row
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateState" && holder is ContentHolder) {
            // Only content rows take this path; any other holder falls through to the base class's
            // full bind.
            val item = data[position]
            updateManageState(holder, item)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    fun setData(subscribes: List<ModelFavorite>) {
        data.clear()
        data.addAll(subscribes)
        isInit = false
        notifyData()
    }

    fun setManage(isTop: Boolean, isManage: Boolean) {
        // Nothing to redraw when the mode is unchanged and there are no rows; in that case isTop
        // is not updated either.
        if (this.isManage == isManage && data.isEmpty()) {
            return
        }
        this.isManage = isManage
        this.isTop = isTop
        // Leaving manage mode drops every pending selection and pin change.
        if (!isManage) {
            selectData.clear()
            topData.clear()
        }
        // Every row, footer included, gets the payload, so content rows only refresh their
        // checkbox, pin icon and background.
        notifyItemRangeChanged(0, itemCount, "updateState")
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    private fun initEmptyHolder(holder: EmptyHolder) {
        // Hidden before the first setData, so an empty list shows nothing until real data has
        // arrived.
        holder.itemView.isVisible = !isInit
    }

    private fun initHolder(holder: ContentHolder, position: Int) {
        val item = data[position]
        // Converts 60dp to pixels with rounding, e.g. density 3.0 gives 180.5, truncated to 180.
        val px =
            (holder.itemView.context.resources.displayMetrics.density * 60 + .5f).toInt()
        holder.binding.ivNovel.isVisible = true
        ImageLoader.loadImage(
            holder.binding.ivCover,
            AppConfig.imageHost + item.cover,
            px,
            0.75f,
            true
        )
        holder.binding.tvName.text = item.name
        holder.binding.tvName.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (clickedData[item.novelId] == true) R.color.red_db5565 else R.color.text_black
            )
        )
        holder.binding.tvLastChapterName.text = item.lastCpNameInfo
        holder.binding.tvUpdated.text =
            if (item.stateType == 1) holder.binding.root.context.getString(R.string.already_the_lastest) else holder.binding.root.context.getString(
                R.string.last_update
            )
        holder.binding.tvReadSpeed.text =
            if (item.readSpeed > 0) item.readSpeed.toString() else holder.itemView.context.getString(R.string.reading_novel)
        if (item.isNew) {
            holder.binding.iconUp.isVisible = true
        } else {
            holder.binding.iconUp.isVisible = false
        }

        updateManageState(holder, item)
        // Each bind installs a fresh listener capturing this row's item, so a recycled view never
        // acts on an earlier item.
        holder.itemView.setOnClickListener(ClickListenerWrapper(onClick@{ _ ->
            if (isManage) {
                // Toggling fires the checked-change listener set in updateManageState, so
                // selection and pin bookkeeping stay in that one place.
                holder.binding.cbSelect.toggle()
                return@onClick
            }
            clickedData[item.novelId] = true
            // Recolors at once because no rebind is triggered here; later binds read clickedData.
            holder.binding.tvName.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.red_db5565
                )
            )
            mOnItemClickListener?.onItemClick(item)
        }, holder.itemView))
    }

    private fun updateManageState(holder: ContentHolder, item: ModelFavorite) {
        // Detached before isChecked is set, otherwise restoring a recycled view's checkbox would
        // fire the previous item's listener and change selectData or topData for the wrong item.
        holder.binding.cbSelect.setOnCheckedChangeListener(null)
        // Baseline pin icon from the model; pin mode overrides it from the checkbox below.
        holder.binding.ivTop.isVisible = item.isTop
        if (isManage) {
            holder.binding.cbSelect.isVisible = true
            if (isTop) {
                // Shows the item's pending pin change if there is one, else whether it is pinned.
                holder.binding.cbSelect.isChecked = topData[item.novelId] ?: item.isTop
                holder.binding.ivTop.isVisible = holder.binding.cbSelect.isChecked
                holder.binding.cbSelect.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        holder.binding.ivTop.isVisible = true
                    } else {
                        holder.binding.ivTop.isVisible = false
                    }
                    // For a pinned item, unchecking stores false, and checking it again removes
                    // the entry, so topData stays empty when nothing really changed.
                    if (isChecked != item.isTop) {
                        topData[item.novelId] = isChecked
                    } else {
                        topData.remove(item.novelId)
                    }
                    holder.binding.vRoot.setBackgroundResource(if (isChecked) R.color.red_fff7f8 else R.drawable.shape_item_white_selected)
                    // Reports whether any pin change is pending, not the number of changes.
                    mOnItemClickListener?.onTopStateChanged(topData.isNotEmpty())
                }
            } else {
                // Membership is decided by ModelFavorite equality, as are the add and remove calls
                // below.
                holder.binding.cbSelect.isChecked = selectData.contains(item)
                holder.binding.cbSelect.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Guards against adding the same item twice when the checkbox is toggled
                        // repeatedly.
                        if (!selectData.contains(item)) {
                            selectData.add(item)
                        }
                    } else {
                        selectData.remove(item)
                    }
                    mOnItemClickListener?.onSelectionChanged(selectData)
                    holder.binding.vRoot.setBackgroundResource(if (isChecked) R.color.red_fff7f8 else R.color.white_fafafa)
                }
            }
            // Sets the background from the checkbox state just restored, since the listeners only
            // run on later toggles.
            holder.binding.vRoot.setBackgroundResource(if (holder.binding.cbSelect.isChecked) R.color.red_fff7f8 else R.drawable.shape_item_white_selected)
        } else {
            holder.binding.cbSelect.isVisible = false
            holder.binding.vRoot.setBackgroundResource(R.drawable.shape_item_white_selected)
        }
    }

    class ContentHolder(val binding: ItemNovelSubscribeContentBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(binding: ItemNovelSubscribeEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(item: ModelFavorite)
        fun onSelectionChanged(select: List<ModelFavorite>)
        fun onTopStateChanged(isNotEmpty: Boolean)

    }
}
