/*
 * Supplies a three-column grid of reading-history entries, or a single placeholder cell when the
 * list is empty, and runs a manage mode where each entry shows a checkbox for multi-selection.
 * setData replaces the entries and resets manage mode and selection. setManage and setSelectAll
 * change only the selection state and refresh cells with the "updateState" payload, which rebinds
 * just the overlay and checkbox. Checked entries are tracked by id, selectAllState records all,
 * none or some, and each checkbox change is reported through onSelectionChanged.
 */
package com.elnonix.manga.mine.history

import ab.DisplayUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemHistoryBinding
import com.elnonix.manga.libbase.click
import model.HistoryItem
import com.elnonix.manga.libbase.util.ImageLoader

class HistoryAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val ALL = 0
        const val NONE = 1
        const val DEFAULT = 2
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    private val mLayoutInflater = LayoutInflater.from(mContext)
    private val historyList = ArrayList<HistoryItem>()
    /**
     * Ids of checked entries in check order; the contains test before each add keeps duplicates
     * out.
     */
    private val selectHistory = ArrayList<String>()

    var isManage: Boolean = false
        private set
    var selectAllState: Int = DEFAULT
        private set
    val historyCount: Int
        get() = historyList.size

    /**
     * Type 3 marks the lone placeholder cell; onCreateViewHolder sends every type other than 1 to
     * the empty holder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (historyList.isEmpty())
            3
        else
            1
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row so the placeholder shows; historyCount gives the real
        // entry count.
        return if (historyList.isEmpty()) 1 else historyList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> ItemHistoryBinding.bind(
                mLayoutInflater.inflate(
                    R.layout.item_history,
                    parent,
                    false
                )
            ).let {
                HistoryViewHolder(it)
            }
            else -> EmptyViewHolder2(
                mLayoutInflater.inflate(
                    R.layout.item_subscribe_empty,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the "updateState" payload sent by setManage and setSelectAll on an entry holder
        // takes the partial path. The placeholder has no entry in historyList at its position, so
        // it falls through to super for a full bind. Only the first payload is checked.
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateState" && holder is HistoryViewHolder) {
            val item = historyList[position]
            updateManageState(holder, item)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HistoryViewHolder -> {
                initHolder(holder, position)
            }
            is EmptyViewHolder2 -> {
                initEmptyHolder(holder)
            }
        }
    }

    private fun initEmptyHolder(
        holder: EmptyViewHolder2
    ) {
        holder.tvSearch.click {
            mOnItemClickListener?.onEmptyClick()
        }
    }

    private fun initHolder(holder: HistoryViewHolder, position: Int) {
        val item = historyList[position]
        // For example, a 1080px-wide screen where dpToPx gives 144px for 48dp yields (1080 - 144)
        // / 3 = 312px per cover.
        val itemWidth = (DisplayUtils.screenWidth(mContext)
                - DisplayUtils.dpToPx(mContext, 48F)) / 3

        ImageLoader.loadCover(
            holder.binding.ivCover,
            item.cover,
            itemWidth,
            0.75f,
            true
        )
        holder.binding.tvName.text = item.name
        holder.binding.tvReadSpeed.text = item.readSpeed

        // In manage mode a tap toggles the checkbox, which runs the listener set in
        // updateManageState instead of opening the entry.
        holder.itemView.click {
            if (isManage) {
                holder.binding.cbHistory.toggle()
            } else {
                mOnItemClickListener?.onItemClick(item)
            }
        }

        updateManageState(holder, item)

        // Margins depend on the item's column in the three-column grid
        val hp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Every column gets 32dp of horizontal margin in total (24+8, 16+16, 8+24), so cells stay
        // equal width while the outer edges get 24dp; position 4 lands in column 1 with 16dp on
        // each side.
        when (position % 3) {
            0 -> {
                hp.leftMargin = DisplayUtils.dpToPx(mContext, 24F)
                hp.rightMargin = DisplayUtils.dpToPx(mContext, 8F)
            }

            1 -> {
                hp.leftMargin = DisplayUtils.dpToPx(mContext, 16F)
                hp.rightMargin = DisplayUtils.dpToPx(mContext, 16F)
            }

            2 -> {
                hp.leftMargin = DisplayUtils.dpToPx(mContext, 8F)
                hp.rightMargin = DisplayUtils.dpToPx(mContext, 24F)
            }
        }
        holder.itemView.layoutParams = hp
    }

    private fun updateManageState(holder: HistoryViewHolder, item: HistoryItem) {
        holder.binding.vObscuration.visibility =
            if (isManage)
                View.VISIBLE
            else
                View.GONE

        if (isManage) {
            holder.binding.cbHistory.visibility = View.VISIBLE
            // The listener is replaced before isChecked is set, so a recycled holder acts on its
            // current item, and a programmatic change that flips the box also runs it. Checking
            // the last unselected entry sets ALL, e.g. the third of three ids makes size 3 equal
            // historyCount; any uncheck drops ALL to DEFAULT but leaves NONE as is.
            holder.binding.cbHistory.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    if (!selectHistory.contains(item.id)) {
                        selectHistory.add(item.id)
                        selectAllState = if (selectHistory.size == historyCount)
                            ALL
                        else
                            DEFAULT
                    }
                } else {
                    if (selectAllState != NONE)
                        selectAllState = DEFAULT
                    selectHistory.remove(item.id)
                }
                mOnItemClickListener?.onSelectionChanged(selectHistory)
            }
            when (selectAllState) {
                ALL -> {
                    holder.binding.cbHistory.isChecked = true
                }
                NONE -> {
                    holder.binding.cbHistory.isChecked = false
                }
                else -> {
                    holder.binding.cbHistory.isChecked = selectHistory.contains(item.id)
                }
            }
        } else {
            holder.binding.cbHistory.isChecked = false
            holder.binding.cbHistory.visibility = View.GONE
        }
    }

    /**
     * New data leaves manage mode with an empty selection and state NONE, so boxes start
     * unchecked.
     */
    fun setData(data: List<HistoryItem>) {
        isManage = false
        this.historyList.clear()
        this.historyList.addAll(data)
        selectHistory.clear()
        selectAllState = NONE
        notifyDataSetChanged()
    }

    /**
     * A call with the current value does nothing. Leaving manage mode clears the selection;
     * entering it keeps the selection.
     */
    fun setManage(isManage: Boolean) {
        if (this.isManage == isManage)
            return
        this.isManage = isManage
        if (isManage.not()) {
            selectHistory.clear()
            selectAllState = NONE
        }
        notifyItemRangeChanged(
            0,
            itemCount,
            "updateState"
        )
    }

    /**
     * ALL fills the selection with every entry id and NONE empties it; DEFAULT keeps the
     * selection, and each box then mirrors membership.
     */
    fun setSelectAll(state: Int) {
        selectAllState = state
        if (selectAllState == ALL) {
            selectHistory.clear()
            selectHistory.addAll(
                historyList.map {
                    it.id
                }
            )
        } else if (selectAllState == NONE) {
            selectHistory.clear()
        }
        notifyItemRangeChanged(
            0,
            itemCount,
            "updateState"
        )
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * This is the adapter's own list, not a copy, so it reflects later changes.
     */
    val selectData: List<String>
        get() = selectHistory

    class HistoryViewHolder(val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmptyViewHolder2(v: View) : RecyclerView.ViewHolder(v) {
        val tvSearch: TextView = itemView.findViewById(R.id.tv_search)
    }

    interface OnItemClickListener {
        fun onEmptyClick()
        fun onSelectionChanged(select: List<String>)
        fun onItemClick(item: HistoryItem)
    }
}
