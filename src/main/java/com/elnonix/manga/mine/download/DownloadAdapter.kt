/*
 * A RecyclerView adapter that shows downloaded books in rows of three, or a single empty-state row
 * when there are none. Books are kept in bookDetails, keyed by mangaId, and the map's insertion
 * order gives each book its adapter position. Manage mode shows a checkbox on each book; checks
 * and unchecks update selectDatas and selectAllState and are reported through DownloadListener.
 * Progress updates from updateState and the manage toggle rebind with the "updateState" payload,
 * which refreshes only the state views and leaves the cover, click handler and margins alone.
 */
package com.elnonix.manga.mine.download

import ab.DisplayUtils
import ab.NumberFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDownloadBinding
import com.elnonix.manga.databinding.ItemSubscribeEmptyBinding
import ja.ClickListenerWrapper
import com.elnonix.manga.model.download.BookDetail
import com.elnonix.manga.libbase.util.ImageLoader

class DownloadAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mLayoutInflater = LayoutInflater.from(mContext)
    private var isManage = false

    private var mListener: DownloadListener? = null
    /**
     * Position N shows the Nth value in insertion order, so putAll order decides the grid order.
     */
    val bookDetails = LinkedHashMap<String, BookDetail>()
    /**
     * Checked books, keyed like bookDetails. Cleared when manage mode ends, on resetData and on
     * setSelectAll(NONE).
     */
    val selectDatas = ArrayMap<String, BookDetail>()
    /**
     * ALL forces every checkbox on, NONE forces every checkbox off, and DEFAULT lets each checkbox
     * follow selectDatas.
     */
    var selectAllState = DEFAULT
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_EMPTY) {
            val binding = ItemSubscribeEmptyBinding.bind(
                mLayoutInflater.inflate(
                    R.layout.item_subscribe_empty,
                    parent, false
                )
            )
            EmptyViewHolder2(binding)
        } else {
            val binding = ItemDownloadBinding.bind(
                mLayoutInflater.inflate(
                    R.layout.item_download,
                    parent, false
                )
            )
            ContentViewHolder(binding)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload returns without a full bind. Only "updateState" on a content row
        // refreshes anything.
        if (payloads.isNotEmpty()) {
            if (payloads[0].toString() == "updateState") {
                if (holder is ContentViewHolder) {
                    // The values are copied into a list on every bind so the position can index
                    // them.
                    val data = bookDetails.values.toList()[position]
                    updateDownloadState(holder, data)
                }
            }
            return
        }
        // With no payloads, the base class calls the two-argument onBindViewHolder for a full
        // bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyViewHolder2) {
            initEmptyHolder(holder)
        }
    }

    private fun initEmptyHolder(holder: EmptyViewHolder2) {
        holder.binding.tvSearch.setOnClickListener {
            mListener?.onSearchClick()
        }
    }

    private fun initHolder(holder: ContentViewHolder, position: Int) {
        val data = bookDetails.values.toList()[position]
        holder.binding.tvName.text = data.name
        // Screen width minus 48dp, split three ways. For example, a 1080px screen at 3x density
        // gives (1080 - 144) / 3 = 312px.
        val imageWidth = (DisplayUtils.screenWidth(mContext) - DisplayUtils.dp2px(mContext, 48f)) / 3
        ImageLoader.loadImage(holder.binding.ivCover, data.cover, imageWidth, 0.75f, true)
        updateDownloadState(holder, data)
        // In manage mode a tap toggles the checkbox, which fires the checked-change listener set
        // in updateManageState, so taps and direct checks share one selection path.
        holder.itemView.setOnClickListener(ClickListenerWrapper<View>({
            if (!isManage()) {
                mListener?.onItemClick(data)
            } else {
                holder.binding.cbDownload.toggle()
            }
        }, holder.itemView))

        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams

        // Column margins are 24/8, 16/16 and 8/24 dp. Each item gets 32dp of horizontal margin,
        // and the outer gutters are wider. For example, position 4 gives 4 % 3 = 1, the middle
        // column.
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

    @SuppressLint("SetTextI18n")
    private fun updateDownloadProgress(holder: ContentViewHolder, data: BookDetail, contentDownloading: Boolean) {
        // Downloaded share as a float. For example, 7 of 20 gives 700 / 20 = 35. Values above 100
        // are clamped.
        var percent = (data.successNumber * 100).toFloat() / data.number
        if (percent > 100) {
            percent = 100f
        }
        holder.binding.crpv.strokeWidthDp = 4f

        // Only the downloading state shows the percent text and an accent-colored ring. Every
        // other state keeps the ring but turns it white and hides the text.
        if (contentDownloading) {
            holder.binding.tvPercent.visibility = View.VISIBLE
            holder.binding.tvPercent.text = "${percent.toInt()}%"
            holder.binding.crpv.fgColorEnd = ContextCompat.getColor(mContext, R.color.colorAccent)
            holder.binding.crpv.fgColorStart = ContextCompat.getColor(mContext, R.color.colorAccent)
        } else {
            holder.binding.tvPercent.visibility = View.GONE
            holder.binding.crpv.fgColorEnd = ContextCompat.getColor(mContext, R.color.white)
            holder.binding.crpv.fgColorStart = ContextCompat.getColor(mContext, R.color.white)
        }
        holder.binding.crpv.percent = percent
    }

    private fun updateDownloadState(holder: ContentViewHolder, data: BookDetail) {
        // Manage visuals are applied first, so the checkbox state and overlay are current before
        // the status text is chosen below.
        updateManageState(holder, data)
        var tvState: String
        val color: Int
        // The paused icon is the default and is kept for the paused and waiting states. Zero means
        // no icon, and the icon view is hidden.
        var icon = R.drawable.ic_paused
        // state: -2 failed, 0 and 4 paused, 1 downloaded, 2 downloading, anything else waiting
        when (data.downloadState) {
            -2 -> {
                tvState = mContext.getString(R.string.download_state_failed)
                color = ContextCompat.getColor(mContext, R.color.download_state_text)
                icon = R.drawable.ic_download_failed
                updateDownloadProgress(holder, data, false)
            }
            0, 4 -> {
                tvState = mContext.getString(R.string.download_state_pause)
                color = ContextCompat.getColor(mContext, R.color.download_state_text)
                updateDownloadProgress(holder, data, false)
            }
            1 -> {
                tvState = mContext.getString(R.string.download_state_downloaded, data.number)
                color = ContextCompat.getColor(mContext, R.color.download_state_text)
                updateDownloadProgress(holder, data, false)
                icon = 0
            }
            2 -> {
                tvState = mContext.getString(R.string.download_state_downloading)
                color = ContextCompat.getColor(mContext, R.color.colorAccent)
                updateDownloadProgress(holder, data, true)
                icon = 0
            }
            else -> {
                color = ContextCompat.getColor(mContext, R.color.download_state_text)
                tvState = mContext.getString(R.string.download_state_wait)
                updateDownloadProgress(holder, data, false)
            }
        }

        // In manage mode every state except downloading shows the stored size instead of its
        // status text. The size is the first two parts returned by NumberFormatter.split, joined
        // with no separator.
        if (isManage() && data.downloadState != 2) {
            val downloadSize = StringBuilder()
            val ds = NumberFormatter.split(data.storage)
            downloadSize.append(ds[0])
            downloadSize.append(ds[1])
            tvState = mContext.getString(R.string.download_download_size, downloadSize.toString())
        }
        holder.binding.tvState.text = tvState
        holder.binding.tvState.setTextColor(color)

        if (icon != 0) {
            holder.binding.ivState.visibility = View.VISIBLE
            holder.binding.ivState.setImageResource(icon)
        } else {
            holder.binding.ivState.visibility = View.GONE
        }

        // The progress frame is hidden only for finished books (state 1).
        if (data.downloadState == 1) {
            holder.binding.flDownloadProgress.visibility = View.GONE
        } else {
            holder.binding.flDownloadProgress.visibility = View.VISIBLE
        }
    }

    private fun updateManageState(holder: ContentViewHolder, data: BookDetail) {
        // The overlay is hidden only for finished books outside manage mode. In manage mode every
        // book gets it.
        holder.binding.vObscuration.visibility =
            if (!isManage && data.downloadState == 1) View.GONE
            else View.VISIBLE

        if (isManage) {
            holder.binding.cbDownload.visibility = View.VISIBLE
            // The listener is attached before isChecked is set below, so forced checks under ALL
            // or NONE also update selectDatas and notify mListener. It also replaces the listener
            // left by the previous binding of this recycled holder.
            holder.binding.cbDownload.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // A book with no mangaId can be shown as checked but is never added to the
                    // selection.
                    data.mangaId?.let {
                        selectDatas[it] = data
                    }
                    // With 5 books, checking the fifth makes selectDatas.size equal 5, which gives
                    // ALL. Any other count gives DEFAULT.
                    selectAllState = if (selectDatas.size == bookDetails.size) ALL else DEFAULT
                } else {
                    // NONE is kept so that unchecks forced by deselect-all do not turn it back
                    // into DEFAULT. ALL drops to DEFAULT once any book is unchecked.
                    if (selectAllState != NONE) {
                        selectAllState = DEFAULT
                    }
                    selectDatas.remove(data.mangaId)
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
                    holder.binding.cbDownload.isChecked = selectDatas.containsKey(data.mangaId)
                }
            }

        } else {
            holder.binding.cbDownload.isChecked = false
            holder.binding.cbDownload.visibility = View.GONE
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An empty map yields one empty-state row, matching getItemCount.
        return if (bookDetails.isEmpty()) {
            ITEM_TYPE_EMPTY
        } else ITEM_TYPE_CONTENT
    }

    override fun getItemCount() = if (bookDetails.isEmpty()) 1 else bookDetails.size

    /**
     * The real book count, which is zero while the empty-state row is shown.
     */
    fun getDataCount(): Int {
        return bookDetails.size
    }

    fun isManage(): Boolean = isManage

    class EmptyViewHolder2(val binding: ItemSubscribeEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The tip text is set once when the holder is created, not on each bind.
            binding.tvTips.setText(R.string.no_download_tint)
        }
    }

    class ContentViewHolder(val binding: ItemDownloadBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the books but keeps the current selection. resetData does the same and also clears
     * the selection.
     */
    fun setDatas(bookDetails: LinkedHashMap<String, BookDetail>) {
        this.bookDetails.clear()
        this.bookDetails.putAll(bookDetails)
        notifyDataSetChanged()
    }

    fun resetData(bookDetails: LinkedHashMap<String, BookDetail>) {
        this.bookDetails.clear()
        this.bookDetails.putAll(bookDetails)
        selectDatas.clear()
        notifyDataSetChanged()
    }

    fun setManage(isManage: Boolean) {
        // Entering manage mode leaves selectAllState as it is. Leaving it clears the selection and
        // sets NONE before the rows rebind.
        this.isManage = isManage
        if (!isManage) {
            selectDatas.clear()
            selectAllState = NONE
        }
        // The payload rebind reruns updateDownloadState, which shows or hides checkboxes and
        // overlays and swaps status text for sizes.
        notifyItemRangeChanged(0, itemCount, "updateState")
    }

    /**
     * ALL copies every book into the selection and NONE empties it. DEFAULT leaves selectDatas
     * untouched. The full rebind then sets each checkbox from the new state.
     */
    fun setSelectAll(selectAllState: Int) {
        this.selectAllState = selectAllState
        when (selectAllState) {
            ALL -> selectDatas.putAll(bookDetails)
            NONE -> selectDatas.clear()
        }
        notifyDataSetChanged()
    }

    fun setOnDownloadListener(listener: DownloadListener) {
        mListener = listener
    }

    interface DownloadListener {
        fun onItemClick(data: BookDetail)

        fun onSearchClick()

        fun onSelectionChanged(selected: Map<String, BookDetail>)
    }

    companion object {
        /**
         * Values for selectAllState.
         */
        const val ALL = 0
        const val NONE = 1
        const val DEFAULT = 2

        /**
         * View types returned by getItemViewType.
         */
        const val ITEM_TYPE_CONTENT = 1
        const val ITEM_TYPE_EMPTY = 2
    }

    fun delete(mangaId: String) {
        // The index is read before removal. A missing id gives -1 and falls through to a full
        // refresh.
        val index = bookDetails.keys.toList().indexOf(mangaId)
        bookDetails.remove(mangaId)
        // Index 0, including the case where the only book is removed and the empty-state row must
        // appear, also goes through a full refresh.
        if (index > 0) {
            notifyItemRemoved(index)
            // Rows after the removed one shift position, so they are rebound to recompute their
            // column margins.
            notifyItemRangeChanged(index, itemCount)
        } else {
            notifyDataSetChanged()
        }
    }

    fun updateState(
        mangaId: String, state: Int,
        downloaded: Int, number: Int
    ) {
        // For an unknown id the map is left unchanged and a full refresh runs. A known id gets a
        // payload rebind of its row only.
        val index = bookDetails.keys.toList().indexOf(mangaId)
        bookDetails[mangaId]?.downloadState = state
        bookDetails[mangaId]?.successNumber = downloaded
        bookDetails[mangaId]?.number = number

        if (index >= 0) {
            notifyItemChanged(index, "updateState")
        } else {
            notifyDataSetChanged()
        }
    }
}
