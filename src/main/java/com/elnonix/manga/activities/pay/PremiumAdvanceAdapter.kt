/*
 * Shows premium cover images in a list, loading each one through Fresco at a fixed size derived
 * from the screen density, and reports the tapped item to the listener. setData replaces the whole
 * list and rebinds. Click handlers read the listener only when tapped, so a listener set after
 * binding still receives clicks.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import lib.manga.app.base.OnItemClickListener
import lib.manga.app.model.PremiumAdvanceItem

class PremiumAdvanceAdapter(context: Context) :
    RecyclerView.Adapter<PremiumAdvanceAdapter.Holder>() {
    private val data = mutableListOf<PremiumAdvanceItem>()
    private val layoutInflater = LayoutInflater.from(context)
    private var listener: OnItemClickListener<PremiumAdvanceItem>? = null
    /**
     * 76dp in pixels, rounded to nearest: at density 3.0 this is 228, giving a resize height of
     * 171; at 2.75 it is 209 and 157.
     */
    private val width = (context.resources.displayMetrics.density * 76F + 0.5F).toInt()

    override fun getItemCount(): Int = data.size

    fun setData(data: List<PremiumAdvanceItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<PremiumAdvanceItem>) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val ivCover = holder.ivCover
        // A null coverUrl parses as an empty Uri instead of failing here.
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.coverUrl ?: ""))
        // the cover is decoded at three quarters of its width in height
        requestBuilder.setResizeOptions(ResizeOptions(width, (width * 0.75F + 0.5F).toInt()))
        val decodeOptionsBuilder = ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
        decodeOptionsBuilder.a = true
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
        decodeOptionsBuilder.setBitmapConfig(Bitmap.Config.RGB_565)
        requestBuilder.setImageDecodeOptions(ImageDecodeOptions(decodeOptionsBuilder))
        requestBuilder.h = true
        val controllerBuilder = Fresco.newDraweeControllerBuilder()
        // Passing the recycled view's old controller lets Fresco reuse it instead of building a
        // fresh one for every bind.
        controllerBuilder.setOldController(ivCover.controller)
        controllerBuilder.setImageRequest(requestBuilder.build())
        ivCover.controller = controllerBuilder.build()
        // The handler captures this bind's item, so a tap reports the item shown when the row was
        // bound.
        holder.ivCover.setOnClickListener(ClickListenerWrapper { _: SimpleDraweeView ->
            listener?.dispatchClick(item)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = layoutInflater.inflate(R.layout.item_premium_advance, parent, false)
        return Holder(itemView)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
    }
}
