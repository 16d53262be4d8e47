/*
 * Builds a RecyclerView list of search results from a ModelSearch response, in one of three
 * layouts. In tag or category mode it shows a title row, a block of top books in rows of three, a
 * divider row and then the main results. In thesaurus mode a header row comes first, followed by
 * the direct and related matches. Otherwise the results come first, then a header row and, if
 * there is a ranking, a horizontal ranking strip. addData sets the mode flags and fills topData,
 * bottomData and rankingList, and getDataCount, getItemType and initHolder all derive rows and
 * indices from that shared state, so they must be changed together.
 */
package com.elnonix.manga.search.search_result

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSearchBinding
import com.elnonix.manga.databinding.ItemSearchCategoryBinding
import com.elnonix.manga.databinding.ItemSearchCategoryContent2Binding
import com.elnonix.manga.databinding.ItemSearchEmpty2Binding
import com.elnonix.manga.databinding.ItemSearchHomeRankBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.search.SearchViewModel
import com.elnonix.manga.search.search_home.SearchHomeRankVpAdapter
import com.elnonix.manga.view.MaxHeightFlexLayoutManager
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.search.search_result.SearchItemClickListener
import com.elnonix.manga.model.ModelSearch
import com.elnonix.manga.model.ModelSearchDetail
import searchlistener.ItemClickListener
import ab.DisplayUtils
import ab.NumberFormatter
import ja.ClickListenerWrapper
import com.elnonix.base.common.data.TagInfo
import com.beldelio.eventlog.SideWalkLog

class SearchResultAdapter : BaseMoreAdapter() {
    /**
     * True until the first addData and again after clear; while it holds and bottomData is empty,
     * the list has no rows.
     */
    private var isInit = true
    /**
     * Main result books; in tags mode with no direct matches, the tag books are put here instead
     * of in topData.
     */
    private val bottomData = ArrayList<ModelSearchDetail>()
    /**
     * Filled from tagBook or categoryBooks in addData and rendered by CategoryHolder, one row per
     * book.
     */
    private val topData = ArrayList<ModelSearchDetail>()
    /**
     * Backs the single RankHolder row; the row count adds one row for it while it is non-empty.
     */
    private val rankingList = ArrayList<SearchViewModel.ModelSearchHomeRank>()
    private var categoryName = ""
    private var tagName = ""
    private var tagId = 0L
    private var isTags = false
    private var inThesaurus = false
    private var isCategoryMode = false
    private var keyword = ""
    private var mOnItemClickListener: SearchItemClickListener? = null

    /**
     * Log context passed into every EventLog; only clear sets it.
     */
    private var preMdl =""
    private var preMdlID =""
    private var rankTitle: String? = null
    private val loggedList = ArrayList<String>()

    override fun getDataCount(): Int {
        return if (bottomData.isEmpty() && isInit) {
            0
        } else if (isCategoryMode || isTags) {
            topData.size + bottomData.size + (if (topData.size > 0) 1 else 0) + (if (bottomData.size > 0) 1 else 0)
        } else if (inThesaurus && rankingList.isEmpty()) {
            bottomData.size + 1
        } else {
            // Plain results with nothing else around them get no header row at all.
            if (topData.isEmpty() && bottomData.isNotEmpty() && !inThesaurus && !isTags && rankingList.isEmpty()) {
                bottomData.size
            } else {
                // Otherwise a header row follows the results and the ranking strip adds one more.
                // For example, 2 results with a ranking give 0 + 1 + 2 + 1 = 4 rows: results at 0
                // and 1, header at 2, strip at 3.
                topData.size + 1 + bottomData.size + if (rankingList.isNotEmpty()) 1 else 0
            }
        }
    }

