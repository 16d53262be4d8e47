/*
 * Shows an ordered map of download chapters as a RecyclerView list, optionally in reverse order.
 * Each row shows a chapter's download state and, in manage mode, a selection checkbox. Callers
 * fill the list through setData or resetData and push progress through updateState, which triggers
 * a partial rebind with the "updateState" payload. Row positions map to entries by indexing a list
 * copied from the map, flipped while isReverse is set. Selection lives in mSelectDatas together
 * with selectAllState, and row clicks and selection changes are reported to the registered
 * OnDownloadDetailListener.
 */
package com.elnonix.manga.activities.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.base.model.download.DownloadChapterInfo
import ja.ClickListenerWrapper
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDownloadDetailBinding
import com.elnonix.manga.libbase.view.CustomTextView
import java.util.ArrayList
import java.util.LinkedHashMap

class DownloadDetailAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Values of selectAllState: ALL checks every bound row, NONE unchecks every bound row, and
     * DEFAULT lets each row follow its own entry in mSelectDatas, as updateManageState applies
     * them.
     */
    companion object {
        const val ALL = 0
        const val NONE = 1
        const val DEFAULT = 2
    }

    private val mLayoutInflater = LayoutInflater.from(mContext)

    /**
     * When true, position p shows the entry at index size - 1 - p; only setReverse flips it.
     */
    private var isReverse = false
    /**
     * Leaving manage mode drops the selection and forces NONE, so rows start unchecked next time;
     * entering manage mode keeps any existing selection. Either way all rows rebind to show or
     * hide the checkbox.
     */
    var isManage = false
        set(value) {
            field = value
            if (!value) {
                mSelectDatas.clear()
                selectAllState = NONE
            }
            notifyDataSetChanged()
        }

    /**
     * The map's insertion order is the display order. Positions are resolved by copying its values
     * or keys into a list, so each lookup is linear in the number of chapters.
     */
    private val chapterData = LinkedHashMap<Int, DownloadChapterInfo>()
    fun getChapterData() = chapterData

    /**
     * Keyed by chapterIndex when a row is toggled, and by chapterData's keys when setSelectAll
     * fills it.
     */
    private val mSelectDatas: ArrayMap<Int, DownloadChapterInfo> = ArrayMap()
    fun getSelectChapterInfos(): Map<Int, DownloadChapterInfo> = mSelectDatas

    /**
     * A completed chapter whose index is in this list shows the read label instead of the complete
     * icon.
     */
    private val readChapterIndexs = ArrayList<Int>()

    /**
     * Changed only inside the adapter, through setSelectAll, the isManage setter and checkbox
     * toggles.
     */
    var selectAllState: Int = DEFAULT
        private set

    private var mListener: OnDownloadDetailListener? = null

    override fun getItemCount(): Int {
        return chapterData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DetailViewHolder) {
            // Example: with 5 chapters and isReverse true, position 0 binds index 4 and position 4
            // binds index 0.
            val i = if (isReverse) chapterData.size - 1 - position
            else position
            initHolder(holder, i)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind. The "updateState" payload refreshes only the
        // status views, leaving the title, click listeners and checkbox as they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (payloads[0].toString() == "updateState") {
                if (holder is DetailViewHolder) {
                    val i = if (isReverse) chapterData.size - 1 - position
                    else position
                    val bean = ArrayList(chapterData.values)[i]
                    updateDownloadState(holder, bean)
                }
            }
        }
    }

    private fun initHolder(holder: DetailViewHolder, i: Int) {
        val bean = ArrayList(chapterData.values)[i]
        holder.binding.tvTitle.text = bean.chapterName

        updateManageState(holder, bean)
        updateDownloadState(holder, bean)

        // Clicks do nothing while no listener is registered. In manage mode a click toggles the
        // checkbox, which runs the checked-change listener set in updateManageState; otherwise the
        // chapter's state picks resume, pause or read.
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            if (mListener != null) {
                if (isManage) {
                    holder.binding.cbSelect.toggle()
                } else {
                    when (bean.state) {
                        // paused or failed
                        0, -2, -3, 4 ->
                            mListener?.onResumeDownload(bean)

                        // downloading or waiting
                        2, 3, -1 ->
                            mListener?.onPauseDownload(bean)

                        // completed
                        1 ->
                            mListener?.onReadChapter(bean)
                    }
                }
            }
        })

        // updateDownloadState makes the unlock label visible only for state -3.
        holder.binding.tvUnlock.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            mListener?.onUnlockChapter(bean)
        })
    }

    /**
     * Starts from the waiting defaults (grey text, wait icon, unlock hidden) so a recycled row
     * keeps nothing from its previous chapter, then overrides them per state.
     */
    private fun updateDownloadState(holder: DetailViewHolder, bean: DownloadChapterInfo) {
        var state = ""
        // 0 means the "read" label is shown instead of an icon
        var icon = R.drawable.ic_download_wait
        holder.binding.tvState.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.black_b3
            )
        )
        holder.binding.tvUnlock.visibility = View.GONE
        when (bean.state) {
            // failed, chapter needs unlocking
            -3 -> {
                state = mContext.getString(R.string.download_chapter_state_failed_unlock)
                holder.binding.tvState.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red_bd3b30
                    )
                )
                holder.binding.tvUnlock.visibility = View.VISIBLE
                icon = 0
            }

            // failed
            -2 -> {
                state = mContext.getString(R.string.download_chapter_state_failed)
                icon = R.drawable.ic_download_failed
                holder.binding.tvState.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red_bd3b30
                    )
                )
            }

            // paused
            0, 4 -> {
                state = mContext.getString(R.string.download_chapter_state_pause)
                icon = R.drawable.ic_download_pause
            }

            // completed
            1 -> {
                state = mContext.getString(R.string.download_chapter_state_completed)
                icon = if (readChapterIndexs.contains(bean.chapterIndex))
                    0
                else
                    R.drawable.ic_download_complete
            }

            // downloading
            2 -> {
                // Integer percentage: 3 of 8 pages gives 300 / 8 = 37. A zero total shows 0
                // instead of dividing by zero.
                state = if (bean.totalCount != 0)
                    mContext.getString(
                        R.string.download_chapter_state_downloading,
                        bean.completeCount * 100 / bean.totalCount
                    )
                else
                    mContext.getString(R.string.download_chapter_state_downloading, 0)
                holder.binding.tvState.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.blue_4a74de
                    )
                )
            }

            else -> {
                state = mContext.getString(R.string.download_chapter_state_wait)
            }
        }
        holder.binding.tvState.text = state
        // State -3 hides both the icon and the read label, leaving only the text and the unlock
        // button.
        if (bean.state == -3) {
            holder.binding.ivState.visibility = View.GONE
            holder.binding.tvRead.visibility = View.GONE
            return
        }
        // An icon of 0 is the marker for the read label; any other value is a drawable resource.
        if (icon == 0) {
            holder.binding.ivState.visibility = View.GONE
            holder.binding.tvRead.visibility = View.VISIBLE
        } else {
            holder.binding.tvRead.visibility = View.GONE
            holder.binding.ivState.visibility = View.VISIBLE
            holder.binding.ivState.setImageResource(icon)
        }
    }

    private fun updateManageState(holder: DetailViewHolder, bean: DownloadChapterInfo) {
        if (isManage) {
            holder.binding.cbSelect.visibility = View.VISIBLE
            holder.binding.rlState.visibility = View.GONE
            // The listener is replaced before isChecked is set below. A programmatic check change
            // on a recycled row therefore updates the selection for this bean rather than the
            // previous one, and it also reports onSelectionChanged.
            holder.binding.cbSelect.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    mSelectDatas[bean.chapterIndex] = bean
                    // Checking the last unselected row turns the state into ALL, e.g. once 4 of 4
                    // chapters are selected.
                    selectAllState =
                        if (mSelectDatas.size == chapterData.size) ALL
                        else DEFAULT
                } else {
                    // Unchecking a row while ALL drops to DEFAULT so the other rows keep their
                    // check marks; NONE stays NONE.
                    if (selectAllState != NONE) {
                        selectAllState = DEFAULT
                    }
                    mSelectDatas.remove(bean.chapterIndex)
                }
                mListener?.onSelectionChanged(mSelectDatas)
            }
            // ALL and NONE override the stored selection. When this changes the check, the
            // listener above fires, so binding under ALL adds the row to mSelectDatas and binding
            // under NONE removes it.
            when (selectAllState) {
                ALL -> {
                    holder.binding.cbSelect.isChecked = true
                }
                NONE -> {
                    holder.binding.cbSelect.isChecked = false
                }
                else -> {
                    holder.binding.cbSelect.isChecked = mSelectDatas.containsKey(bean.chapterIndex)
                }
            }
        } else {
            holder.binding.cbSelect.visibility = View.GONE
            holder.binding.rlState.visibility = View.VISIBLE
        }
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

    class DetailViewHolder(val binding: ItemDownloadDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the chapters and read indexes but keeps the current selection, unlike resetData.
     */
    fun setData(chapterInfos: LinkedHashMap<Int, DownloadChapterInfo>, readChapterIndexs: List<Int>) {
        chapterData.clear()
        chapterData.putAll(chapterInfos)
        this.readChapterIndexs.clear()
        this.readChapterIndexs.addAll(readChapterIndexs)
        notifyDataSetChanged()
    }

    fun resetData(chapterInfos: LinkedHashMap<Int, DownloadChapterInfo>) {
        chapterData.clear()
        chapterData.putAll(chapterInfos)
        mSelectDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Each call flips the order, so two calls restore the original.
     */
    fun setReverse() {
        isReverse = !isReverse
        notifyDataSetChanged()
    }

    fun setData(chapterInfos: LinkedHashMap<Int, DownloadChapterInfo>) {
        chapterData.clear()
        chapterData.putAll(chapterInfos)
        notifyDataSetChanged()
    }

    /**
     * Updates the chapter stored under key index in place and maps its list index to an adapter
     * position. With 5 chapters reversed, index 1 becomes position 3. A key that is absent changes
     * nothing and falls back to a full refresh.
     */
    fun updateState(index: Int, total: Int, complete: Int, status: Int) {
        val i = ArrayList(chapterData.keys).indexOf(index)
        chapterData[index]?.setTotal(total)
        chapterData[index]?.setComplete(complete)
        chapterData[index]?.setStatus(status)
        if (i >= 0) {
            if (isReverse) {
                notifyItemChanged(chapterData.size - i - 1, "updateState")
            } else {
                notifyItemChanged(i, "updateState")
            }
        } else {
            notifyDataSetChanged()
        }
    }

    fun updateReadChapters(readChapterIndexs: List<Int>) {
        this.readChapterIndexs.clear()
        this.readChapterIndexs.addAll(readChapterIndexs)
        notifyDataSetChanged()
    }

    fun setSelectAll(selectAllState: Int) {
        this.selectAllState = selectAllState
        when (selectAllState) {
            // ALL copies every chapter into the selection; DEFAULT leaves the selection as it is.
            ALL -> mSelectDatas.putAll(chapterData)
            NONE -> mSelectDatas.clear()
            DEFAULT -> {}
        }
        notifyDataSetChanged()
    }

    fun remove(chapterId: Int) {
        // The index is taken before removal, because the key's place in the order is lost
        // afterwards.
        var pos = ArrayList(chapterData.keys).indexOf(chapterId)
        chapterData.remove(chapterId)
        // the item is already removed, so the reversed position is the new size minus the index
        if (isReverse && pos >= 0) {
            pos = chapterData.size - pos
        }
        // A position of 0, or a key that was not found (-1), refreshes the whole list instead of
        // animating one removal.
        if (pos > 0) {
            notifyItemRemoved(pos)
        } else {
            notifyDataSetChanged()
        }
    }

    fun removeAll() {
        // The selection in mSelectDatas is left unchanged.
        chapterData.clear()
        notifyDataSetChanged()
    }

    fun setOnDownloadDetailListener(listener: OnDownloadDetailListener) {
        mListener = listener
    }

    /**
     * Row callbacks: selection changes in manage mode, and per-chapter resume, pause, read and
     * unlock actions.
     */
    interface OnDownloadDetailListener {
        fun onSelectionChanged(data: Map<Int, DownloadChapterInfo>)
        fun onResumeDownload(bean: DownloadChapterInfo)
        fun onPauseDownload(bean: DownloadChapterInfo)
        fun onReadChapter(bean: DownloadChapterInfo)
        fun onUnlockChapter(bean: DownloadChapterInfo)
    }

}
