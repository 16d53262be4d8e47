/*
 * Shows a manga's chapters as a checkable list for choosing downloads, and tracks the chosen set.
 * setData copies in the chapters, read ids, the downloadable subset and any preselection, and
 * nothing shows until it is called. Each bind derives the row's checkbox and its lock, VIP or
 * discount badge from those lists. Checkbox changes edit selectChapters and report the new count
 * through the listener, while selectAll and reverse change the stored lists and redraw every row.
 */
package com.elnonix.manga.activities.detail

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemChapterDownloadBinding
import ja.ClickListenerWrapper
import unnamed.ToastUtils
import com.elnonix.manga.libbase.constant.AppConfig
import app.manga.core.model.chapter.ChapterItem
import app.manga.core.model.download.DownloadChapterInfo

class ChapterDownloadAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ChapterDownloadAdapter.Holder>() {
    private val mLayoutInflater: LayoutInflater
    private var listener: OnSelectCountChangeListener? = null
    private val chapterList = arrayListOf<ChapterItem>()
    /**
     * Holds the ids of chapters already read; a row whose id is here gets the alternate title
     * color.
     */
    private val readChapterList = arrayListOf<Int>()
    /**
     * Keyed by chapter id and read only in the row click handler, to choose which hint a disabled
     * chapter shows.
     */
    var downloadChapterMap = SparseArray<DownloadChapterInfo>()
    /**
     * Insertion-ordered set of checked chapters, readable by the owner. Repeated adds of the same
     * item are absorbed.
     */
    val selectChapters = LinkedHashSet<ChapterItem>()
    /**
     * Only chapters in this list get an enabled checkbox, and it is exactly what selectAll
     * selects.
     */
    private val canDownloadList = arrayListOf<ChapterItem>()
    val downloadChapterCount
        get() = canDownloadList.size

    /**
     * Set in setData, true when the VIP status is 1 or 2. It shows the VIP icon instead of a lock
     * or discount on unlocked VIP chapters.
     */
    var isPlus: Boolean = false

    override fun getItemCount(): Int {
        return chapterList.size
    }

    /**
     * Only the display order flips. Selection and the other lists are matched by item, not
     * position, so they stay valid.
     */
    fun reverse() {
        chapterList.reverse()
        notifyDataSetChanged()
    }

    /**
     * Acts as a toggle. With 3 of 5 downloadable chapters selected it selects all 5, and with 5 of
     * 5 it clears them. With none downloadable and none selected, 0 equals 0 and it clears.
     */
    fun selectAll() {
        if (selectChapters.size == downloadChapterCount) {
            selectChapters.clear()
        } else {
            selectChapters.run {
                clear()
                addAll(canDownloadList)
            }
        }
        notifyDataSetChanged()
        listener?.onCountChanged(selectChapters.size)
    }

    /**
     * Each list is copied into the adapter's own collection, so later edits by the caller do not
     * reach it. The SparseArray is kept by reference instead.
     */
    fun setData(
        data: List<ChapterItem>,
        readChapterList: List<Int>,
        downloadChapterMap: SparseArray<DownloadChapterInfo>,
        selectChapters: LinkedHashSet<ChapterItem>,
        canDownloadList: List<ChapterItem>
    ) {
        this.readChapterList.run {
            clear()
            addAll(readChapterList)
        }
        this.downloadChapterMap = downloadChapterMap
        this.chapterList.run {
            clear()
            addAll(data)
        }
        this.selectChapters.run {
            clear()
            addAll(selectChapters)
        }
        this.canDownloadList.run {
            clear()
            addAll(canDownloadList)
        }
        isPlus = AppConfig.getVipStatus() in 1..2
        notifyDataSetChanged()
    }

