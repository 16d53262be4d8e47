/*
 * Supplies the rows of the featured-more list: the activity pushes rows in through setData and
 * addData and receives clicks through ItemClickListener. Each row's showType picks its view type.
 * Type 1 is a text row with cover, name, description and categories, type 2 is a wide image row,
 * and any other value falls to an empty placeholder view. Before the first setData the adapter
 * reports no rows; after it, an empty list reports one row of placeholder type 1001. Clicks go
 * through ClickListenerWrapper around ItemClickBlock or ImgItemBlock, which receive the listener,
 * the item and its position.
 */
package com.elnonix.manga.explore.featured.more

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ItemFeaturedTemplateImgMoreBinding
import com.elnonix.manga.databinding.ItemFeaturedTemplateMoreBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper
import shared.manga.core.explore.featured.template.ImgItemBlock
import shared.manga.core.explore.featured.template.ItemClickBlock
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem

class FeaturedTemplateMoreAdapter : BaseMoreAdapter() {

    private var listener: ItemClickListener? = null
    /**
     * Stays true until the first setData. While it is true getDataCount returns 0, which is also
     * how the activity tells that no page has loaded yet.
     */
    private var isInit = true
    private val data = mutableListOf<MoreItem>()

    interface ItemClickListener {
        fun onItemClick(item: MoreItem, mdl: String)
    }

    class ItemHolder(val binding: ItemFeaturedTemplateMoreBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ImgItemHolder(val binding: ItemFeaturedTemplateImgMoreBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Computed once per holder in init and used as the image load width. For example, a 1080
         * px wide display at density 3 gives 1080 - (96.5).toInt() = 984 px.
         */
        var itemWidth = 0

        init {
            // screen width minus 32dp of horizontal margin
            itemWidth = itemView.context.run {
                val windowManager =
                    getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics().also {
                    windowManager.defaultDisplay.getMetrics(it)
                }
                displayMetrics.widthPixels - (32 * resources.displayMetrics.density + 0.5f).toInt()
            }
        }
    }

    /**
     * The count is 0 before setData, data.size when there are rows, and otherwise 1 so the
     * placeholder row shows. For example, an empty first page yields 1, and getItemType returns
     * 1001 for that row.
     */
    override fun getDataCount(): Int {
        return if (isInit) {
            0
        } else {
            if (data.size > 0) {
                data.size
            } else {
                1
            }
        }
    }

    /**
     * The placeholder check comes first because data[position] would be out of range when data is
     * empty.
     */
    override fun getItemType(position: Int): Int {
        return when {
            !isInit && data.size == 0 -> 1001
            else -> data[position].showType
        }
    }

    /**
     * showType 1 and 2 map to the two bindings. Every other value, including 1001, inflates the
     * placeholder layout into an EmptyViewHolder.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                ItemHolder(
                    ItemFeaturedTemplateMoreBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            2 -> {
                ImgItemHolder(
                    ItemFeaturedTemplateImgMoreBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(2131493470, parent, false)
                )
            }
        }
    }

    /**
     * Replaces all rows and clears isInit, so from here on an empty result shows the placeholder.
     * A full notifyDataSetChanged is used because the count can jump between 0, 1 and n.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(mores: List<MoreItem>) {
        isInit = false
        this.data.clear()
        this.data.addAll(mores)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current rows and notifies only the inserted range that starts at the old
     * size. For example, 20 rows plus 10 new ones reports an insertion at positions 20 to 29.
     * isInit is left unchanged.
     */
    fun addData(mores: List<MoreItem>) {
        val pos = this.data.size
        this.data.addAll(mores)
        notifyItemRangeInserted(pos, mores.size)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // EmptyViewHolder has no branch here, so the placeholder row binds nothing.
        when (holder) {
            is ItemHolder -> {
                val item = data[position]
                holder.binding.run {
                    val cover = if (item.showType == 1) {
                        item.cover
                    } else {
                        item.image
                    }
                    // The width is 90 dp converted to pixels with rounding, for example 270 px at
                    // density 3.
                    ImageLoader.loadImage(
                        ivCover, cover,
                        (90 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                        0.75f,
                        false
                    )

                    tvMangaName.text = item.name
                    tvDescription.text = item.description

                    tvCategory.visibility = if (item.category.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        // at most two categories, joined by " / "
                        tvCategory.text = (item.category ?: mutableListOf()).run {
                            StringBuffer().also {
                                val size = if (size > 2) {
                                    2
                                } else {
                                    size
                                }
                                for (i in 0 until size) {
                                    it.append(this[i])
                                    if (i == 0 && size == 2) {
                                        it.append(" / ")
                                    }
                                }
                            }.toString()
                        }
                        View.VISIBLE
                    }

                    // The click listener is set on every bind, so a recycled view always carries
                    // its current item and position.
                    holder.itemView.setOnClickListener(
                        ClickListenerWrapper(
                            ItemClickBlock(
                                listener,
                                item,
                                position
                            )
                        )
                    )
                }
            }
            is ImgItemHolder -> {
                val item = data[position]
                holder.binding.run {
                    // The image loads at the holder's precomputed screen-based width, with 1.78f
                    // as the ratio argument.
                    ImageLoader.loadImage(
                        ivCover, item.image,
                        holder.itemWidth,
                        1.78f,
                        false
                    )

                    holder.itemView.setOnClickListener(
                        ClickListenerWrapper(
                            ImgItemBlock(
                                listener,
                                item,
                                position
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * ItemClickBlock and ImgItemBlock receive the listener when a row is bound, so it must be set
     * before binding for clicks on those rows to reach it.
     */
    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }
}
