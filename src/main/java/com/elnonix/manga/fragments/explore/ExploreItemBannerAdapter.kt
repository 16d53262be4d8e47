/*
 * Drives a banner that loops without end. With two or more items it reports Int.MAX_VALUE
 * positions and maps each one back into the list by modulo, so the pager can scroll either way
 * without reaching an end. firstPos and lastPos mark a round in the middle of that range that
 * starts at item 0. Each bind decodes the cover at half the screen width and routes clicks to the
 * listener passed in. setData replaces the whole list and redraws every row.
 */
package com.elnonix.manga.fragments.explore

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
import lib.manga.common.model.featured.CollectionItem
import ja.ClickListenerWrapper

class ExploreItemBannerAdapter(
    context: Context,
    val listener: ExploreItemAdapter.ExploreItemListener?
) :
    RecyclerView.Adapter<ExploreItemBannerAdapter.Holder>() {

    private val layoutInflater = LayoutInflater.from(context)

    private val data = ArrayList<CollectionItem>()

    val firstPos: Int
        get() {
            return if (data.size > 1) {
                // Rounds the midpoint down to a multiple of the size so the position maps to item
                // 0: with 5 items, 1073741823 % 5 = 3, giving 1073741820.
                Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % data.size)
            } else {
                0
            }
        }

    /**
     * Position of the last item in the round that starts at firstPos; with one item it is 0, and
     * with none it is -1.
     */
    val lastPos: Int
        get() = data.size - 1 + firstPos

    override fun getItemCount(): Int {
        return if (data.size > 1) {
            Int.MAX_VALUE
        } else {
            data.size
        }
    }

    fun getItem(position: Int): CollectionItem {
        // Data must not be empty here, since a size of zero makes the modulo throw.
        return data[position % data.size]
    }

    fun setData(data: List<CollectionItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.itemView.run {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val width = dm.widthPixels / 2
            // Half the screen width by a 4:3 box, rounded: a 1080 px wide screen gives 540 × 405.
            val height = (width * 0.75f + 0.5f).toInt()
            holder.ivCover.run {
                val uri = Uri.parse(item.cover ?: "")
                val request =
                    ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(
                            ResizeOptions(
                                width,
                                height
                            )
                        )
                        .setLocalThumbnailPreviewsEnabled(true)
                        .build()
                val controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(this.controller)
                    .setImageRequest(request)
                    .build()
                setController(controller)

            }
            // Set on each bind so a recycled holder reports the item it now shows.
            holder.ivCover.setOnClickListener(ClickListenerWrapper {
                listener?.onItemClick(
                    19,
                    item
                )
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(layoutInflater.inflate(R.layout.explore_banner_item, parent, false))
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
    }
}