    /**
     * The returned number picks the holder in onCreateHolder: 1 and 4 build a Holder, 2 an
     * EmptyHolder, 3 a RankHolder, 5 a CategoryHolder and 6 a CategoryTitle. Each branch must
     * agree with getDataCount and with the index math in initHolder.
     */
    override fun getItemType(position: Int): Int {
        return if (isTags || isCategoryMode) {
            // With no top books, tags mode shows only the header row followed by the main list.
            if (topData.isEmpty()) {
                if (position == 0) {
                    2
                } else {
                    1
                }
            } else {
                when (position) {
                    0 -> {
                        // tags 分组名称 分类名称
                        6
                    }

                    in 1..topData.size -> {
                        // tags 顶部内容
                        5
                    }

                    topData.size + 1 -> {
                        // tags 底部分组名称 subject名称
                        2
                    }

                    else -> {
                        // tags 底部内容
                        1
                    }
                }
            }
        } else if ((position == 0 && (bottomData.isEmpty() || inThesaurus)) || (!inThesaurus && bottomData.size < 3 && position == bottomData.size)) {
            // Header row: first when there are no results or in thesaurus mode, or right after
            // fewer than three results, as at position 2 in the four-row example in getDataCount.
            2
        } else if (bottomData.size < 3 && position < 2 && bottomData.isNotEmpty()) {
            // With fewer than three results the first rows use type 1 rather than 4; both build
            // the same Holder.
            1
        } else if (position > bottomData.size && (bottomData.size < 3 || inThesaurus) && rankingList.isNotEmpty()) {
            // The ranking strip comes after the results and the header row, for example at
            // position 3 when there are 2 results.
            3
        } else {
            // Type 4 is returned only while there is no ranking.
            if (rankingList.isEmpty() && bottomData.isNotEmpty()) {
                4
            } else {
            1
            }
        }
    }

