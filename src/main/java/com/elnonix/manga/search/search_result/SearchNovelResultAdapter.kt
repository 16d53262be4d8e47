/*
 * Shows novel search results in a RecyclerView list built on BaseMoreAdapter, with one row per
 * SearchNovelItem or a single empty-result row that names the current keyword. The host calls
 * updateKeyword and setData for a fresh search, addData for further pages, and clear to reset, and
 * isInit decides whether an empty list shows nothing or the empty row. Each result row binds
 * cover, title, author, latest chapter and category chips. It also attaches an exposure EventLog
 * to the cover, and once that id is recorded in loggedList, rebinding the same position does not
 * report it again until setData starts a new result set.
 */
package com.elnonix.manga.search.search_result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSearchBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.view.MaxHeightFlexLayoutManager

import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.ImageLoader
import search.SearchNovelItem

class SearchNovelResultAdapter : BaseMoreAdapter() {

    /**
     * Search term used in each row's log parameters and in the empty-row message; set by
     * updateKeyword and reset to empty by clear.
     */
    private var keyword = ""
    private var mListener: SearchNovelItemClickListener? = null
    private val resultList = mutableListOf<SearchNovelItem>()
    /**
     * True until the first setData and again after clear; while true, an empty list shows zero
     * rows instead of the empty row.
     */
    private var isInit = true
    /**
     * Exposure ids already reported, filled by the cover's eventLoged callback; cleared only in
     * setData, so pages added by addData keep earlier entries.
     */
    val loggedList = mutableListOf<String>()
    /**
     * Passed to every EventLog together with preMdlID; both are replaced on each setData.
     */
    private var preMdl = ""
    private var preMdlID = ""

    /**
     * Replaces the whole result set and starts exposure tracking afresh; rows read keyword at bind
     * time, so it should already hold the search term.
     */
    fun setData(data: List<SearchNovelItem>, preMdl: String, preMdlID: String) {
        resultList.clear()
        resultList.addAll(data)
        isInit = false
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        loggedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Type 1 from getItemType gives a result row; any other type, in practice 2, gives the
     * empty-message row.
     */
    override fun onCreateHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == 1) {
            ItemHolder(
                ItemSearchBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search, parent, false)
                )
            )
        } else {
            EmptyHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_search_empty,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Appends a page at the old size, e.g. 20 existing items plus 10 new ones notify inserts at
     * positions 20 to 29.
     */
    fun addData(data: List<SearchNovelItem>) {
        val posStart = resultList.size
        resultList.addAll(data)
        notifyItemRangeInserted(posStart, data.size)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            val item = resultList[position]
            // The listener is captured here, so one set later only reaches rows bound after that.
            val listener = mListener
            val binding = holder.binding
            val id = "2.57.1.${position + 1}"
            val etp = "p286=${keyword}|||p14=${item.bookId}|||p16=${item.name}|||p18=novel|||p20=0" +
                    "|||p22=0|||p56=0|||p58=0|||p100=0"
            binding.ivCover.apply {
                eventLoged = {
                    loggedList.add(id)
                }
                // Once the id is in loggedList the cover gets no log, so scrolling back to a row
                // does not report it twice.
                log = if (loggedList.contains(id)) {
                    null
                } else {
                    EventLog(
                        2, id,
                        preMdl, preMdlID,
                        p = etp
                    )
                }
            }
            val ivCover = binding.ivCover
            // Target size is 90dp in pixels rounded to nearest, e.g. density 3.0 gives 270; the
            // cover path is appended to AppConfig.imageHost.
            ImageLoader.loadImage(
                ivCover,
                AppConfig.imageHost + item.cover,
                (holder.itemView.context.resources.displayMetrics.density * 90.0f + 0.5f).toInt(),
                0.75f,
                true
            )
            // Prefers the trimmed nameSpan and falls back to the plain name when it is null or
            // empty; the author below follows the same rule.
            binding.tvName.text = if (item.nameSpan.isNullOrEmpty()) {
                item.name
            } else {
                item.nameSpan?.trim()
            }

            binding.tvAuthor.text = if (item.authorSpan.isNullOrEmpty()) {
                item.author
            } else {
                item.authorSpan?.trim()
            }

            binding.tvUpdate.text = holder.itemView.context.getString(
                R.string.update_pattern,
                "${item.lastChapter}"
            )

            // The category adapter is created once per holder and reused on rebinds; a null
            // category list shows no chips.
            if (binding.rvCategory.adapter !is SearchResultCategoryAdapter) {
                binding.rvCategory.adapter = SearchResultCategoryAdapter()
            }
            (binding.rvCategory.adapter as? SearchResultCategoryAdapter)?.setData(item.category
                ?: emptyList())
            // A missing cover is passed as an empty string, so the callback always receives a
            // non-null value.
            holder.itemView.setOnClickListener(ClickListenerWrapper(
                {
                    listener?.onItemClick(item.bookId, item.cover ?: "")
                },
                holder.itemView
            ))
        } else if (holder is EmptyHolder) {
            holder.emptyText.text = holder.itemView.context.getString(
                R.string.retry_empty_message,
                keyword
            )
        }
    }

    override fun bottomViewHolder(parent: ViewGroup): BottomViewHolder {
        // The bottom row is a bare View with no content.
        return DefaultBottomViewHolder(View(parent.context))
    }

    fun updateKeyword(keyword: String) {
        this.keyword = keyword
    }

    /**
     * Returns to the initial state: with isInit true and no items, getDataCount is 0 and no empty
     * row shows.
     */
    fun clear() {
        isInit = true
        keyword = ""
        resultList.clear()
        notifyDataSetChanged()
    }

    /**
     * An empty but loaded list reports one row so the empty message appears, e.g.
     * setData(emptyList()) gives 1.
     */
    override fun getDataCount(): Int = if (resultList.isEmpty() && !isInit) 1 else resultList.size

    /**
     * The type depends only on emptiness, because the empty row is the only row in that case.
     */
    override fun getItemType(position: Int): Int {
        return if (resultList.isEmpty()) {
            2
        } else {
            1
        }
    }

    inner class ItemHolder(val binding: ItemSearchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Fixed per holder: hides the like count and the cover footer, shows the novel badges, and
         * lays the chips out in wrapping left-aligned rows.
         */
        init {
            binding.tvLike.visibility = View.GONE
            binding.vCoverBottom.visibility = View.GONE
            binding.icNovel.visibility = View.VISIBLE
            // The second argument is 20dp in pixels, e.g. density 2.0 gives 40.
            binding.rvCategory.layoutManager = MaxHeightFlexLayoutManager(
                binding.root.context,
                (binding.root.context.resources.displayMetrics.density * 20.0f + 0.5f).toInt()
            ).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
            // The chip list takes no focus, so focus stays with the row itself.
            binding.rvCategory.isFocusable = false
            binding.rvCategory.isFocusableInTouchMode = false
            binding.ivNovel.visibility = View.VISIBLE
        }
    }

    class EmptyHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * The layout must contain tv_empty, or the !! throws when the holder is built.
         */
        val emptyText: TextView = view.findViewById<TextView>(R.id.tv_empty)!!

        init {
            // The icon is optional in the layout and is hidden when present.
            view.findViewById<View>(R.id.v_empty_icon)?.visibility = View.GONE
            emptyText.visibility = View.VISIBLE
        }
    }

    fun setOnItemClickListener(onItemClickListener: SearchNovelItemClickListener) {
        mListener = onItemClickListener
    }

    interface SearchNovelItemClickListener {
        fun onItemClick(bookId: Long, cover: String)
    }
}
