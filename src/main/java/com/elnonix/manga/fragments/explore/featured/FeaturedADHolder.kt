/*
 * Binds the single-image ad row of the featured list. The cover of the block's first item loads at
 * a width fixed when the holder is created, and tapping it reports that item through onAdClick.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R

import ja.ClickListenerWrapper
import app.core.common.model.explore.CollectionBlock

import media.image.fresco.drawee.view.ext.loadImage

class FeaturedADHolder(view: View, val mOnItemClickListener: NewFeaturedAdapter.FeaturedItemListener?) :
    RecyclerView.ViewHolder(view) {
    private var imageViewWidth: Int

    private val ivCover: SimpleDraweeView

    init {
        ivCover = itemView.findViewById(R.id.iv_cover)
        val wm =
            itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // Computed once per holder as screen width minus 32dp in pixels, so rebinding does not
        // repeat the display query.
        imageViewWidth =
            dm.widthPixels - (32 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun bindValue(block: CollectionBlock?) {
        block?.list?.let { list ->
            if (list.isNotEmpty()) {
                ivCover.visibility = View.VISIBLE
                ivCover.loadImage(list[0].cover, imageViewWidth, 5.69f, false)
            }
            // The listener is set even when the list is empty; a click then finds no first item
            // and does nothing.
            ivCover.setOnClickListener(ClickListenerWrapper {
                list.firstOrNull()?.let { mOnItemClickListener?.onAdClick(it, 88) }
            })
        }
    }
}