    fun setOnSelectCountChangeListener(listener: OnSelectCountChangeListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chapterItem = chapterList[position]
        val b = holder.binding
        b.tvName.text = chapterItem.title
        if (readChapterList.contains(chapterItem.id)) {
            b.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black_c2c2c2))
        } else {
            b.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black_13151b))
        }
        // The enabled flag set here decides, in the row click handler, whether a tap toggles
        // selection or shows a hint.
        b.cbDownload.isEnabled = canDownloadList.contains(chapterItem)
        // A discounted chapter always shows its discount text. A VIP chapter shows the lock when
        // locked, and otherwise the VIP icon for plus users. Non-plus users see a discount label
        // for discountType above 0 except 4, or else the lock. Every other chapter shows no badge.
        if (chapterItem.isDiscount) {
            b.ivLock.visibility = View.GONE
            b.tvDiscount.visibility = View.VISIBLE
            b.tvDiscount.setTextSize(9f)
            b.tvDiscount.setTextColor(
                ContextCompat.getColor(
                    b.tvDiscount.context,
                    R.color.white_ffffff
                )
            )
            b.tvDiscount.setBackgroundResource(R.drawable.bg_transparent_c44_3893ff)
            b.tvDiscount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            b.tvDiscount.text = chapterItem.discountText ?: ""
            b.ivVip.visibility = View.GONE
        } else if (chapterItem.isVip) {
            // Set on every VIP bind, so a recycled row reflects this chapter's locked flag.
            b.ivLock.isSelected = chapterItem.isLocked
            if (chapterItem.isLocked) {
                b.tvDiscount.visibility = View.GONE
                b.ivVip.visibility = View.GONE
                b.ivLock.visibility = View.VISIBLE
            } else {
                if (isPlus) {
                    b.ivLock.visibility = View.GONE
                    b.tvDiscount.visibility = View.GONE
                    b.ivVip.visibility = View.VISIBLE
                } else {
                    if (chapterItem.discountType > 0 && chapterItem.discountType != 4) {
                        b.ivLock.visibility = View.GONE
                        b.ivVip.visibility = View.GONE
                        b.tvDiscount.visibility = View.VISIBLE
                        b.tvDiscount.text = chapterItem.discountText ?: ""
                        // Type 3 gets its own text size, color, background and a leading
                        // daily-limit icon. Other qualifying types get the same style as the
                        // discount branch, with the icon cleared so a recycled row does not keep
                        // it.
                        if (chapterItem.discountType == 3) {
                            b.tvDiscount.setTextSize(10f)
                            b.tvDiscount.setTextColor(
                                ContextCompat.getColor(
                                    b.tvDiscount.context,
                                    R.color.red_ff4c4c
                                )
                            )
                            b.tvDiscount.setBackgroundResource(com.mbridge.msdk.R.color.white)
                            b.tvDiscount.setTextStyle(Typeface.NORMAL)
                            b.tvDiscount.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_daily_limit,
                                0,
                                0,
                                0
                            )
                        } else {
                            b.tvDiscount.setTextSize(9f)
                            b.tvDiscount.setTextColor(
                                ContextCompat.getColor(
                                    b.tvDiscount.context,
                                    R.color.white_ffffff
                                )
                            )
                            b.tvDiscount.setBackgroundResource(R.drawable.bg_transparent_c44_3893ff)
                            b.tvDiscount.setTextStyle(4)
                            b.tvDiscount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    } else {
                        b.tvDiscount.visibility = View.GONE
                        b.ivVip.visibility = View.GONE
                        b.ivLock.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            b.ivLock.visibility = View.GONE
            b.tvDiscount.visibility = View.GONE
            b.ivVip.visibility = View.GONE
        }
        // Downloadable rows get one background and the rest another. It is set on every bind, so a
        // recycled row never keeps a stale one.
        b.llChapterMain.setBackgroundResource(
            if (canDownloadList.contains(chapterItem)) {
                R.color.bg_white_freeze_ripple_c10
            } else {
                R.color.bg_ripple_c10
            }
        )
        if (canDownloadList.contains(chapterItem)) {
            b.llChapterMain.setBackgroundResource(R.color.bg_white_freeze_ripple_c10)
        }
        // The old listener is detached first, so setting isChecked during binding does not edit
        // the selection or fire onCountChanged. A recycled view would otherwise run the previous
        // row's listener.
        b.cbDownload.setOnCheckedChangeListener(null)
        b.cbDownload.isChecked = selectChapters.contains(chapterItem)
        // Every per-row selection change goes through here, including the toggle made by the row
        // click below.
        b.cbDownload.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectChapters.add(chapterItem)
            } else {
                selectChapters.remove(chapterItem)
            }
            listener?.onCountChanged(selectChapters.size)
        }
        b.root.setOnClickListener(ClickListenerWrapper {
            val enabled = b.cbDownload.isEnabled
            if (!enabled) {
                // Tell the user why this chapter cannot be selected for download
                when {
                    // Checks run in order: daily-limit type, then free-time-limit VIP. Next come
                    // unlocked VIP chapters for non-plus users and all discounted chapters, where
                    // a download record with status 1 picks the downloaded hint and anything else
                    // the update toast. All remaining cases show the downloaded hint.
                    chapterItem.discountType == 3 -> ToastUtils.show(R.string.chapter_daily_limit_msg)
                    chapterItem.discountType == 1 && chapterItem.isVip -> ToastUtils.show(R.string.chapter_free_time_limit_msg)
                    !isPlus && chapterItem.isVip && !chapterItem.isLocked || (chapterItem.isDiscount) -> {
                        val mangaChapterInfo = downloadChapterMap[chapterItem.id]
                        if (mangaChapterInfo != null && mangaChapterInfo.status == 1) {
                            ToastUtils.show(R.string.downloaded_chapter_hint)
                        } else {
                            ToastUtils.show(R.string.manga_update_toast)
                        }
                    }
                    else -> ToastUtils.show(R.string.downloaded_chapter_hint)
                }
            } else {
                // Flipping the box from current membership triggers the checked listener, which
                // updates the set and reports the count.
                b.cbDownload.isChecked = !selectChapters.contains(chapterItem)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemChapterDownloadBinding.bind(
            mLayoutInflater.inflate(
                R.layout.item_chapter_download,
                parent,
                false
            )
        )
        return Holder(binding)
    }

    init {
        // One inflater is built from the constructor context and reused for every row.
        mLayoutInflater = LayoutInflater.from(this.mContext)
    }

    class Holder(val binding: ItemChapterDownloadBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the selection size after each checkbox change and after selectAll. It is not called
     * by setData.
     */
    interface OnSelectCountChangeListener {
        fun onCountChanged(count: Int)
    }
}
