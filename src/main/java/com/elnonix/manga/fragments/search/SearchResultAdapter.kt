/*
 * Shows search results as a RecyclerView list: matched books, a prompt row, and below it either
 * extra books (tag or related) or a page of hot search words, or, when a category is loaded, a
 * category title and a three-per-row book grid ahead of the results. addData fills the lists and
 * picks the mode. getDataCount and getItemType derive the rows only from list sizes and flags, and
 * initHolder, initHot and onBindHolder map a row position back into the right list with matching
 * arithmetic. Clicks go to one OnItemClickListener, which must be set before holders are created
 * because category holders copy it when they are built. updateKeyword must come before binding,
 * because prompt rows embed and highlight the keyword.
 */
package com.elnonix.manga.fragments.search

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import lib.image.fresco.view.util.ext.loadUrl
import ja.ClickListenerWrapper
import com.elnonix.base.common.data.TagInfo
import mobile.app.core.base.model.search.HotSearchWord
import mobile.app.core.data.SearchBook
import mobile.app.core.data.SearchResult

/**
 * Several lists and flags together decide the row layout, so every change to them is followed by a
 * notify call.
 */
class SearchResultAdapter(context: Context) :
    BaseMoreAdapter(context) {

    /**
     * Books matching the keyword. Whether there are fewer than three of them, and whether there
     * are none, decides most of the row arithmetic.
     */
    private val searchList = mutableListOf<SearchBook>()
    /**
     * Extra books shown after the prompt row: tag books in tag mode, related books otherwise. It
     * is filled only when a reset page has a false status.
     */
    private val otherList = mutableListOf<SearchBook>()
    /**
     * Start index of the next hot-word page inside mHotSearchWordList, advanced or wrapped to 0 by
     * getHotSearchWord.
     */
    private var mHotWordStartPosition = 0
    /**
     * Every hot search word of the last reset page that reached the hot-word branch; hotList shows
     * one window of it.
     */
    private var mHotSearchWordList = mutableListOf<HotSearchWord>()
    /**
     * Hot words currently shown as rows, at most hotWordLimit of them.
     */
    private val hotList = mutableListOf<HotSearchWord>()
    /**
     * Category books shown as a grid; together with a non-empty categoryName they switch on
     * category mode.
     */
    private val categoryList = mutableListOf<SearchBook>()
    private var categoryName = ""
    var keyword: String = ""
        private set
    /**
     * Tag identity handed to onTagClick from the prompt row.
     */
    private var tagId: Long = 0
    private var tagName: String = ""
    private var inThesaurus = false
    /**
     * True before the first addData and after clear. With no results it makes the list empty
     * (count 0) instead of showing a prompt row.
     */
    private var isInit = true
    /**
     * Set when a reset page carries a non-blank tag name; it puts the prompt row at position 0,
     * above the results.
     */
    private var isTags = false
    @JvmField
    var isCategoryMode = false
    /**
     * Controls the refresh icon. Only a reset page with hot words updates it, setting it true when
     * they exceed one page; otherwise it keeps its previous value.
     */
    private var showHotWordChange = true
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Page size for hot words, used by getHotSearchWord and to decide showHotWordChange.
     */
    private val hotWordLimit =
        6

    /**
     * Binds the prompt row. In category mode only its divider shows, and the early return also
     * skips wiring both click listeners. Otherwise the no-results text shows only when searchList
     * is empty, and the tag prompt replaces the normal prompt in tag mode without hot words. The
     * refresh icon appears only when there are hot words that span more than one page.
     */
    private fun initEmpty(holder: EmptyHolder) {
        if (isCategoryMode()) {
            holder.tvContent.visibility = View.GONE
            holder.ivRefresh.visibility = View.GONE
            holder.tvContentTag.visibility = View.GONE
            holder.tvEmpty.visibility = View.GONE
            holder.vLine.visibility = View.VISIBLE
            return
        } else {
            holder.tvEmpty.text =
                holder.itemView.context.getString(R.string.search_result_empty, keyword)
            holder.tvEmpty.visibility = if (searchList.isEmpty()) View.VISIBLE else View.GONE
            // The divider is hidden when tag results exist or when nothing follows the prompt row.
            holder.vLine.visibility = if (searchList.isNotEmpty() && isTags ||
                otherList.isEmpty() && hotList.isEmpty()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (isTags && hotList.isEmpty()) {
                holder.tvContentTag.visibility = View.VISIBLE
                holder.tvContent.visibility = View.GONE
                holder.ivRefresh.visibility = View.GONE
            } else {
                holder.tvContentTag.visibility = View.GONE
                holder.tvContent.visibility =
                    if (otherList.isEmpty() && hotList.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                holder.ivRefresh.visibility =
                    if (hotList.isEmpty() || !showHotWordChange) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }

            // Hot words take priority for the prompt text; the tag and plain prompts highlight the
            // keyword through setTextColor.
            if (hotList.isNotEmpty()) {
                holder.tvContent.text =
                    holder.itemView.context.getString(R.string.search_result_not_hot)
            } else if (isTags) {
                val str = holder.itemView.context.getString(R.string.search_result_other_tag, keyword)
                holder.tvContentTag.text = setTextColor(str, holder.itemView.context)
            } else {
                val str = holder.itemView.context.getString(R.string.search_result_hot, keyword)
                holder.tvContent.text = setTextColor(str, holder.itemView.context)
            }
        }
        holder.tvContentTag.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onTagClick(TagInfo(tagId, tagName))
        })
        holder.ivRefresh.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onRefreshClick()
        })
    }

    /**
     * Binds a book row by subtracting the rows that precede the book. In category mode these are
     * the title, every category book and the prompt row: with four category books, position 6
     * gives index 0. Within the results only the tag-mode prompt row at the top is subtracted.
     * After the results, the results and the prompt row are subtracted: with two results, position
     * 3 gives otherList index 0.
     */
    private fun initHolder(holder: Holder, position: Int) {
        val index =
            if (isCategoryMode()) {
                position - 2 - categoryList.size
            } else if (position <= searchList.size) {
                if (isTags && searchList.isNotEmpty()) {
                    position - 1
                } else {
                    position
                }
            } else {
                position - 1 - searchList.size
            }
        // Rows after the search results show the other books unless a category is loaded
        val item =
            if (position > searchList.size && categoryList.isEmpty()) {
                otherList[index]
            } else {
                searchList[index]
            }
        // Requests the cover at 90dp converted to pixels and rounded to nearest: density 3 gives
        // 270.
        holder.ivCover.loadUrl(
            item.cover,
            (90F * holder.itemView.context.resources.displayMetrics.density
                    + 0.5f).toInt(),
            aspectRatio = 0.75f,
            isAutoPlay = true
        )
        // Prefers the nameSS variant, trimmed, when it is non-empty; the author line follows the
        // same rule.
        holder.tvName.text = if (item.nameSS.isNullOrEmpty()) {
            item.name
        } else {
            item.nameSS?.trim()
        }
        holder.tvAuthor.text = if (item.authorNameSS.isNullOrEmpty()) {
            item.authorName
        } else {
            item.authorNameSS?.trim()
        }
        holder.tvUpdate.text = holder.itemView.context.getString(
            R.string.search_result_update, item.lastChapterName
        )
        // Holders are recycled, so the previous book's category chips are removed before this
        // book's chips are added.
        holder.llCategory.removeAllViews()
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.rightMargin =
            (5 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        item.category?.forEach {
            val view =
                View.inflate(holder.itemView.context, R.layout.item_search_result_category, null)
                        as TextView
            view.text = it
            holder.llCategory.addView(view, params)
        }
        // A book without a mangaId produces no click callback.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            item.mangaId?.let { mangaId ->
                mOnItemClickListener?.onMangaClick(mangaId)
            }
        })
    }

    /**
     * Binds a hot word by its index in hotList. Ranks are zero-padded to two digits, so index 0
     * shows 01 and index 11 shows 12; the first three use text_read and the rest use red.
     */
    @SuppressLint("SetTextI18n")
    private fun initHot(holder: HotHolder, position: Int) {
        val item = hotList[position]
        val rank = position + 1
        holder.tvRank.text = if (rank > 9) {
            rank.toString()
        } else {
            "0$rank"
        }
        if (position > 2) {
            holder.tvRank.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.red)
            )
        } else {
            holder.tvRank.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.text_read)
            )
        }
        holder.tvWord.text = item.name
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onHotWordClick(item.mangaId)
        })
    }

    /**
     * Needs both a category name and at least one category book. clear() leaves both untouched, so
     * this can still be true after clear while the count stays 0.
     */
    private fun isCategoryMode(): Boolean {
        return categoryName.isNotEmpty() && categoryList.isNotEmpty()
    }

    /**
     * Colours the first occurrence of keyword in text with text_read; callers build text from
     * string resources that take the keyword as a format argument.
     */
    private fun setTextColor(text: String, context: Context): SpannableString {
        val str = SpannableString(text)
        val start = text.indexOf(keyword)
        str.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_read)),
            start,
            start + keyword.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return str
    }

    /**
     * Returns the window of up to hotWordLimit words starting at fromIndex and records where the
     * next window starts, wrapping to 0 after the last. With 14 words: 0 gives words 0..5 and next
     * 6, 6 gives 6..11 and next 12, and 12 gives the last two and next 0. A fromIndex past the end
     * restarts at 0, and no words give an empty list. The result is a subList view, so callers
     * copy it with addAll.
     */
    private fun getHotSearchWord(fromIndex: Int): List<HotSearchWord> {
        val size = mHotSearchWordList.size
        return if (size > 0) {
            if (fromIndex + hotWordLimit < size) {
                mHotWordStartPosition = fromIndex + hotWordLimit
                mHotSearchWordList.subList(fromIndex, fromIndex + hotWordLimit)
            } else if (fromIndex < size) {
                mHotWordStartPosition = 0
                mHotSearchWordList.subList(fromIndex, size)
            } else {
                mHotWordStartPosition = 0
                getHotSearchWord(0)
            }
        } else {
            mutableListOf()
        }
    }

    /**
     * Returns 0 before the first page or after clear when there are no results. Category mode
     * counts the title and category books, plus the prompt row and results only when there are
     * results: four books and three results give 9. Three or more plain results show alone;
     * otherwise there is one prompt row plus results, other books and hot words.
     */
    override fun getDataCount(): Int {
        return if (searchList.isNullOrEmpty() && isInit) {
            0
        } else {
            if (isCategoryMode()) {
                // Category mode
                searchList.size + categoryList.size + 1 +
                        if (searchList.size > 0) 1 else 0
            } else if (searchList.size > 2 && !isTags) {
                // Only the search results
                searchList.size
            } else {
                // Search results, the empty row, other books and hot words
                1 + searchList.size + otherList.size + hotList.size
            }
        }
    }

    /**
     * Row types: 1 book row, 2 prompt row, 3 hot word, 4 other book, 5 category book, 6 category
     * title. Tag mode is tested first: prompt at 0, then results and other books, hot words last.
     * In plain mode with fewer than three results, the prompt row follows them: two results give
     * types 1, 1, 2, then 3 or 4 from position 3.
     */
    override fun getItemType(position: Int): Int {
        return if (isTags) {
            when (position) {
                0 -> 2
                else -> if (hotList.isEmpty() || position <= searchList.size) {
                    1
                } else {
                    3
                }
            }
        } else if (isCategoryMode()) {
            when (position) {
                0 -> 6
                in 1..categoryList.size -> 5
                categoryList.size + 1 -> 2
                else -> 1
            }
        } else if (position == 0 && searchList.isEmpty()
            || searchList.size < 3 && position == searchList.size
        ) {
            2
        } else if (searchList.size < 3 && position < 2 && !searchList.isNullOrEmpty()
        ) {
            1
        } else if (position > searchList.size && searchList.size < 3 && hotList.isNotEmpty()) {
            3
        } else if (position > searchList.size && searchList.size < 3 && otherList.isNotEmpty()) {
            4
        } else {
            1
        }
    }

    /**
     * Dispatches by holder class and converts the position into each list's index. Hot words sit
     * after the results and the prompt row; category books sit after the title.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Holder -> initHolder(holder, position)
            is EmptyHolder -> initEmpty(holder)
            is HotHolder -> initHot(holder, position - 1 - searchList.size)
            is CategoryTitle -> holder.bindValue(categoryName)
            is CategoryHolder -> holder.bindValue(categoryList[position - 1], position - 1)
        }
    }

    /**
     * Types 1, 4 and any other value fall to the book-row layout. Category holders receive the
     * listener as it is now, so a listener set later does not reach holders already created.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder =
            when (viewType) {
                2 -> {
                    val view =
                        mLayoutInflater.inflate(R.layout.item_search_result_empty, parent, false)
                    EmptyHolder(view)
                }
                3 -> {
                    val view =
                        mLayoutInflater.inflate(R.layout.item_search_result_hot_word, parent, false)
                    HotHolder(view)
                }
                5 -> {
                    val view =
                        mLayoutInflater.inflate(
                            R.layout.item_search_result_category,
                            parent,
                            false
                        )
                    CategoryHolder(view, mOnItemClickListener)
                }
                6 -> {
                    val view =
                        mLayoutInflater.inflate(
                            R.layout.item_search_result_category_title,
                            parent,
                            false
                        )
                    CategoryTitle(view, mOnItemClickListener)
                }
                else -> {
                    val view =
                        mLayoutInflater.inflate(R.layout.item_search_result_content, parent, false)
                    Holder(view)
                }
            }
        return holder
    }

    /**
     * Footer row; a tap forwards to onBottomClick.
     */
    override fun bottomViewHolder(parent: ViewGroup): BaseMoreAdapter.BottomViewHolder {
        val view = mLayoutInflater.inflate(R.layout.item_search_result_line, parent, false)
        val holder = SearchBottomViewHolder(view)
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onBottomClick()
        })
        return holder
    }

    /**
     * A startFrom of -1 appends a further page; any other value replaces everything with this
     * result. Appended results are announced from the row count before they were added, and a page
     * with category books and no results extends the category list after its last book.
     */
    fun addData(data: SearchResult, startFrom: Int) {
        // Any page, even an empty one, leaves the initial state, so a search with no results still
        // shows the prompt row.
        isInit = false
        // A reset page rebuilds every list and mode flag. mHotSearchWordList is replaced only in
        // the hot-word branch below.
        if (startFrom != -1) {
            isTags = !data.tagName.isNullOrBlank()
            inThesaurus = data.inThesaurus
            searchList.clear()
            otherList.clear()
            hotList.clear()
            categoryList.clear()
            data.list?.let {
                searchList.addAll(it)
            }
            categoryName = data.categoryName ?: ""
            data.categoryBooks?.let {
                categoryList.addAll(it)
            }
            tagId = data.tagId
            tagName = data.tagName ?: ""
            if (!data.searchThesaurus.isNullOrEmpty()) {
                showHotWordChange = (data.searchThesaurus?.size ?: 0) > hotWordLimit
            }
            // Only when status is false does a second section fill in: tag books in tag mode,
            // related books when the keyword is in the thesaurus, otherwise the first page of hot
            // words.
            if (isTags && !data.status && !data.tagBook.isNullOrEmpty()) {
                data.tagBook?.let {
                    otherList.addAll(it)
                }
            } else if (!isTags && !data.status && inThesaurus) {
                data.relatedBooks?.let {
                    otherList.addAll(it)
                }
            } else if (!data.status && !inThesaurus) {
                mHotSearchWordList.clear()
                data.searchThesaurus?.let {
                    mHotSearchWordList.addAll(it)
                }
                mHotWordStartPosition = 0
                val list = getHotSearchWord(0)
                hotList.addAll(list)
            }
            notifyDataSetChanged()
        } else {
            if (!data.categoryBooks.isNullOrEmpty() && data.list.isNullOrEmpty()) {
                // In category mode the title is at 0 and books start at 1, so new books go in at
                // the old categoryList.size + 1.
                val start = if (isCategoryMode()) categoryList.size + 1 else getDataCount()
                var count = 0
                data.categoryBooks?.forEach {
                    categoryList.add(it)
                    count++
                }
                notifyItemRangeInserted(start, count)
            } else {
                // The start is the row count before the new results are added.
                val start = getDataCount()
                var count = 0
                data.list?.forEach {
                    searchList.add(it)
                    count++
                }
                notifyItemRangeInserted(start, count)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    /**
     * Empties the results and extra rows and returns to the initial state, so getDataCount gives
     * 0. Category data, tag id and name, and the keyword are kept.
     */
    fun clear() {
        isInit = true
        isTags = false
        searchList.clear()
        otherList.clear()
        hotList.clear()
        notifyDataSetChanged()
    }

    /**
     * Only stores the keyword; rows already bound keep their text until they are rebound.
     */
    fun updateKeyword(key: String) {
        keyword = key
    }

    /**
     * Shows the next hot-word page and tells RecyclerView exactly which rows changed; hot rows
     * start after the results and the prompt row. Going from six words to two removes four rows at
     * start + 2 and changes the first two. A larger page changes the old rows and inserts the
     * rest.
     */
    fun updateHotSearchWord() {
        val start = searchList.size + 1
        val oldSize = hotList.size
        hotList.clear()
        val list = getHotSearchWord(mHotWordStartPosition)
        hotList.addAll(list)
        val newSize = hotList.size
        if (oldSize == newSize) {
            notifyItemRangeChanged(start, newSize)
        } else if (oldSize > newSize) {
            notifyItemRangeRemoved(start + newSize, oldSize - newSize)
            notifyItemRangeChanged(start, newSize)
        } else {
            notifyItemRangeChanged(start, oldSize)
            notifyItemRangeInserted(start + oldSize, newSize - oldSize)
        }
    }

    /**
     * Views of a book row, used for both results and other books.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val llCategory: LinearLayout = itemView.findViewById(R.id.ll_category)
        val tvAuthor: TextView = itemView.findViewById(R.id.tv_author)
        val tvUpdate: TextView = itemView.findViewById(R.id.tv_update)
    }

    class HotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRank: TextView = itemView.findViewById(R.id.tv_rank)
        val tvWord: TextView = itemView.findViewById(R.id.tv_word)
    }

    class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvEmpty: TextView = itemView.findViewById(R.id.tv_empty)
        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        val ivRefresh: ImageView = itemView.findViewById(R.id.iv_refresh)
        val tvContentTag: TextView = itemView.findViewById(R.id.tv_content_tag)
        val vLine: View = itemView.findViewById(R.id.v_line)
        val vLine2: View = itemView.findViewById(R.id.v_line2)
    }

    class SearchBottomViewHolder(itemView: View) : BaseMoreAdapter.BottomViewHolder(itemView) {
        override fun bindValue() {

        }
    }

    /**
     * Category heading; the more button reports the bound name to onCategoryMoreClick.
     */
    class CategoryTitle(
        itemView: View,
        var listener: OnItemClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvCategory: TextView = itemView.findViewById(R.id.tv_category)
        private val tvMore: TextView = itemView.findViewById(R.id.tv_more)
        fun bindValue(name: String) {
            tvCategory.text = name
            tvMore.setOnClickListener(ClickListenerWrapper {
                listener?.onCategoryMoreClick(name)
            })
        }
    }

    /**
     * Grid cell for a category book, placed three per row by its index.
     */
    class CategoryHolder(
        itemView: View,
        var listener: OnItemClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        private val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvAuthor: TextView = itemView.findViewById(R.id.tv_author)
        private var imgWidth: Int
        private val dp16: Int
        private val dp2: Int
        private val dp9: Int

        /**
         * The cover width is a third of the screen width after subtracting 3.5 × 16dp: 1080 px at
         * density 3 gives (1080 − 168) / 3 = 304. The dp values are pixel margins rounded to
         * nearest.
         */
        init {
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            val density = itemView.context.resources.displayMetrics.density
            imgWidth = (outMetrics.widthPixels - (16 * 3.5f * density + 0.5f).toInt()) / 3
            dp16 = (16 * density + 0.5f).toInt()
            dp2 = (density * 2 + 0.5f).toInt()
            dp9 = (density * 9 + 0.5f).toInt()
        }

        fun bindValue(item: SearchBook, position: Int) {
            ivCover.loadUrl(
                item.cover, imgWidth, aspectRatio = 0.75f, isAutoPlay = true
            )
            tvName.text = if (item.nameSS.isNullOrEmpty()) {
                item.name
            } else {
                item.nameSS?.trim()
            }
            tvAuthor.text = if (item.authorNameSS.isNullOrEmpty()) {
                item.authorName
            } else {
                item.authorNameSS?.trim()
            }
            // Unlike result rows, a missing mangaId still fires a click, with an empty id.
            itemView.setOnClickListener(ClickListenerWrapper {
                listener?.onMangaClick(
                    item.mangaId ?: ""
                )
            })

            // Margins follow the column from position % 3, where position is the category index.
            // The side columns get 16dp on the outer edge and 2dp inside; the middle column gets
            // 9dp on both sides.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params.apply {
                when (position % 3) {
                    0 -> {
                        leftMargin = dp16
                        rightMargin = dp2
                    }
                    1 -> {
                        rightMargin = dp9
                        leftMargin = dp9
                    }
                    2 -> {
                        leftMargin = dp2
                        rightMargin = dp16
                    }
                }
            }
            itemView.layoutParams = params
        }
    }

    /**
     * Callbacks for every tappable element; onHotWordClick may receive a null id.
     */
    interface OnItemClickListener {
        fun onMangaClick(mangaId: String)
        fun onBottomClick()
        fun onTagClick(tag: TagInfo)
        fun onCategoryMoreClick(name: String)
        fun onHotWordClick(mangaId: String?)
        fun onRefreshClick()
    }
}
