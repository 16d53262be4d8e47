/*
 * Shows a category's comics as a three-column grid, or, when the category list is empty, a header
 * row followed by popular titles. setData replaces both lists, and addData appends more category
 * items. Whether categoryList is empty decides the mode in getDataCount, getItemViewType and
 * onBindHolder. Each bind builds an event id from the position, logs it at most once through
 * logedList, and passes the same id and params to the click listener.
 */
package com.elnonix.manga.fragments.category

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCategoryContentBinding
import com.elnonix.manga.databinding.ItemCategoryPopularBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.libbase.util.ImageLoader
import shared.manga.app.model.category.CategoryItem
import shared.manga.app.model.category.PopularItem
import ja.ClickListenerWrapper
import shared.manga.app.ui.OnItemClickListener
import ab.NumberFormatter
import com.beldelio.eventlog.SideWalkLog

class CategoryAdapter : BaseMoreAdapter() {
    /**
     * When this list is non-empty it alone drives the count and layout, and popular is not shown.
     */
    private val categoryList = mutableListOf<CategoryItem>()
    private val popular = mutableListOf<PopularItem>()
    private var mOnItemClickListener: OnItemClickListener<String>? = null
    /**
     * A value of 3 shows the like-count badge on each grid cell, and any other value hides it.
     */
    private var sortType = 1
    private var categoryName = "0"
    /**
     * Holds the event ids already logged for both row kinds. setData and clear never empty it, so
     * a position logged once is not logged again for the rest of the adapter's life, even after a
     * reload.
     */
    private val logedList = mutableListOf<String>()

    override fun getDataCount(): Int {
        return if (categoryList.isEmpty()) popular.size else categoryList.size
    }

    override fun getItemCount(): Int {
        // Adds one slot beyond the data. In popular mode it is the header at position 0, and in
        // category mode super.getItemViewType decides its type.
        return getDataCount() + 1
    }

    override fun getItemType(position: Int): Int = 0

    override fun getItemViewType(position: Int): Int {
        // In popular mode position 0 becomes the empty-view header (type 2) and every later
        // position a popular row (type 1), matching the branches in onCreateHolder.
        return if (categoryList.isEmpty()) if (position == 0) 2 else 1 else super.getItemViewType(position)
    }

