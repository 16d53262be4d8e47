/*
 * Shows a titled collection with one wide cover taken from the first list entry. The image width
 * is computed once in init from the screen width and reused on every bind. bindValue sets the
 * title and the "more" click first, then loads the cover and sets its click.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import app.core.common.model.explore.CollectionBlock
import ja.ClickListenerWrapper
import media.image.fresco.drawee.view.ext.loadImage

class FeaturedCollectionHolder(
    view: View,
    private val mOnItemClickListener: NewFeaturedAdapter.FeaturedItemListener?
) : RecyclerView.ViewHolder(view) {

    private val imgMore: ImageView = view.findViewById(R.id.img_more)
    private val tvTitle: TextView = view.findViewById(R.id.tv_title)
    private val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)

    private val imageViewWidth: Int

    fun bindValue(block: CollectionBlock?) {
        tvTitle.text = block?.name
        imgMore.setOnClickListener(
            ClickListenerWrapper {
                mOnItemClickListener?.onMoreClick(block?.name ?: "", 90, "", 0)
            }
        )
        // A null block or list stops here, after the title and "more" button are set, and the
        // cover keeps its previous image and click.
        val item = block?.list?.get(0) ?: return
        ivCover.loadImage(
            item.cover,
            imageViewWidth,
            2f,
            isHorizontal = true
        )
        ivCover.setOnClickListener(
            ClickListenerWrapper {
                // The click passes the item captured at this bind.
                mOnItemClickListener?.onCoverClick(item)
            }
        )
    }

    init {
        val activity =
            (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val dm = DisplayMetrics()
        activity.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels
        // Screen width minus 32dp: 1080px at density 3 gives 984px.
        imageViewWidth =
            screenWidth - (32f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
