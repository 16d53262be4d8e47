/*
 * Lists a user's novel reading history in a three-column grid, or a single empty row with a search
 * button when there is no history. Each bound item reads its novel from historyList and switches
 * between opening the novel and toggling a checkbox, depending on manage mode. In manage mode,
 * checkbox changes update the selected novelId list and the tri-state selectAllState, then report
 * the selection to the listener. setManage and setSelectAll refresh only the overlay and checkbox
 * state through the "updateState" payload, and setData resets manage mode and the selection.
 */
package com.elnonix.manga.fragments.my.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.util.ImageLoader
import app.manga.core.NovelHistory
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import ab.DisplayUtils
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemHistoryBinding
import com.elnonix.manga.databinding.ItemNovelSubscribeEmptyBinding
import com.elnonix.manga.libbase.view.CustomTextView

class NovelHistoryAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ALL = 0
        const val NONE = 1
        const val DEFAULT = 2
    }

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private val historyList = arrayListOf<NovelHistory>()
    private val selectHistory = arrayListOf<Long>()
    private var isManage = false
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Is ALL after everything was selected, NONE after a reset or clear, and DEFAULT when the
     * selection is partial or per item.
     */
    var selectAllState = DEFAULT
        private set

    class HistoryViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyViewHolder2(val binding: ItemNovelSubscribeEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    fun getHistoryCount() = historyList.size

    /**
     * Returns the live list, not a copy, so later selection changes show through it.
     */
    fun getSelectData(): List<Long> = selectHistory

    override fun getItemCount(): Int {
        // An empty history still yields one row, so the empty view with its search button can be
        // shown.
        return if (historyList.isEmpty()) {
            1
        } else {
            historyList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (historyList.isEmpty()) {
            2
        } else {
            1
        }
    }

    /**
     * On an empty list the single row is an EmptyViewHolder2, so an "updateState" refresh falls to
     * super, which runs the full bind again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Partial refresh: only the manage and selection state is rebound
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateState" && holder is HistoryViewHolder) {
            val novelHistory = historyList[position]
            updateManageState(holder, novelHistory)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1, including the 2 used for an empty list, builds the empty
        // holder.
        return if (viewType == 1) {
            HistoryViewHolder(ItemHistoryBinding.bind(mLayoutInflater.inflate(R.layout.item_history, parent, false)))
        } else {
            EmptyViewHolder2(ItemNovelSubscribeEmptyBinding.bind(mLayoutInflater.inflate(R.layout.item_novel_subscribe_empty, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryViewHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyViewHolder2) {
            initEmptyHolder(holder)
        }
    }

    private fun initHolder(holder: HistoryViewHolder, position: Int) {
        val novel = historyList[position]

        // Splits the screen width, less 48 dp, into three: a 1080 px screen with dp2px giving 144
        // gives 312 px per cover.
        val itemWidth = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 48f)) / 3
        ImageLoader.load(holder.binding.ivCover, AppConfig.imageBaseUrl + novel.cover, itemWidth, 0.75f, true)
        holder.binding.tvName.text = novel.name
        holder.binding.tvReadSpeed.text = novel.readSpeed
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            if (isManage) {
                holder.binding.cbHistory.toggle()
            } else {
                mOnItemClickListener?.onHistoryClick(novel)
            }
        })
        updateManageState(holder, novel)

        // Three columns: the outer side of the first and last column gets the wider margin
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        when (position % 3) {
            0 -> {
                params.leftMargin = DisplayUtils.dp2px(mContext, 24f)
                params.rightMargin = DisplayUtils.dp2px(mContext, 8f)
            }
            1 -> {
                params.leftMargin = DisplayUtils.dp2px(mContext, 16f)
                params.rightMargin = DisplayUtils.dp2px(mContext, 16f)
            }
            2 -> {
                params.leftMargin = DisplayUtils.dp2px(mContext, 8f)
                params.rightMargin = DisplayUtils.dp2px(mContext, 24f)
            }
        }
        holder.itemView.layoutParams = params
    }

    private fun updateManageState(holder: HistoryViewHolder, novel: NovelHistory) {
        holder.binding.vObscuration.visibility = if (isManage) View.VISIBLE else View.GONE
        if (isManage) {
            holder.binding.cbHistory.visibility = View.VISIBLE
            // The listener is attached before isChecked is set below, so setting isChecked to a
            // new value runs it for this novel and keeps selectHistory in step.
            holder.binding.cbHistory.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // The contains check keeps duplicates out when a bind forces the box checked
                    // for an item already selected.
                    if (!selectHistory.contains(novel.novelId)) {
                        selectHistory.add(novel.novelId)
                        // With 3 items and 2 already selected, checking the third makes the size
                        // 3, so the state becomes ALL.
                        selectAllState = if (selectHistory.size == getHistoryCount()) {
                            ALL
                        } else {
                            DEFAULT
                        }
                    }
                } else {
                    // NONE is kept so a forced uncheck during a NONE bind does not turn into a
                    // partial selection; any other state becomes DEFAULT.
                    if (selectAllState != NONE) {
                        selectAllState = DEFAULT
                    }
                    selectHistory.remove(novel.novelId)
                }
                mOnItemClickListener?.onSelectionChanged(selectHistory)
            }
            // ALL and NONE override the per-item selection, and only DEFAULT reads the box state
            // from selectHistory.
            when (selectAllState) {
                ALL -> {
                    holder.binding.cbHistory.isChecked = true
                }
                NONE -> {
                    holder.binding.cbHistory.isChecked = false
                }
                else -> {
                    holder.binding.cbHistory.isChecked = selectHistory.contains(novel.novelId)
                }
            }
        } else {
            holder.binding.cbHistory.isChecked = false
            holder.binding.cbHistory.visibility = View.GONE
        }
    }

    private fun initEmptyHolder(holder: EmptyViewHolder2) {
        holder.binding.tvSearch.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            mOnItemClickListener?.onEmptySearchClick()
        })
    }

    fun setData(data: List<NovelHistory>) {
        // New data leaves manage mode and drops every selection, because old novelIds may no
        // longer be present.
        isManage = false
        historyList.clear()
        historyList.addAll(data)
        selectHistory.clear()
        selectAllState = NONE
        notifyDataSetChanged()
    }

    fun isManage() = isManage

    fun setManage(manage: Boolean) {
        // Returning early avoids a needless refresh when the mode is unchanged.
        if (isManage == manage) return
        isManage = manage

        // Leaving manage mode clears the selection, so the next time manage mode is entered all
        // boxes start unchecked.
        if (!isManage) {
            selectHistory.clear()
            selectAllState = NONE
        }
        notifyItemRangeChanged(0, itemCount, "updateState")
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    fun setSelectAll(state: Int) {
        selectAllState = state
        // DEFAULT changes nothing in selectHistory and only triggers the rebind below.
        when (state) {
            ALL -> {
                selectHistory.clear()
                // Rebuilds the list from historyList, so it holds exactly one entry per history
                // item.
                selectHistory.addAll(historyList.map {
                    it.novelId
                })
            }
            NONE -> {
                selectHistory.clear()
            }
        }
        notifyItemRangeChanged(0, itemCount, "updateState")
    }

    interface OnItemClickListener {
        fun onEmptySearchClick()
        fun onSelectionChanged(selected: List<Long>)
        fun onHistoryClick(novel: NovelHistory)
    }
}