    fun isCategoryEmpty() = categoryList.isEmpty()

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                Holder(ItemCategoryContentBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_category_content, parent, false)
                ))
            }
            1 -> {
                PopularHolder(ItemCategoryPopularBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_category_popular, parent, false)
                ))
            }
            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.category_empty, parent, false)
                )
            }
        }
    }

    private fun initHolder(holder: Holder, position: Int) {
        val item = categoryList[position]
        // Ids are 1-based, so position 0 gives 2.2.12.1.
        val logId = "2.2.12.${position + 1}"
        val logParams = "p14=${item.id}" +
                "|||p16=${item.name}" +
                "|||p18=comics" +
                "|||p20=0" +
                "|||p22=0" +
                "|||p56=0" +
                "|||p58=0" +
                "|||p100=0" +
                "|||p24=0" +
                "|||p26=0"

        holder.binding.ivCover.apply {
            setEventLoged {
                logedList.add(logId)
            }
            // Once the id is in logedList the cover gets null instead of an event, so a recycled
            // or rebound cell does not log the same position twice. The callback above records the
            // id.
            setLog(if (logedList.contains(logId) || logId.isBlank()) {
                null
            } else {
                EventLog(
                    3,
                    logId,
                    params = logParams
                )
            })
        }

        // three columns: the outer columns keep the wide edge margin
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The margins add up to 48dp per row (16+0, 8+8, 0+16), the same 48dp subtracted for
        // picWidth below. Adding 0.5 before toInt rounds to the nearest pixel, so 16dp at density
        // 2 gives (32 + 0.5).toInt() = 32px.
        when (position % 3) {
            0 -> {
                layoutParams.leftMargin =
                    (16 * holder.itemView.context.resources.displayMetrics.density + 0.5F).toInt()
                layoutParams.rightMargin = (0 * holder.itemView.context.resources.displayMetrics.density + 0.5F).toInt()
            }
            1 -> {
                layoutParams.leftMargin =
                    (8 * holder.itemView.context.resources.displayMetrics.density + 0.5F).toInt()
                layoutParams.rightMargin = (8 * holder.itemView.context.resources.displayMetrics.density + 0.5F).toInt()
            }
            2 -> {
                layoutParams.leftMargin =
                    (0 * holder.itemView.context.resources.displayMetrics.density + 0.5F).toInt()
                layoutParams.rightMargin =
                    (16 * holder.itemView.context.resources.displayMetrics.density + 0.5F).toInt()
            }
        }
        // Assigning the params back makes the view apply the changed margins.
        holder.itemView.layoutParams = layoutParams
        holder.binding.tvName.text = item.name
        holder.binding.ivWaitFree.visibility = if (item.isWaitFree) View.VISIBLE else View.GONE
        val wm = holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        // Each cover gets a third of the screen width left after the margins. For example, 1080px
        // at density 3 gives (1080 - 144) / 3 = 312px.
        val picWidth = (outMetrics.widthPixels -
                (48 * holder.itemView.context.resources.displayMetrics.density + 0.5F).toInt()) / 3
        ImageLoader.loadImage(holder.binding.ivCover, item.cover, picWidth, scale = 0.75F, radius = true)
        // Both branches set both views because holders are recycled and would otherwise keep the
        // previous cell's badge state.
        if (sortType == 3) {
            holder.binding.vLikeBg.visibility = View.VISIBLE
            holder.binding.tvLike.apply {
                visibility = View.VISIBLE
                text = NumberFormatter.format(item.likeCount)
            }
        } else {
            holder.binding.vLikeBg.visibility = View.GONE
            holder.binding.tvLike.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // A null id is sent as an empty string.
            mOnItemClickListener?.onItemClick(item.id ?: "", logId, logParams)
        })
    }

    private fun initPopularHolder(holder: PopularHolder, position: Int) {
        val item = popular[position]
        // The position arrives already shifted by onBindHolder, so the first popular row gets
        // 2.2.10.1.
        val logId = "2.2.10.${position + 1}"
        val logParams = "p14=${item.id}" +
                "|||p16=${item.name}" +
                "|||p18=comics" +
                "|||p22=0" +
                "|||p56=0" +
                "|||p58=0" +
                "|||p20=0" +
                "|||p100=0"
        // Popular rows log at bind time with type 2 through SideWalkLog rather than through the
        // cover view. The logedList check keeps this to once per id.
        if (!logedList.contains(logId)) {
            logedList.add(logId)
            SideWalkLog.logEvent(
                EventLog(
                2,
                logId,
                params = logParams
            ))
        }
        ImageLoader.loadImage(
            holder.binding.ivCover,
            item.cover,
            (90 * holder.itemView.context.resources.displayMetrics.density + 0.5F).toInt(),
            scale = 0.75F,
            radius = true
        )
        holder.binding.tvMangaName.text = item.name
        // Shows up to two tips. A single tip hides the second view, and a null or empty list hides
        // both, which resets recycled rows.
        if (item.tips?.isNotEmpty() == true) {
            item.tips?.let {
                holder.binding.tvTips1.apply {
                    visibility = View.VISIBLE
                    text = it[0]
                }
                if (it.size > 1) {
                    holder.binding.tvTips2.apply {
                        visibility = View.VISIBLE
                        text = it[1]
                    }
                } else {
                    holder.binding.tvTips2.visibility = View.GONE
                }
            }
        } else {
            holder.binding.tvTips1.visibility = View.GONE
            holder.binding.tvTips2.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(item.id ?: "", logId, logParams)
        })
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            initHolder(holder, position)
        } else if (holder is PopularHolder) {
            // Subtracts the header at position 0, so adapter position 1 maps to popular index 0.
            initPopularHolder(holder, position - 1)
        } else if (holder is EmptyViewHolder) {
            // The empty message is shown only when popular items follow it.
            holder.itemView.findViewById<TextView>(R.id.tv_empty).visibility =
                if (popular.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun addData(data: MutableList<CategoryItem>) {
        val wasPopular = categoryList.isEmpty()
        val old = getDataCount()
        categoryList.addAll(data)
        // Leaving popular mode changes every row's type, so a full refresh is needed. Otherwise
        // the new items go in after the old ones: with 30 existing and 15 new, range (30, 15) is
        // inserted. An empty batch in popular mode still triggers the full refresh.
        if (wasPopular) notifyDataSetChanged() else notifyItemRangeInserted(old, data.size)
    }

    fun setData(
        data: MutableList<CategoryItem>,
        popular: MutableList<PopularItem>,
        sortType: Int,
        categoryName: String
    ) {
        categoryList.clear()
        this.popular.clear()
        categoryList.addAll(data)
        this.popular.addAll(popular)
        // sortType is read at bind time, so the full refresh below re-applies or hides the like
        // badge.
        this.sortType = sortType
        this.categoryName = categoryName
        notifyDataSetChanged()
    }

    fun clear() {
        categoryList.clear()
        popular.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<String>) {
        this.mOnItemClickListener = onItemClickListener
    }

    class Holder(val binding: ItemCategoryContentBinding) : RecyclerView.ViewHolder(binding.root)

    class PopularHolder(val binding: ItemCategoryPopularBinding) :
        RecyclerView.ViewHolder(binding.root)
}
