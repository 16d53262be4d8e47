/*
 * Shows the comics a user has already received as a row of cards, each with a scaled cover, the
 * name and a local date and time of expiry, and opens DetailActivity for the comic's id on tap.
 * The owner pushes a whole list through setData, which copies it into the adapter's own list and
 * redraws every row.
 */
package com.elnonix.manga.fragments.pay

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.databinding.ItemPremiumFreeComicsMoreGotBinding
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsGot as ComicInfo
import unnamed.setOnSingleClickListener as singleClick
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PremiumFreeComicsGotAdapter(context: Context) :
    RecyclerView.Adapter<PremiumFreeComicsGotAdapter.Holder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Owned copy of the rows, filled by setData, so later changes to the caller's list are not
     * seen here.
     */
    private val data = arrayListOf<ComicInfo>()

    override fun getItemCount(): Int = data.size

    fun setData(data: List<ComicInfo>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val ivCover = holder.binding.ivCover
        // 120dp in pixels, rounded to nearest: at density 2.0 this is 240, and the height below is
        // 240 / 1.6 + 0.5 → 150.
        val width = (holder.itemView.context.resources.displayMetrics.density * 120f + 0.5f).toInt()
        // cover is 16:10, decoded at the displayed size
        val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.cover ?: ""))
        builder.setResizeOptions(ResizeOptions(width, (width / 1.6f + 0.5f).toInt()))
        builder.setProgressiveRenderingEnabled(true)
        ivCover.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(ivCover.controller)
            .setImageRequest(builder.build())
            .build()
        holder.binding.tvName.text = item.name
        // expireTime is read as epoch milliseconds; a new formatter using the device locale is
        // built on every bind.
        holder.binding.tvExpireTime.text =
            holder.itemView.context.getString(R.string.premium_free_comics_expires_times,
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(item.expireTime)))
        holder.itemView.singleClick {
            DetailActivity.start(it.context, item.id, sourceType = 9)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemPremiumFreeComicsMoreGotBinding.bind(inflater.inflate(R.layout.item_premium_free_comics_more_got, parent, false)))
    }

    class Holder(val binding: ItemPremiumFreeComicsMoreGotBinding) :
        RecyclerView.ViewHolder(binding.root)
}
