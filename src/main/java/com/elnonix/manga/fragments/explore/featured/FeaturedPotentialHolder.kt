/*
 * Binds one cell of a two-column grid of featured items. Each cell is half the screen width less
 * spacing, its side margins depend on whether the position is even or odd, and a null item
 * collapses the cell to zero size. The item type and the style passed in decide the text shown,
 * and the style also picks which listener method a click calls.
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
import lib.manga.common.model.featured.CollectionItem
import com.elnonix.manga.libbase.util.ImageLoader

class FeaturedPotentialHolder (
    view: View,
    val listener: NewFeaturedAdapter.OnItemClickListener?
) : RecyclerView.ViewHolder(view) {
    val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
    val tvTitle: TextView = view.findViewById(R.id.tv_title)
    val tvName: TextView = view.findViewById(R.id.tv_name)
    val tvTag: TextView = view.findViewById(R.id.tv_tag)

    var imageViewWidth = 0
    /**
     * Each value is rounded from dp to pixels: at density 3, 6 dp gives 18.5, then 18, and 16 dp
     * gives 48.5, then 48.
     */
    var dp6: Int = ((6 * itemView.context.resources.displayMetrics.density) + 0.5f).toInt()
    var dp16: Int = ((16 * itemView.context.resources.displayMetrics.density) + 0.5f).toInt()

    init {
        // Two covers per row: screen width minus the outer and middle spacing, halved
        val localWindowManager = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        localWindowManager.defaultDisplay.getMetrics(outMetrics)
        // For example, a 1080 px screen at density 3 gives (1080 - 96 - 36) / 2 = 474 px. The 32
        // dp and 12 dp equal two cells' 16 dp + 6 dp margins from bindValue.
        imageViewWidth = (outMetrics.widthPixels -
                (32 * itemView.context.resources.displayMetrics.density + 0.5f).toInt() -
                (12 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()) / 2
    }

    fun bindValue(d: CollectionItem?, position: Int, style: Int) {
        d?.let {
            // Type 3 or style 1811 shows the name on one line plus up to two categories, so [A, B,
            // C] gives "A / B" and [A] gives "A". Other items show the title on two lines with no
            // category line.
            if (it.type == 3 || style == 1811) {
                tvTitle.text = it.name
                tvTitle.setLines(1)

                var name = ""
                it.category?.let { list ->
                    val count = if (list.size > 2) 2 else list.size
                    for (i in 0 until count) {
                        name += list[i] ?: ""
                        if (i == 0 && count == 2) {
                            name += " / "
                        }
                    }
                }
                tvName.text = name
                tvName.visibility = View.VISIBLE
            } else {
                tvTitle.text = it.title
                tvTitle.setLines(2)
                tvName.visibility = View.GONE
            }
            ivCover.setAspectRatio(1.6f)
            ImageLoader.loadCover(ivCover, it.cover, imageViewWidth, 1.6f, true)
            // Only the first special tag is used; color 1 picks bg_special8 and any other value
            // picks bg_special3.
            if (!it.specialTag.isNullOrEmpty()) {
                tvTag.visibility = View.VISIBLE
                tvTag.text = it.specialTag!![0].tag ?: ""
                if (it.specialTag!![0].color == 1) {
                    tvTag.setBackgroundResource(R.drawable.bg_special8)
                } else {
                    tvTag.setBackgroundResource(R.drawable.bg_special3)
                }
            } else {
                tvTag.visibility = View.GONE
            }
            itemView.setOnClickListener(ClickListenerWrapper{
                // Style 911 sends the item to onMoreClick with the fixed value 30; every other
                // style goes to onSpecialItemClick.
                if (style == 911) {
                    listener?.onMoreClick(d, 30)
                } else {
                    listener?.onSpecialItemClick(style, d)
                }
            })
            val param = RecyclerView.LayoutParams(imageViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Even positions get 16 dp on the left and 6 dp on the right, and odd positions the
            // reverse, so two neighbouring cells keep a 12 dp gap between them.
            if (position % 2 == 0) {
                param.leftMargin = dp16
                param.rightMargin = dp6
            } else {
                param.leftMargin = dp6
                param.rightMargin = dp16
            }
            itemView.layoutParams = param
        } ?: run {
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }
}
