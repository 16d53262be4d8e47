/*
 * Binds a collection block to a row that shows up to three entries: the first as a wide cover with
 * a title, and the second and third as smaller panels with a cover, title and subtitle. Image
 * widths in pixels are computed once per holder from the screen width and display density, and
 * each bindValue call reuses them. Clicks on the header's more view and on each shown entry go to
 * the optional listener, so a null listener makes every click do nothing.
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
import app.core.common.model.explore.CollectionBlock
import com.elnonix.manga.libbase.util.ImageLoader

class FeaturedCommunityHolder(itemView: View, val listener: NewFeaturedAdapter.OnItemClickListener?) :
    RecyclerView.ViewHolder(itemView) {

    val tvItemTitle: TextView = itemView.findViewById(R.id.tv_item_title)
    val ivMore: View = itemView.findViewById(R.id.img_more)
    val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
    val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    val clContent1: View = itemView.findViewById(R.id.cl_content1)
    val ivCover1: SimpleDraweeView = itemView.findViewById(R.id.iv_cover1)
    val tvTitle1: TextView = itemView.findViewById(R.id.tv_title1)
    val tvContent1: TextView = itemView.findViewById(R.id.tv_content1)
    val clContent2: View = itemView.findViewById(R.id.cl_content2)
    val ivCover2: SimpleDraweeView = itemView.findViewById(R.id.iv_cover2)
    val tvTitle2: TextView = itemView.findViewById(R.id.tv_title2)
    val tvContent2: TextView = itemView.findViewById(R.id.tv_content2)

    /**
     * Full display width less 32dp, rounded to pixels. For example, 1080px at density 3.0 gives
     * 1080 - 96 = 984px, which is passed as the width for the first cover.
     */
    val imageViewWidth: Int
    init {
        // Screen width minus 32dp
        val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        imageViewWidth =
            outMetrics.widthPixels - (32 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 130dp rounded to pixels. For example, 130 * 3.0 + 0.5 = 390.5 truncates to 390. Both smaller
     * covers share this width.
     */
    val imageViewWidth2 = (130 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
    fun bindValue(data: CollectionBlock?) {
        tvItemTitle.text = data?.name
        ivMore.setOnClickListener(ClickListenerWrapper { _: View ->
            listener?.let {
                it.logClick(data?.name ?: "", 89, "", 89)
            }
        })
        val list = data?.list

        // A null block or an empty list skips all entry binding, so the entry views keep whatever
        // they showed before.
        if (!list.isNullOrEmpty()) {
            if (list.isNotEmpty()) {
                ImageLoader.loadImage(ivCover, list[0].cover, imageViewWidth, 2f, true)
                ivCover.setOnClickListener(ClickListenerWrapper { _: SimpleDraweeView ->
                    listener?.onCommunityItemClick(list[0], 89)
                })
                tvTitle.text = list[0].title
            }
            // List size decides which panels show. One entry hides both panels, two entries show
            // only the first panel, and three or more show both. Entries after the third are never
            // shown.
            if (list.size > 1) {
                clContent1.visibility = View.VISIBLE
                ImageLoader.loadImage(ivCover1, list[1].cover, imageViewWidth2, 2f, true)
                tvTitle1.text = list[1].title
                tvContent1.text = list[1].subTitle
                clContent1.setOnClickListener(ClickListenerWrapper { _: View ->
                    listener?.onCommunityItemClick(list[1], 89)
                })
                if (list.size > 2) {
                    clContent2.visibility = View.VISIBLE
                    ImageLoader.loadImage(ivCover2, list[2].cover, imageViewWidth2, 2f, true)
                    tvTitle2.text = list[2].title
                    tvContent2.text = list[2].subTitle
                    clContent2.setOnClickListener(ClickListenerWrapper { _: View ->
                        listener?.onCommunityItemClick(list[2], 89)
                    })
                } else {
                    clContent2.visibility = View.GONE
                }
            } else {
                clContent1.visibility = View.GONE
                clContent2.visibility = View.GONE
            }
        }
    }
}
