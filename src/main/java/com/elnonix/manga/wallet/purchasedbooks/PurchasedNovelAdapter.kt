/*
 * Feeds a three-column RecyclerView grid of purchased novels on top of BaseMoreAdapter's paging.
 * The fragment fills the public novels list directly, and hideItems keeps the list empty until a
 * first page arrives. With no novels, the adapter shows a single empty-state row. Otherwise each
 * cell shows the cover, the name and a pluralized chapter count, and reports clicks to
 * onItemClickListener. Each cell gets column-specific side margins, so a row of three is evenly
 * framed.
 */
package com.elnonix.manga.wallet.purchasedbooks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding
import com.elnonix.manga.libbase.view.EmptyBindingHolder

import com.elnonix.manga.databinding.ItemPurchasedWorksBinding

class PurchasedNovelAdapter : BaseMoreAdapter() {
    /**
     * Changed directly by the fragment, which must call the matching notify method after each
     * change.
     */
    val novels = arrayListOf<ModelPurchasedNovel>()

    var onItemClickListener: ItemClickListener<ModelPurchasedNovel>? =
        null

    private val itemWidth = (DensityUtil.getScreenWidth(BaseApp.instance) -
            DensityUtil.dpToPx(BaseApp.instance, 96f)) / 3

    /**
     * While true, the list reports zero items, so neither the empty row nor the trailing row shows
     * before data arrives.
     */
    var hideItems = true

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when(viewType) {
            // View type 0 is a novel cell. Any other type, including the 1 from getItemViewType,
            // gets the empty-state view.
            0 -> {
                NovelViewHolder(
                    ItemPurchasedWorksBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            else -> {
                EmptyBindingHolder(LayoutRecordDataEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

    /**
     * The extra slot is either the trailing row the base class types or, when novels is empty, the
     * empty-state row. For example, 5 novels give 6 items.
     */
    override fun getItemCount(): Int = if (hideItems) {
        0
    } else {
        getDataCount() + 1
    }

    override fun getDataItemViewType(position: Int): Int = 0

    override fun getDataCount(): Int = novels.size

    /**
     * With no novels, the only position is typed 1 so it inflates the empty view. Otherwise the
     * base class chooses between data type 0 and its own row.
     */
    override fun getItemViewType(position: Int): Int = if (getDataCount() == 0) {
        1
    } else {
        super.getItemViewType(position)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NovelViewHolder) {
            // Only data positions get a NovelViewHolder, so position indexes novels directly.
            val novel = novels[position]
            holder.binding.apply {
                // cover is a path appended to the shared image base URL.
                ImageLoader.load(ivCover, AppConstants.IMAGE_BASE_URL + novel.cover, true)

                tvName.text = novel.name

                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                tvUnlocked.text = holder.itemView.context.resources.getQuantityString(
                    R.plurals.episodes,
                    novel.chaptersNumber,
                    novel.chaptersNumber
                )

                // The two empty strings fill ItemClickListener's extra parameters, which the
                // fragment's handler does not read.
                ClickUtil.onOneClick(root) {
                    onItemClickListener?.onItemClick(novel, "", "")
                }
            }

            // The column is position % 3, which lines up with the grid because data starts at
            // position 0 and a row holds three cells. Each margin pair sums to 32dp, so all three
            // cells get the same width. Outer edges are 24dp, and the gaps between cells are 24dp
            // as well (8 + 16).
            val params = (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                when (position % 3) {
                    0 -> {
                        // first column
                        leftMargin = DensityUtil.dpToPx(holder.itemView.context, 24f)
                        rightMargin = DensityUtil.dpToPx(holder.itemView.context, 8f)
                    }

                    1 -> {
                        // second column
                        leftMargin = DensityUtil.dpToPx(holder.itemView.context, 16f)
                        rightMargin = DensityUtil.dpToPx(holder.itemView.context, 16f)
                    }

                    2 -> {
                        // third column
                        leftMargin = DensityUtil.dpToPx(holder.itemView.context, 8f)
                        rightMargin = DensityUtil.dpToPx(holder.itemView.context, 24f)
                    }
                }
            }
            // Reassigning layoutParams makes the view lay out again with the new margins.
            holder.itemView.layoutParams = params
        } else if (holder is EmptyBindingHolder) {
            holder.binding.ivIcon.setImageResource(R.drawable.ic_empty_list)
        }
    }

    class NovelViewHolder(val binding: ItemPurchasedWorksBinding):
        RecyclerView.ViewHolder(binding.root)
}
