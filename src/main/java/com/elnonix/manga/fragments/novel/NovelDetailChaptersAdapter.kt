/*
 * Shows a novel's chapter list as one header row followed by one row per chapter, or by a single
 * placeholder row when there are no chapters. The caller fills it through setData,
 * resetChapterList and setLastReadChapter, each of which copies its lists into the adapter's own
 * fields and redraws every row. Binding reads that state: the header shows status text and a sort
 * button that flips the list order, and each chapter row shows name, time, read marks and lock or
 * ad icons. The isReverse flag persists across loads, so newly supplied lists are flipped to match
 * the current sort direction.
 */
package com.elnonix.manga.fragments.novel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailChapterHeaderBinding
import com.elnonix.manga.databinding.ItemNovelDetailChapterBinding
import com.elnonix.manga.libbase.view.EmptyViewHolder
import ja.ClickListenerWrapper
import app.core.common.util.OnItemClickListener
import app.core.common.model.novel.ChapterItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Adapter positions are shifted by one because the header always takes position 0.
 */
class NovelDetailChaptersAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_CONTENT = 1
        private const val TYPE_EMPTY = 2
    }

    private val mLayoutInflater = LayoutInflater.from(context)
    private var mOnItemClickListener: OnItemClickListener<ChapterItem>? = null
    private var state = ""
    private var updateDetail = ""
    private var updateState = 0
    private val chapters = ArrayList<ChapterItem>()
    private val readChapterList: ArrayList<Int> = arrayListOf()
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private var lastReadChapterIndex: Int = -1
    private var isReverse = false

    /**
     * Turns the sort icon half a turn about its own center over 300 ms, and fillAfter keeps it in
     * the rotated pose when the animation ends.
     */
    val mRotateAnim = RotateAnimation(
        0F,
        180F,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        fillAfter = true
        duration = 300
    }

    /**
     * Position 0 is always the header. Any later position is a chapter, or the placeholder when
     * the list is empty.
     */
    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> TYPE_TITLE
            else -> {
                if (chapters.isEmpty()) TYPE_EMPTY else TYPE_CONTENT
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_TITLE -> HeaderHolder(
                ItemDetailChapterHeaderBinding.bind(
                    mLayoutInflater.inflate(
                        R.layout.item_detail_chapter_header,
                        parent,
                        false
                    )
                )
            )
            TYPE_CONTENT -> ChapterHolder(
                ItemNovelDetailChapterBinding.bind(
                    mLayoutInflater.inflate(
                        R.layout.item_novel_detail_chapter,
                        parent,
                        false
                    )
                )
            )
            else -> EmptyViewHolder(
                mLayoutInflater.inflate(
                    R.layout.item_detail_chapter_empty,
                    parent,
                    false
                )
            )
        }

    /**
     * Always at least the header plus one more row. For example, an empty list gives 2 rows
     * (header and placeholder), and 3 chapters give 4 rows.
     */
    override fun getItemCount(): Int = if (chapters.isEmpty()) 2 else chapters.size + 1

    fun isEmpty() = chapters.isEmpty()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChapterHolder) {
            // Subtracts the header row, so adapter position 2 binds chapters[1].
            initHolder(holder, position - 1)
        } else if (holder is HeaderHolder) {
            initTitleHolder(holder)
        }
    }

    /**
     * Flips the stored list in place and redraws only the chapter rows starting after the header,
     * then returns the new direction.
     */
    fun reverse(): Boolean {
        isReverse = !isReverse
        chapters.reverse()
        notifyItemRangeChanged(1, chapters.size)
        return isReverse
    }

    private fun initHolder(holder: ChapterHolder, position: Int) {
        val item = chapters[position]
        holder.binding.apply {
            // Rows are recycled, so every view touched below is reset on each bind. Otherwise a
            // previous chapter's icons or colors would carry over.
            tvName.text = "${item.chapterIndex}     ${item.chapterName}"
            val d = Date()
            // updateTime is used as epoch milliseconds.
            d.time = item.updateTime
            tvTime.text = mFormat.format(d)
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Only the chapter whose chapterIndex equals the stored last-read index shows the
            // marker. The initial value of -1 matches a chapter only if one has that index.
            ivReadPosition.visibility =
                if (lastReadChapterIndex == item.chapterIndex) View.VISIBLE else View.GONE
            // Chapters listed as read are drawn in the gray color and the rest in black. The
            // lookup is a linear scan of the list.
            if (readChapterList.contains(item.chapterIndex)) {
                tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.ABABAB))
            } else {
                tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            }

            holder.itemView.setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.onItemClick(item)
            })

            when {
                // For chapters marked isPay: if bought, the lock shows in its selected state. If
                // not bought but ad-unlockable, the ad icon replaces the lock. Otherwise the
                // unselected lock shows. Chapters not marked isPay hide all three views.
                item.isPay -> {
                    ivLock.isSelected = item.isPaid
                    ivAd.visibility = View.GONE
                    if (item.isPaid) {
                        holder.binding.ivLock.visibility = View.VISIBLE
                        holder.binding.tvDiscount.visibility = View.GONE
                    } else {
                        if (item.isAdUnlock) {
                            holder.binding.ivLock.visibility = View.GONE
                            holder.binding.tvDiscount.visibility = View.GONE
                            ivAd.setImageResource(R.drawable.ic_ad)
                            ivAd.visibility = View.VISIBLE
                        } else {
                            holder.binding.tvDiscount.visibility = View.GONE
                            holder.binding.ivLock.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {
                    ivLock.visibility = View.GONE
                    ivAd.visibility = View.GONE
                    tvDiscount.visibility = View.GONE
                }
            }
        }
    }

    private fun initTitleHolder(holder: HeaderHolder) {
        holder.binding.apply {
            // The "update to" text is prepended only when updateDetail has content and updateState
            // is not 2. Otherwise the header shows just the state string.
            if (updateDetail.isNotBlank()
                && updateState != 2
            ) {
                tvStatus.text =
                    holder.itemView.context.getString(R.string.comics_detail_status_update_to_comment, updateDetail) +
                        " / " + this@NovelDetailChaptersAdapter.state
            } else {
                tvStatus.text = this@NovelDetailChaptersAdapter.state
            }

            // The listener is set again on every header bind. Each click plays the rotation and
            // reverses the chapter order.
            ivSort.setOnClickListener(ClickListenerWrapper {
                ivSort.startAnimation(mRotateAnim)
                reverse()
            })
        }
    }

    fun setData(state: String, updateState: Int, updateDetail: String, data: List<ChapterItem>) {
        this.state = state
        this.updateState = updateState
        this.updateDetail = updateDetail
        chapters.clear()
        chapters.addAll(data)
        // Reapplies the current sort direction to the freshly copied list.
        if (isReverse) chapters.reverse()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<ChapterItem>) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Copies readChapterList, so later changes to the caller's list do not affect the rows.
     */
    fun setLastReadChapter(lastReadChapterIndex: Int, readChapterList: List<Int>) {
        this.lastReadChapterIndex = lastReadChapterIndex
        this.readChapterList.clear()
        this.readChapterList.addAll(readChapterList)
        notifyDataSetChanged()
    }

    /**
     * Replaces the chapters and the read-progress state together, with a single full redraw.
     */
    fun resetChapterList(
        lastReadChapterIndex: Int,
        data: List<ChapterItem>,
        readChapterList: List<Int>
    ) {
        this.lastReadChapterIndex = lastReadChapterIndex
        this.readChapterList.clear()
        this.readChapterList.addAll(readChapterList)
        this.chapters.clear()
        this.chapters.addAll(data)

        if (isReverse) chapters.reverse()

        notifyDataSetChanged()
    }

    /**
     * These two views are hidden once at creation and never shown by this adapter.
     */
    class ChapterHolder(val binding: ItemNovelDetailChapterBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvPraise.visibility = View.GONE
            binding.ivUp.visibility = View.GONE
        }
    }

    class HeaderHolder(val binding: ItemDetailChapterHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
