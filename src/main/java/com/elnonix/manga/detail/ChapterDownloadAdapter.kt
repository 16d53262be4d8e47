/*
 * Shows chapters as download rows, each with a checkbox, a name colored by read state, and a lock,
 * VIP or discount badge. setData replaces the state that binding reads: read indices,
 * download-state map, chapters, current selection and downloadable list. It also reads the coin
 * setting, so it must run before rows are meaningful. The checkbox listener and selectAll change
 * selectChapters and report its new size through SelectCountListener. Rows outside canDownloadList
 * get a disabled checkbox, and tapping them shows a hint toast instead of toggling.
 */
package com.elnonix.manga.detail

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemChapterDownloadBinding
import unnamed.ToastUtils
import unnamed.AppSettings
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.download.ChapterInfo

class ChapterDownloadAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ChapterDownloadAdapter.Holder>() {

    private val mLayoutInflater = LayoutInflater.from(mContext)
    var listener: SelectCountListener? = null
    val chapterList = ArrayList<ModelChapter>()
    private val readChapterList = ArrayList<Int>()
    /**
     * Set only in setData, true when AppSettings.coinType is 1 or 2. It stays false until setData
     * runs, and while false, unpaid pay chapters never show the VIP icon.
     */
    private var isPlus = false
    /**
     * Keyed by chapter index and read only by the row click handler. setData keeps the caller's
     * map object rather than copying its entries.
     */
    private var downloadChapterMap = SparseArray<ChapterInfo>()

    /**
     * Only the display order changes. Selection and the downloadable list are matched by equality,
     * not position, so they stay valid after reversing.
     */
    fun reverse() {
        chapterList.reverse()
        notifyDataSetChanged()
    }

    /**
     * Insertion order is kept for callers reading the selection. Membership relies on
     * ModelChapter's equals and hashCode.
     */
    val selectChapters = LinkedHashSet<ModelChapter>()
    /**
     * Chapters that may be selected. This list decides whether a checkbox is enabled and which row
     * background is used, and its size is the total that selectAll compares against.
     */
    val canDownloadList = ArrayList<ModelChapter>()

    /**
     * Every list is cleared and refilled into adapter-owned collections, so later changes to the
     * caller's lists don't reach the adapter. The exception is downloadChapterMap, which is
     * shared.
     */
    fun setData(
        data: List<ModelChapter>,
        readChapterList: List<Int>,
        downloadChapterMap: SparseArray<ChapterInfo>,
        selectChapters: LinkedHashSet<ModelChapter>,
        canDownloadList: List<ModelChapter>
    ) {
        this.readChapterList.clear()
        this.readChapterList.addAll(readChapterList)
        this.downloadChapterMap = downloadChapterMap
        chapterList.clear()
        chapterList.addAll(data)
        this.selectChapters.clear()
        this.selectChapters.addAll(selectChapters)
        this.canDownloadList.clear()
        this.canDownloadList.addAll(canDownloadList)
        isPlus = AppSettings.coinType in 1..2
        notifyDataSetChanged()
    }

    fun selectAll() {
        // The toggle compares only counts. With 3 selected of 3 downloadable it clears; with 2 of
        // 3 it selects all 3. Members are not compared, so a selection the same size as
        // canDownloadList but with other chapters is also cleared.
        if (selectChapters.size == getDownloadChapterCount()) {
            selectChapters.clear()
        } else {
            selectChapters.clear()
            selectChapters.addAll(canDownloadList)
        }
        // The listener gets the count after the redraw, which is 0 after a clear.
        notifyDataSetChanged()
        listener?.onSelectCountChanged(selectChapters.size)
    }

    fun getDownloadChapterCount(): Int {
        return canDownloadList.size
    }

