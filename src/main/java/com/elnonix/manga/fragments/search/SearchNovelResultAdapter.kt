/*
 * Adapts search results to a list that can show result rows, a single empty-result tip, and the
 * load-more bottom row from BaseMoreAdapter. The fragment drives its state: clear puts it back to
 * an unloaded state, setData installs the first page and marks it loaded, and addData appends
 * later pages. isInit separates "not loaded yet", which has no rows, from "loaded but empty",
 * which has one tip row showing the keyword. Item and bottom-row clicks are reported through
 * ItemClickListener.
 */
package com.elnonix.manga.fragments.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import ja.ClickListenerWrapper
import unnamed.AppSettings
import core.app.main.model.novel.NovelSearchItem
import com.elnonix.manga.libbase.util.ImageLoader

class SearchNovelResultAdapter(context: Context) : BaseMoreAdapter(context) {

    val resultList = ArrayList<NovelSearchItem>()
    var keyword = ""
    private var mListener: ItemClickListener? = null
    /**
     * True until setData runs and set again by clear; while true, an empty list produces zero rows
     * instead of the empty tip.
     */
    var isInit = true

    // 1: result item, 2: empty tip
    override fun getItemType(position: Int): Int {
        // When the list is empty, every position reports type 2, so the one row counted by
        // getDataCount becomes the tip.
        if (resultList.isEmpty()) {
            return 2
        }
        return 1
    }

    override fun getDataCount(): Int {
        // Before any load this returns 0, after setData with an empty list it returns 1, and with
        // 7 results it returns 7.
        return if (resultList.isEmpty() && !isInit) 1 else resultList.size
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            1 -> {
                holder = NovelHolder(mLayoutInflater.inflate(R.layout.item_search, parent, false))
            }
            else -> {
                // Any type other than 1 gets the empty-tip holder.
                holder = EmptyHolder(mLayoutInflater.inflate(R.layout.view_search_empty, parent, false))
            }
        }
        return holder
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NovelHolder -> {
                val novelItem = resultList[position]
                val listener = mListener
                val iv = holder.coverView
                // The image size is 90dp in pixels, rounded: at density 3, 270.5 becomes 270.
                ImageLoader.loadImage(iv, AppSettings.imageBaseUrl +
                        novelItem.cover,
                    (holder.itemView.context.resources.displayMetrics.density * 90.0f + 0.5f).toInt(),
                    0.75f, true)
                // Prefers the highlighted text; trim removes the spaces added by whole-word
                // highlighting.
                holder.nameView.text = if (novelItem.nameSS.isNullOrEmpty()) novelItem.name else
                    novelItem.nameSS?.trim()
                holder.authorView.text = if (novelItem.authorNameSS.isNullOrEmpty()) novelItem.authorName else
                    novelItem.authorNameSS?.trim()
                holder.updateView.text = holder.itemView.context.getString(
                    R.string.novels_last_update,
                    novelItem.lastCpNameInfo.toString()
                )
                // Rows are recycled, so old category tags are removed before new ones are added.
                holder.categoryLayout.removeAllViews()
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                // A 5dp right margin in pixels: at density 2, 10.5 becomes 10.
                params.rightMargin =
                    (holder.itemView.context.resources.displayMetrics.density * 5.0f + 0.5f).toInt()
                // A null category adds no tags.
                novelItem.category?.forEach {
                    val v = View.inflate(holder.itemView.context, R.layout.item_novels_detail_product, null) as TextView
                    v.text = it
                    holder.categoryLayout.addView(v, params)
                }
                // Uses the listener captured at bind time, so rows bound before
                // setOnItemClickListener keep a null listener until they are rebound.
                holder.itemView.setOnClickListener(ClickListenerWrapper {
                    listener?.onItemClick(
                        novelItem.novelId,
                        novelItem.cover.toString()
                    )
                })
            }
            is EmptyHolder -> {
                // Shows the adapter's current keyword, which the fragment sets again after clear.
                holder.emptyView.text =
                    holder.itemView.context.getString(R.string.search_here_not_book_tip, keyword)
            }
        }
    }

    override fun bottomViewHolder(parent: ViewGroup): BottomViewHolder {
        return BottomHolder(mLayoutInflater.inflate(R.layout.item_search_bottom, parent, false))
    }

    fun setData(data: List<NovelSearchItem>) {
        resultList.clear()
        resultList.addAll(data)
        isInit = false
        notifyDataSetChanged()
    }

    /**
     * Only the appended range is notified, starting at the old size.
     */
    fun addData(data: List<NovelSearchItem>) {
        val start = resultList.size
        resultList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun updateKeyword(keyword: String) {
        this.keyword = keyword
    }

    /**
     * Returns to the unloaded state: zero rows and an empty keyword.
     */
    fun clear() {
        isInit = true
        keyword = ""
        resultList.clear()
        notifyDataSetChanged()
    }

    class NovelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
        val nameView = itemView.findViewById<TextView>(R.id.tv_name)
        val categoryLayout = itemView.findViewById<LinearLayout>(R.id.ll_category)
        val authorView = itemView.findViewById<TextView>(R.id.tv_author)
        val updateView = itemView.findViewById<TextView>(R.id.tv_update)
    }

    /**
     * Declared inner so that a click reads mListener when it happens, not a copy taken at
     * creation.
     */
    inner class BottomHolder(itemView: View) : BottomViewHolder(itemView) {
        val tvEnd = itemView.findViewById<TextView>(R.id.tv_end)

        init {
            tvEnd.text = itemView.context.getString(R.string.search_here_load_more_tip)
        }

        /**
         * Installs the click handler each time bindValue runs; a click opens the fragment's dialog
         * through onBottomClick.
         */
        override fun bindValue() {
            itemView.setOnClickListener(ClickListenerWrapper {
                mListener?.onBottomClick()
            })
        }
    }

    class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emptyView = itemView.findViewById<TextView>(R.id.tv_empty)

        init {
            // Makes the tip text visible whatever its layout default.
            emptyView.visibility = View.VISIBLE
        }
    }

    interface ItemClickListener {
        fun onItemClick(novelId: Long, cover: String)
        fun onBottomClick()
    }

    fun setOnItemClickListener(onItemClickListener: ItemClickListener) {
        mListener = onItemClickListener
    }
}
