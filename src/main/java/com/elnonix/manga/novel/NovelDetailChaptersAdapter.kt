/*
 * Builds a RecyclerView list for a novel detail screen: an info block at position 0, one row per
 * chapter, then a fixed-height spacer, or a single empty-state row in place of chapters and spacer
 * when there are no chapters. Binding reads the public lists and text fields directly, so edits to
 * them show only after a notify call. Chapter rows show title, publish time, read and current
 * styling, and a lock or discount badge, and pass clicks to clickListener. The info block shows
 * the chapter count, a rounded-up exchange-code countdown, the intro text with a greyed tail, tags
 * and status. Its arrow reverses chapters in place and rebinds every row.
 */
package com.elnonix.manga.novel

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.NovelDetailChapterBinding
import databinding.NovelDetailFooterBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.constant.Constant
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.SpaceViewHolder
import com.elnonix.manga.model.detail.ModelExchangeCode
import com.elnonix.manga.model.novel.ModelNovelDetailChapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt
import com.beldelio.eventlog.SideWalkLog

class NovelDetailChaptersAdapter(val preMdl: String, val preMdlID: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * False until the first arrow click; each click flips it while reversing chapters, so it stays
     * in step with the list order and picks the rotation's start and end angles.
     */
    var expanded = false
    var exchangeCode: ModelExchangeCode? = null
    var clickListener: OnItemClickListener<ModelNovelDetailChapter>? = null
    /**
     * Chapter index values compared with item.index; matching rows use the disabled text colour.
     */
    val readChapters = arrayListOf<Int>()
    /**
     * Index of the chapter row that gets the second background with ivState2 shown; -1 until set.
     */
    var currentChapterId = -1
    val chapters = arrayListOf<ModelNovelDetailChapter>()
    /**
     * Formats each chapter's publishTime, which binding treats as epoch milliseconds via
     * Date.time.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    val descriptionParts = arrayListOf<String>()
    val tags = arrayListOf<String>()
    /**
     * Joined to footerText by a newline after the description; only the newline and footerText are
     * greyed.
     */
    var headerText: String = ""
    var footerText: String = ""
    var statusText: String = ""

    // 已上报的曝光事件ID，避免重复上报
    val eventTimesList = arrayListOf<String>()

    override fun getItemCount(): Int {
        // One slot for the info block and one for the last row, which is the spacer when chapters
        // exist and the empty row otherwise; 3 chapters give 5 items.
        return chapters.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            // Checked before the range test, so with no chapters position 1, the only other slot,
            // becomes the empty row, not the spacer.
            chapters.isEmpty() -> TYPE_EMPTY // 暂无章节
            position < itemCount - 1 -> TYPE_CHAPTER
            else -> TYPE_SPACER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChapterViewHolder) {
            // Position 0 is the info block, so chapter rows are offset by one.
            chapters[position - 1].let { item ->
                holder.binding.apply {
                    tvName.text = "${item.index}     ${item.name}"
                    val date = Date()
                    date.time = item.publishTime
                    tvTime.text = dateFormat.format(date)
                    // Clears drawables left by an earlier bind of a recycled row.
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    if (currentChapterId == item.index) {
                        ivState2.visibility = View.VISIBLE
                        root.setBackgroundResource(R.drawable.bg_decade_item2)
                    } else {
                        ivState2.visibility = View.GONE
                        root.setBackgroundResource(R.drawable.selector_decade_item)
                    }
                    if (readChapters.contains(item.index)) {
                        tvName.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.text_disabled
                            )
                        )
                    } else {
                        tvName.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.text_main
                            )
                        )
                    }

                    ClickUtil.onClick(holder.itemView) {
                        clickListener?.onItemClick(item)
                    }

                    // All three badges are hidden first because holders are recycled; only the
                    // branches below show one again.
                    ivDetailLock.visibility = View.GONE
                    tvNotice.visibility = View.GONE
                    ivLock.visibility = View.GONE

                    // Free chapters keep every badge hidden; paid ones show the notice, the lock
                    // image or the detail lock depending on paid state, discountType and
                    // isReadAd().
                    if (item.isPay) {
                        // The selected state lets one icon look different for paid and unpaid
                        // chapters.
                        ivDetailLock.isSelected = item.isPaid
                        tvNotice.text = item.discountContent
                        if (!item.isPaid) {
                            if (item.discountType == 1) {
                                ivDetailLock.visibility = View.GONE
                                tvNotice.visibility = View.VISIBLE
                            } else if (item.isReadAd()) {
                                ivDetailLock.visibility = View.GONE
                                ivLock.visibility = View.VISIBLE
                                ivLock.setImageResource(R.drawable.ic_lock)
                            } else {
                                ivDetailLock.visibility = View.VISIBLE
                            }
                        } else {
                            ivDetailLock.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } else if (holder is FooterViewHolder) {
            holder.binding.apply {
                tvCount.text = root.context.resources.getQuantityString(
                    R.plurals.book_detail_chapter_count,
                    chapters.size,
                    chapters.size
                )

                // DISCOUNT：计算剩余时间
                val offset = (exchangeCode?.freeExpiredTimestamp ?: 0L) - System.currentTimeMillis()
                // Clamped from below, so a passed or missing expiry still counts as
                // ONE_MINUTE_TIME rather than a negative value; visibility then rests on
                // exchangeCode and its show flag.
                val remainTime = offset.coerceAtLeast(Constant.ONE_MINUTE_TIME)

                val timeRemainStr: String
                if (exchangeCode != null && exchangeCode!!.show && remainTime > 0) {
                    // 日志上报:优惠码剩余时间条目曝光
                    val eventId = "2.87.6"
                    // The ID list lives as long as the adapter, so repeated binds report this
                    // exposure once per adapter.
                    if (!eventTimesList.contains(eventId)) {
                        eventTimesList.add(eventId)
                        SideWalkLog.logEvent(EventLog(3, eventId, preMdl, preMdlID))
                    }
                    groupTimeRemain.visibility = View.VISIBLE
                    // Both units round up: 90,000,000 ms is 1.04 days, shown as 2 days; 5,400,000
                    // ms is 1.5 hours, shown as 2 hours.
                    timeRemainStr = if (remainTime >= 86_400_000L) {
                        val day = ceil(remainTime * 1.0 / 86_400_000L).roundToInt()
                        root.context.resources.getQuantityString(R.plurals.time_lab_day, day, day)
                    } else {
                        val hour = ceil(remainTime * 1.0 / 3_600_000L).roundToInt()
                        root.context.resources.getQuantityString(R.plurals.time_lab_hour, hour, hour)
                    }
                    tvTimeRemain.text = root.context.getString(R.string.discount_time_remain, timeRemainStr)
                } else {
                    groupTimeRemain.visibility = View.GONE
                }

                // 内容文本
                val summarySb = StringBuilder()
                descriptionParts.forEachIndexed { index, part ->
                    if (index > 0) summarySb.append("\n")
                    summarySb.append(part)
                }
                // With both texts empty this is just "\n", which is blank, so the plain-summary
                // branch runs.
                val footerSb = StringBuilder(headerText).append("\n").append(footerText)
                if (footerSb.isNotBlank()) {
                    // Measured after the separating newline is appended, so the offset counts that
                    // newline.
                    if (summarySb.isNotBlank()) summarySb.append("\n")
                    // Example: summary "Ab" becomes "Ab\n" (length 3) and headerText "Hi" adds 2,
                    // giving 5, the newline in "Ab\nHi\nFoot". So headerText keeps its colour and
                    // the newline plus footerText turn grey.
                    val highlightStartIndex = summarySb.length + headerText.length
                    val span = SpannableString(summarySb.append(footerSb))
                    span.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                root.context,
                                R.color.text_disabled
                            )
                        ), highlightStartIndex, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvDetailIntro.setText(span)
                } else {
                    tvDetailIntro.setText(summarySb.toString())
                }

                // The tag adapter is created once per holder and reused on later binds; only its
                // data is replaced.
                var adapter = rvTags.adapter
                if (adapter !is DetailTagAdapter) {
                    adapter = DetailTagAdapter()
                    rvTags.adapter = adapter
                }
                adapter.setData(tags)
                adapter.notifyDataSetChanged()

                // 连载情况
                tvBookStatus.text = statusText
                // Registered again on every bind of the info block, replacing the earlier handler.
                ClickUtil.onClick(ivExpandChapter) {
                    // 日志上报:展开图标点击
                    SideWalkLog.logEvent(EventLog(1, "2.87.4", preMdl, preMdlID))
                    val animation = RotateAnimation(
                        if (expanded) 180f else 0f, if (expanded) 0f else 180f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    //设置动画效果保持最后的效果（即不返回开始角度）
                    animation.fillAfter = true
                    // The rotation is kept only by fillAfter; binding never sets the arrow's
                    // angle.
                    animation.duration = 300
                    it.startAnimation(animation)
                    expanded = !expanded
                    // Reverses the shared list in place and rebinds every position, including the
                    // info block, so chapter rows match the new order.
                    chapters.reverse()
                    notifyItemRangeChanged(0, itemCount)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_HEADER -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.novel_detail_footer, parent, false)
                // The header type is built from the footer layout and holder, and its binding
                // fills the info block.
                return FooterViewHolder(NovelDetailFooterBinding.bind(view))
            }
            TYPE_CHAPTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.novel_detail_chapter, parent, false)
                return ChapterViewHolder(NovelDetailChapterBinding.bind(view))
            }
            TYPE_SPACER -> {
                // 添加占位View，用于列表占位
                val context = parent.context
                val view = View(context)
                val h = DensityUtil.dp2px(context, 98f)
                // 1 px wide and 98 dp tall, giving blank space after the last chapter.
                val params = ViewGroup.LayoutParams(1, h)
                view.layoutParams = params
                return SpacerViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_space, parent, false)
                // Reached only for TYPE_EMPTY, the single row shown when there are no chapters.
                return SpaceViewHolder(view)
            }
        }
    }

    class FooterViewHolder(val binding: NovelDetailFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvTags.apply {
                // The tag strip cannot take focus, so it does not grab focus from the outer list.
                this.isFocusable = false
                this.isFocusableInTouchMode = false
                // Built as vertical and then switched, so the tags lay out horizontally.
                this.layoutManager =
                    LinearLayoutManager(
                        binding.root.context,
                        RecyclerView.VERTICAL, false
                    ).apply {
                        this.orientation = RecyclerView.HORIZONTAL
                    }
            }
        }
    }

    class ChapterViewHolder(val binding: NovelDetailChapterBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Hidden once at creation; binding never shows it again.
            binding.ivState1.visibility = View.GONE
        }
    }

    class SpacerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CHAPTER = 1
        /**
         * Returned only when chapters is empty.
         */
        const val TYPE_EMPTY = 2
        const val TYPE_SPACER = 3
    }
}
