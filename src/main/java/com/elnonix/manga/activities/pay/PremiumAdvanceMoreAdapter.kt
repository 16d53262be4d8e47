/*
 * Binds comic entries into recycled list rows by implementing BaseMoreAdapter's getItemType,
 * getDataCount, onCreateHolder and onBindHolder. The entries live in data, which setData replaces
 * wholesale and addData extends by one page, each notifying the RecyclerView to match. Each row
 * shows the cover, the name, the first tag, formatted hot and comment counts, the update time and
 * a row of category labels, and sends taps to the listener given through setOnItemClickListener.
 */
package com.elnonix.manga.activities.pay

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
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper
import lib.comics.core.base.OnItemClickListener
import ab.NumberFormatter
import lib.comics.core.model.book.ComicItem

class PremiumAdvanceMoreAdapter : BaseMoreAdapter() {

    /**
     * Owned by the adapter; setData and addData copy the caller's elements into it rather than
     * keeping the caller's list.
     */
    private val data = mutableListOf<ComicItem>()
    private var onItemClickListener: OnItemClickListener<ComicItem>? = null

    /**
     * Every data row reports type 0, so one holder layout serves all comics.
     */
    override fun getItemType(position: Int): Int = 0

    override fun getDataCount(): Int = data.size

    /**
     * Only ItemHolder instances are filled here; any other holder passed in is left untouched.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            initHolder(holder, position)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(2131493220, parent, false))

    private fun initHolder(holder: ItemHolder, position: Int) {
        val item = data[position]
        // The cover width is 90dp converted to pixels, with 0.5 added before truncation to round
        // it; for example, density 3.0 gives 270.5, which becomes 270 px.
        ImageLoader.loadImage(
            holder.coverImage,
            item.coverUrl,
            (holder.itemView.context.resources.displayMetrics.density * 90.0F + 0.5F).toInt(),
            0.75F,
            true
        )
        // Null names and update times become empty strings, so a recycled row never keeps the
        // previous item's text.
        holder.nameText.text = item.name ?: ""
        val tags = item.tags
        // Only the first tag is shown: type 1 gets one rounded background and any other type gets
        // the other. With no tags the label is hidden, so a recycled row shows no stale tag.
        if (!tags.isNullOrEmpty()) {
            holder.tagText.visibility = View.VISIBLE
            val tag = tags[0]
            holder.tagText.text = tag.name
            if (tag.type == 1)
                holder.tagText.setBackgroundResource(R.drawable.bg_round_corner_ffb52b_radius_4)
            else
                holder.tagText.setBackgroundResource(R.drawable.bg_round_corner_b0b0b0_radius_4)
        } else {
            holder.tagText.visibility = View.GONE
        }
        holder.hotsText.text = NumberFormatter.format(item.hots)
        holder.commentText.text = NumberFormatter.format(item.commentCount)
        holder.updateText.text = item.updateTime ?: ""

        // Rows are recycled, so the previous item's category labels must be removed before this
        // item's are added, or they would pile up.
        holder.categoryLayout.removeAllViews()
        val width = LinearLayout.LayoutParams.WRAP_CONTENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        val params = LinearLayout.LayoutParams(width, height)
        // Adds a 5dp gap after each label; at density 2.75 that is 13.75 + 0.5 = 14.25, truncated
        // to 14 px. One params object is shared by all labels in the row.
        params.rightMargin = (holder.itemView.context.resources.displayMetrics.density * 5.0F + 0.5F).toInt()
        item.categories?.forEach { st ->
            val text = (View.inflate(holder.itemView.context, R.layout.item_home_comic_category, null)) as TextView
            text.text = st
            holder.categoryLayout.addView(text, params)
        }

        // The listener is read only when the click happens, so a listener set after binding still
        // receives the tap.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            onItemClickListener?.onItemClick(item)
        })
    }

    /**
     * Looks up the row views once per holder; the subscribe icon is hidden at creation and never
     * shown by this adapter.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val nameText: TextView = itemView.findViewById(R.id.tv_manga_name)
        val hotsText: TextView = itemView.findViewById(R.id.tv_hots)
        val commentText: TextView = itemView.findViewById(R.id.tv_comment)
        val categoryLayout: LinearLayout = itemView.findViewById(R.id.ll_category)
        val subscribeIcon: ImageView = itemView.findViewById(R.id.iv_subscribe)
        val updateText: TextView = itemView.findViewById(R.id.tv_update)
        val tagText: TextView = itemView.findViewById(R.id.tv_tag)

        init {
            subscribeIcon.visibility = View.GONE
        }
    }

    fun setData(newData: List<ComicItem>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun addData(newData: List<ComicItem>) {
        val start = data.size
        data.addAll(newData)
        // Notifies only the appended range: with 20 existing items and 10 new ones, it reports 10
        // items inserted at position 20.
        notifyItemRangeInserted(start, newData.size)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<ComicItem>) {
        this.onItemClickListener = onItemClickListener
    }
}
