/*
 * Lists a short run of chapter previews, each with a cover, a title and a lock badge. An optional
 * leading "previous" row comes first, and a trailing "more" row is always last. setData decides
 * whether the leading row exists, which it does when the first chapter number is above 1, and it
 * replaces the chapters. setReadChapters and setUserIsPlus only change how rows are drawn, so they
 * redraw the rows without changing their count. When the leading row is shown, every chapter
 * position shifts by one, and getItemCount, getItemViewType and onBindViewHolder must all agree on
 * that offset.
 */
package com.elnonix.manga.activities.detail

import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.common.model.chapter.ChapterItem
import app.core.common.model.chapter.WaitFreeState
import unnamed.AppContext
import ja.ClickListenerWrapper
import app.core.common.util.OnItemClickListener
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailChapterPreviewBinding
import com.elnonix.manga.databinding.ItemDetailChapterPreviewMoreBinding
import com.elnonix.manga.databinding.ItemDetailChapterPreviewPreviousBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.UserViewModel

class DetailChapterPreviewAdapter(private val isMultiComics: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 95dp converted to pixels with rounding; it is the cover width, and the cover height is
     * derived from it in onBindViewHolder.
     */
    private val dp95 = (95f * AppContext.getApplicationContext().resources.displayMetrics.density + 0.5f).toInt()
    /**
     * Compared with ChapterItem.chapterId to highlight the chapter being read; it stays empty
     * until setData is called.
     */
    private var currentReadChapterId = ""
    /**
     * Chapter numbers, not ids, already read; they are matched against ChapterItem.number.
     */
    private val readChapters = mutableListOf<Int>()
    private val data = mutableListOf<ChapterItem>()
    /**
     * True when the list starts after chapter 1, which adds the leading previous row and shifts
     * chapter positions by one.
     */
    private var showPreMore = false
    private var listener: ChapterPreviewClickListener? = null
    /**
     * Only remainingTime is read, to select the ticket badge; a null value leaves the badge
     * unselected.
     */
    private var waitFree: WaitFreeState? = null
    private var isPlus = false

    /**
     * Adds one row for the trailing more row, or two when the previous row is also shown; 5
     * chapters starting at chapter 3 give a count of 7.
     */
    override fun getItemCount() = if (showPreMore) data.size + 2 else data.size + 1

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // The last position is checked first, so with no chapters the single row at position 0
            // is the more row.
            itemCount - 1 -> {
                TYPE_MORE
            }
            0 -> {
                if (showPreMore) {
                    TYPE_PREVIOUS
                } else {
                    TYPE_NORMAL
                }
            }
            else -> {
                TYPE_NORMAL
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MoreHolder) {
            holder.binding.tvMore.setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
                listener?.onMoreClick()
            })
        } else if (holder is PreviousHolder) {
            holder.binding.tvMore.setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
                listener?.onMoreClick()
            })
        } else if (holder is Holder) {
            // Undoes the offset of the previous row: with showPreMore, position 1 maps to data[0].
            val item = if (showPreMore) {
                data[position - 1]
            } else {
                data[position]
            }
            // Cover request resized to the item size, decoded as RGB_565 with progressive rendering
            val ivCover = holder.binding.ivCover
            val requestBuilder = j.c.m0.r.c.b(Uri.parse(item.coverUrl ?: ""))
            // At density 2, dp95 is 190 and the height is 1.56 × 190 + 0.5 truncated, which is
            // 296.
            requestBuilder.c_3 = j.c.m0.e.e(dp95, (1.56f * dp95 + 0.5f).toInt())
            val decodeOptionsBuilder = j.c.m0.e.c<j.c.m0.e.c<*>>()
            decodeOptionsBuilder.a = true
            decodeOptionsBuilder.e = Bitmap.Config.RGB_565
            requestBuilder.e = j.c.m0.e.b(decodeOptionsBuilder)
            requestBuilder.h = true
            val controllerBuilder = j.c.k0.a.a.b.e()
            controllerBuilder.j_3 = ivCover.controller
            controllerBuilder.e = requestBuilder.a()
            ivCover.controller = controllerBuilder.a()
            // Falls back to name when title is null.
            holder.binding.tvName.text = item.title ?: item.name
            // The current chapter takes priority over the read state; it is matched by id, while
            // read chapters are matched by number.
            if (currentReadChapterId == item.chapterId) {
                holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorSecondary))
            } else if (readChapters.contains(item.number)) {
                holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white_40))
            } else {
                holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white_90))
            }
            // Plus users never see a lock badge. Unlocked items or unlockType 3 show the active
            // lock, unlockType 1 hides the badge, and the rest pick the ticket, ad or plain lock
            // in that order.
            if (item.isLocked && !isPlus) {
                holder.binding.ivLock.visibility = View.VISIBLE
                if (item.isUnlocked || item.unlockType == 3) {
                    holder.binding.ivLock.setImageResource(R.drawable.ic_lock_active)
                } else {
                    if (item.unlockType == 1) {
                        holder.binding.ivLock.visibility = View.GONE
                    } else {
                        // The user view model is fetched from the app-wide store on every bind;
                        // the ticket also needs a logged-in user and a single-comic screen.
                        val showTicket = item.lockType == 2 &&
                                ViewModelProvider(AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                                        .get(UserViewModel::class.java).isLogin() && !isMultiComics
                        if (showTicket) {
                            holder.binding.ivLock.setImageResource(R.drawable.ic_v2_ticket)
                            // Selected only when waitFree is present and its remaining time is
                            // exactly zero; a null waitFree yields -1 and stays unselected.
                            holder.binding.ivLock.isSelected = item.lockType == 2 && (waitFree?.remainingTime ?: -1L) == 0L
                        } else if (item.isAdUnlock) {
                            holder.binding.ivLock.setImageResource(R.drawable.img_detail_ad)
                        } else {
                            holder.binding.ivLock.setImageResource(R.drawable.ic_chapter_item_lock)
                        }
                    }
                }
            } else {
                holder.binding.ivLock.visibility = View.GONE
            }

            // The item and the position are captured when the row is bound.
            holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
                val pos = if (isMultiComics) if (showPreMore) position else position + 1 else if (showPreMore) position else position + 1
                // The index is appended to a prefix chosen by isMultiComics; without the previous
                // row, position 0 is reported as 1.
                listener?.onItemClick(item, if (isMultiComics) "2.61.8." + pos else "2.5.23." + pos)
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MORE -> {
                MoreHolder(ItemDetailChapterPreviewMoreBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_chapter_preview_more, parent, false)))
            }
            TYPE_PREVIOUS -> {
                PreviousHolder(ItemDetailChapterPreviewPreviousBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_chapter_preview_previous, parent, false)))
            }
            else -> {
                Holder(ItemDetailChapterPreviewBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_chapter_preview, parent, false)))
            }
        }
    }

    fun setData(currentReadChapterId: String, data: MutableList<ChapterItem>, waitFree: WaitFreeState? = null) {
        // An empty list never shows the previous row, while a first chapter numbered 2 or more
        // does.
        showPreMore = data.isNotEmpty() && data[0].number > 1
        this.currentReadChapterId = currentReadChapterId
        this.data.clear()
        this.data.addAll(data)
        this.waitFree = waitFree
        // A full refresh is needed because the row count and the row types can change with
        // showPreMore.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ChapterPreviewClickListener) {
        this.listener = listener
    }

    fun setReadChapters(readChapters: MutableList<Int>) {
        this.readChapters.clear()
        this.readChapters.addAll(readChapters)
        // Only appearance changes here, so existing rows are rebound without changing the count.
        notifyItemRangeChanged(0, itemCount)
    }

    fun setUserIsPlus(isPlus: Boolean) {
        this.isPlus = isPlus
        notifyItemRangeChanged(0, itemCount)
    }

    class Holder(val binding: ItemDetailChapterPreviewBinding) : RecyclerView.ViewHolder(binding.root)

    class MoreHolder(val binding: ItemDetailChapterPreviewMoreBinding) : RecyclerView.ViewHolder(binding.root)

    class PreviousHolder(val binding: ItemDetailChapterPreviewPreviousBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Adds onMoreClick, which both the previous row and the more row call.
     */
    interface ChapterPreviewClickListener : OnItemClickListener<ChapterItem> {
        fun onMoreClick()
    }

    companion object {
        private const val TYPE_NORMAL = 2
        private const val TYPE_MORE = 0
        private const val TYPE_PREVIOUS = 1
    }
}
