/*
 * Supplies a three-column grid of novel reading records, or one placeholder cell when there are
 * none, with a manage mode that adds a checkbox per record for multi-selection keyed by novelId.
 * setData loads records and resets manage mode and selection. setManage and setSelectAll adjust
 * the selection and refresh cells with the "updateState" payload, so only the overlay and checkbox
 * are rebound. selectAllState (ALL, NONE or DEFAULT) decides whether checkboxes are forced on,
 * forced off, or follow selectHistory, and every checkbox change is reported through
 * onSelectionChanged.
 */
package com.elnonix.manga.mine.history

import ab.DisplayUtils
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemHistoryBinding
import com.elnonix.manga.databinding.ItemNovelSubscribeEmptyBinding
import com.elnonix.manga.libbase.click
import com.elnonix.manga.ReadRecord
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.ImageLoader

class NovelHistoryAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val ALL = 0
        const val NONE = 1
        const val DEFAULT = 2
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    private val mLayoutInflater = LayoutInflater.from(mContext)
    private val historyList = ArrayList<ReadRecord>()
    /**
     * Selected novel ids; each is added only if absent, so the list holds no duplicates.
     */
    private val selectHistory = ArrayList<Long>()

    var isManage: Boolean = false
        private set
    var selectAllState: Int = DEFAULT
        private set
    val historyCount: Int
        get() = historyList.size

    override fun getItemViewType(position: Int): Int {
        return if (historyList.isEmpty())
            // Type 2 is the placeholder; onCreateViewHolder maps every type except 1 to
            // NovelEmptyViewHolder.
            2
        else
            1
    }

    override fun getItemCount(): Int {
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
                NovelHistoryViewHolder(it)
            }
            else -> ItemNovelSubscribeEmptyBinding.bind(
                mLayoutInflater.inflate(
                    R.layout.item_novel_subscribe_empty,
                    parent,
                    false
                )
            ).let {
                NovelEmptyViewHolder(it)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The partial rebind covers only entry holders receiving the "updateState" payload as its
        // first payload. The placeholder, whose position has no record, always goes through super
        // to the full bind, which leaves it unchanged.
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateState" && holder is NovelHistoryViewHolder) {
            val item = historyList[position]
            updateManageState(holder, item)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NovelHistoryViewHolder -> {
                // The placeholder needs no binding, so only record holders are handled here.
                initHolder(holder, position)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initHolder(
        holder: NovelHistoryViewHolder,
        position: Int
    ) {
        val item = historyList[position]
        // Cover width is one third of what remains after 48dp; with dpToPx giving 144px on a
        // 1080px screen it is 312px.
        val itemWidth = (DisplayUtils.screenWidth(mContext)
                - DisplayUtils.dpToPx(mContext, 48F)) / 3

        // Records carry a cover path that is joined to the configured image prefix to form the
        // URL.
        ImageLoader.loadCover(
            holder.binding.ivCover,
            AppConfig.imageUrlPrefix + item.novelCover,
            itemWidth,
            0.75f,
            true
        )
        holder.binding.tvName.text = item.novelName
        // Progress reads as chapter index over last chapter count, e.g. 5/120.
        holder.binding.tvReadSpeed.text = "${item.chapterIndex}/${item.lastChapterCount}"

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
        // Margins pair to 32dp per cell (24+8, 16+16, 8+24), giving 24dp outer edges; position 5
        // is column 2 with 8dp left and 24dp right.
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

    private fun updateManageState(holder: NovelHistoryViewHolder, item: ReadRecord) {
        holder.binding.vObscuration.visibility =
            if (isManage)
                View.VISIBLE
            else
                View.GONE

        if (isManage) {
            holder.binding.cbHistory.visibility = View.VISIBLE
            // Installed before isChecked is assigned, so a recycled holder reports its current
            // record and a programmatic flip also fires it. Checking the final unselected record
            // turns the state into ALL; unchecking moves ALL or DEFAULT to DEFAULT and keeps NONE.
            holder.binding.cbHistory.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    if (!selectHistory.contains(item.novelId)) {
                        selectHistory.add(item.novelId)
                        selectAllState = if (selectHistory.size == historyCount)
                            ALL
                        else
                            DEFAULT
                    }
                } else {
                    if (selectAllState != NONE)
                        selectAllState = DEFAULT
                    selectHistory.remove(item.novelId)
                }
                mOnItemClickListener?.onSelectionChanged(selectHistory)
            }
            // ALL and NONE override individual membership; only DEFAULT reads selectHistory.
            when (selectAllState) {
                ALL -> {
                    holder.binding.cbHistory.isChecked = true
                }

                NONE -> {
                    holder.binding.cbHistory.isChecked = false
                }

                else -> {
                    holder.binding.cbHistory.isChecked = selectHistory.contains(item.novelId)
                }
            }
        } else {
            holder.binding.cbHistory.isChecked = false
            holder.binding.cbHistory.visibility = View.GONE
        }
    }

    /**
     * Loading records exits manage mode and empties the selection with state NONE.
     */
    fun setData(data: List<ReadRecord>) {
        isManage = false
        this.historyList.clear()
        this.historyList.addAll(data)
        selectHistory.clear()
        selectAllState = NONE
        notifyDataSetChanged()
    }

    /**
     * A repeated value returns early; exiting manage mode clears the selection, while entering it
     * keeps the current selection.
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
     * DEFAULT, or any other value, leaves selectHistory untouched and only refreshes the cells.
     */
    fun setSelectAll(state: Int) {
        selectAllState = state
        if (selectAllState == ALL) {
            selectHistory.clear()
            selectHistory.addAll(
                historyList.map {
                    it.novelId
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
     * Exposes the live selection list itself, so later selection changes appear in it.
     */
    val selectData: List<Long>
        get() = selectHistory

    class NovelHistoryViewHolder(val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)

    class NovelEmptyViewHolder(binding: ItemNovelSubscribeEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(history: ReadRecord)
        fun onSelectionChanged(select: List<Long>)
    }
}
