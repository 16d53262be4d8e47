package com.elnonix.manga.fragments.detail

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.activities.detail.DetailTagAdapter
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.view.ExpandableTextView

import com.elnonix.manga.libbase.click
import com.elnonix.base.common.data.TagInfo
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import app.shared.core.base.util.CountFormatter
import com.elnonix.base.model.RecommendManga
import com.elnonix.base.model.topic.TopicModel
import com.elnonix.base.model.detail.MangaDetail
import com.elnonix.base.model.detail.MangaRewards
import app.lib.core.data.db.BookmarkStore
import com.elnonix.shared.kit.util.ext.AndroidUtilities

class DetailDescriptionAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mLayoutInflater = LayoutInflater.from(context)

    private val hotList = mutableListOf<RecommendManga>() // 热门推荐
    private val highLightList = mutableListOf<String>()

    private var description: String? = "" // 简介
    private var copyright: String? = ""
    private val tags = mutableListOf<TagInfo>() // 分类标签
    private var authorId: String? = ""
    private var authorAvatar: String? = ""
    private var authorName: String? = ""
    /**
     * Passed to PersonalDetailActivity with authorId; setData overwrites this default with 0 when
     * the detail has no author.
     */
    private var authorType = 2
    private var isLimit = false
    /**
     * Internal so TopicClickBlock can use it as the key for the stored topic read count.
     */
    internal var mangaId = ""
    private var topicModel: TopicModel? = null // 话题入口
    private var fansModel: MangaRewards? = null
    /**
     * Topic posts not yet seen by the user; setData clamps it so it is never negative.
     */
    private var topicUnReadCount = 0L

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Replaces every field from the detail and rebinds the whole list with notifyDataSetChanged,
     * since the highlight and recommendation counts may both change.
     */
    fun setData(mangaId: String, detail: MangaDetail) {
        this.mangaId = mangaId
        description = detail.description ?: ""
        copyright = if (!detail.copyright.isNullOrEmpty()) {
            "\n".plus(detail.copyright)
        } else {
            ""
        }
        this.tags.clear()
        this.tags.addAll(detail.bookTags ?: mutableListOf())
        authorId = detail.author?.id
        authorAvatar = detail.author?.cover ?: ""
        authorName = detail.author?.name ?: ""
        authorType = detail.author?.type ?: 0
        isLimit = detail.isLimit

        highLightList.clear()
        highLightList.addAll(detail.traitInfo ?: mutableListOf())

        hotList.clear()
        hotList.addAll(detail.recommendList ?: mutableListOf())

        topicModel = detail.sub
        fansModel = detail.rewards
        // Unread is current postCount minus the stored count: 25 posts with 20 saved gives 5. With
        // no topic the fallback makes it 20 - 20 = 0, and a stored count above the current one is
        // clamped to 0.
        val lastCount =
            BookmarkStore.ChapterParser.getTopicReadCount(mangaId)
        topicUnReadCount = (detail.sub?.postCount ?: lastCount) - lastCount
        if (topicUnReadCount < 0) topicUnReadCount = 0

        notifyDataSetChanged()
    }

    /**
     * Does nothing when already zero; otherwise it sends the payload to the description row at
     * index highLightList.size, so only the badge is redrawn by the payload overload of
     * onBindViewHolder.
     */
    fun clearTopicUnread() {
        if (topicUnReadCount <= 0) return
        topicUnReadCount = 0L
        notifyItemChanged(highLightList.size, "updateTopicUnread")
    }

    /**
     * One row per highlight, one description row and one per recommendation, so with both lists
     * empty the count is 1.
     */
    override fun getItemCount(): Int {
        return hotList.size + highLightList.size + 1
    }

    /**
     * With 2 highlights, positions 0 and 1 are highlights, 2 is the description and 3 onward are
     * recommendations.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < highLightList.size) {
            return ITEM_TYPE_HIGH_LIGHTS
        } else if (position == highLightList.size) {
            return ITEM_TYPE_DESC
        }
        return ITEM_TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HighLightViewHolder -> {
                initHighLightHolder(holder, position)
            }
            is DescViewHolder -> {
                initDescHolder(holder)
            }
            is ContentViewHolder -> {
                initHolder(holder, position)
            }
        }
    }

    /**
     * Only the first payload is checked, and only "updateTopicUnread" on a description holder
     * takes the short path; everything else goes to super, which falls back to the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty() && payloads[0].toString() == "updateTopicUnread" && holder is DescViewHolder) {
            if (topicUnReadCount > 0) {
                holder.unreadCount.visibility = View.VISIBLE
                holder.unreadCount.text =
                    CountFormatter.formatUnreadCount(topicUnReadCount)
            } else {
                holder.unreadCount.visibility = View.GONE
            }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * An empty list is ignored and the current recommendations stay. A non-empty list shorter than
     * 3 removes the old rows and inserts none. Example: 2 highlights and 6 old recommendations
     * give itemCount 9 and oldSize 3, so rows 3..8 are removed and the new ones are inserted from
     * 3.
     */
    fun setHotList(recommends: List<RecommendManga>) {
        if (recommends.isEmpty()) {
            return
        }
        val oldSize = itemCount - hotList.size
        val oldHotSize = hotList.size
        hotList.clear()
        if (oldHotSize > 0) {
            notifyItemRangeRemoved(oldSize, oldHotSize)
        }
        if (recommends.size >= 3) {
            hotList.addAll(recommends)
            // oldSize counts the rows before the recommendations, so the row before the new
            // range is the description row, and its guessText depends on hotList.
            if (oldSize > 0) {
                notifyItemChanged(oldSize - 1)
            }
            notifyItemRangeInserted(oldSize, recommends.size)
        }
    }

    /**
     * Any view type other than the description and content types gets a highlight holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_DESC -> {
                val holder = DescViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_detail_description,
                        parent,
                        false
                    )
                )
                holder
            }
            ITEM_TYPE_CONTENT -> {
                val holder = ContentViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_book_detail,
                        parent,
                        false
                    )
                )
                holder
            }
            else -> {
                val holder = HighLightViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_detail_desc,
                        parent,
                        false
                    )
                )
                holder
            }
        }
    }

    private fun initDescHolder(holder: DescViewHolder) {
        // The avatar is 36dp converted to pixels with rounding: at density 3, 36 * 3 + 0.5 = 108.5
        // becomes 108.
        AndroidUtilities.loadImage(
            holder.avatarImage, authorAvatar,
            (36 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            (36 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(), true
        )
        val spannableStringBuilder = StringBuilder(description ?: "")
        spannableStringBuilder.append(copyright)
        if (!spannableStringBuilder.isBlank()) {
            if (isLimit) {
                spannableStringBuilder.append(holder.itemView.context.getString(R.string.detail_limit))
            }
            val spannableString = SpannableString(spannableStringBuilder)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        holder
                            .itemView.context,
                        R.color.sub_theme
                    )
                ),
                description?.length ?: 0,
                spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            holder.descText.setText(spannableString, 0)
            holder.descText.setOnExpandStateChangeListener(ExpandListener())
        }
        holder.authorText.text = authorName
        holder.avatarImage.click {
            PersonalDetailActivity.start(holder.itemView.context, authorId, authorType)
        }
        holder.authorText.click {
            PersonalDetailActivity.start(holder.itemView.context, authorId, authorType)
        }
        // The tag adapter is created once per holder and reused; each bind only hands it the
        // current tags.
        if (holder.tagList.adapter !is DetailTagAdapter) {
            holder.tagList.adapter =
                DetailTagAdapter(holder.itemView.context, TagClickListener(holder))
        }
        (holder.tagList.adapter as DetailTagAdapter).setData(tags)
        // The "guess" heading above the recommendations is shown only when there is at least one
        // recommendation.
        if (hotList.size > 0) {
            holder.guessText.visibility = View.VISIBLE
        } else {
            holder.guessText.visibility = View.GONE
        }

        // The topic entry needs topics enabled in ChannelUtils and the model's show flag set;
        // otherwise both the entry and its divider are hidden.
        if (!ChannelUtils.isTopicDisabled() && topicModel != null && topicModel?.show == true) {
            val topic = topicModel
            topic?.run {
                if (this.show) {
                    holder.topicLayout.visibility = View.VISIBLE
                    holder.topicLine.visibility = View.VISIBLE

                    holder.topicTitle.text = "# ".plus(this.name)
                    // A join count of 0 shows the no-followers string instead of a formatted
                    // count.
                    if (this.joinCount == 0L) {
                        holder.topicUserCount.setText(R.string.topic_no_followed)
                    } else {
                        holder.topicUserCount.text = holder.itemView.context.getString(
                            R.string.topic_followed,
                            CountFormatter.formatCount(this.joinCount)
                        )
                    }

                    if (topicUnReadCount > 0) {
                        holder.unreadCount.visibility = View.VISIBLE
                        holder.unreadCount.text = CountFormatter.formatUnreadCount(topicUnReadCount)
                    } else {
                        holder.unreadCount.visibility = View.GONE
                    }

                    // The click block captures this topic model and holder, so a tap saves the
                    // read count and hides the badge on this holder.
                    holder.topicLayout.click(block = TopicClickBlock(this, this@DetailDescriptionAdapter, holder))
                }
            }
        } else {
            holder.topicLayout.visibility = View.GONE
            holder.topicLine.visibility = View.GONE
        }

        // The supporter section appears whenever rewards are present. A positive sortIndex picks
        // the ranked string with that number, and zero or negative picks supporter_rank_1. The
        // supporter count is hidden when userCount is 0.
        fansModel?.let {
            holder.fansLayout.visibility = View.VISIBLE
            holder.fansLine.visibility = View.VISIBLE
            if (it.sortIndex > 0) {
                holder.fansTitle.text =
                    AndroidUtilities.getAppContext().getString(R.string.supporter_rank, it.sortIndex)
            } else {
                holder.fansTitle.text =
                    AndroidUtilities.getAppContext().getString(R.string.supporter_rank_1)
            }
            if (it.userCount > 0) {
                holder.fansCount.visibility = View.VISIBLE
                holder.fansCount.text = AndroidUtilities.getAppContext().getString(
                    R.string.supporter_num,
                    CountFormatter.formatCount(it.userCount)
                )
            } else {
                holder.fansCount.visibility = View.GONE
            }
            holder.fansLayout.click {
                mOnItemClickListener?.onFansClick(mangaId)
            }
            holder.supportText.click {
                mOnItemClickListener?.onSupportClick(mangaId)
            }
        } ?: run {
            holder.fansLayout.visibility = View.GONE
            holder.fansLine.visibility = View.GONE
        }
    }

    /**
     * New layout params are built on every bind, so only position 0 gets the 24dp top margin and a
     * recycled row never keeps it.
     */
    private fun initHighLightHolder(holder: HighLightViewHolder, position: Int) {
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        if (position == 0) {
            layoutParams.topMargin =
                (24 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        }
        holder.itemView.layoutParams = layoutParams

        if (highLightList.size > 0) {
            val highLight = highLightList[position]
            holder.highLightText.text = highLight
        }
    }

    /**
     * pos is the index into hotList, skipping the highlights and the description row: with 2
     * highlights, position 5 gives pos 2.
     */
    private fun initHolder(holder: ContentViewHolder, position: Int) {
        val pos = position - highLightList.size - 1
        val book = hotList[pos]
        val wm = holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = DisplayMetrics()
        wm.defaultDisplay.getMetrics(point)
        // The screen width minus 32dp and 24dp is split three ways: at 1080px wide and density 3,
        // (1080 - 96 - 72) / 3 = 304px.
        val coverWidth =
            (point.widthPixels - (32 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    - (24 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt() - 0) / 3
        AndroidUtilities.loadImageWithRatio(holder.coverImage, book.cover, coverWidth, 0.75f, true)
        holder.nameText.text = book.name ?: ""
        val tag = holder.tagText
        // Only the first special tag is shown, and a color value of 1 selects the alternate
        // background.
        if (book.specialTag != null && book.specialTag.isNotEmpty()) {
            tag.visibility = View.VISIBLE
            val tagInfo = book.specialTag[0]
            tag.text = tagInfo.tag ?: ""
            if (tagInfo.color == 1) {
                tag.setBackgroundResource(R.drawable.bg_detail_recommend_tag_wg)
            } else {
                tag.setBackgroundResource(R.drawable.bg_detail_recommend_tag)
            }
        } else {
            tag.visibility = View.GONE
        }

        // The tap is forwarded only when the recommendation has a non-null mangaId.
        holder.itemView.click {
            book.mangaId?.let { mangaId ->
                mOnItemClickListener?.onItemClick(mangaId)
            }
        }

        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // Every recommendation after the first three gets a 20dp top margin, spacing the lines of
        // three apart.
        if (pos > 2) {
            layoutParams.topMargin =
                (20 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        }
        // The last three rows get a 48dp bottom margin: with itemCount 10 that is positions 7, 8
        // and 9.
        if (position > itemCount - 4) {
            layoutParams.bottomMargin =
                (48 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        }
        // The column comes from pos % 3: left gets 12dp left and -4dp right, middle 4dp on both
        // sides, right -4dp left and 12dp right. At density 3 the -4dp value is -11.5, which toInt
        // truncates to -11.
        when (pos % 3) {
            0 -> {
                layoutParams.leftMargin =
                    (12 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.rightMargin =
                    (-4 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
            1 -> {
                layoutParams.leftMargin =
                    (4 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.rightMargin =
                    (4 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
            2 -> {
                layoutParams.leftMargin =
                    (-4 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.rightMargin =
                    (12 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
        }
        holder.itemView.layoutParams = layoutParams

        // At most the first two categories are shown, joined by " / " only when there are exactly
        // two: ["A","B","C"] gives "A / B" and ["A"] gives "A"; a null list gives empty text.
        val maxIndex = 2
        val buffer = StringBuffer()
        val maxCount = if ((book.category?.size ?: 0) > maxIndex) maxIndex else book.category?.size ?: 0
        for (i in 0 until maxCount) { // 最多取两个category
            buffer.append(book.category?.get(i) ?: "")
            if (i == 0 && maxCount == 2) { // 添加“/”
                buffer.append(" / ")
            }
        }
        holder.categoryText.text = buffer
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Holds the cover, name, category and special-tag views of one recommendation cell.
     */
    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tv_name)
        val coverImage: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val categoryText: TextView = itemView.findViewById(R.id.tv_category)
        val tagText: TextView = itemView.findViewById(R.id.tv_tag)
    }

    class HighLightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val highLightText: TextView = itemView.findViewById(R.id.tv_detail_high_light)
    }

    /**
     * Holds the views of the single description row, including the topic and supporter sections
     * and their dividers.
     */
    class DescViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descText: ExpandableTextView = itemView.findViewById(R.id.tv_description)
        val avatarImage: SimpleDraweeView = itemView.findViewById(R.id.iv_avatar)
        val authorText: TextView = itemView.findViewById(R.id.tv_author)
        val tagList: RecyclerView = itemView.findViewById(R.id.rv_tags)
        val guessText: TextView = itemView.findViewById(R.id.tv_guess)

        val topicLayout: LinearLayout =
            itemView.findViewById(R.id.ll_topic)
        val topicTitle: TextView =
            itemView.findViewById(R.id.tv_topic_title)
        val topicUserCount: TextView =
            itemView.findViewById(R.id.tv_topic_user_count)
        val unreadCount: TextView =
            itemView.findViewById(R.id.tv_unread_count)
        val topicLine: View = itemView.findViewById(R.id.v_topic_line)

        val fansLayout: LinearLayout =
            itemView.findViewById(R.id.ll_fans)
        val fansTitle: TextView = itemView.findViewById(R.id.tv_fans_title)
        val fansCount: TextView = itemView.findViewById(R.id.tv_fans_count)
        val supportText: TextView = itemView.findViewById(R.id.tv_support)
        val fansLine: View = itemView.findViewById(R.id.v_fans_line)

        /**
         * The nested tag list is made horizontal and kept from taking focus away from the outer
         * list.
         */
        init {
            tagList.isFocusable = false
            tagList.isFocusableInTouchMode = false
            val layoutManagerTag = LinearLayoutManager(itemView.context)
            layoutManagerTag.orientation = LinearLayoutManager.HORIZONTAL
            tagList.layoutManager = layoutManagerTag
        }
    }

    /**
     * Receives taps the adapter does not handle itself: a recommendation's mangaId, or the
     * adapter's own mangaId for the supporter entry and the support button.
     */
    interface OnItemClickListener {
        fun onItemClick(mangaId: String)

        fun onFansClick(mangaId: String)

        fun onSupportClick(mangaId: String)
    }

    /**
     * View types returned by getItemViewType; anything not matching DESC or CONTENT is built as a
     * highlight row.
     */
    companion object {
        const val ITEM_TYPE_HIGH_LIGHTS = 1
        const val ITEM_TYPE_DESC = 2
        const val ITEM_TYPE_CONTENT = 3
    }
}
