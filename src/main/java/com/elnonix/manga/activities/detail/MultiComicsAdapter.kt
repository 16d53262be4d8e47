/*
 * Displays a list of book covers in a RecyclerView and can add one extra row at the end for
 * load-more. The rows come from a private list, which setData replaces, addData extends and remove
 * shrinks, each with the matching notify call. Whether the extra row exists depends on loadMode,
 * which comes from BaseMoreAdapter. getItemViewType gives that row one of two reserved types, and
 * every data row gets type 0. Each cover is loaded through Fresco at a size fixed to a 70dp width.
 */
package com.elnonix.manga.activities.detail

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemComicsMultiDetailHeaderBinding
import com.elnonix.manga.libbase.BaseMoreAdapter

class MultiComicsAdapter : BaseMoreAdapter() {

    /**
     * Holds the displayed items; no other object changes it.
     */
    private val data: MutableList<MultiDetailViewModel.BookItem> = mutableListOf()

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(
            ItemComicsMultiDetailHeaderBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comics_multi_detail_header, parent, false)
            )
        )
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? Holder)?.let {
            // Indexes the list directly, so a position outside the data throws.
            val item = data[position]
            it.binding.apply {
                // A null cover is replaced with an empty string before it is parsed.
                val url = item.cover ?: ""
                // The target is 70dp wide with a 3:4 height: at density 2.0, the width is 140 and
                // the height is 140/0.75 + 0.5 = 187.2, which truncates to 187.
                val width = (root.context.resources.displayMetrics.density * 70f + 0.5f).toInt()
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                request.setResizeOptions(ResizeOptions(width, (width / 0.75f + 0.5f).toInt()))
                request.setProgressiveRenderingEnabled(true)
                val controller = Fresco.newDraweeControllerBuilder()
                // Passing the recycled view's controller lets Fresco reuse it instead of building
                // a fresh one.
                controller.setOldController(ivCover.controller)
                controller.setImageRequest(request.build())
                ivCover.controller = controller.build()
            }
        }
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun loadingViewHolder(parent: ViewGroup): LoadingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val pgProgress = view.findViewById<ProgressBar>(R.id.pg_progress)
        return object : LoadingViewHolder(view) {
            override fun bindValue(status: Int) {
                // Status 3 shows the text and hides the spinner; any other status shows the
                // spinner and hides the text.
                if (status == 3) {
                    pgProgress.visibility = View.GONE
                    tvName.visibility = View.VISIBLE
                } else {
                    pgProgress.visibility = View.VISIBLE
                    tvName.visibility = View.GONE
                }
            }

        }
    }

    override fun bottomViewHolder(parent: ViewGroup): BottomViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val pgProgress = view.findViewById<ProgressBar>(R.id.pg_progress)
        // The bottom row uses the loading layout with both views hidden, so it is blank.
        tvName.visibility = View.GONE
        pgProgress.visibility = View.GONE
        return DefaultBottomViewHolder(view)
    }

    override fun shouldPreload(position: Int): Boolean {
        // This is true for the last four positions: with 20 rows, positions 16 to 19 return true.
        return position > itemCount - 5
    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows even when loadMode would add the extra row.
        return if (getDataCount() == 0) 0 else if (loadMode == 0) {
            getDataCount()
        } else {
            getDataCount() + 1
        }
    }

    fun getItem(position: Int): MultiDetailViewModel.BookItem? {
        return if (position in 0 until getDataCount()) {
            data[position]
        } else {
            null
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The reserved type goes only to the row past the data, at the last position; every data
        // row falls through to type 0.
        if (itemCount > getDataCount() && position == itemCount - 1) {
            // Returns 65537 when loadMode is 0 and 65538 otherwise.
            return if (loadMode == 0) 65537 else 65538
        }
        return getItemType(position)
    }

    fun setData(data: List<MultiDetailViewModel.BookItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun remove(item: MultiDetailViewModel.BookItem) {
        // indexOf gives -1 for an item that is not in the list. The range check runs after
        // removal, against the smaller size: with 5 items, removing index 4 tests 4 in 0 until 4,
        // which fails, so a full refresh is done.
        val index = data.indexOf(item)
        data.remove(item)
        if (index in 0 until getDataCount()) {
            notifyItemRemoved(index)
        } else {
            notifyDataSetChanged()
        }
    }

    fun addData(data: List<MultiDetailViewModel.BookItem>, mode: Int) {
        // New rows are inserted right after the existing data rows, starting at the old size.
        val startPos = getDataCount()
        this.data.addAll(data)
        notifyItemRangeInserted(startPos, data.size)
        if (mode == 0) {
            // itemCount is read after the append, so this position includes the new items.
            notifyItemRemoved(itemCount)
        }
    }

    class Holder(
        val binding: ItemComicsMultiDetailHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
