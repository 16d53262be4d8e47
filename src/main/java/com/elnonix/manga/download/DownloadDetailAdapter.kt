/*
 * Feeds a RecyclerView with chapter rows for a download detail list, one row per entry of
 * chapterData in insertion order, or backward when isReverse is set. Each full bind turns the
 * adapter position into a list index and sets the title. It then draws either manage mode, with a
 * checkbox, or the download state, with text, colour and an icon or read label. Clicks and
 * checkbox changes go out through DownloadDetailListener, and the selection lives in mSelectDatas,
 * with selectAllState choosing how boxes are drawn. updateState changes one chapter and sends an
 * "updateState" payload so only its state views redraw, while the other mutators refresh the whole
 * list.
 */
package com.elnonix.manga.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDownloadDetailBinding
import ja.ClickListenerWrapper
import com.elnonix.manga.model.download.ChapterInfo

class DownloadDetailAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Select-all states: ALL is 0, NONE is 1 and DEFAULT is 2; DEFAULT means each box follows
         * mSelectDatas.
         */
        const val ALL = 0x0
        const val NONE = ALL + 0x1
        const val DEFAULT = NONE + 0x1
    }

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Selected chapters, keyed by chapterInfo.chapterIndex; updateState and remove look up
     * chapterData by the same chapter index.
     */
    @JvmField val mSelectDatas: ArrayMap<Int, ChapterInfo> = ArrayMap()
    @JvmField val readChapterIndexs = mutableListOf<Int>()
    /**
     * Insertion order is the display order when isReverse is false.
     */
    val chapterData: LinkedHashMap<Int, ChapterInfo> = LinkedHashMap()
    @JvmField var selectAllState = DEFAULT
    @JvmField var isManage = false
    @JvmField var isReverse = false

    private var mListener: DownloadDetailListener? = null

    fun setOnDownloadDetailListener(listener: DownloadDetailListener) {
        this.mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DetailViewHolder(
            ItemDownloadDetailBinding.bind(
                mLayoutInflater.inflate(
                    R.layout.item_download_detail,
                    parent,
                    false
                )
            )
        )
    }

    override fun getItemCount(): Int {
        return chapterData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DetailViewHolder) {
            // Reversed lists count from the end, so with 5 chapters position 0 shows index 4.
            val listPos = if (isReverse) chapterData.size - 1 - position else position
            initHolder(holder, listPos)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is checked; any payload other than "updateState" leaves the
            // row as it is.
            if ("${payloads[0]}" == "updateState" && holder is DetailViewHolder) {
                val listPos = if (isReverse) chapterData.size - 1 - position else position
                val chapterInfo =
                    ArrayList<ChapterInfo>(chapterData.values)[listPos]
                // A partial bind redraws only the state views, keeping the title, click listeners
                // and checkbox from the last full bind.
                updateDownloadState(holder, chapterInfo)
            }
        }
    }

    private fun initHolder(holder: DetailViewHolder, position: Int) {
        val chapterInfo = ArrayList<ChapterInfo>(chapterData.values)[position]
        holder.binding.apply {
            tvTitle.text = chapterInfo.chapterName

            updateManageState(holder, chapterInfo)

            updateDownloadState(holder, chapterInfo)

            val itemView = holder.itemView
            itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                mListener?.apply {
                    // In manage mode a row tap only flips the checkbox, and its change listener
                    // then records the selection; otherwise the status chooses the callback, and a
                    // status not listed here does nothing.
                    when {
                        isManage -> {
                            holder.binding.cbSelect.toggle()
                        }

                        // A status of -1 is handled like waiting and downloading.
                        chapterInfo.downloadState == 2
                                || chapterInfo.downloadState == 3
                                || chapterInfo.downloadState == -1
                        -> {
                            onPendingChapterClick(chapterInfo)
                        }

                        chapterInfo.downloadState == 0
                                || chapterInfo.downloadState == -2
                                || chapterInfo.downloadState == -3
                                || chapterInfo.downloadState == 4
                        -> {
                            onDownloadToggle(chapterInfo)
                        }

                        chapterInfo.downloadState == 1 -> {
                            onCompletedChapterClick(chapterInfo)
                        }
                    }
                }
            }, itemView))

            // The unlock button only becomes visible for status -3, in updateDownloadState.
            tvUnlock.setOnClickListener(ClickListenerWrapper({
                mListener?.onUnlockClick(chapterInfo)
            }, tvUnlock))
        }
    }

    private fun updateManageState(
        holder: DetailViewHolder,
        chapterInfo: ChapterInfo
    ) {
        holder.binding.apply {
            if (isManage) {
                //管理模式
                cbSelect.visibility = View.VISIBLE
                rlState.visibility = View.GONE
                // The listener is installed before isChecked is set below, so a change made while
                // binding a recycled holder acts on this row's chapter and can itself call
                // onSelectionChanged.
                cbSelect.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        mSelectDatas[chapterInfo.chapterIndex] = chapterInfo
                        // With 3 chapters and 2 already selected, checking the third makes the
                        // size 3, equal to the count, so the state becomes ALL.
                        selectAllState = if (mSelectDatas.size == chapterData.size) {
                            ALL
                        } else {
                            DEFAULT
                        }
                    } else {
                        // NONE is kept when a box is cleared so that other rows still draw
                        // unchecked; any other state drops to DEFAULT.
                        if (selectAllState != NONE) {
                            selectAllState = DEFAULT
                        }
                        mSelectDatas.remove(chapterInfo.chapterIndex)
                    }
                    mListener?.onSelectionChanged(mSelectDatas)
                }
                when (selectAllState) {
                    ALL -> cbSelect.isChecked = true
                    NONE -> cbSelect.isChecked = false
                    else -> {
                        cbSelect.isChecked = mSelectDatas.containsKey(chapterInfo.chapterIndex)
                    }
                }
            } else {
                //正常模式
                cbSelect.visibility = View.GONE
                rlState.visibility = View.VISIBLE
            }
        }
    }

    private fun updateDownloadState(
        holder: DetailViewHolder,
        chapterInfo: ChapterInfo
    ) {
        // 0 means no state icon; the "read" label is shown instead
        var imgRes = R.drawable.shape_download_state_downloading
        val stateText: String
        // Colour and unlock visibility are reset on every call because holders are recycled, and
        // only some statuses set them again.
        holder.binding.tvState.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        holder.binding.tvUnlock.visibility = View.GONE
        // status: 1 completed, 2 downloading, 3 waiting, 0/4 paused, -2 failed, -3 locked
        when (chapterInfo.downloadState) {
            1 -> {
                stateText = mContext.getString(R.string.download_chapter_state_completed)
                imgRes = if (readChapterIndexs.contains(chapterInfo.chapterIndex)) {
                    0
                } else {
                    R.drawable.shape_download_state_read
                }
            }

            0, 4 -> {
                stateText = mContext.getString(R.string.download_chapter_state_pause)
                imgRes = R.drawable.shape_download_state_resume
            }

            2 -> {
                // Integer percent, e.g. 7 of 20 pages gives 35; a page count of 0 shows 0 and
                // avoids dividing by zero.
                stateText = if (chapterInfo.number != 0) {
                    val percent = chapterInfo.successNumber * 100 / chapterInfo.number
                    mContext.getString(R.string.download_chapter_state_downloading, percent)
                } else {
                    mContext.getString(R.string.download_chapter_state_downloading, 0)
                }
                holder.binding.tvState.setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            }

            -2 -> {
                stateText = mContext.getString(R.string.download_chapter_state_failed)
                imgRes = R.drawable.shape_download_state_retry
                holder.binding.tvState.setTextColor(ContextCompat.getColor(mContext, R.color.red))
            }

            // Waiting keeps the default downloading icon; so do -1 and every other unlisted
            // status.
            3 -> {
                stateText = mContext.getString(R.string.download_chapter_state_wait)
            }

            -3 -> {
                stateText = mContext.getString(R.string.download_chapter_state_failed_unlock)
                holder.binding.tvState.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                holder.binding.tvUnlock.visibility = View.VISIBLE
                imgRes = 0
            }

            else -> {
                stateText = mContext.getString(R.string.download_chapter_state_wait)
            }
        }
        holder.binding.tvState.text = stateText
        // Locked rows hide the read label too, even though imgRes is 0 here.
        if (chapterInfo.downloadState == -3) {
            holder.binding.ivState.visibility = View.GONE
            holder.binding.tvRead.visibility = View.GONE
        } else if (imgRes == 0) {
            holder.binding.ivState.visibility = View.GONE
            holder.binding.tvRead.visibility = View.VISIBLE
        } else {
            holder.binding.tvRead.visibility = View.GONE
            holder.binding.ivState.visibility = View.VISIBLE
            holder.binding.ivState.setImageResource(imgRes)
        }
    }

    fun remove(chapterIndex: Int) {
        // The index is taken before removal; a missing key gives -1.
        var showPos = ArrayList<Int>(chapterData.keys).indexOf(chapterIndex)
        chapterData.remove(chapterIndex)
        if (isReverse && showPos >= 0) {
            // size has already shrunk by one, so this is the removed item's reversed position
            showPos = chapterData.size - showPos
        }
        // A computed position of 0, and a missing key, fall back to a full refresh instead of a
        // single removal.
        if (showPos > 0) {
            notifyItemRemoved(showPos)
        } else {
            notifyDataSetChanged()
        }
    }

    fun removeAll() {
        chapterData.clear()
        notifyDataSetChanged()
    }

    fun setData(chapterInfos: LinkedHashMap<Int, ChapterInfo>) {
        chapterData.clear()
        chapterData.putAll(chapterInfos)
        notifyDataSetChanged()
    }

    /**
     * Like the first setData, but it also clears the selection; selectAllState is left as it is.
     */
    fun resetData(chapterInfos: LinkedHashMap<Int, ChapterInfo>) {
        chapterData.clear()
        chapterData.putAll(chapterInfos)
        mSelectDatas.clear()
        notifyDataSetChanged()
    }

    fun setData(chapterInfos: LinkedHashMap<Int, ChapterInfo>, readChapterIndexs: List<Int>) {
        chapterData.clear()
        chapterData.putAll(chapterInfos)
        this.readChapterIndexs.clear()
        this.readChapterIndexs.addAll(readChapterIndexs)
        notifyDataSetChanged()
    }

    /**
     * Leaving manage mode drops the selection and sets NONE, so boxes start unchecked the next
     * time manage mode is entered.
     */
    fun setManage(isManage: Boolean) {
        this.isManage = isManage
        if (!isManage) {
            mSelectDatas.clear()
            selectAllState = NONE
        }
        notifyDataSetChanged()
    }

    fun setReverse() {
        isReverse = !isReverse
        notifyDataSetChanged()
    }

    /**
     * ALL copies every chapter into the selection and NONE clears it, while DEFAULT leaves the
     * selection alone; all three rebind every row.
     */
    fun setSelectAll(state: Int) {
        selectAllState = state
        if (selectAllState == ALL) {
            mSelectDatas.putAll(chapterData)
        } else if (selectAllState == NONE) {
            mSelectDatas.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live selection map itself, so later changes to the selection show through it.
     */
    fun getSelectChapterInfos(): Map<Int, ChapterInfo> {
        return mSelectDatas
    }

    fun updateReadChapters(readChapterIndexs: List<Int>) {
        this.readChapterIndexs.clear()
        this.readChapterIndexs.addAll(readChapterIndexs)
        notifyDataSetChanged()
    }

    fun updateState(chapterIndex: Int, status: Int, downloadedCount: Int, pageCount: Int) {
        // The position is found before the fields change; with an unknown key the three
        // assignments do nothing and the list is fully refreshed.
        val index = ArrayList<Int>(chapterData.keys).indexOf(chapterIndex)
        chapterData[chapterIndex]?.downloadState = status
        chapterData[chapterIndex]?.successNumber = downloadedCount
        chapterData[chapterIndex]?.number = pageCount
        if (index >= 0) {
            if (isReverse) {
                // Reversed position of list index i is size - 1 - i, so with 5 chapters index 1 is
                // row 3.
                notifyItemChanged(chapterData.size - index - 1, "updateState")
            } else {
                notifyItemChanged(index, "updateState")
            }
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Callbacks for row taps by status, selection changes in manage mode and the unlock button.
     */
    interface DownloadDetailListener {
        fun onPendingChapterClick(item: ChapterInfo)
        fun onDownloadToggle(item: ChapterInfo)
        fun onCompletedChapterClick(item: ChapterInfo)
        fun onSelectionChanged(selected: Map<Int, ChapterInfo>)
        fun onUnlockClick(item: ChapterInfo)
    }

    class DetailViewHolder(val binding: ItemDownloadDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

}
