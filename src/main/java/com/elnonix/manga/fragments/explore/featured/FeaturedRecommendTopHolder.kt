/*
 * Binds one top-ranked featured entry into a row: section title, cover, formatted like count, an
 * optional tag badge, an optional title line and the name. The constructor works out a cover width
 * once from the screen width minus 32dp, and bindValue passes it to the image loader with a 1.6
 * ratio. The section title is set even for a null item, but every other view and the click
 * listener are set only when an item is present. A tap passes the item and its index to the
 * adapter's listener, if one was given.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter
import lib.manga.common.model.featured.FeaturedTopBean
import media.image.fresco.drawee.view.ext.loadImage

/*
 *  Featured page recommend top item holder.
 */
class FeaturedRecommendTopHolder(view: View, private val mOnItemClickListener: NewFeaturedAdapter.OnItemClickListener?) :
    RecyclerView.ViewHolder(view) {

    private val tvItemTitle = view.findViewById<TextView>(R.id.tv_item_title)
    private val tvName = view.findViewById<TextView>(R.id.tv_name)
    private val tvTitle = view.findViewById<TextView>(R.id.tv_title)
    private val ivCover = view.findViewById<SimpleDraweeView>(R.id.iv_cover)
    private val tvTag = view.findViewById<TextView>(R.id.tv_tag)
    private val tvCount = view.findViewById<TextView>(R.id.tv_count)
    private val imageViewWidth: Int

    init {
        val outMetrics = DisplayMetrics()
        val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(outMetrics)
        // Example: a 1080px-wide screen at density 3.0 gives 1080 - (96 + 0.5).toInt() = 1080 - 96
        // = 984px. Adding 0.5 before toInt rounds the dp-to-pixel product to the nearest pixel for
        // positive values.
        imageViewWidth =
            outMetrics.widthPixels - ((32 * itemView.context.resources.displayMetrics.density) + 0.5f).toInt()
    }

    fun bindValue(title: String, item: FeaturedTopBean?, index: Int) {
        tvItemTitle.text = title

        item?.let {
            ivCover.loadImage(it.cover, imageViewWidth, 1.6f, false)
            tvCount.text = CountFormatter.format(item.likeCount)
            // Only the first special tag is shown
            val specialTag = item.specialTag
            // Null and empty lists both hide the badge. It is set back to GONE here because a
            // recycled row may have shown a tag for an earlier item.
            if (!specialTag.isNullOrEmpty()) {
                tvTag.visibility = View.VISIBLE
                val tag = specialTag[0]
                tvTag.text = tag.tag
                // Only color 1 selects the first background. Any other value, including 0 or an
                // unknown code, falls through to the second.
                if (tag.color == 1) {
                    tvTag.setBackgroundResource(2131231052)
                } else {
                    tvTag.setBackgroundResource(2131231049)
                }
            } else {
                tvTag.visibility = View.GONE
            }

            itemView.setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.onTopItemClick(item, index)
            })
            // A blank string hides the title line in the same way as null.
            if (it.tag.isNullOrBlank()) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = item.tag.toString()
            }
            tvName.text = item.name
        }
    }

}
