/*
 * Feeds a looping image banner. setData stores the items, aspect ratio and width. Once there are
 * two or more items, getItemCount reports Int.MAX_VALUE and every adapter position is mapped back
 * to a real item by a modulo. Each bind loads the cover through Fresco at the stored size and
 * builds a log ID from the real index. The logedList passed in is shared state: IDs that the
 * view's exposure callback adds to it stop later binds from attaching a log.
 */
package com.elnonix.manga.square

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSquareBannerItemBinding
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.OnItemClickListener
import shared.core.app.data.SquarePicItem

class SquarePicAdapter(context: Context, private val logedList: MutableList<String>) :
    RecyclerView.Adapter<SquarePicAdapter.Holder>() {

    class Holder(val binding: ItemSquareBannerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.ivCover.enableAutoLog = false
        }
    }

    private val layoutInflater = LayoutInflater.from(context)

    private val data = mutableListOf<SquarePicItem>()
    var listener: OnItemClickListener<SquarePicItem>? = null
    private var ratio: Float = 0f
    private var width: Int = 0

    // Starts in the middle of the virtual range so the banner can loop in both directions.
    val firstPos: Int
        get() = if (data.size > 1) {
            // Rounds down to a multiple of data.size so firstPos maps to real index 0; with 4
            // items, Int.MAX_VALUE / 2 is 1073741823, minus 3 gives 1073741820.
            Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % data.size
        } else {
            // With zero or one item there is no looping, so positions are the real indices.
            0
        }

    /**
     * The last real item in the same loop as firstPos; with 4 items that is 1073741823.
     */
    val lastPos: Int
        get() = data.size - 1 + firstPos

    fun getRealPos(position: Int): Int {
        // Needs non-empty data, since a modulo by zero throws.
        return position % data.size
    }

    fun getItem(position: Int): SquarePicItem {
        return data[getRealPos(position)]
    }

    override fun getItemCount(): Int {
        // A single item is not looped, so the banner can't scroll past it.
        return if (data.size > 1) Int.MAX_VALUE else data.size
    }

    fun setData(data: List<SquarePicItem>, ratio: Float, width: Int) {
        this.data.clear()
        this.data.addAll(data)
        this.ratio = ratio
        this.width = width
        // A full refresh is needed because the item count can jump between data.size and
        // Int.MAX_VALUE.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.ivCover.setAspectRatio(ratio)

        // Loads the cover resized to the banner width and keeps its focus at the top-left corner.
        val cover = item.cover
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(cover ?: ""))
        // Decodes at the banner width and the height that ratio implies, rounded to nearest; width
        // 1080 with ratio 2.0 gives 540.
        requestBuilder.setResizeOptions(ResizeOptions(width, (width / ratio + 0.5f).toInt()))
        requestBuilder.setProgressiveRenderingEnabled(true)
        // Passing the old controller lets Fresco reuse it when a recycled holder is rebound.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(holder.binding.ivCover.controller)
            .setImageRequest(requestBuilder.build())
            .build()
        val hierarchy = holder.binding.ivCover.hierarchy
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
        hierarchy.setActualImageFocusPoint(PointF(0f, 0f))
        holder.binding.ivCover.controller = controller
        // Built from the real position, so the same item keeps its ID at every loop position.
        val logId = "2.64.2.${getRealPos(position) + 1}"

        // Records the ID in the shared list once the view reports the exposure, adding it only
        // once.
        holder.binding.ivCover.eventLoged =  {
            if (!logedList.contains(logId)) logedList.add(logId)
        }
        holder.binding.ivCover.log = if (!logedList.contains(logId)) EventLog(3, logId) else null

        // The item is captured at bind time, so the click reports the item that was shown along
        // with its log ID.
        holder.binding.ivCover.setOnClickListener(ClickListenerWrapper { _: EventSimpleDraweeView ->
            listener?.onItemClick(item, logId, "")
        })
        // Attaches a log only while the ID has not been reported, so binds after the exposure
        // don't attach a log again.
        if (logedList.contains(logId)) {
            holder.binding.ivCover.log = null
        } else {
            holder.binding.ivCover.log = EventLog(3, logId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemSquareBannerItemBinding.bind(
                layoutInflater.inflate(
                    R.layout.item_square_banner_item,
                    parent,
                    false
                )
            )
        )
    }

    override fun onViewAttachedToWindow(holder: Holder) {
        super.onViewAttachedToWindow(holder)
        holder.binding.ivCover.attach()
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        holder.binding.ivCover.detach()
        super.onViewDetachedFromWindow(holder)
    }
}