    /**
     * Dispatches on the holder class rather than on the item type, so a new view type needs both
     * an onCreateHolder case and a branch here.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            initHolder(holder, position)
        } else if (holder is EmptyHolder) {
            initEmpty(holder)
        } else if (holder is RankHolder) {
            holder.binding.tvTitle.text = rankTitle
            // Keeps an existing strip adapter on rebind and only hands it the current rankingList,
            // loggedList and log context.
            if (holder.binding.rvContainer.adapter !is SearchHomeRankVpAdapter) {
                holder.binding.rvContainer.adapter =
                    SearchHomeRankVpAdapter(true)
            }
            (holder.binding.rvContainer.adapter as? SearchHomeRankVpAdapter)?.setData(
                rankingList,
                object : ItemClickListener {
                    // Only the books of the ranking are forwarded; the strip has no other rows.
                    override fun onRankItemClick(
                        item: SearchViewModel.ModelSearchHomeBookItem,
                        mdl: String,
                        p: String
                    ) {
                        mOnItemClickListener?.onRankCategoryItemClick(item, mdl, p)
                    }
                }, loggedList, preMdl, preMdlID
            )
        }else if (holder is CategoryTitle) {
            // Tag info is passed only in tags mode, so the title then names the tag and its more
            // button reports the tag instead of the category.
            holder.bindValue(categoryName, if (isTags) TagInfo(tagId, tagName) else null)
        } else if (holder is CategoryHolder) {
            // Position 0 is the title row, so the topData index is position - 1.
            holder.bindValue(topData[position - 1],
                position - 1,
                isTags,
                loggedList,
                preMdl,
                preMdlID)
        }
    }

    /**
     * In tag or category mode with top books, the row is only a divider. Otherwise it shows the
     * no-results text, the divider lines and a recommendation or tag prompt, depending on which
     * lists are filled.
     */
    private fun initEmpty(holder: EmptyHolder) {
        if (isCategoryMode || (isTags && topData.isNotEmpty())) {
            holder.binding.tvContent.visibility = View.GONE
            holder.binding.tvContentTag.visibility = View.GONE
            holder.binding.tvEmpty.visibility = View.GONE
            holder.binding.vLine.visibility = View.VISIBLE
        } else {
            holder.binding.tvEmpty.text =
                holder.itemView.context.getString(R.string.no_results_found_for, keyword)
            // The no-results text is hidden only when direct results exist outside thesaurus mode;
            // in tags mode, top books must exist as well.
            if (bottomData.isNotEmpty() && (!isTags || topData.isNotEmpty()) && !inThesaurus) {
                holder.binding.tvEmpty.visibility = View.GONE
            } else {
                // This event is sent on every bind of the row, without a loggedList check.
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.57.5",
                        preMdl,
                        preMdlID,
                        p = "p286=$keyword"
                    )
                )
                holder.binding.tvEmpty.visibility = View.VISIBLE
            }
            // Both divider lines are hidden only when all three lists are empty.
            if (topData.isEmpty() && rankingList.isEmpty() && bottomData.isEmpty()) {
                holder.binding.vLine.visibility = View.GONE
                holder.binding.vLine2.visibility = View.GONE
            } else {
                holder.binding.vLine.visibility = View.VISIBLE
                holder.binding.vLine2.visibility = View.VISIBLE
            }
            // Tags mode with no top books means addData moved the tag books into bottomData, so
            // the tag prompt replaces the recommendation text.
            if (isTags && topData.isEmpty()) {
                holder.binding.tvContent.visibility = View.GONE
                holder.binding.tvContentTag.visibility = View.VISIBLE
                holder.binding.tvContentTag.text = setTextColor(
                    holder.itemView.context.getString(R.string.search_content_tag, keyword),
                    holder.itemView.context
                )
            } else {
                holder.binding.tvContentTag.visibility = View.GONE
                // The recommendation text shows when there are top books or in thesaurus mode.
                holder.binding.tvContent.visibility =
                    if (topData.isEmpty() && !inThesaurus) View.GONE else View.VISIBLE
                holder.binding.tvContent.text = setTextColor(
                    holder.itemView.context.getString(R.string.search_content_recommend, keyword),
                    holder.itemView.context
                )
            }
            // The click listener is set on every bind, even while the tag text is hidden.
            holder.binding.tvContentTag.setOnClickListener(ClickListenerWrapper({
                mOnItemClickListener?.onTagMoreClick(
                    TagInfo(
                        tagId,
                        tagName
                    )
                )
            }, holder.binding.tvContentTag))
        }
    }

    /**
     * Types 1 and 4, and any unknown number, inflate the same Holder. Category holders copy
     * mOnItemClickListener here, so a listener set after they are created does not reach them.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val binding = ItemSearchEmpty2Binding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_empty2, parent, false)
                )
                EmptyHolder(binding)
            }
            3 -> {
                val binding = ItemSearchHomeRankBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_home_rank, parent, false)
                )
                RankHolder(binding)
            }
            4 -> {
                val binding = ItemSearchBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false)
                )
                Holder(binding)
            }
            5 -> {
                val binding = ItemSearchCategoryContent2Binding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_category_content2, parent, false)
                )
                CategoryHolder(binding, mOnItemClickListener)
            }
            6 -> {
                val binding = ItemSearchCategoryBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_category, parent, false)
                )
                CategoryTitle(binding, mOnItemClickListener)
            }
            else -> {
                val binding = ItemSearchBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false)
                )
              Holder(binding)
            }
        }
    }

    private fun initHolder(holder: Holder, position: Int) {
        // map the adapter position to an index in bottomData, skipping header rows
        val index = if ((isCategoryMode || isTags) && topData.isNotEmpty()) {
            // Skips the title row, the top books and the divider row, so with 3 top books the
            // first result sits at position 5 and index 5 - 2 - 3 = 0.
            position - 2 - topData.size
        } else {
            if (position > topData.size && topData.isNotEmpty()) {
                // Results follow the top books and one header row.
                position - 1 - topData.size
            } else if ((inThesaurus || isTags || isCategoryMode) && topData.isEmpty()) {
                // The header row at position 0 comes before the first result.
                position - 1
            } else {
                // Results start at position 0 with no rows before them.
                position
            }
        }
        val item = bottomData[index]
        // The cover is requested at 90dp converted to pixels: density 3 gives 270.5, which toInt
        // truncates to 270.
        ImageLoader.loadImage(
            holder.binding.ivCover,
            item.cover,
            (holder.itemView.context.resources.displayMetrics.density * 90 + 0.5f).toInt(),
            0.75f,
            true
        )
        val logId = "2.57.1." + (index + 1)
        // Log parameters are key=value pairs joined by |||, and blank category or tag names are
        // written as 0.
        val extra = StringBuilder().run {
            append("p286=")
            append(keyword)
            append("|||p14=")
            append(item.mangaId)
            append("|||p16=")
            append(item.name)
            append("|||p18=comics|||p20=0|||p22=")
            append(if (categoryName.isBlank()) 0 else categoryName)
            append("|||p56=")
            append(if (tagName.isBlank()) 0 else tagName)
            append("|||p58=")
            append(tagId)
            append("|||p100=")
            append("0")
        }
        // The cover callback records the id, and an id already in loggedList gets null instead of
        // an EventLog. Only binds before the id is recorded pass an event, until clear empties the
        // list.
        holder.binding.ivCover.setEventLoged {
            loggedList.add(logId)
        }
        val isLogged = loggedList.contains(logId)
        holder.binding.ivCover.setLog(
            if (isLogged) {
                null
            } else {
                EventLog(
                    2,
                    logId,
                    preMdl,
                    preMdlID,
                    p = extra.toString()
                )
            }
        )
        // Uses nameSS, trimmed, when it is non-empty; the author name follows the same rule.
        holder.binding.tvName.text =
            if (item.nameSS.isNullOrEmpty()) item.name else item.nameSS?.trim()
        holder.binding.tvAuthor.text =
            if (item.authorNameSS.isNullOrEmpty()) item.authorName else item.authorNameSS
                ?.trim()
        holder.binding.tvUpdate.text =
            holder.itemView.context.getString(R.string.update_chapter_num, item.lastChapterName)
        // A missing like count is shown as 0.
        holder.binding.tvLike.text = NumberFormatter.formatCount(item.likeCount ?: 0L)
        // The chip adapter is created once per holder and reused with new data on each rebind.
        if (holder.binding.rvCategory.adapter !is SearchResultCategoryAdapter) {
            holder.binding.rvCategory.adapter =
                SearchResultCategoryAdapter()
        }
        (holder.binding.rvCategory.adapter as? SearchResultCategoryAdapter)?.setData(item.category ?: emptyList())
        // The click reports the same log id and parameters as the impression.
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            mOnItemClickListener?.onItemClick(item.mangaId, logId, extra.toString())
        }, holder.itemView))

    }

    /**
     * Colors the first occurrence of keyword in content with black_4a; both callers format their
     * string resource with the same keyword.
     */
    private fun setTextColor(content: String, context: Context): SpannableString {
        val ss = SpannableString(content)
        val start = content.indexOf(keyword)
        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_4a)),
            start,
            start + keyword.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    /**
     * The footer is a bare View with no content.
     */
    override fun bottomViewHolder(parent: ViewGroup): BaseMoreAdapter.BottomViewHolder {
        return BaseMoreAdapter.DefaultBottomViewHolder(View(parent.context))
    }

    /**
     * Holder and the ranking strip read the field when clicked, but category rows copy it when
     * created, so call this before binding.
     */
    fun setOnItemClickListener(onItemClickListener: SearchItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * An index of -1 appends a further page to bottomData; any other value replaces the whole
     * result and resets the mode flags.
     */
    fun addData(result: ModelSearch, index: Int) {
        isInit = false
        if (index == -1) {
            // The count is read before appending, so 10 rows plus 20 new books notify positions 10
            // to 29.
            val oldIndex = getDataCount()
            val addSize = 0 + (result.list?.size ?: 0)
            bottomData.addAll(result.list ?: emptyList())
            notifyItemRangeInserted(oldIndex, addSize)
        } else {
            // Tags mode needs both a non-blank tag name and a non-zero tag id, while category mode
            // needs only a non-blank category name.
            isTags = !result.tagName.isNullOrBlank() && result.tagId != 0L
            isCategoryMode = !result.categoryName.isNullOrBlank()
            inThesaurus = result.inThesaurus
            categoryName = result.categoryName ?: ""
            tagId = result.tagId
            tagName = result.tagName ?: ""
            topData.clear()
            bottomData.clear()
            bottomData.addAll(result.list ?: emptyList())
            rankTitle = result.listTitle
            // rankingList is appended to here, not cleared; only clear() empties it. The guess
            // you like list (listTitle, recommendList) is its one ranking, shown under results
            // fewer than three, the only place the strip has a row.
            val guess = result.recommendList.orEmpty()
            if (guess.isNotEmpty() && bottomData.size < 3) {
                rankingList.add(
                    SearchViewModel.ModelSearchHomeRank(result.listTitle, null, guess.map {
                        SearchViewModel.ModelSearchHomeBookItem(it.mangaId, it.name, it.cover, it.likeCount ?: 0L, it.category)
                    })
                )
            }
            when {
                // Thesaurus: the direct matches are followed by the related books of the
                // thesaurus (relatedBookContent names the match).
                !isTags && inThesaurus -> {
                    // 存在同义词
                    bottomData.addAll(result.relatedBooks ?: emptyList())
                }
                // Tag books become the main list when there are no direct matches; otherwise they
                // fill the top block.
                isTags -> {
                    // tags模式
                    if (bottomData.isEmpty()) {
                        topData.clear()
                        bottomData.addAll(result.tagBook ?: emptyList())
                    } else {
                        topData.addAll(result.tagBook ?: emptyList())
                    }
                }
                else -> {
                    // Neither thesaurus nor tags mode: category books fill the top block.
                    topData.addAll(result.categoryBooks ?: emptyList())
                }
            }
            // A full refresh, since the mode, the header rows and the row types may all change.
            notifyDataSetChanged()
        }
    }

    /**
     * Only stores the keyword; rows pick it up at their next bind, since nothing is refreshed
     * here.
     */
    fun updateKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun getKeyword(): String {
        return keyword
    }

    /**
     * Resets the lists, isInit and isTags, and takes the log context for the next search.
     * isCategoryMode and inThesaurus keep their values until the next addData with an index other
     * than -1.
     */
    fun clear(preMdl: String, preMdlID: String) {
        isInit = true
        isTags = false
        bottomData.clear()
        topData.clear()
        rankingList.clear()
        // Qualified because the parameters shadow the fields.
        this@SearchResultAdapter.preMdl = preMdl
        this@SearchResultAdapter.preMdlID = preMdlID
        loggedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Sets up the category chips once per holder: a flex layout that wraps rows from the start,
     * with 20dp in pixels as the second argument. The nested list cannot take focus.
     */
    class Holder(val binding: ItemSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            val layoutManager = MaxHeightFlexLayoutManager(
                itemView.context,
                (20 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            ).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
            binding.rvCategory.layoutManager = layoutManager
            binding.rvCategory.isFocusable = false
            binding.rvCategory.isFocusableInTouchMode = false
        }
    }

    /**
     * Horizontal, non-focusable list that holds the ranking strip.
     */
    class RankHolder(val binding: ItemSearchHomeRankBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            binding.rvContainer.layoutManager = layoutManager
            binding.rvContainer.isFocusable = false
            binding.rvContainer.isFocusableInTouchMode = false
        }
    }

    class EmptyHolder(val binding: ItemSearchEmpty2Binding) : RecyclerView.ViewHolder(binding.root)

    class CategoryHolder(
        val binding: ItemSearchCategoryContent2Binding,
        var listener: SearchItemClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        private var imgWidth: Int = 0
        /**
         * Margins in pixels, computed once per holder.
         */
        private val dp16 = DisplayUtils.dp2Px(itemView.context, 16f)
        private val dp2 = DisplayUtils.dp2Px(itemView.context, 2f)
        private val dp9 = DisplayUtils.dp2Px(itemView.context, 9f)

        init {
            // Screen width minus 56dp, split in three: 1080 px at density 3 gives (1080 - 168) / 3
            // = 304 px.
            imgWidth = (DisplayUtils.getScreenWidth(itemView.context) - DisplayUtils.dp2Px(itemView.context, 56f)) / 3
        }

        fun bindValue(
            item: ModelSearchDetail,
            i: Int,
            isTags: Boolean,
            loggedList: MutableList<String>,
            preMdl: String,
            preMdlID: String
        ) {
            ImageLoader.loadImage(
                binding.ivCover,
                item.cover,
                imgWidth,
                0.75f,
                true
            )
            binding.tvName.text = if (item.nameSS.isNullOrEmpty()) {
                item.name
            } else {
                item.nameSS?.trim()
            }
            // Tag books and category books use different id prefixes; both are 1-based.
            val logId = (if (isTags) "2.57.3." else "2.57.2.") + (i + 1)
            val extra = StringBuilder().run {
                append("p14=")
                append(item.mangaId)
                append("|||p16=")
                append(item.name)
                append("|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0")
            }
            binding.ivCover.setEventLoged {
                loggedList.add(logId)
            }
            val isLogged = loggedList.contains(logId)
            // Same once-per-id rule as in initHolder, with 3 as the first EventLog argument.
            binding.ivCover.setLog(
                if (isLogged) {
                    null
                } else {
                    EventLog(
                        3,
                        logId,
                        preMdl,
                        preMdlID,
                        p = extra.toString()
                    )
                }
            )
            itemView.setOnClickListener(ClickListenerWrapper({
                listener?.onItemClick(item.mangaId, logId, extra.toString())
            }, itemView))
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // i % 3 picks the column in a row of three, and each column gets 18dp of side margins
            // (16 + 2, 9 + 9, 2 + 16), so all columns carry the same total.
            when (i % 3) {
                0 -> {
                    params.leftMargin = dp16
                    params.rightMargin = dp2
                }
                1 -> {
                    params.leftMargin = dp9
                    params.rightMargin = params.leftMargin
                }
                2 -> {
                    params.leftMargin = dp2
                    params.rightMargin = dp16
                }
            }
            // New params on each bind, so a recycled view takes the margins of its new column.
            itemView.layoutParams = params
        }
    }

    class CategoryTitle(
        val binding: ItemSearchCategoryBinding,
        var listener: SearchItemClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * With a tag, the title and the more button use the tag; otherwise they use the category
         * name. The click action is rebound each time, so a recycled title row never keeps the
         * other mode's action.
         */
        fun bindValue(categoryName: String, tag: TagInfo? = null) {

            if (tag != null) {
                binding.tvCategory.text =
                    itemView.context.getString(R.string.search_for_s_in_subject, tag.name)
                binding.tvMore.setOnClickListener(ClickListenerWrapper({
                    listener?.onTagMoreClick(tag)
                }, binding.tvMore))
            } else {
                binding.tvCategory.text =
                    itemView.context.getString(R.string.search_for_s_in_subject, categoryName)
                binding.tvMore.setOnClickListener(ClickListenerWrapper({
                    listener?.onCategoryMoreClick(categoryName)
                }, binding.tvMore))
            }

        }
    }

    /** Ids whose impression is already logged (the list the cover callbacks add to). */
    fun getLoggedEvents(): ArrayList<String> = loggedList
}
