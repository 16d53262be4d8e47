/*
 * fills a RecyclerView with chapters using three row kinds: one placeholder when the list is
 * empty, an optional premium info row at currentIndex or altIndex, and a chapter row per entry.
 * getItemCount and getItemViewType place the extra row, and onBindViewHolder maps each adapter
 * position back to a chapter index around it. Chapter rows read the public fields only while
 * binding, so changes show once rows are rebound
 */
package com.elnonix.manga.comics_reader.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelWaitFree

import databinding.ChapterItemBinding
import databinding.PremiumInfoBinding

class ComicsReaderChapterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * when true no premium info row is inserted, per-chapter lock icons are hidden and payable
     * chapters show the translation notice
     */
    var isLocked: Boolean = false

    var waitFreeInfo: ModelWaitFree? = null

    var borrowTicketInfo: ModelBorrowTicketInfo? = null

    val chapters = arrayListOf<ModelChapter>()

    /**
     * adapter position of the premium info row when useAltIndex is false; getItemCount counts the
     * extra row only while this is >= 0, even if useAltIndex is set
     */
    var currentIndex = -1

    /**
     * position of the premium info row used in place of currentIndex when useAltIndex is true
     */
    var altIndex = -1

    var useAltIndex = false

    /**
     * matched against chapterId(); a match here or in paidChapterIds greys the title
     */
    val readChapterIds = arrayListOf<String>()

    val paidChapterIds = arrayListOf<String>()

    /**
     * matched against chapterKey(), not chapterId(); the matching row turns orange with the
     * selected icon and background
     */
    var selectedChapterId = "0"

    var chapterClickListener: ((ModelChapter) -> Unit)? = null

    /**
     * example: five chapters, unlocked, currentIndex 2 gives six rows; locked or currentIndex -1
     * gives five; an empty list gives one placeholder row
     */
    override fun getItemCount(): Int {
        if (chapters.isNotEmpty()) {
            return if (!isLocked && currentIndex >= 0) {
                chapters.size + 1
            } else {
                chapters.size
            }

        }
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        if (chapters.isEmpty()) {
            return TYPE_PLACEHOLDER
        }
        // when locked, every row is a chapter row even if an index is set
        if (!isLocked && ((useAltIndex && position == altIndex) || (!useAltIndex && position == currentIndex))) {
            return TYPE_CURRENT_PLACEHOLDER
        }
        return TYPE_CHAPTER
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (holder) {
            is ChapterHolder -> {
                // index is the premium row position, or -1 when locked. Example: index 2, pos 1
                // reads chapters[1] and pos 3 reads chapters[2], skipping pos 2
                val index = when {
                    isLocked -> -1
                    useAltIndex -> altIndex
                    else -> currentIndex
                }
                // rows after the premium info row are shifted by one
                val position =
                    if (index < 0 || index >= pos) pos else pos - 1
                chapters[position].apply item@{
                    holder.binding.apply {
                        titleText.text = alias() ?: name

                        // grey for read or paid chapters; the selection check below can override
                        // it with orange
                        if (paidChapterIds.contains(chapterId()) || readChapterIds.contains(
                                chapterId()
                            )
                        ) {
                            titleText.setTextColor(ContextCompat.getColor(root.context, R.color.gray_b3))
                        } else {
                            titleText.setTextColor(ContextCompat.getColor(root.context, R.color.black))
                        }

                        val isSelect = selectedChapterId == chapterKey()
                        if (isSelect) {
                            titleText.setTextColor(ContextCompat.getColor(root.context, R.color.orange))
                            selectedIcon.isVisible = true
                            background.setBackgroundResource(R.drawable.bg_reader_chapter_select)
                        } else {
                            selectedIcon.isVisible = false
                            background.setBackgroundResource(R.drawable.bg_reader_chapter)
                        }

                        // the lock icon shows only for a chapter whose isLocked() is true while
                        // the adapter itself is unlocked
                        lockIcon.isVisible = isLocked() && !this@ComicsReaderChapterAdapter.isLocked
                        // reset on every bind so a recycled row drops an old ticket icon
                        ticketIcon.isVisible = false
                        // the when below takes the first case that matches, in order: adapter
                        // locked, free, payType 1, 3 or 5, positive waitFreeTime, then the rest
                        if (isPayable()) {
                            priceText.isGone = isLocked()
                            priceText.text = priceText() ?: ""
                            // default image kept by branches that show statusIcon without setting
                            // their own, such as an exchangeable chapter with no free codes
                            statusIcon.setImageResource(R.drawable.ic_icon_chapter_exchange)
                            when {
                                this@ComicsReaderChapterAdapter.isLocked -> {
                                    statusIcon.isVisible = false
                                    priceText.isVisible = true
                                    priceText.setText(R.string.translation_notice)
                                }

                                isFree() -> {
                                    statusIcon.isVisible = false
                                    // free chapters of payType 1 or 2 show no price text; other
                                    // free chapters keep priceText()
                                    if (payType() == 1 || payType() == 2) {
                                        priceText.text = ""
                                    }
                                }

                                payType() == 1 || payType() == 3 || payType() == 5 -> {
                                    statusIcon.isVisible = false
                                    // payType 3 and 5 show the price even for a locked chapter
                                    if (payType() == 3 || payType() == 5) {
                                        priceText.isVisible = true
                                    }
                                }

                                // the exchange variant set here stays only if a ticket icon is
                                // shown; otherwise the plain variant replaces it
                                waitFreeTime() > 0 -> {
                                    statusIcon.isVisible = true
                                    priceText.isVisible = false
                                    // example: with waitFreeInfo null, remainingTime counts as 0
                                    // and type is not 1, so the done icon is chosen; any non-zero
                                    // remaining time picks the wait icon
                                    if ((waitFreeInfo?.remainingTime() ?: 0L) == 0L) {
                                        if (waitFreeInfo?.type == 1) {
                                            statusIcon.setImageResource(R.drawable.book_ic_limit_wait_exchange)
                                        } else {
                                            statusIcon.setImageResource(R.drawable.book_ic_limit_done_exchange)
                                        }
                                    } else {
                                        statusIcon.setImageResource(R.drawable.book_ic_limit_wait_exchange)
                                    }
                                    val borrowTicketInfo = borrowTicketInfo
                                    // a borrow ticket wins over free exchange codes; the local
                                    // copy lets the null check smart-cast
                                    if (isBorrowable() && borrowTicketInfo != null && borrowTicketInfo.isAvailable()) {
                                        ticketIcon.isVisible = true
                                        ticketIcon.setImageResource(R.drawable.ic_borrow_ticket_in_menu)
                                    } else if (isExchangeable() && AppConfig.freeCodeCount() > 0) {
                                        ticketIcon.isVisible = true
                                        ticketIcon.setImageResource(R.drawable.ic_free_exchange_tag)
                                    } else {
                                        if ((waitFreeInfo?.remainingTime() ?: 0L) == 0L) {
                                            if (waitFreeInfo?.type == 1) {
                                                statusIcon.setImageResource(R.drawable.book_ic_limit_wait)
                                            } else {
                                                statusIcon.setImageResource(R.drawable.book_ic_limit_done)
                                            }
                                        } else {
                                            statusIcon.setImageResource(R.drawable.book_ic_limit_wait)
                                        }
                                    }
                                }

                                else -> {
                                    // an available borrow ticket shows the borrow icon, swapped
                                    // for the borrow ticket icon plus a free exchange tag when
                                    // free codes also exist
                                    val borrowTicketInfo = borrowTicketInfo
                                    if (isBorrowable() && borrowTicketInfo != null && borrowTicketInfo.isAvailable()) {
                                        priceText.isVisible = false
                                        statusIcon.isVisible = true
                                        statusIcon.setImageResource(R.drawable.ic_chapter_borrow)
                                        if (isExchangeable() && AppConfig.freeCodeCount() > 0) {
                                            ticketIcon.isVisible = true
                                            statusIcon.setImageResource(R.drawable.ic_borrow_ticket_in_menu)
                                            ticketIcon.setImageResource(R.drawable.ic_free_exchange_tag)
                                        }
                                    } else if (isExchangeable()) {
                                        if (AppConfig.freeCodeCount() > 0) {
                                            priceText.isVisible = false
                                            statusIcon.isVisible = true
                                            statusIcon.setImageResource(R.drawable.ic_chapter_free_exchange)
                                        } else {
                                            // no free codes: the exchange image set before the
                                            // when is shown
                                            statusIcon.isVisible = true
                                        }
                                    } else {
                                        statusIcon.isVisible = true
                                    }
                                }
                            }
                        } else {
                            statusIcon.isVisible = false
                            priceText.isVisible = false
                        }
                        // rebound on every bind so the click captures this row's current chapter
                        ViewClickHelper.setOnClick(holder.itemView) {
                            chapterClickListener?.invoke(this@item)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PLACEHOLDER -> PlaceholderHolder(
                LayoutInflater.from(parent.context).inflate(2131559076, parent, false)
            )

            TYPE_CURRENT_PLACEHOLDER -> PremiumInfoHolder(
                PremiumInfoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).apply {
                    // wired once per created holder, since this row binds no data
                    ViewClickHelper.setOnClick(freeTip) {
                        val dialog = CustomDialog.createAlertDialog(
                            it.context,
                            it.context.getString(R.string.premium_book_free_is),
                            it.context.getString(R.string.premium_book),
                            it.context.getString(R.string.cancel),
                            null,
                            null,
                            false
                        )
                        ViewClickHelper.showDialog(dialog)
                    }
                }.root
            )

            else -> ChapterHolder(
                ChapterItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    class PremiumInfoHolder(view: View) : RecyclerView.ViewHolder(view)

    class PlaceholderHolder(view: View) : RecyclerView.ViewHolder(view)

    class ChapterHolder(val binding: ChapterItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val TYPE_PLACEHOLDER = 0
        const val TYPE_CURRENT_PLACEHOLDER = 1
        const val TYPE_CHAPTER = 2
    }
}
