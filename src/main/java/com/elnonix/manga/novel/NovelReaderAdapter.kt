/*
 * Shows a novel as a vertical list of pages, where each row is either a chapter page or a footer
 * that passes error and lock state to the host. The host feeds chapters through addOrUpdateItem,
 * which puts lower-indexed chapters at the front and others at the end, and copies each chapter's
 * detail into chapterCache by index. Display settings come from isDarkMode, nickname and the
 * shared AppConstants values. Full binds apply all of them, while payload binds re-apply only the
 * named part. Taps, scroll ends and footer state go back out through ReaderListener.
 */
package com.elnonix.manga.novel

import android.graphics.Typeface
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.ScrollViewInViewPager2
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.databinding.ItemNovelReaderBinding
import unnamed.FontHelper
import reader.ChapterItem
import databinding.EmptyStateBinding

class NovelReaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Chapters in display order; isInLoadedRange treats the first and last entries as the lowest
     * and highest loaded chapter index.
     */
    val items = ArrayList<ChapterItem>()
    /**
     * Chapter details keyed by ChapterItem.index and filled by addOrUpdateItem whenever the item
     * carries a detail; an item with a null detail leaves any earlier entry in place.
     */
    val chapterCache = SparseArray<ModelChapterDetail>()
    var listener: ReaderListener? = null
    /**
     * Read only at bind time, so changing it redraws nothing until rows are rebound, for example
     * with the updateDarkMode payload.
     */
    var isDarkMode: Boolean = false
    /**
     * Shown after an @ in the author tip on chapter 1.
     */
    var nickname: String = ""

    /**
     * Compares by chapter index, not list position: with items holding indexes 4 to 7, index 6 is
     * in range and 8 is not, and an empty list has no range.
     */
    fun isInLoadedRange(index: Int): Boolean {
        if (items.isEmpty()) return false
        return index >= items.first().index && index <= items.last().index
    }

    /**
     * Returns null instead of throwing for a position outside the list, and the full bind passes
     * that null on as the item.
     */
    fun getItem(position: Int): ChapterItem? {
        return if (position in 0 until items.size) items[position] else null
    }

    fun addOrUpdateItem(item: ChapterItem) {
        // Matching relies on ChapterItem equality; on a match the row is refreshed from the entry
        // already in items.
        val idx = items.indexOf(item)
        if (idx in 0 until items.size) {
            item.detail?.let { chapterCache.put(item.index, it) }
            notifyItemChanged(idx)
        } else {
            item.detail?.let { chapterCache.put(item.index, it) }

            // An empty list gets a full refresh instead of an insert notification.
            if (items.isEmpty()) {
                items.add(item)
                notifyDataSetChanged()
            } else {
                // Only the first entry is compared: with indexes 3 and 4 loaded, adding 2 puts it
                // at position 0 and adding 5 appends it, and an index between the two is also
                // appended.
                if (items.first().index > item.index) {
                    items.add(0, item)
                    notifyItemInserted(0)
                } else {
                    items.add(item)
                    notifyItemInserted(items.size - 1)
                }
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Items of type 3 use the footer layout (view type 1); every other type uses the chapter
        // page (view type 0).
        return if (items[position].type == 3) 1 else 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any payload not handled here falls back to a full bind
        var needUpdateFont = false
        // Footer holders never take this path, so any payload on a footer falls through to the
        // full bind.
        if (payloads.isNotEmpty() && holder is ChapterViewHolder) {
            for (payload in payloads) {
                when (payload) {
                    "updateDarkMode" -> {
                        val colorOnBackground = ContextCompat.getColor(
                            holder.itemView.context,
                            if (isDarkMode) R.color.blueGray_dark else R.color.blueGray_800
                        )

                        holder.binding.tvChapterTitle.setTextColor(colorOnBackground)
                        holder.binding.tvChapterContent.setTextColor(colorOnBackground)
                        holder.binding.ivChapterBottom.setImageResource(if (isDarkMode) R.drawable.ic_reader_light_mode_locked else R.drawable.ic_reader_dark_mode_locked)
                        holder.binding.vLeftLine.setBackgroundResource(if (isDarkMode) R.color.gray_474747 else R.color.colorDivider)
                        holder.binding.vRightLine.setBackgroundResource(if (isDarkMode) R.color.gray_474747 else R.color.colorDivider)
                        holder.binding.ivTips.setImageResource(if (isDarkMode) R.drawable.ic_novel_nick_dark else R.drawable.ic_novel_nick_light)

                        val bgResId = if (isDarkMode) R.drawable.bg_novel_pub_nick_dark else R.drawable.bg_novel_pub_nick_light
                        holder.binding.tvTips.apply {
                            setBackgroundResource(bgResId)
                            val rootContext = holder.binding.root.context
                            val textColorResId = if (isDarkMode) R.color.white_3 else R.color.blue_2C71FF
                            setTextColor(
                                ContextCompat.getColor(rootContext, textColorResId)
                            )
                            // Start padding is twice the end padding: 28dp start, 14dp end, 10dp
                            // top and bottom. It is set after the background, because setting a
                            // background that has its own padding replaces the view's padding.
                            val paddingHorizontal = DensityUtil.dpToPx(rootContext, 14f)
                            val paddingVertical = DensityUtil.dpToPx(rootContext, 10f)
                            setPaddingRelative(paddingHorizontal * 2, paddingVertical, paddingHorizontal, paddingVertical)
                        }
                    }

                    "updateTextSize" -> {
                        // TextView.textSize is in sp, so the title stays 4sp larger than the body:
                        // a setting of 18 gives a 22sp title.
                        holder.binding.tvChapterTitle.textSize = AppConstants.novelTextSize + 4f
                        holder.binding.tvChapterContent.textSize = AppConstants.novelTextSize
                    }

                    "updateTextTypeface" -> {
                        // Font type 0 picks the system serif face; any other value asks FontHelper
                        // for face 7.
                        val typeface = if (AppConstants.novelFontType == 0) {
                            Typeface.SERIF
                        } else {
                            FontHelper.getTypeface(holder.binding.root.context, 7)
                        }
                        holder.binding.tvChapterTitle.typeface = typeface
                        holder.binding.tvChapterContent.typeface = typeface
                    }

                    else -> needUpdateFont = true
                }
            }

            // The bind stops here only when every payload was one of the three handled keys.
            if(!needUpdateFont) {
                return
            }
        }
        // The base implementation ends in the two-argument onBindViewHolder below, which rebuilds
        // the whole row.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * View type 0 inflates a chapter page and any other type the empty-state footer, matching
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ChapterViewHolder(
                ItemNovelReaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            FooterViewHolder(
                EmptyStateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null when the position is outside items; each use below is null-safe.
        val item = getItem(position)
        if (holder is ChapterViewHolder) {

            // The full bind re-applies every style the payloads touch, so a recycled row does not
            // keep the size, colour or face of its earlier settings.
            holder.binding.tvChapterTitle.textSize = AppConstants.novelTextSize + 4f
            holder.binding.tvChapterContent.textSize = AppConstants.novelTextSize

            val colorOnBackground = ContextCompat.getColor(
                holder.itemView.context,
                if (isDarkMode) R.color.blueGray_dark else R.color.blueGray_800
            )
            holder.binding.tvChapterTitle.setTextColor(colorOnBackground)
            holder.binding.tvChapterContent.setTextColor(colorOnBackground)
            val typeface = if (AppConstants.novelFontType == 0) {
                Typeface.SERIF
            } else {
                FontHelper.getTypeface(holder.binding.root.context, 7)
            }
            holder.binding.tvChapterTitle.typeface = typeface
            holder.binding.tvChapterContent.typeface = typeface
            holder.binding.ivChapterBottom.setImageResource(if (isDarkMode) R.drawable.ic_reader_light_mode_locked else R.drawable.ic_reader_dark_mode_locked)
            holder.binding.vLeftLine.setBackgroundResource(if (isDarkMode) R.color.gray_474747 else R.color.colorDivider)
            holder.binding.vRightLine.setBackgroundResource(if (isDarkMode) R.color.gray_474747 else R.color.colorDivider)
            holder.binding.ivTips.setImageResource(if (isDarkMode) R.drawable.ic_novel_nick_dark else R.drawable.ic_novel_nick_light)

            val bgResId = if (isDarkMode) R.drawable.bg_novel_pub_nick_dark else R.drawable.bg_novel_pub_nick_light
            holder.binding.tvTips.setBackgroundResource(bgResId)

            // The author tip appears only on chapter index 1 while its type is 2, and every other
            // case hides it explicitly because a recycled row may still show it.
            if (item?.index == 1 && item.type == 2) {
                holder.binding.ivTips.visibility = View.VISIBLE
                holder.binding.tvTips.visibility = View.VISIBLE
                holder.binding.tvTips.text = holder.binding.root.context.getString(R.string.a_novel_by, "@${nickname}")
                holder.binding.tvTips.apply {
                    val rootContext = holder.binding.root.context
                    val textColorResId = if (isDarkMode) R.color.white_3 else R.color.blue_2C71FF
                    setTextColor(
                        ContextCompat.getColor(rootContext, textColorResId)
                    )
                    val paddingHorizontal = DensityUtil.dpToPx(rootContext, 14f)
                    val paddingVertical = DensityUtil.dpToPx(rootContext, 10f)
                    setPaddingRelative(paddingHorizontal * 2, paddingVertical, paddingHorizontal, paddingVertical)
                }
            } else {
                holder.binding.ivTips.visibility = View.GONE
                holder.binding.tvTips.visibility = View.GONE
            }

            holder.binding.tvChapterTitle.text = item?.detail?.name
            holder.binding.tvChapterContent.text = item?.detail?.contentTxt

            // Dividers and the bottom image show only for non-blank content; null or blank text
            // hides them.
            item?.detail?.contentTxt?.takeIf { it.isNotBlank() }?.let {
                holder.binding.vLeftLine.visibility = View.VISIBLE
                holder.binding.vRightLine.visibility = View.VISIBLE
                holder.binding.ivChapterBottom.visibility = View.VISIBLE
            } ?: run {
                holder.binding.vLeftLine.visibility = View.GONE
                holder.binding.vRightLine.visibility = View.GONE
                holder.binding.ivChapterBottom.visibility = View.GONE
            }

            // Type 1 shows the loading spinner.
            holder.binding.pgLoading.visibility = if (item?.type == 1) View.VISIBLE else View.GONE

            // Queued on the root view, so ChapterBindRunnable runs later on the main thread, after
            // this bind has returned.
            holder.binding.root.post(ChapterBindRunnable(0, holder.binding, item))

            // A fresh listener on every bind, so a recycled scroll view reports the chapter it now
            // shows, not the one it held before.
            holder.binding.svContent.setOnScrollListener(ScrollEndListener(item, this))

            // Taps on the content area and on the footer both go to onReaderClick.
            ClickUtil.setOnClick(holder.binding.llContent) {
                listener?.onReaderClick()
            }
        } else if (holder is FooterViewHolder) {
            holder.binding.emptyTvStatus.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (isDarkMode) R.color.blueGray_dark else R.color.gray_aeae
                )
            )
            ClickUtil.setOnClick(holder.itemView) {
                listener?.onReaderClick()
            }
            // isExposed is passed as it was before this bind and then set, so the listener sees
            // false only on an item's first footer bind.
            item?.let {
                listener?.onChapterAction(
                    holder.binding,
                    it.errorCode,
                    it.errorMsg,
                    it.detail?.needsPayment() == true,
                    it.isExposed
                )
                it.isExposed = true
            }
        }
    }

    class ChapterViewHolder(val binding: ItemNovelReaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: EmptyStateBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the item captured at bind time; only scroll end does anything.
     */
    class ScrollEndListener(val item: ChapterItem?, val adapter: NovelReaderAdapter) :
        ScrollViewInViewPager2.OnScrollListener {
        override fun onScrollStart() {
        }

        override fun onScrollEnd() {
            // A chapter without a detail reports nothing.
            item?.detail?.let {
                adapter.listener?.onChapterRead(it)
            }
        }

    }

    interface ReaderListener {
        fun onChapterRead(detail: ModelChapterDetail)
        /**
         * Receives the footer binding so the host fills in the status view itself.
         */
        fun onChapterAction(
            binding: EmptyStateBinding,
            status: Int,
            statusText: String?,
            isLocked: Boolean,
            isExposed: Boolean
        )

        fun onReaderClick()
    }
}
