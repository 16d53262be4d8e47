/*
 * Lists a book's chapters for picking one in the reader, or a single empty-state row when there
 * are none. The name colour of each chapter row depends on whether its index is in
 * readChapterIndexes or unlockedChapterIndexes. The row whose index equals currentChapterId gets a
 * marker and its own background. setData and reverse replace or flip the list, setReadChapters
 * refreshes every row, and a bind with the update_dark_mode payload re-applies only the styling. A
 * tap records the chapter as current and hands it to clickListener.
 */
package com.elnonix.manga.novel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.model.novel.ModelNovelDetailChapter
import com.elnonix.manga.databinding.ItemNovelReaderChapterBinding

class NovelReaderChaptersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept in display order; reverse() flips this list in place, so positions follow the current
     * direction.
     */
    val chapters = ArrayList<ModelNovelDetailChapter>()
    /**
     * Checked together with readChapterIndexes when choosing the name colour.
     */
    val unlockedChapterIndexes = ArrayList<Int>()
    val readChapterIndexes = ArrayList<Int>()
    var hasMore = false
    /**
     * Compared against ModelNovelDetailChapter.index, not against a list position.
     */
    var currentChapterId = 0
    var isDarkMode = false
    var clickListener: OnItemClickListener<ModelNovelDetailChapter>? = null

    /** The reader's name for [clickListener]. */
    var onItemClickListener: OnItemClickListener<ModelNovelDetailChapter>?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    /** True while the list runs from the last chapter to the first. */
    var isReversed = false
        private set

    /** The book's chapters with the indexes read before; the list starts in chapter order. */
    fun setData(list: List<ModelNovelDetailChapter>, readIndexes: List<Int>) {
        chapters.clear()
        chapters.addAll(list)
        // A new list is taken as being in chapter order, so the reversed flag is reset along with
        // it.
        isReversed = false
        readChapterIndexes.clear()
        readChapterIndexes.addAll(readIndexes)
        notifyDataSetChanged()
    }

    /** Flips the order of the list; two calls restore it. */
    fun reverse() {
        isReversed = !isReversed
        chapters.reverse()
        notifyDataSetChanged()
    }

    /** Marks [currentIndex] as the chapter on screen and [readIndexes] as read. */
    fun updateReadStatus(currentIndex: Int, readIndexes: List<Int>) {
        // Wrapped in an ArrayList to match the parameter type of setReadChapters, which copies the
        // contents again.
        setReadChapters(currentIndex, ArrayList(readIndexes))
    }

    fun setReadChapters(
        currentChapterId: Int,
        currentReadChapterIndexs: ArrayList<Int>,
    ) {
        this.currentChapterId = currentChapterId
        readChapterIndexes.clear()
        readChapterIndexes.addAll(currentReadChapterIndexs)
        // No payload is given, so every row is fully rebound; with no chapters this refreshes the
        // single empty row.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item, the empty-state row.
        return if (chapters.isEmpty()) 1 else chapters.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on whether the list is empty, so all rows share one type at
        // any moment.
        return if (chapters.isEmpty()) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.no_more_books,
                    parent,
                    false
                )
            )
        } else {
            ChapterViewHolder(
                ItemNovelReaderChapterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; with update_dark_mode the name text and icon are left
        // as they were and only the styling is redone.
        if (payloads.isNotEmpty() && payloads[0] == "update_dark_mode" && holder is ChapterViewHolder) {
            updateChapterStyle(holder, position)
            return
        }

        super.onBindViewHolder(holder, position, payloads)
    }

    fun updateChapterStyle(holder: ChapterViewHolder, position: Int) {
        // Read or unlocked chapters get blue-gray 400 or 500 and the rest 100 or 800, with each
        // pair chosen by dark mode.
        val item = chapters[position]
        holder.binding.tvName.setTextColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                if (readChapterIndexes.contains(item.index) || unlockedChapterIndexes.contains(item.index)) {
                    if (isDarkMode) R.color.blueGray_400 else R.color.blueGray_500
                } else {
                    if (isDarkMode) R.color.blueGray_100 else R.color.blueGray_800
                }
            )
        )

        // current chapter indicator
        holder.binding.ivReadPosition.setImageResource(
            if (isDarkMode) {
                R.drawable.ic_reader_dark_chapters_pay
            } else {
                R.drawable.ic_reader_light_chapters_pay
            }
        )

        // update selected
        if (currentChapterId == item.index) {
            holder.binding.ivReadPosition.visibility = View.VISIBLE
            // The current chapter's pink replaces the colour chosen above.
            holder.binding.tvName.setTextColor(
                ContextCompat.getColor(
                    holder.binding.root.context,
                    R.color.pink_FF5A9E
                )
            )
            holder.binding.vRoot.setBackgroundResource(
                if (isDarkMode) {
                    R.color.blueGray_213
                } else {
                    R.drawable.item_r8_193cffe9
                }
            )
        } else {
            holder.binding.ivReadPosition.visibility = View.GONE
            holder.binding.vRoot.setBackgroundResource(
                if (isDarkMode) {
                    R.color.whiteAlpha_004
                } else {
                    R.drawable.item_r8_ffffff
                }
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChapterViewHolder) {
            val item = chapters[position]
            // Two spaces separate the index from the name.
            holder.binding.tvName.text = "${item.index}  ${item.name}"
            updateChapterStyle(holder, position)

            val drawable: Int
            // Free chapters and unpaid ones with discountType 1 get no icon. Other unpaid ones get
            // the free icon when isReadAd() is true and the coin icon otherwise. Paid ones get the
            // unlock icon.
            if (item.isPay) {
                if (!item.isPaid) {
                    if (item.discountType == 1) {
                        drawable = 0
                        // The row has no label of its own: the discount follows the name.
                        holder.binding.tvName.text = "${item.index}  ${item.name}  ${item.discountContent ?: ""}"
                    } else {
                        drawable = if (item.isReadAd()) R.drawable.ic_reader_free else R.drawable.ic_reader_coin
                    }
                } else {
                    drawable = R.drawable.ic_reader_unlock
                }
            } else {
                drawable = 0
            }

            // A resource id of 0 means no drawable, which clears any icon a recycled row still
            // had.
            holder.binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)

            ClickUtil.setOnClick(holder.itemView) {
                // Updated before the callback runs, but no notify is sent, so the highlight moves
                // only when rows are rebound, for example through setReadChapters.
                currentChapterId = item.index
                clickListener?.onItemClick(item)
            }
        }
    }

    class ChapterViewHolder(val binding: ItemNovelReaderChapterBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
