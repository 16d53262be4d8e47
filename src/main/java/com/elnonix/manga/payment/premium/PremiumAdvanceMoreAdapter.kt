/*
 * Feeds BaseMoreAdapter with ModelPremiumAdvance rows, all of a single item type, each laid out
 * from item_featured_more. setData replaces the list, and addData appends to it for paging. The
 * base class calls onCreateHolder, onBindHolder, getItemType and getDataCount. initHolder fills
 * the cover, name, tags, counts, update text and category labels, and wires the click to the
 * libbase ItemClickListener.
 */
package com.elnonix.manga.payment.premium

import ab.NumberFormatter
import com.elnonix.manga.model.pay.ModelPremiumAdvance
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.util.ImageLoader
import binder.FeaturedTextBinder

class PremiumAdvanceMoreAdapter : BaseMoreAdapter() {

    private val data = ArrayList<ModelPremiumAdvance>()
    private var listener: ItemClickListener<ModelPremiumAdvance>? = null

    fun setData(data: List<ModelPremiumAdvance>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Records the old size before appending, so only the new range is announced. For example, 10
     * existing items plus 5 new ones notifies an insertion at 10 with count 5.
     */
    fun addData(data: List<ModelPremiumAdvance>) {
        val l = this.data.size
        this.data.addAll(data)
        notifyItemRangeInserted(l, data.size)
    }

    override fun getItemType(position: Int): Int {
        // Every row uses the same view type, so viewType is ignored in onCreateHolder.
        return 0
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MoreHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_featured_more,
                parent,
                false
            )
        )
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MoreHolder) {
            initHolder(holder, position)
        }
    }

    private fun initHolder(holder: MoreHolder, position: Int) {
        val item = data[position]

        // The cover width is 90 times the display density, plus 0.5, truncated. For example,
        // density 2.75 gives 248 pixels.
        ImageLoader.loadImage(
            holder.ivCover,
            item.cover,
            (holder.itemView.context.resources.displayMetrics.density * 90f + 0.5f).toInt(),
            0.75f,
            true
        )
        holder.tvName.text = item.name ?: ""
        FeaturedTextBinder.bindSpecialTag(holder.tvTagTop, null, holder.tvTagBottom, item.specialTag, position, -1)
        holder.tvHots.text = NumberFormatter.formatCount(item.hotCount)
        holder.tvComment.text = NumberFormatter.formatCount(item.allCommentCount)
        holder.tvUpdate.text = item.updateDetail ?: ""
        // Holders are recycled, so the category labels from the previous item are removed before
        // new ones are added. Without this, labels would pile up.
        holder.llCategory.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // A gap of 5 density units after each label. At density 3 this gives 15.5, truncated to 15
        // pixels.
        layoutParams.rightMargin =
            (5 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        // A null category list leaves the row without labels. Each entry becomes its own inflated
        // TextView.
        item.category?.forEach {
            val tv = View.inflate(
                holder.itemView.context,
                R.layout.item_featured_more_category,
                null
            ) as TextView
            tv.text = it
            holder.llCategory.addView(tv, layoutParams)
        }
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            // The second argument is a dotted string ending in the 1-based row position, so
            // position 0 yields 2.102.1.1. The third argument is always empty.
            listener?.onItemClick(item, "2.102.1.${position + 1}", "")
        }, holder.itemView))
    }

    override fun getDataCount(): Int = data.size

    fun setOnItemClickListener(listener: ItemClickListener<ModelPremiumAdvance>) {
        this.listener = listener
    }

    class MoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_manga_name)!!
        val tvHots: TextView = view.findViewById<TextView>(R.id.tv_hots)!!
        val tvComment: TextView = view.findViewById<TextView>(R.id.tv_comment)!!
        val llCategory: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_category)!!
        val tvUpdate: TextView = view.findViewById<TextView>(R.id.tv_update)!!
        val tvTagTop: TextView = view.findViewById<TextView>(R.id.tv_tag_top)!!
        val tvTagBottom: TextView = view.findViewById<TextView>(R.id.tv_tag_bottom)!!

        /**
         * The subscribe icon is hidden once, when the holder is created, and nothing in this
         * adapter shows it again.
         */
        init {
            val ivSubscribe: ImageView = view.findViewById<ImageView>(R.id.iv_subscribe)!!
            ivSubscribe.visibility = View.GONE
        }
    }
}
