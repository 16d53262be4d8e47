/*
 * Shows downloaded books in a three-column grid, or a single empty-state item with a search button
 * when there are none. Positions come from the insertion order of bookDetails, whose values are
 * copied into a list on each bind. Manage mode shows checkboxes, and the selection is kept in
 * selectDatas and selectAllState and reported through OnDownloadListener.onSelectionChanged.
 * Progress updates come through updateState, which sends the "updateState" payload so that only
 * the state views of one cell are rebound.
 */
package com.elnonix.manga.fragments.my.download

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDownloadBinding
import com.elnonix.manga.databinding.ItemSubscribeEmptyBinding
import lib.app.base.model.download.DownloadBookDetail
import ja.ClickListenerWrapper
import ab.DisplayUtils
import ab.NumberFormatter
import media.image.fresco.drawee.view.ext.loadImage

class DownloadAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater = LayoutInflater.from(mContext)
    private var mListener: OnDownloadListener? = null
    /**
     * Keyed by manga id; the insertion order is the on-screen order, because each bind copies the
     * values to a list and indexes it by adapter position.
     */
    val bookDetails = LinkedHashMap<String, DownloadBookDetail>()
    /**
     * Filled by checkbox changes and by setSelectAll(ALL); emptied when leaving manage mode, by
     * setSelectAll(NONE) and by resetData.
     */
    val selectDatas = ArrayMap<String, DownloadBookDetail>()
    /**
     * ALL and NONE force every checkbox on bind, while DEFAULT lets each checkbox follow whether
     * its id is in selectDatas.
     */
    var selectAllState = DEFAULT
        private set

    companion object {
        const val ITEM_TYPE_CONTENT = 1
        const val ITEM_TYPE_EMPTY = 2

        const val ALL = 0
        const val NONE = 1
        const val DEFAULT = 2
    }

    var isManage = false
        set(value) {
            field = value
            if (!value) {
                selectDatas.clear()
                selectAllState = NONE
            }
            notifyItemRangeChanged(0, itemCount, "updateState")
        }

    override fun getItemCount(): Int {
        // With no books, one item is still reported so that the empty-state view fills the list.
        return if (bookDetails.isNotEmpty()) {
            bookDetails.size
        } else {
            1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (bookDetails.isNotEmpty()) {
            ITEM_TYPE_CONTENT
        } else {
            ITEM_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without payloads this falls back to the full bind; otherwise only the first payload is
        // checked, and "updateState" refreshes the state views while keeping the cover and the
        // click listener.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if ("${payloads[0]}" == "updateState") {
                if (holder is DownloadViewHolder) {
                    val list = ArrayList(bookDetails.values)
                    val item = list[position]
                    updateDownloadState(holder, item)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_EMPTY -> {
                val emptyBinding =
                    ItemSubscribeEmptyBinding.bind(
                        mLayoutInflater.inflate(
                            R.layout.item_subscribe_empty, parent, false
                        )
                    )
                EmptyViewHolder2(emptyBinding)
            }
            else -> {
                val binding =
                    ItemDownloadBinding.bind(
                        mLayoutInflater.inflate(
                            R.layout.item_download,
                            parent, false
                        )
                    )
                DownloadViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DownloadViewHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyViewHolder2) {
            initEmptyHolder(holder)
        }
    }

    private fun initHolder(holder: DownloadViewHolder, position: Int) {
        // Position maps to a book by copying the map's values into a list, so this costs one copy
        // per bind.
        val list = ArrayList(bookDetails.values)
        val item = list[position]

        holder.binding.tvName.text = item.name

        // Cover width is the screen width minus 48dp, split three ways; for example, a 1080px
        // screen at 3x density gives (1080 - 144) / 3 = 312px.
        val itemWidth =
            (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2Px(mContext, 48f)) / 3
        holder.binding.ivCover.loadImage(item.cover, itemWidth, 3f / 4, true)

        updateDownloadState(holder, item)

        // In manage mode a tap toggles the checkbox, which fires the change listener set in
        // updateManageState, so the selection updates just as it does for a direct checkbox tap.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            if (!isManage) {
                mListener?.onItemClick(item)
            } else {
                holder.binding.cbDownload.toggle()
            }
        })

        // 每行三列，按列设置左右边距
        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Column is position % 3. Edge columns get 24dp on the screen side and 8dp inward, and the
        // middle column gets 16dp on both sides, so every column has 32dp of horizontal margin;
        // position 4 falls in column 1 (16/16).
        when (position % 3) {
            0 -> {
                lp.leftMargin = DisplayUtils.dp2Px(mContext, 24f)
                lp.rightMargin = DisplayUtils.dp2Px(mContext, 8f)
            }
            1 -> {
                lp.leftMargin = DisplayUtils.dp2Px(mContext, 16f)
                lp.rightMargin = DisplayUtils.dp2Px(mContext, 16f)
            }
            2 -> {
                lp.leftMargin = DisplayUtils.dp2Px(mContext, 8f)
                lp.rightMargin = DisplayUtils.dp2Px(mContext, 24f)
            }
        }
        holder.itemView.layoutParams = lp
    }

    @SuppressLint("SetTextI18n")
    private fun updateDownloadProgress(
        holder: DownloadViewHolder,
        item: DownloadBookDetail,
        isDownLoading: Boolean
    ) {
        // Completed chapters over total, capped at 100; for example, 7 of 20 gives 35f, shown as
        // "35%". With number 0 and a positive count the float division yields Infinity, which the
        // cap turns into 100.
        var percent = (item.completedCount * 100).toFloat() / item.number
        if (percent > 100) {
            percent = 100f
        }
        holder.binding.crpv.strokeWidthDp = 4f
        // Only a downloading book gets the coloured ring and the percentage text; every other
        // state draws a white ring with the text hidden.
        if (isDownLoading) {
            holder.binding.tvPercent.isVisible = true
            holder.binding.tvPercent.text = "${percent.toInt()}%"
            holder.binding.crpv.fgColorEnd =
                ContextCompat.getColor(mContext, R.color.green_089BFC)
            holder.binding.crpv.fgColorStart =
                ContextCompat.getColor(mContext, R.color.green_089BFC)
        } else {
            holder.binding.tvPercent.isVisible = false
            holder.binding.crpv.fgColorEnd = ContextCompat.getColor(mContext, R.color.white)
            holder.binding.crpv.fgColorStart = ContextCompat.getColor(mContext, R.color.white)
        }
        holder.binding.crpv.setPercent(percent)
    }

    private fun updateDownloadState(holder: DownloadViewHolder, item: DownloadBookDetail) {
        // Manage-mode overlay and checkbox come first, then state text, colour, icon and progress
        // ring. The icon defaults to the pause drawable, so it shows for states 0 and 4 and for
        // waiting states, while 1 and 2 set 0 to hide it.
        updateManageState(holder, item)
        var text: String
        val color: Int
        var icon = R.drawable.ic_download_pause
        // -2下载失败 1已下载 2正在下载 0、4暂停 其他等待
        when (item.state) {
            -2 -> {
                text = mContext.getString(R.string.download_state_failed)
                color = ContextCompat.getColor(mContext, R.color.black_585E6D)
                icon = R.drawable.ic_download_failed
                updateDownloadProgress(holder, item, false)
            }
            2 -> {
                text = mContext.getString(R.string.download_state_downloading)
                color = ContextCompat.getColor(mContext, R.color.green_089BFC)
                updateDownloadProgress(holder, item, true)
                icon = 0
            }
            1 -> {
                text = mContext.getString(R.string.download_state_downloaded, item.number)
                color = ContextCompat.getColor(mContext, R.color.black_585E6D)
                updateDownloadProgress(holder, item, false)
                icon = 0
            }
            0, 4 -> {
                text = mContext.getString(R.string.download_state_pause)
                color = ContextCompat.getColor(mContext, R.color.black_585E6D)
                updateDownloadProgress(holder, item, false)
            }
            else -> {
                color = ContextCompat.getColor(mContext, R.color.black_585E6D)
                text = mContext.getString(R.string.download_state_wait)
                updateDownloadProgress(holder, item, false)
            }
        }

        // In manage mode, any book not in state 2 shows its total size instead of the state text;
        // the first two elements returned by formatSize are joined into that string.
        if (isManage && item.state != 2) {
            val size = NumberFormatter.formatSize(item.fileSize)
            text = mContext.getString(R.string.download_total_size, "${size[0]}${size[1]}")
        }

        holder.binding.tvState.text = text
        holder.binding.tvState.setTextColor(color)
        if (icon == 0) {
            holder.binding.ivState.isVisible = false
        } else {
            holder.binding.ivState.isVisible = true
            holder.binding.ivState.setImageResource(icon)
        }

        // The progress frame is hidden only for finished books.
        if (item.state == 1) {
            holder.binding.flDownloadProgress.isVisible = false
        } else {
            holder.binding.flDownloadProgress.isVisible = true
        }
    }

    private fun updateManageState(holder: DownloadViewHolder, item: DownloadBookDetail) {
        // The overlay is hidden only for a finished book outside manage mode; in manage mode every
        // cell is covered.
        holder.binding.vObscuration.isVisible = !(!isManage && item.state == 1)
        if (isManage) {
            holder.binding.cbDownload.isVisible = true
            // The listener is replaced on every bind so that it captures this item. Because it is
            // set before isChecked is assigned below, those assignments can also run it and update
            // selectDatas.
            holder.binding.cbDownload.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked) {
                    // Unchecking one book turns ALL into DEFAULT so that the other checkboxes
                    // follow selectDatas, and it leaves NONE as it is.
                    if (selectAllState != NONE) {
                        selectAllState = DEFAULT
                    }
                    selectDatas.remove(item.mangaId)
                } else {
                    item.mangaId?.let {
                        selectDatas[it] = item
                    }
                    // Once the selection covers every book (for example, 5 selected of 5), the
                    // state becomes ALL.
                    selectAllState = if (selectDatas.size == bookDetails.size) {
                        ALL
                    } else {
                        DEFAULT
                    }
                }
                mListener?.onSelectionChanged(selectDatas)
            }

            when (selectAllState) {
                ALL -> {
                    holder.binding.cbDownload.isChecked = true
                }
                NONE -> {
                    holder.binding.cbDownload.isChecked = false
                }
                else -> {
                    holder.binding.cbDownload.isChecked = selectDatas.containsKey(item.mangaId)
                }
            }
        } else {
            holder.binding.cbDownload.isChecked = false
            holder.binding.cbDownload.isVisible = false
        }
    }

    /**
     * Updates the progress fields in place and finds the position from the key order. For an
     * unknown id the safe calls change nothing and a full refresh runs.
     */
    fun updateState(mangaId: String, state: Int, completedCount: Int, number: Int, fileSize: Long) {
        val list = ArrayList(bookDetails.keys)
        val index = list.indexOf(mangaId)
        bookDetails[mangaId]?.state = state
        bookDetails[mangaId]?.completedCount = completedCount
        bookDetails[mangaId]?.number = number
        bookDetails[mangaId]?.fileSize = fileSize
        if (index >= 0) {
            notifyItemChanged(index, "updateState")
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * ALL copies every book into the selection, NONE empties it, and any other value keeps it. The
     * full rebind then applies the state to each checkbox.
     */
    fun setSelectAll(selectAllState: Int) {
        this.selectAllState = selectAllState
        when(selectAllState){
            ALL -> {
                selectDatas.putAll(bookDetails)
            }
            NONE -> {
                selectDatas.clear()
            }
            else -> {}
        }
        notifyDataSetChanged()
    }

    /**
     * Unlike resetData, this keeps selectDatas, so the selection can hold ids that are no longer
     * in bookDetails.
     */
    fun setDatas(bookDetails: LinkedHashMap<String, DownloadBookDetail>) {
        this.bookDetails.clear()
        this.bookDetails.putAll(bookDetails)
        notifyDataSetChanged()
    }

    fun resetData(bookDetails: LinkedHashMap<String, DownloadBookDetail>) {
        this.bookDetails.clear()
        this.bookDetails.putAll(bookDetails)
        selectDatas.clear()
        notifyDataSetChanged()
    }

    fun getDataCount(): Int {
        return bookDetails.size
    }

    private fun initEmptyHolder(holder: EmptyViewHolder2) {
        holder.binding.tvSearch.setOnClickListener {
            mListener?.onSearchClick()
        }
    }

    /**
     * The tip text is set once when the holder is created; the search click listener is attached
     * in initEmptyHolder on each bind.
     */
    class EmptyViewHolder2(val binding: ItemSubscribeEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvTips.setText(R.string.download_empty_tips)
        }
    }

    class DownloadViewHolder(val binding: ItemDownloadBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the selection map after each checkbox change, a search tap from the empty view, and
     * an item tap outside manage mode.
     */
    interface OnDownloadListener {
        fun onSelectionChanged(selectIds: Map<String, DownloadBookDetail>)
        fun onSearchClick()
        fun onItemClick(item: DownloadBookDetail)
    }

    fun setOnDownloadListener(listener: OnDownloadListener) {
        mListener = listener
    }

    fun delete(mangaId: String) {
        // The index is read before removal. Above 0, the removal is animated and everything from
        // that index is rebound so that column margins, which depend on position % 3, are
        // recomputed for the shifted cells. Index 0 or a missing id triggers a full refresh.
        val list = ArrayList(bookDetails.keys)
        val index = list.indexOf(mangaId)
        bookDetails.remove(mangaId)
        if (index > 0) {
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, itemCount)
        } else {
            notifyDataSetChanged()
        }
    }
}
