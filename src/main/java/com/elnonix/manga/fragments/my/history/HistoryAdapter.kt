/*
 * Shows reading history as cover tiles, three per row, or a single placeholder item when the list
 * is empty. A manage mode adds a checkbox to each tile for multi-select. The adapter keeps the
 * history list, the selected manga ids and a select-all state. setData, setManage and setSelectAll
 * change that state and trigger rebinding, and the "updateState" payload redraws only the overlay
 * and checkbox. Item clicks, placeholder clicks and selection changes are reported through
 * OnItemClickListener.
 */
package com.elnonix.manga.fragments.my.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemHistoryBinding
import com.elnonix.manga.libbase.util.ImageLoader
import core.manga.app.ComicsHistory
import core.manga.app.util.setClickListener
import ab.DisplayUtils

class HistoryAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater = LayoutInflater.from(mContext)
    private val historyList = ArrayList<ComicsHistory>()
    /**
     * Ids of checked tiles in manage mode; getSelectData hands out this same list, so callers see
     * later changes.
     */
    private val selectHistory = ArrayList<String>()
    private var mOnItemClickListener: OnItemClickListener? = null
    private var isManage = false
    /**
     * One of ALL, NONE or DEFAULT; ALL and NONE force every checkbox on or off when bound, and
     * DEFAULT makes each checkbox mirror selectHistory.
     */
    private var selectAllState = DEFAULT

    private fun initEmptyHolder(holder: EmptyViewHolder) {
        holder.searchText.setClickListener {
            mOnItemClickListener?.onEmptyClick()
        }
    }

    fun isManage(): Boolean {
        return isManage
    }

    private fun initHolder(holder: HistoryItemViewHolder, position: Int) {
        val info = historyList[position]
        // Three covers share the screen width minus 48dp; for example, a 1080px screen at density
        // 3 gives (1080 - 144) / 3 = 312px.
        val coverWidth = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(
            mContext,
            48f
        )) / 3
        ImageLoader.loadImage(
            holder.binding.ivCover,
            info.cover,
            coverWidth,
            0.75f,
            true
        )
        holder.binding.tvName.text = info.name
        holder.binding.tvReadSpeed.text = info.readSpeed

        // In manage mode a tap toggles the checkbox, which runs the listener set in
        // updateManageState, so tap and checkbox changes update the selection through one path.
        holder.itemView.setClickListener {
            if (isManage) {
                holder.binding.cbHistory.toggle()
            } else {
                mOnItemClickListener?.onItemClick(info)
            }
        }

        updateManageState(holder, info)

        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // position % 3 is the column; these margins give 24dp at both outer edges and 8 + 16 =
        // 24dp between neighbouring covers, so spacing is even across the row.
        when (position % 3) {
            0 -> {
                layoutParams.leftMargin = DisplayUtils.dp2px(mContext, 24f)
                layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 8f)
            }
            1 -> {
                layoutParams.leftMargin = DisplayUtils.dp2px(mContext, 16f)
                layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 16f)
            }
            2 -> {
                layoutParams.leftMargin = DisplayUtils.dp2px(mContext, 8f)
                layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 24f)
            }
        }
        holder.itemView.layoutParams = layoutParams
    }

    private fun updateManageState(holder: HistoryItemViewHolder, info: ComicsHistory) {
        holder.binding.vObscuration.visibility =
            if (isManage) View.VISIBLE else View.GONE

        if (isManage) {
            holder.binding.cbHistory.visibility = View.VISIBLE
            // Checking adds the id once and sets ALL when every item is selected, otherwise
            // DEFAULT; unchecking drops ALL to DEFAULT but leaves NONE as it is, then removes the
            // id. Either way the listener receives the whole current selection.
            holder.binding.cbHistory.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (!selectHistory.contains(info.mangaId)) {
                        selectHistory.add(info.mangaId)
                        selectAllState = if (selectHistory.size == getHistoryCount()) {
                            ALL
                        } else {
                            DEFAULT
                        }
                    }
                } else {
                    if (selectAllState != NONE) {
                        selectAllState = DEFAULT
                    }
                    selectHistory.remove(info.mangaId)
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
                    holder.binding.cbHistory.isChecked = selectHistory.contains(info.mangaId)
                }
            }
        } else {
            holder.binding.cbHistory.isChecked = false
            holder.binding.cbHistory.visibility = View.GONE
        }
    }

    /**
     * An empty history still reports one item so that the placeholder is shown; getHistoryCount
     * gives the real count.
     */
    override fun getItemCount(): Int {
        return if (historyList.isEmpty()) {
            1
        } else {
            historyList.size
        }
    }

    /**
     * Type 3 marks the placeholder and 1 a history tile; onCreateViewHolder treats every type
     * other than 1 as the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (historyList.isEmpty()) {
            3
        } else {
            1
        }
    }

    fun getSelectData(): List<String> {
        return selectHistory
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; an "updateState" payload on a history tile refreshes
        // manage state without reloading the cover or margins, and anything else, including the
        // placeholder, falls back to a full bind.
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateState" && holder is HistoryItemViewHolder) {
            val info = historyList[position]
            updateManageState(holder, info)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val binding =
                ItemHistoryBinding.bind(
                    mLayoutInflater.inflate(R.layout.item_history, parent, false)
                )
            return HistoryItemViewHolder(binding)
        } else {
            val itemView =
                mLayoutInflater.inflate(2131493430, parent, false)
            return EmptyViewHolder(itemView)
        }
    }

    /**
     * New data always leaves manage mode and clears the selection, then rebinds everything.
     */
    fun setData(data: List<ComicsHistory>) {
        isManage = false
        historyList.clear()
        historyList.addAll(data)
        selectHistory.clear()
        selectAllState = NONE
        notifyDataSetChanged()
    }

    /**
     * Passing the current mode does nothing; switching off clears the selection while switching on
     * keeps it, and either way all items redraw through the payload path.
     */
    fun setManage(isManage: Boolean) {
        if (this.isManage == isManage) {
            return
        }
        this.isManage = isManage
        if (!isManage) {
            this.selectHistory.clear()
            selectAllState = NONE
        }
        notifyItemRangeChanged(0, itemCount, "updateState")
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * ALL fills the selection with every manga id, NONE empties it, and DEFAULT keeps it
     * unchanged; the listener is not called here.
     */
    fun setSelectAll(selectAllState: Int) {
        this.selectAllState = selectAllState
        if (selectAllState == ALL) {
            selectHistory.clear()
            selectHistory.addAll(historyList.map { it.mangaId })
        } else if (selectAllState == NONE) {
            selectHistory.clear()
        }
        notifyItemRangeChanged(0, itemCount, "updateState")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryItemViewHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyViewHolder) {
            initEmptyHolder(holder)
        }
    }

    fun getSelectAllState(): Int {
        return selectAllState
    }

    fun getHistoryCount(): Int {
        return historyList.size
    }

    interface OnItemClickListener {

        fun onEmptyClick()

        fun onSelectionChanged(selected: List<String>)

        fun onItemClick(item: ComicsHistory)
    }

    class HistoryItemViewHolder(binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val binding = binding
    }

    class EmptyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val searchText: TextView = itemView.findViewById(R.id.tv_search)
    }

    companion object {

        // Select-all states of the manage mode
        const val ALL = 0
        const val NONE = 1
        const val DEFAULT = 2
    }
}
