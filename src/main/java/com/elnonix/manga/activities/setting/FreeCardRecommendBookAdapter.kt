/*
 * Binds recommended books into grid cells showing name, cover, score and up to two tags, and
 * reports taps through BookClickListener. The cover width is worked out once at construction from
 * the screen width and reused for every cell, to match the three-column grid that
 * GetFreeCardSuccessActivity sets up.
 */
package com.elnonix.manga.activities.setting

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFreeCardRecommendBookBinding
import j.e.c.c0.m_2
import ja.ClickListenerWrapper
import lib.common.core.base.model.BookItem
import java.text.DecimalFormat

class FreeCardRecommendBookAdapter(
    context: Context,
    private val data: List<BookItem>,
    private val listener: BookClickListener
) : RecyclerView.Adapter<FreeCardRecommendBookAdapter.Holder>() {

    interface BookClickListener {
        fun onItemClick(item: BookItem)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Cover width in pixels, shared by all cells and fixed at construction.
     */
    private val imageViewWidth: Int

    init {
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            dm
        )
        // Screen width less 120dp (rounded to pixels), split three ways; e.g. 1080 px at density 3
        // removes 360 px, giving (1080 - 360) / 3 = 240 px.
        imageViewWidth =
            (dm.widthPixels - (context.resources.displayMetrics.density * 120 + 0.5f).toInt()) / 3
    }

    override fun getItemCount(): Int = data.size

    class Holder(val binding: ItemFreeCardRecommendBookBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.tvName.text = item.name
        m_2.F1(holder.binding.ivCover, item.cover, imageViewWidth, 0.75f, true)
        /**
         * Always one decimal place, so a score of 9 shows as 9.0.
         */
        holder.binding.tvScore.text = DecimalFormat("0.0").format(item.score.toDouble())
        /**
         * Null tags are treated as empty, which leaves the tag line blank.
         */
        val tags = item.tags ?: arrayListOf()
        val tagContent = StringBuffer()
        /**
         * Uses at most the first two tags, with a separator only when a second one exists: [A, B,
         * C] gives "A / B" and [A] gives "A".
         */
        for (i in 0 until if (tags.size > 2) 2 else tags.size) {
            tagContent.append(tags[i])
            if (i == 0 && tags.size >= 2) {
                tagContent.append(" / ")
            }
        }
        holder.binding.tvTag.text = tagContent
        /**
         * The listener is set again on each bind, so a recycled view reports the item it currently
         * shows.
         */
        holder.itemView.setOnClickListener(ClickListenerWrapper { listener.onItemClick(item) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemFreeCardRecommendBookBinding.bind(inflater.inflate(R.layout.item_free_card_recommend_book, parent, false)))
}
