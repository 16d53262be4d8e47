/*
 * Shows a comic's chapter list in a RecyclerView, drawing each row's cover, title, age-rating
 * icon, update or release time, comment count, read state and a lock or label state chosen from
 * purchase, discount, wait-free and ticket data. Callers load rows through one of the two setData
 * overloads, which copy the list and flip it when reversed order is on. Further state comes in
 * through setters that mark rows for rebinding. Every row's look is computed in onBindViewHolder
 * from the item plus adapter-wide fields such as isPlus, waitFree, ticketInfo and the current
 * chapter id. The detail overload also turns on isFromDetail, which changes label hiding, the
 * bottom divider and the click tag.
 */
package com.elnonix.manga.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailChapterBinding
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelWaitFree
import ab.NumberFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

class DetailChapterAdapter : RecyclerView.Adapter<DetailChapterAdapter.Holder>() {
    class Holder(val binding: ItemDetailChapterBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Converts 78 dp to pixels with round-half-up; at density 2.75 that is 214.5 + 0.5, truncated
     * to 215.
     */
    private val dp78 = (AppContext.getContext().resources.displayMetrics.density * 78 + 0.5f).toInt()

    private val data = arrayListOf<ModelChapter>()

    private var listener: ItemClickListener<ModelChapter>? = null
    /**
     * Compared with ModelChapter.chapterId by string equality; the matching row gets a position
     * marker and a distinct background.
     */
    private var currentReadChapterId = "0"

    private var isCreatorBook = false

    private var waitFree: ModelWaitFree? = null
    private var ticketInfo: ModelBorrowTicketInfo? = null

    private var isFromDetail = false
    private var isMultiComics = false

    /**
     * Holds ModelChapter.index values, not adapter positions, so entries stay valid after the list
     * is reversed.
     */
    private val readChapters = arrayListOf<Int>()

    /**
     * Survives setData calls, so a newly loaded list keeps the direction already chosen.
     */
    private var isReverse = false

    private var isPlus = false

    /**
     * Linear scan in display order, so after reverse() the index counts from the other end; -1
     * when no row matches.
     */
    val currentReadIndex: Int
        get() {
            data.forEachIndexed { index, item ->
                if (item.chapterId == currentReadChapterId) {
                    return index
                }
            }
            return -1
        }

    /**
     * First row with waitFreeNum 2 (the chapter being waited for) in display order, or -1.
     */
    val waitFreeIndex: Int
        get() {
            data.forEachIndexed { index, item ->
                if (item.waitFreeNum == 2) {
                    return index
                }
            }
            return -1
        }

    /**
     * Flips the list in place and rebinds every row, because each position now holds a different
     * chapter; the count is unchanged, so no insert or remove is signalled.
     */
    fun reverse() {
        isReverse = !isReverse
        data.reverse()
        notifyItemRangeChanged(0, data.size)
    }

    fun setCurrentReadChapterId(chapterId: String) {
        // Read before the id changes, since afterwards currentReadIndex would find the new row
        // instead of the old one.
        val oldIndex = currentReadIndex
        currentReadChapterId = chapterId
        // The previously current row and the row that now matches are rebound here.
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        val index = data.indexOfFirst { it.chapterId == currentReadChapterId }
        // The index != oldIndex check keeps the same row from being notified twice when the id is
        // set to its current value.
        if (index >= 0 && index != oldIndex) notifyItemChanged(index)
    }

    /**
     * Plain-list overload: leaves isFromDetail, the current chapter id and wait-free data as they
     * were, and reloads all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ModelChapter>, isMultiComics: Boolean, isCreatorBook: Boolean) {
        this.data.clear()
        this.data.addAll(data)
        this.isCreatorBook = isCreatorBook
        this.isMultiComics = isMultiComics
        if (isReverse) {
            this.data.reverse()
        }
        notifyDataSetChanged()
    }

    fun setReadChapters(readChapters: List<Int>) {
        this.readChapters.clear()
        this.readChapters.addAll(readChapters)
        // Read state can change any row, so all rows are rebound; setUserIsPlus does the same.
        notifyItemRangeChanged(0, this.data.size)
    }

    fun setUserIsPlus(isPlus: Boolean) {
        this.isPlus = isPlus
        notifyItemRangeChanged(0, this.data.size)
    }

    /**
     * Stores wait-free and ticket data without notifying, so visible rows show it only after a
     * later rebind such as setData or setReadChapters.
     */
    fun setWaitFreeTicket(waitFree: ModelWaitFree?, ticketInfo: ModelBorrowTicketInfo?) {
        this.waitFree = waitFree
        this.ticketInfo = ticketInfo
    }

    /**
     * Detail-screen overload: sets every row-related field in one pass, turns isFromDetail on with
     * no method here that clears it, and forces isMultiComics off.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        data: List<ModelChapter>,
        chapterId: String,
        waitFree: ModelWaitFree?,
        ticketInfo: ModelBorrowTicketInfo?,
        isCreatorBook: Boolean
    ) {
        this.data.clear()
        this.data.addAll(data)
        this.isCreatorBook = isCreatorBook
        this.isFromDetail = true
        currentReadChapterId = chapterId
        this.waitFree = waitFree
        this.ticketInfo = ticketInfo
        this.isMultiComics = false
        // Reversed after copying so the new list matches the direction already shown.
        if (isReverse) {
            this.data.reverse()
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener<ModelChapter>) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemDetailChapterBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_detail_chapter, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Holders are recycled, so branches below set each view they touch; otherwise state from a
        // previously bound chapter would remain.
        val item = data[position]
        with(holder.binding) {
            ImageLoader.loadImage(ivCover, item.cover, dp78, 1.56f, true)
            // A blank cpNameInfo counts as absent and the plain name is used.
            tvName.text = item.cpNameInfo?.takeIf { it.isNotBlank() } ?: item.name
            // The rating icon is placed at the end of the title; a null or unknown limitIcon gets
            // the default icon.
            if (item.isLimit) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, when (item.limitIcon?.trim()?.lowercase(Locale.ENGLISH)) {
                        "esrb1" -> R.drawable.limit_esrb1
                        "esrb2" -> R.drawable.limit_esrb2
                        "pegi1" -> R.drawable.limit_peg1
                        "pegi2" -> R.drawable.limit_peg2
                        "kr1" -> R.drawable.limit_rpc1
                        "kr2" -> R.drawable.limit_rpc2
                        "de1" -> R.drawable.limit_usk1
                        "de2" -> R.drawable.limit_usk2
                        "au1" -> R.drawable.limit_catb1
                        "au2" -> R.drawable.limit_catb2
                        "br1" -> R.drawable.limit_etaa1
                        "br2" -> R.drawable.limit_etaa2
                        "ru1" -> R.drawable.limit_rpc1
                        "ru2" -> R.drawable.limit_rpc2
                        "tw1" -> R.drawable.limit_crra1
                        "tw2" -> R.drawable.limit_crra2
                        "other1" -> R.drawable.limit_other1
                        else -> R.drawable.limit_default1
                    }, 0
                )
            } else {
                // Cleared explicitly so a recycled row does not keep a rating icon.
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // The update marker shows only within 24 hours (86,400,000 ms) of updateTime; a zero
            // updateTime never shows it.
            if (item.updateTime > 0 && System.currentTimeMillis() - item.updateTime <= 24 * 60 * 60 * 1000) {
                ivUp.visibility = View.VISIBLE
            } else {
                ivUp.visibility = View.GONE
            }
            // Chapters in readChapters are drawn in the lighter color.
            if (readChapters.contains(item.index)) {
                tvName.setTextColor(ContextCompat.getColor(root.context, R.color.black_45))
            } else {
                tvName.setTextColor(ContextCompat.getColor(root.context, R.color.black_80))
            }
            // Both units round up: plusTime 5,400,000 ms is 1.5 hours and shows 2 hours;
            // 129,600,000 ms is 1.5 days and shows 2 days.
            if (item.isPlusCp && item.plusTime > 0) {
                val day = item.plusTime * 1.0 / (24 * 60 * 60 * 1000)
                if (day < 1) {
                    val hour = item.plusTime * 1.0 / (60 * 60 * 1000)
                    // The count is passed twice: once to pick the plural form, once as the format
                    // argument.
                    tvTime.text = holder.itemView.context.resources.getQuantityString(
                        R.plurals.release_hours_left,
                        ceil(hour).toInt(),
                        ceil(hour).toInt()
                    )
                } else {
                    tvTime.text = holder.itemView.context.resources.getQuantityString(
                        R.plurals.release_date_left,
                        ceil(day).toInt(),
                        ceil(day).toInt()
                    )
                }
            } else {
                // Other chapters show updateTime as date and minute in the device's default locale
                // and time zone.
                tvTime.text =
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm",
                        Locale.getDefault()
                    ).format(Date(item.updateTime))
            }

            // A null comment count is shown as zero.
            tvComment.text = NumberFormatter.format(item.commentCount ?: 0L)
            if (currentReadChapterId == item.chapterId) {
                ivReadPosition.visibility = View.VISIBLE
                vRoot.setBackgroundResource(R.drawable.bg_detail_chapter_current)
            } else {
                ivReadPosition.visibility = View.GONE
                vRoot.setBackgroundResource(R.drawable.bg_detail_chapter)
            }
            ivPremium.visibility = if (item.isPlusCp) View.VISIBLE else View.GONE
            // Label color, drawable and size are reset before the pay branches because only some
            // branches change them.
            tvLabel.setTextColor(ContextCompat.getColor(tvLabel.context, R.color.black_90))
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvLabel.textSize = 10f
            // Branches are checked in order: plus membership, already bought, discountType 1/3/5,
            // then wait-free, tickets and the pay-number flag; the first match decides lock and
            // label.
            if (item.isPay) {
                // Plus chapters start with the label hidden; later branches may show it again.
                tvLabel.visibility = if (!item.isPlusCp) View.VISIBLE else View.GONE
                tvLabel.text = item.discountContent ?: ""
                ivLock.setImageResource(R.drawable.svg_detail_chapter_lock)
                // Plus users see the reading label on every paid chapter, bought or not.
                if (isPlus) {
                    vState.visibility = View.GONE
                    ivLock.visibility = View.GONE
                    ivUnLock.visibility = View.GONE
                    tvLabel.visibility = View.VISIBLE
                    tvLabel.setText(R.string.plus_is_reading)
                } else if (item.isPaid) {
                    vState.visibility = View.GONE
                    ivLock.visibility = View.GONE
                    ivUnLock.visibility = View.VISIBLE
                    // For bought chapters with discountType 1, 2 or 4 the discount text is
                    // cleared, leaving only the unlock icon.
                    if (item.discountType == 1 || item.discountType == 2 || item.discountType == 4) {
                        tvLabel.text = ""
                    }
                } else if (item.discountType == 1 || item.discountType == 3 || item.discountType == 5) {
                    vState.visibility = View.GONE
                    ivLock.visibility = View.GONE
                    ivUnLock.visibility = View.GONE
                    tvLabel.visibility = View.VISIBLE
                    if (item.discountType == 3) {
                        ivUnLock.visibility = View.VISIBLE
                    }
                    if (item.discountType == 5) {
                        ivLock.visibility = View.VISIBLE
                        ivLock.setImageResource(R.drawable.svg_detail_chapter_lock_orange)
                        vState.visibility = View.VISIBLE
                        tvLabel.setTextColor(
                            ContextCompat.getColor(
                                tvLabel.context,
                                R.color.orange_100
                            )
                        )
                    }
                } else {
                    // Wait-free chapter: the ticket icon wins when waitFree has type 1 or a
                    // positive time and tickets are usable; otherwise the label shows the
                    // wait-free status.
                    if (item.waitFreeNum > 0) {
                        vState.visibility = View.VISIBLE
                        ivLock.visibility = View.VISIBLE
                        ivUnLock.visibility = View.GONE
                        if ((waitFree?.type == 1 || (waitFree?.time
                                ?: 0L) > 0L) && canUseTicket(item) && ticketAvailable()
                        ) {
                            ivLock.setImageResource(R.drawable.svg_use_free_ticket)
                            tvLabel.visibility = View.GONE
                        } else {
                            tvLabel.visibility = View.VISIBLE
                            ivLock.setImageResource(R.drawable.svg_next_chapter_lock)
                            // Selected only when there is no pending time and type is not 1, the
                            // same case that shows the free label below.
                            ivLock.isSelected =
                                (waitFree?.time ?: 0L) == 0L && waitFree?.type != 1
                            // Type 1 shows ongoing in orange, zero time shows free in orange at
                            // 12sp, anything else shows not published yet in the default color.
                            if (waitFree?.type == 1) {
                                tvLabel.setTextColor(
                                    ContextCompat.getColor(
                                        tvLabel.context,
                                        R.color.orange_100
                                    )
                                )
                                tvLabel.text =
                                    AppContext.getContext().getString(R.string.ongoing)
                            } else if ((waitFree?.time ?: 0L) == 0L) {
                                tvLabel.text =
                                    AppContext.getContext().getString(R.string.free)
                                tvLabel.setTextColor(
                                    ContextCompat.getColor(
                                        tvLabel.context,
                                        R.color.orange_100
                                    )
                                )
                                tvLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                tvLabel.textSize = 12f
                            } else {
                                tvLabel.setTextColor(
                                    ContextCompat.getColor(
                                        tvLabel.context,
                                        R.color.black_90
                                    )
                                )
                                tvLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                tvLabel.setText(R.string.not_published_yet)
                            }
                        }
                    } else {
                        // Non-wait-free chapter: tickets take precedence, then chapters with the
                        // pay-number flag get an ad icon (red for creator books), and the rest
                        // show the plain lock.
                        if (canUseTicket(item) && ticketAvailable()) {
                            vState.visibility = View.VISIBLE
                            ivLock.visibility = View.VISIBLE
                            ivLock.setImageResource(R.drawable.svg_detail_chapter_ticket)
                            ivUnLock.visibility = View.GONE
                        } else {
                            if (item.isPayNumFlagSet()) {
                                vState.visibility = View.VISIBLE
                                ivLock.visibility = View.VISIBLE
                                ivLock.setImageResource(
                                    if (isCreatorBook) {
                                        R.drawable.svg_detail_chapter_ad_red
                                    } else {
                                        R.drawable.svg_detail_chapter_ad
                                    }
                                )
                                ivUnLock.visibility = View.GONE
                            } else {
                                vState.visibility = View.VISIBLE
                                ivLock.visibility = View.VISIBLE
                                ivLock.isSelected = item.isPaid
                                ivUnLock.visibility = View.GONE
                            }
                        }
                    }
                }
                // In detail mode the label stays only for non-plus users on discountType 3 or 5 or
                // wait-free chapters; e.g. a plus user's paid row loses the reading label set
                // above.
                if (isFromDetail && (isPlus || (item.discountType != 3 && item.discountType != 5 && item.waitFreeNum <= 0))) {
                    tvLabel.visibility = View.GONE
                }
            } else {
                // Free chapters hide every pay indicator.
                vState.visibility = View.GONE
                ivLock.visibility = View.GONE
                tvLabel.visibility = View.GONE
                ivUnLock.visibility = View.GONE
            }
            // In detail mode only the last row shows its divider, others stay INVISIBLE and keep
            // their space; in other modes every row shows it.
            bottomLine.visibility =
                if (isFromDetail && position < data.size - 1) View.INVISIBLE else View.VISIBLE
            val itemView = holder.itemView
            // The click tag captures the bound position; reverse and reloads rebind all rows, so
            // the tag follows the current order.
            itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.onItemClick(item, if (isFromDetail) "2.5.23.${position}" else "2.5.17", "")
            }, itemView))
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /** A locked chapter not yet bought may be opened with a reading ticket. */
    private fun canUseTicket(item: ModelChapter) = item.isPay && !item.isPaid

    /** The user holds reading tickets for this comic: the ticket bar is on with chapters to use. */
    private fun ticketAvailable() = ticketInfo?.let { it.state && it.payCps > 0 } == true


}
