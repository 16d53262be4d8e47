/*
 * Binds one cover card for a feed section laid out three cards per row: cover image, name, hot
 * count, first special tag and up to two categories. The constructor computes the cover width and
 * dp margins once from the display, and bindValue applies them, placing the card by its column
 * index. A null item collapses the card to zero size instead of binding it. Clicks pass the
 * position and item to the shared listener.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

import com.elnonix.manga.R

import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter
import lib.manga.common.model.featured.CollectionItem

import com.elnonix.manga.libbase.util.ImageLoader

/**
 * @param view root view
 * @param mOnItemClickListener onItemClickListener
 */
class FeaturedCommonHolder(
    view: View,
    private val mOnItemClickListener: NewFeaturedAdapter.FeaturedItemListener?
) : RecyclerView.ViewHolder(view) {

    /**
     * Set once in init and reused for every bind.
     */
    private val imageViewWidth: Int
    private val dp16: Int
    private val dp2: Int
    private val dp9: Int

    val tvName: TextView = view.findViewById(R.id.tv_name)
    val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
    val tvCount: TextView = view.findViewById(R.id.tv_count)
    val tvCategory: TextView = view.findViewById(R.id.tv_category)
    val tvTag: TextView = view.findViewById(R.id.tv_tag)

    init {
        val windowManager =
            itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        // The width is the screen width minus 32 dp of outer inset and 24 dp of gaps, split by
        // three: at 1080 px and density 3 it is (1080 - 96 - 72) / 3 = 304 px.
        val vpRealWidth = screenWidth - (itemView.resources.displayMetrics.density * 32 + 0.5f).toInt()
        val availableWidthSize =
            vpRealWidth - (itemView.resources.displayMetrics.density * 24 + 0.5f).toInt()
        val averageWidth = availableWidthSize / 3
        imageViewWidth = averageWidth
        dp16 = (itemView.resources.displayMetrics.density * 16 + 0.5f).toInt()
        dp2 = (itemView.resources.displayMetrics.density * 2 + 0.5f).toInt()
        dp9 = (itemView.resources.displayMetrics.density * 9 + 0.5f).toInt()
    }

    /**
     * Joins at most the first two categories with " / ", and a null entry becomes an empty string:
     * [A, B, C] gives "A / B", [A] gives "A", and a null list gives "".
     */
    private fun getCategoryOrTags(item: CollectionItem, pos: Int): String {
        val sb = StringBuffer()
        val categories = item.category ?: mutableListOf()
        val size = if (categories.size > 2) 2 else categories.size
        for (i in 0 until size) {
            sb.append(categories[i] ?: "")
            if (i == 0 && size == 2) {
                sb.append(" / ")
            }
        }
        return sb.toString()
    }

    /**
     * @param item Collection item
     * @param pos Position in parent
     * @param posInColumn Position in column
     */
    fun bindValue(item: CollectionItem?, pos: Int, posInColumn: Int) {
        if (item == null) {
            // Zero-size params hide the card while it keeps its slot in the adapter; a later
            // non-null bind replaces them, because the params are rebuilt further down.
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            return
        }

        // Covers are loaded at the shared computed width, so all three columns match.
        ImageLoader.loadImage(ivCover, item.cover, imageViewWidth, 0.75f, true)
        tvName.text = item.name

        tvCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_rank_hot, 0, 0, 0)
        // Zero or negative counts hide the label; positive counts are shown through
        // CountFormatter.
        if (item.hotCount > 0) {
            tvCount.visibility = View.VISIBLE
            tvCount.text = CountFormatter.formatCount(item.hotCount)
        } else {
            tvCount.visibility = View.GONE
        }

        val specialTags = item.specialTag
        // Only the first special tag is shown: color 1 gets the theme background, and any other
        // value gets the grey one.
        if (!specialTags.isNullOrEmpty()) {
            tvTag.visibility = View.VISIBLE
            val tag = specialTags[0]
            tvTag.text = tag.tag ?: ""

            if (tag.color == 1) {
                tvTag.setBackgroundResource(R.drawable.shape_theme_r2)
            } else {
                tvTag.setBackgroundResource(R.drawable.shape_grey_ae_r2)
            }
        } else {
            tvTag.visibility = View.GONE
        }

        itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(pos, item)
        })

        // Building fresh params on each bind also undoes the zero-size params left by a null item.
        val layoutParams: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // Each column's side margins add up to the same 18 dp (16 + 2, 9 + 9, 2 + 16), so the
        // three cards get equal widths, with the wide outer margins on the row's edges.
        when (posInColumn % 3) {
            0 -> {
                layoutParams.apply {
                    leftMargin = dp16
                    rightMargin = dp2
                }
            }
            1 -> {
                layoutParams.apply {
                    leftMargin = dp9
                    rightMargin = dp9
                }
            }
            2 -> {
                layoutParams.apply {
                    leftMargin = dp2
                    rightMargin = dp16
                }
            }
        }
        itemView.layoutParams = layoutParams

        tvCategory.text = getCategoryOrTags(item, pos)
    }
}
