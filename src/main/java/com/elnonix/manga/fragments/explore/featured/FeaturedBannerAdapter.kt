/*
 * Supplies the featured banner carousel with an endlessly repeating list of collection items,
 * using the same modulo scheme as ColumnAdapter. Two or more items yield Int.MAX_VALUE positions,
 * and getFirstPos gives a start point that maps to the first item. Each bound page shows only a
 * cover, sized to the screen width less 32dp and half that in height, and a tap sends the item to
 * onBannerClick.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R

import ja.ClickListenerWrapper
import lib.manga.common.model.featured.CollectionItem

class FeaturedBannerAdapter(context: Context, val listener: NewFeaturedAdapter.FeaturedItemListener?) :
    RecyclerView.Adapter<FeaturedBannerAdapter.Holder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    private val data = mutableListOf<CollectionItem>()

    // First position of a full cycle near the middle of the virtual item range, so the list can scroll both ways
    fun getFirstPos(): Int {
        // With 3 items, 1073741823 % 3 is 0, so the start stays 1073741823, which getItem maps to
        // index 0.
        return if (data.size > 1) Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % data.size) else 0
    }

    fun getLastPos(): Int {
        // Last position of that cycle, or -1 when there are no items.
        return getFirstPos() + data.size - 1
    }

    fun setData(data: List<CollectionItem>) {
        this.data.run {
            clear()
            addAll(data)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): CollectionItem {
        // Requires a non-empty list, because modulo by zero throws.
        return data[position % data.size]
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
    }

    override fun getItemCount(): Int = if (data.size > 1) Int.MAX_VALUE else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            layoutInflater.inflate(
                R.layout.item_banner_featured,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val wm =
            holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // At 1080px wide and density 3, 32dp rounds to 96px, which leaves 984px.
        val imageViewWidth =
            dm.widthPixels - (32 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        with(holder.ivCover) {
            controller =
                Fresco.newDraweeControllerBuilder().setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(
                            item.cover ?: ""
                        )
                    ).apply {
                        // Height is half the width, rounded, so 984 gives 492.
                        resizeOptions =
                            ResizeOptions(
                                imageViewWidth,
                                (imageViewWidth / 2f + 0.5f).toInt()
                            )
                        isProgressiveRenderingEnabled = true
                    }.build()
                ).setOldController(controller).build()
        }
        holder.ivCover.setOnClickListener(ClickListenerWrapper {
            // Captures the item bound here, so a recycled view reports the item from its latest
            // binding.
            listener?.onBannerClick(1, item)
        })
    }
}
