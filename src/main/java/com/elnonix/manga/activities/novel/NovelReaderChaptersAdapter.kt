/*
 * Feeds a RecyclerView list of novel chapters in the reader. setData loads a copy of the chapters
 * together with the dark-mode flag and the current chapter's index, reverse flips that copy in
 * place, and onBindViewHolder styles each row from those fields. The current chapter is matched by
 * chapterIndex rather than by position, so its highlight stays on the right row after a reverse.
 * Row taps go to the listener given to setOnItemClickListener, except taps on the current chapter.
 */
package com.elnonix.manga.activities.novel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.base.core.novel.model.ChapterItem
import ja.ClickListenerWrapper
import app.base.core.ui.OnItemClickListener
import java.util.Collections as CollectionUtils
import com.elnonix.manga.R

class NovelReaderChaptersAdapter(context: Context) :
    RecyclerView.Adapter<NovelReaderChaptersAdapter.Holder>() {

    private val layoutInflater: LayoutInflater

    /**
     * The adapter's own copy of the chapters: setData replaces its contents and reverse reorders
     * it, so the list passed in by the caller is never modified.
     */
    private val chapters = ArrayList<ChapterItem>()

    private var isDarkMode = false
    /**
     * Stays -1 until setData runs, so it then only matches a chapter whose chapterIndex is -1.
     */
    private var currentChapter = -1

    private var mOnItemClickListener: OnItemClickListener<ChapterItem>? = null
    private var isReverse = false

    init {
        layoutInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int = chapters.size

    fun reverse() {
        isReverse = !isReverse
        // Reverses whatever order is current, so two calls restore the original order.
        CollectionUtils.reverse(chapters)
        notifyDataSetChanged()
    }

    fun setData(isDarkMode: Boolean, currentChapter: Int, data: List<ChapterItem>) {
        this.isDarkMode = isDarkMode
        this.currentChapter = currentChapter
        chapters.clear()
        chapters.addAll(data)
        // setData always shows data in the order it is given, so the reverse flag goes back to
        // false.
        isReverse = false
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<ChapterItem>) {
        mOnItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val current = chapters[position]
        // For example, chapterIndex 12 with name "Rain" displays as "12     Rain", with five
        // spaces between them.
        holder.tvName.text = "${current.chapterIndex}     ${current.chapterName}"

        // The current chapter gets its own colour in both themes, and other rows pick a colour by
        // isDarkMode; every branch sets a colour because holders are reused between rows.
        if (currentChapter == current.chapterIndex) {
            holder.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color._FF329C))
        } else {
            if (isDarkMode) {
                holder.tvName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color._999999
                    )
                )
            } else {
                holder.tvName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color._333333
                    )
                )
            }
        }
        holder.vLine.alpha = if (isDarkMode) 0.08f else 1f

        if (current.isCharged) {
            holder.ivLock.visibility = View.VISIBLE
            // Not yet purchased but unlockable by watching an ad
            if (!current.isPurchased && current.isAdUnlockable) {
                holder.ivLock.setImageResource(R.mipmap.ic_ad_unlock)
            } else {
                holder.ivLock.setImageResource(R.mipmap.ic_chapter_locked)
            }
            // The selected state follows isPurchased alone, whichever of the two icons was chosen.
            holder.ivLock.isSelected = current.isPurchased
        } else {
            // GONE hides the icon for free chapters and clears the visible icon a recycled row may
            // still carry.
            holder.ivLock.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // Tapping the chapter that is already open does nothing, and so does any tap when no
            // listener is set.
            if (currentChapter != current.chapterIndex) {
                mOnItemClickListener?.onItemClick(current)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            layoutInflater.inflate(R.layout.item_reader_chapter, parent, false)
        return Holder(view)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val vLine: View = itemView.findViewById(R.id.v_line)
        val ivLock: ImageView = itemView.findViewById(R.id.iv_lock)
    }
}
