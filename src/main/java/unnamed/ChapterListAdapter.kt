package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemComicsReadChapterBinding
import com.elnonix.manga.databinding.ItemComicsReadChapterPremiumHeaderBinding
import com.elnonix.manga.databinding.LayoutFastReadLoadingBinding
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelWaitFree

/**
 * The reader's chapter drawer (api/new/book/chapter/list). While empty it shows one loading row.
 * Otherwise it shows the chapters plus, for users without Premium, one header row before the first
 * early-access (plus) chapter, or first of all when the list is descending.
 *
 * Each row names the chapter and says how it can be read: nothing for free or paid chapters
 * (read or bought chapters are greyed), "Plus free" for Premium users, the daily-free state, a
 * wait-for-free or red-ticket mark, or the lock with the chapter's discount text.
 */
@SuppressLint("NotifyDataSetChanged")
class ChapterListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val chapters = ArrayList<ModelChapter>()
    var showAd = false
    var isPremium = false

    /** Position of the header row, -1 for none. */
    var headerIndex = -1
    var reversedHeaderIndex = -1
    var waitFreeInfo: ModelWaitFree? = null
    var borrowTicketInfo: ModelBorrowTicketInfo? = null

    /** Chapter indexes read on this device, and those unlocked in this reader (both greyed). */
    val purchasedIds = ArrayList<Int>()
    val unlockedIds = ArrayList<Int>()

    /** The chapter now read: its row is highlighted. */
    var currentChapterId = "0"
    var isDescending = false

    var clickListener: ((ModelChapter) -> Unit)? = null

    /**
     * Replaces all data. isDescending is read only here, so changing it afterwards needs another
     * setData to reorder. unlockedIds is left as it was.
     */
    fun setData(
        headerIndex: Int,
        chapters: List<ModelChapter>,
        waitFreeInfo: ModelWaitFree?,
        borrowTicketInfo: ModelBorrowTicketInfo?,
        purchasedIds: List<Int>,
        showAd: Boolean
    ) {
        this.headerIndex = headerIndex
        // In descending order the header always sits first.
        reversedHeaderIndex = if (headerIndex >= 0) 0 else -1
        this.chapters.clear()
        this.chapters.addAll(chapters)
        if (isDescending) {
            this.chapters.reverse()
        }
        this.waitFreeInfo = waitFreeInfo
        this.borrowTicketInfo = borrowTicketInfo
        this.showAd = showAd
        this.purchasedIds.clear()
        this.purchasedIds.addAll(purchasedIds)
        notifyDataSetChanged()
    }

    private val activeHeader: Int
        get() = if (isPremium) -1 else if (isDescending) reversedHeaderIndex else headerIndex

    override fun getItemCount(): Int = when {
        chapters.isEmpty() -> 1
        activeHeader >= 0 -> chapters.size + 1
        else -> chapters.size
    }

    /** 0 loading, 1 the header, 2 a chapter. */
    override fun getItemViewType(position: Int): Int = when {
        chapters.isEmpty() -> 0
        position == activeHeader -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> PlainHolder(LayoutFastReadLoadingBinding.inflate(inflater, parent, false).root)
            1 -> PlainHolder(ItemComicsReadChapterPremiumHeaderBinding.inflate(inflater, parent, false).root)
            else -> ChapterHolder(ItemComicsReadChapterBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ChapterHolder) return
        // Rows after the header shift back by one.
        val header = activeHeader
        val index = if (header in 0 until position) position - 1 else position
        val chapter = chapters.getOrNull(index) ?: return
        val binding = holder.binding
        val context = binding.root.context
        binding.tvName.text = chapter.name?.takeIf { it.isNotEmpty() } ?: chapter.cpNameInfo ?: ""
        // Read or unlocked chapters are greyed (matched by chapter index).
        val done = unlockedIds.contains(chapter.index) || purchasedIds.contains(chapter.index)
        binding.tvName.setTextColor(context.getColor(if (done) R.color.reader_chapter_read else R.color.reader_chapter_text))
        val current = currentChapterId == chapter.chapterId
        if (current) {
            binding.tvName.setTextColor(context.getColor(R.color.reader_chapter_current))
        }
        binding.ivReadPosition.visibility = if (current) View.VISIBLE else View.GONE
        binding.vRoot.isSelected = current
        binding.ivPremium.visibility = if (chapter.isPlusCp && !isPremium) View.VISIBLE else View.GONE
        bindLabel(binding, chapter)
        binding.root.setOnClickListener { clickListener?.invoke(chapter) }
    }

    /** The row's label: what the chapter needs before it can be read (see the class comment). */
    private fun bindLabel(binding: ItemComicsReadChapterBinding, chapter: ModelChapter) {
        val label = binding.tvLabel
        val context = label.context
        label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        label.visibility = View.VISIBLE
        when {
            !chapter.isPay -> label.visibility = View.GONE
            isPremium -> label.setText(R.string.plus_free)
            chapter.isPaid -> label.text =
                if (chapter.discountType == 1 || chapter.discountType == 2 || chapter.discountType == 4) "" else chapter.discountContent ?: ""
            // discount types 1, 3 and 5 read free: no lock (3 and 5 say so)
            chapter.discountType == 1 || chapter.discountType == 3 || chapter.discountType == 5 -> {
                if (chapter.discountType == 1) label.visibility = View.GONE else label.text = chapter.discountContent ?: ""
            }
            chapter.discountType != 4 && chapter.dailyfreeStatus > 0 -> label.setText(
                if (chapter.dailyfreeStatus == 1) R.string.daily_free_status_free_now else R.string.daily_free_status_free_soon
            )
            chapter.waitFreeNum > 0 -> {
                // the wait-for-free clock is usable when no wait is running
                val waitFree = waitFreeInfo
                val usable = (waitFree?.time ?: 0L) == 0L && waitFree?.type != 1
                label.setText(if (usable) R.string.reader_chapter_wait_free else R.string.reader_chapter_wait_free_waiting)
            }
            // the red-ticket mark (payNum bit 0x1000 while the book's ticket offer runs)
            (chapter.payNum and 0x1000) == 0x1000 && borrowTicketInfo?.state == true -> {
                label.setText(R.string.reader_chapter_red_ticket)
            }
            else -> {
                label.text = if (chapter.discountType == 4) "" else chapter.discountContent ?: ""
                label.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_reader_chapter_lock, 0, 0, 0)
            }
        }
        label.contentDescription = if (label.visibility == View.VISIBLE) label.text else null
        if (label.text.isNullOrEmpty() && label.compoundDrawablesRelative[0] == null) {
            label.visibility = View.GONE
        }
        label.setTextColor(context.getColor(R.color.reader_chapter_label))
    }

    class PlainHolder(view: View) : RecyclerView.ViewHolder(view)

    class ChapterHolder(val binding: ItemComicsReadChapterBinding) : RecyclerView.ViewHolder(binding.root)
}
