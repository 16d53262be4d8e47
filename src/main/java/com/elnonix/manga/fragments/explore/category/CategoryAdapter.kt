/*
 * Shows a list of comic entries as cover, name, category chips, counts, an update line and one
 * corner tag. Whichever way the second list argument came, setData replaces the rows, addData
 * appends pages, and clear resets the adapter. Once setData has run, the item count includes one
 * row beyond the data. An empty list reports view type 1, which builds the empty-state holder.
 * Binding picks the update text from the filter type stored by setData, and the corner tag from
 * either the item's own special tags or the free-tag map.
 */
package com.elnonix.manga.fragments.explore.category

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter
import lib.app.core.model.category.CategoryItem
import lib.app.core.model.tag.SpecialTag
import media.image.fresco.drawee.view.ext.loadImage

class CategoryAdapter(context: Context) : BaseMoreAdapter(context) {

    private val categoryList = mutableListOf<CategoryItem>()

    /**
     * Set through setOnItemClickListener; while null, row clicks do nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Keyed by mangaId; supplies the free tag that can replace an item's own special tag.
     */
    private var freeMap: ArrayMap<String, SpecialTag> = ArrayMap()

    /**
     * Only the value 2 changes binding: it shows lastChapterName instead of updateDetail.
     */
    private var mFilterType: Int = 3

    /**
     * True from setData until clear; while true getItemCount adds one row beyond the data.
     */
    private var isLoaded = false

    /**
     * Every data row reports 0, the value onCreateHolder matches to build a Holder.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun getDataCount(): Int {
        return categoryList.size
    }

    override fun getItemCount(): Int {
        return if (isLoaded) getDataCount() + 1 else getDataCount()
    }

    override fun getItemViewType(position: Int): Int {
        // With no data but isLoaded set, the count is 1 and that single row takes type 1.
        return if (categoryList.isEmpty()) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // The argument is matched as a view type: 0 builds the content row and any other value
        // builds the empty-state row.
        return when (position) {
            0 -> {
                Holder(
                    mLayoutInflater.inflate(
                        R.layout.item_category_content,
                        parent,
                        false
                    )
                )
            }
            else -> {
                EmptyViewHolder(
                    mLayoutInflater.inflate(
                        R.layout.item_personal_empty,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types get no binding here.
        when (holder) {
            is Holder -> initHolder(holder, position)
        }
    }

    private fun initHolder(holder: Holder, position: Int) {
        val item = categoryList[position]
        holder.tvComment.text = CountFormatter.formatCount(item.commentCount)
        holder.tvHots.text = CountFormatter.formatCount(item.hotCount)
        with(holder.llTags) {
            // Holders are recycled, so chips from a previous item must go before new ones are
            // added.
            removeAllViews()
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // Converts 5dp to pixels, rounded: at density 2.0, 5 × 2.0 + 0.5 = 10.5, truncated to
            // 10.
            params.rightMargin = (5 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            item.category?.forEach {
                (View.inflate(
                    holder.itemView.context,
                    R.layout.item_category_tag,
                    null
                ) as TextView).run {
                    text = it
                    addView(this, params)
                }
            }
        }
        holder.tvMangaName.text = item.name
        if (mFilterType == 2) {
            holder.tvUpdate.text = item.lastChapterName
        } else {
            holder.tvUpdate.text = item.updateDetail
        }

        // the free tag is shown only for comics without an update or new mark
        if (freeMap[item.mangaId]?.tag.isNullOrBlank() || item.upType > 0 || item.isNew) {
            // Only the first special tag is shown; colour 1 picks the new background and any other
            // value the hot one.
            with(holder.tvTag) {
                val updateTag = item.specialTag
                if (null == updateTag || updateTag.isEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = updateTag[0].tag
                    if (updateTag[0].color == 1) {
                        setBackgroundResource(R.drawable.shape_tag_new_radius4)
                    } else {
                        setBackgroundResource(R.drawable.shape_tag_hot_radius4)
                    }
                }
            }
        } else {
            // Reached only when the map holds a non-blank tag for this mangaId and the item has
            // neither upType above 0 nor isNew.
            with(holder.tvTag) {
                val tag = freeMap[item.mangaId]
                if (tag == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    setText(tag.tag)
                    if (tag.color == 1) {
                        setBackgroundResource(R.drawable.shape_tag_new_radius4)
                    } else {
                        setBackgroundResource(R.drawable.shape_tag_hot_radius4)
                    }
                }
            }
        }
        // Decode width is 90dp in pixels, for example 270 at density 3.0.
        holder.ivCover.loadImage(item.cover, (90f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(), 0.75f, true)
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // An item with a null mangaId binds a click that does nothing.
            item.mangaId?.let { mangaId ->
                mOnItemClickListener?.onItemClick(mangaId)
            }
        })
    }

    fun setData(data: MutableList<CategoryItem>, filter: Int, map: ArrayMap<String, SpecialTag>?) {
        isLoaded = true
        categoryList.clear()
        mFilterType = filter
        categoryList.addAll(data)
        // A null map keeps the previous free tags rather than clearing them.
        if (map != null) {
            this.freeMap = map
        }
        notifyDataSetChanged()
    }

    /**
     * 加载更多数据
     */
    fun addData(data: MutableList<CategoryItem>) {
        val position = getDataCount()
        val wasEmpty = categoryList.isEmpty()
        categoryList.addAll(data)
        // While the list was empty, its single row was the empty-state row, so a ranged insert
        // would not match what changed; a full refresh replaces it.
        if (wasEmpty) {
            notifyDataSetChanged()
        } else {
            // New rows start at the old data count, for example rows 20 to 29 when ten items
            // follow twenty.
            notifyItemRangeInserted(position, data.size)
        }
    }

    fun clear() {
        categoryList.clear()
        // Dropping isLoaded also removes the extra row, so the count falls to zero.
        isLoaded = false
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mOnItemClickListener = listener
    }

    interface OnItemClickListener {

        fun onItemClick(comicsId: String)

    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val tvMangaName: TextView = itemView.findViewById(R.id.tv_manga_name)
        val llTags: LinearLayout = itemView.findViewById(R.id.ll_category)
        val tvHots: TextView = itemView.findViewById(R.id.tv_hots)
        val tvComment: TextView = itemView.findViewById(R.id.tv_comment)
        val tvUpdate: TextView = itemView.findViewById(R.id.tv_update)
        val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
    }

}
