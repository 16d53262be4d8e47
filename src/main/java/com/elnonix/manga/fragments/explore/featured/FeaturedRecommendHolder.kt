/*
 * Binds one recommended comic into a grid cell, three cells across. Each cell shows a rounded
 * cover, a like count formatted by CountFormatter, an optional badge, the comic's name and an
 * optional tag line. Cell width is computed once per holder as a third of the remaining screen
 * width. The left and right margins depend on the column, taken from position % 3. Clicking passes
 * the bean and index to the listener, and a null bean leaves the view unchanged.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comic.core.model.featured.FeaturedTopBean
import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import lib.ui.image.fresco.drawee.loader.loadRoundImage

class FeaturedRecommendHolder(view: View, private val mOnItemClickListener: NewFeaturedAdapter.OnItemClickListener?) : RecyclerView.ViewHolder(view) {
    private val tvName = view.findViewById<TextView>(R.id.tv_name)
    private val tvTitle = view.findViewById<TextView>(R.id.tv_title)
    private val ivCover = view.findViewById<SimpleDraweeView>(R.id.iv_cover)
    private val tvTag = view.findViewById<TextView>(R.id.tv_tag)
    private val tvCount = view.findViewById<TextView>(R.id.tv_count)
    /**
     * Width = (screen − 32dp − 24dp) / 3. At 1080 px and density 3.0 this is 32dp = 96 and 24dp =
     * 72, so (1080 − 96 − 72) / 3 = 304 px.
     */
    private val imageViewWidth = run {
        val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        (outMetrics.widthPixels - (32 * itemView.context.resources.displayMetrics.density + 0.5f).toInt() - (24 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()) / 3
    }
    /**
     * Margins are converted to pixels once per holder, with the same half-up rounding used for the
     * width.
     */
    private val dp16 = (16 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
    private val dp2 = (2 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
    private val dp9 = (9 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()

    fun bindValue(bean: FeaturedTopBean?, index: Int, position: Int) {
        bean?.let { item ->
            ivCover.loadRoundImage(item.cover, imageViewWidth,
                    0.75f, true)
            tvCount.text = CountFormatter.formatHot(item.likeCount)
            // Only the first special tag is shown. Color 1 picks the cccccc background, and any
            // other value picks the black one. Every path sets the badge's visibility, so a reused
            // holder never keeps a badge from an earlier bean.
            item.specialTag?.let {
                if (it.isNotEmpty()) {
                    tvTag.visibility = View.VISIBLE
                    val j = it[0]
                    tvTag.text = j.tag
                    if (j.color == 1) {
                        tvTag.setBackgroundResource(R.drawable.bg_cccccc_70_10radius)
                    } else {
                        tvTag.setBackgroundResource(R.drawable.bg_black_70_10radius)
                    }
                } else {
                    tvTag.visibility = View.GONE
                }
            } ?: run {
                tvTag.visibility = View.GONE
            }
            itemView.setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.onRecommendClick(item, index)
            })
            tvName.text = item.name
            val tag = item.tag
            // A null or blank tag hides the title line, and a non-blank one shows it.
            if (!tag.isNullOrBlank()) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = tag
            } else {
                tvTitle.visibility = View.GONE
            }

            //左右margin
            val mlp = RecyclerView.LayoutParams(imageViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Column 0 gets 2dp left and 16dp right, column 1 gets 16dp left and 2dp right, and
            // column 2 gets 9dp on both sides. For example, position 4 falls in column 1.
            when (position % 3) {
                0 -> {
                    mlp.leftMargin = dp2
                    mlp.rightMargin = dp16
                }
                1 -> {
                    mlp.leftMargin = dp16
                    mlp.rightMargin = dp2
                }
                2 -> {
                    mlp.leftMargin = dp9
                    mlp.rightMargin = dp9
                }
            }
            itemView.layoutParams = mlp
        }
    }
}