    override fun getItemCount(): Int {
        return chapterList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chapterItem = chapterList[position]
        holder.binding.tvName.text = chapterItem.name
        // Read state is matched by chapter index with a linear search of the list.
        if (readChapterList.contains(chapterItem.index)) {
            holder.binding.tvName.setTextColor(
                ContextCompat.getColor(mContext, R.color.textColorAssist)
            )
        } else {
            holder.binding.tvName.setTextColor(
                ContextCompat.getColor(mContext, R.color.textColorPrimary)
            )
        }

        // The click handler reads this enabled flag to choose between showing a toast and toggling
        // the selection.
        holder.binding.cbDownload.isEnabled =
            canDownloadList.contains(chapterItem)
        // Each branch below sets the visibility of all three badge views, and every branch that
        // shows tvDiscount restyles it fully. This way a recycled row keeps no badge state from
        // the chapter it last showed. isPlusCp is checked before isPay, so it wins when both are
        // true.
        if (chapterItem.isPlusCp) {
            holder.binding.ivLock.visibility = View.GONE
            holder.binding.tvDiscount.visibility = View.VISIBLE
            holder.binding.tvDiscount.setTextSize(9f)
            holder.binding.tvDiscount.setTextColor(
                ContextCompat.getColor(
                    holder.binding.tvDiscount.context,
                    R.color.white_fff
                )
            )
            holder.binding.tvDiscount.setBackgroundResource(R.drawable.shape_corner_r6_main)
            holder.binding.tvDiscount.setTextStyle(4)
            holder.binding.tvDiscount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.binding.tvDiscount.text = chapterItem.discountContent ?: ""
            holder.binding.ivVip.visibility = View.GONE
        } else if (chapterItem.isPay) {
            // The lock's selected state follows isPaid for every pay chapter, even in branches
            // where the lock is then hidden.
            holder.binding.ivLock.isSelected = chapterItem.isPaid
            if (chapterItem.isPaid) {
                holder.binding.tvDiscount.visibility = View.GONE
                holder.binding.ivVip.visibility = View.GONE
                holder.binding.ivLock.visibility = View.VISIBLE
            } else {
                if (isPlus) {
                    holder.binding.ivLock.visibility = View.GONE
                    holder.binding.tvDiscount.visibility = View.GONE
                    holder.binding.ivVip.visibility = View.VISIBLE
                } else {
                    // Discount types above 0 other than 4 show the discount text. Type 3 gets
                    // white background and diamond icon styling, while every other shown type
                    // reuses the style of the plus branch. Types 0 and 4, and negative values,
                    // fall through to the plain lock.
                    if (chapterItem.discountType > 0 && chapterItem.discountType != 4) {
                        holder.binding.ivLock.visibility = View.GONE
                        holder.binding.ivVip.visibility = View.GONE
                        holder.binding.tvDiscount.visibility = View.VISIBLE
                        holder.binding.tvDiscount.text = chapterItem.discountContent ?: ""
                        if (chapterItem.discountType == 3) {
                            holder.binding.tvDiscount.setTextSize(10f)
                            holder.binding.tvDiscount.setTextColor(
                                ContextCompat.getColor(
                                    holder.binding.tvDiscount.context,
                                    R.color.yellow_orange_rect
                                )
                            )
                            holder.binding.tvDiscount.setBackgroundResource(R.color.white)
                            holder.binding.tvDiscount.setTextStyle(0)
                            holder.binding.tvDiscount.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_diamond_discount,
                                0,
                                0,
                                0
                            )
                        } else {
                            holder.binding.tvDiscount.setTextSize(9f)
                            holder.binding.tvDiscount.setTextColor(
                                ContextCompat.getColor(
                                    holder.binding.tvDiscount.context,
                                    R.color.white_fff
                                )
                            )
                            holder.binding.tvDiscount.setBackgroundResource(R.drawable.shape_corner_r6_main)
                            holder.binding.tvDiscount.setTextStyle(4)
                            holder.binding.tvDiscount.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                            )
                        }
                    } else {
                        holder.binding.tvDiscount.visibility = View.GONE
                        holder.binding.ivVip.visibility = View.GONE
                        holder.binding.ivLock.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            holder.binding.ivLock.visibility = View.GONE
            holder.binding.tvDiscount.visibility = View.GONE
            holder.binding.ivVip.visibility = View.GONE
        }
        // Downloadable rows get white_bg and all others get bgColorBase.
        holder.binding.llChapterMain.setBackgroundResource(
            if (canDownloadList.contains(chapterItem)) {
                R.color.white_bg
            } else {
                R.color.bgColorBase
            }
        )
        if (canDownloadList.contains(chapterItem)) {
            holder.binding.llChapterMain.setBackgroundResource(R.color.white_bg)
        }
        // The old listener is removed first so that setting isChecked for the recycled row doesn't
        // fire it. Firing it would add or remove the chapter that row showed before.
        holder.binding.cbDownload.setOnCheckedChangeListener(null)
        holder.binding.cbDownload.isChecked = selectChapters.contains(chapterItem)
        // The lambda captures this row's chapter. Adding a chapter already in the LinkedHashSet
        // leaves it unchanged, and in either case the listener receives the resulting size.
        holder.binding.cbDownload.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectChapters.add(chapterItem)
            } else {
                selectChapters.remove(chapterItem)
            }
            listener?.onSelectCountChanged(selectChapters.size)
        }
        holder.binding.root.setOnClickListener {
            // Disabled rows pick a toast in order. Discount type 3 comes first, then type 1 when
            // the chapter is a pay chapter, then the locked and download-state checks.
            if (!holder.binding.cbDownload.isEnabled) {
                if (chapterItem.discountType == 3) {
                    ToastUtils.show(mContext.getString(R.string.chapter_buy))
                } else if (chapterItem.discountType == 1 && chapterItem.isPay) {
                    ToastUtils.show(mContext.getString(R.string.new_discount_purchase_tips))
                } else {
                    // Locked chapters that are not downloaded yet get their own hint
                    if ((!isPlus && chapterItem.isPay && !chapterItem.isPaid) ||
                        chapterItem.isPlusCp
                    ) {
                        // An index with no entry in the map gives null, which is not 1, so it gets
                        // the can-not-download hint. Only status 1 shows the downloading hint.
                        if ((downloadChapterMap[chapterItem.index]?.downloadState != 1)) {
                            ToastUtils.show(mContext.getString(R.string.can_not_download_plus))
                        } else {
                            ToastUtils.show(mContext.getString(R.string.in_downloading))
                        }
                    } else {
                        // Disabled rows that are neither locked and unpaid (without isPlus) nor
                        // isPlusCp are told they are downloading. No map lookup is made for them.
                        ToastUtils.show(mContext.getString(R.string.in_downloading))
                    }
                }
                return@setOnClickListener
            }
            // Setting isChecked to the opposite of current membership fires the checkbox listener.
            // That listener updates selectChapters and reports the count, so the tap and the
            // checkbox share one path.
            holder.binding.cbDownload.isChecked = !selectChapters.contains(chapterItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The row is inflated with attachToRoot false, which leaves attaching it to RecyclerView.
        val holder = Holder(
            ItemChapterDownloadBinding.bind(
                mLayoutInflater.inflate(R.layout.item_chapter_download, parent, false)
            )
        )
        return holder
    }

    class Holder(val binding: ItemChapterDownloadBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Called with the selection size after each checkbox change and after selectAll.
     */
    interface SelectCountListener {
        fun onSelectCountChanged(count: Int)
    }

    /**
     * Replaces any earlier listener. This is the same as assigning the public listener property.
     */
    fun setOnSelectCountChangeListener(listener: SelectCountListener) {
        this.listener = listener
    }
}
