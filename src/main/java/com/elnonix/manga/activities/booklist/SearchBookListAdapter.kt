/*
 * Shows book-list entries as rows with category labels, name, cover and a checkbox that mirrors
 * each item's isChecked flag. Once data has been set and is empty, it shows a single empty-state
 * row instead. setData replaces the whole list and marks the adapter as initialised, and addData
 * appends a page. Data rows report type 1 and get a FavoriteViewHolder; any other type gets the
 * empty holder. Tapping a row passes its item to the registered listener and then redraws that
 * row.
 */
package com.elnonix.manga.activities.booklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.model.booklist.BookListItem
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemBooklistFavoriteBinding
import com.elnonix.manga.databinding.ItemSubscribeEmptyBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ImageLoader

class SearchBookListAdapter : BaseMoreAdapter() {
    /**
     * Backing rows in display order; the position given to initHolder indexes straight into this
     * list.
     */
    private val mData = mutableListOf<BookListItem>()
    private var mListener: OnItemClickListener<BookListItem>? = null
    /**
     * Stays false until the first setData call, so before any result arrives the item count and
     * view type come from the base class even when mData is empty.
     */
    private var isInit = false

    fun setOnItemClickListener(listener: OnItemClickListener<BookListItem>) {
        mListener = listener
    }

    fun setData(data: List<BookListItem>) {
        isInit = true
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun update(index: Int) {
        notifyItemChanged(index)
    }

    fun addData(data: List<BookListItem>) {
        // The count is read before appending so the inserted range starts at the old end: with 10
        // rows and 5 new items, positions 10 to 14 are announced.
        val oldCount = getDataCount()
        mData.addAll(data)
        notifyItemRangeInserted(oldCount, data.size)
    }

    override fun getDataCount(): Int = mData.size

    // Once data has been set, an empty result still shows a single empty-state item
    override fun getItemCount(): Int {
        return if (isInit && mData.isEmpty()) 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 marks the empty-state row; onCreateHolder builds the empty holder for every type
        // other than 1.
        return if (isInit && mData.isEmpty()) 0 else super.getItemViewType(position)
    }

    override fun getItemType(position: Int): Int = 1

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ItemBooklistFavoriteBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_booklist_favorite, parent, false
                    )
                )
                FavoriteViewHolder(binding)
            }
            else -> {
                val binding = ItemSubscribeEmptyBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_subscribe_empty, parent, false
                    )
                )
                EmptyViewHolder2(binding)
            }
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty-state rows have nothing to bind per position, so only favorite holders are filled.
        if (holder is FavoriteViewHolder) {
            initHolder(holder, position)
        }
    }

    private fun initHolder(holder: FavoriteViewHolder, position: Int) {
        val item = mData[position]

        // Holders are reused, so the previous item's labels are removed first; without this,
        // labels would pile up on each rebind.
        holder.binding.llCategory.removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Converts 5 dp to pixels with rounding: at density 3.0 this is 15.5, truncated to 15.
        params.rightMargin = (holder.itemView.context.resources.displayMetrics.density * 5.0f + 0.5f).toInt()
        // A null category list leaves the row with no labels.
        item.categories?.forEach {
            val tv = (View.inflate(holder.itemView.context, R.layout.item_category_label, null) as TextView)
                .apply {
                    text = it
                }
            holder.binding.llCategory.addView(tv, params)
        }

        holder.binding.tvMangaName.text = item.name
        ImageLoader.loadImage(
            holder.binding.ivCover,
            item.cover,
            (holder.itemView.context.resources.displayMetrics.density * 60.0f + 0.5f).toInt(),
            0.75f,
            true
        )
        // position is the one captured at bind time. The listener runs first, so any change it
        // makes to item.isChecked is picked up when update rebinds this row.
        holder.itemView.setOnClickListener(ClickListenerWrapper<android.view.View> {
            mListener?.onItemClick(item)
            update(position)
        })
        // Set on every bind so a recycled holder never keeps another item's checked state.
        holder.binding.cbCheck.isChecked = item.isChecked
    }

    class FavoriteViewHolder(val binding: ItemBooklistFavoriteBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The checkbox does not take taps itself, so its state changes only through the item
            // data and a rebind.
            binding.cbCheck.isClickable = false
        }
    }

    class EmptyViewHolder2(binding: ItemSubscribeEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The shared empty layout's search prompt is hidden in this list.
            binding.tvSearch.isVisible = false
        }
    }
}
