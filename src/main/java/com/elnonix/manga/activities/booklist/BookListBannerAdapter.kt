/*
 * Makes a banner list appear endless. With two or more items it reports Int.MAX_VALUE rows and
 * maps each position back onto the data with a remainder, while zero or one item is shown as it
 * is. getFirstPos gives a start position near the middle of that range that maps to the first
 * item, so rows exist on both sides of it. Each row loads a square cover sized from 42% of the
 * screen width and reports taps on its card to the listener.
 */
package com.elnonix.manga.activities.booklist

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemBooklistBannerBinding
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.model.booklist.BannerItem

class BookListBannerAdapter(context: Context) :
    RecyclerView.Adapter<BookListBannerAdapter.Holder>() {
    private val layoutInflater = LayoutInflater.from(context)
    private val data = arrayListOf<BannerItem>()
    /**
     * 42% of the screen width in pixels, kept as a Double and truncated when a row is bound.
     */
    private val width: Double
    private var listener: OnItemClickListener<BannerItem>? = null

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        width = outMetrics.widthPixels * 0.42
    }

    fun setOnItemClickListener(listener: OnItemClickListener<BannerItem>) {
        this.listener = listener
    }

    fun setData(data: List<BannerItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Wraps any position onto the data and requires non-empty data, since a remainder by zero
     * throws ArithmeticException. getItemCount reports 0 rows in that case, so binding never
     * reaches it.
     */
    fun getItem(position: Int) = data[position.rem(data.size)]

    override fun getItemCount(): Int {
        // A single item is not repeated, so it shows as one row.
        return if (data.size > 1) {
            Int.MAX_VALUE
        } else {
            data.size
        }
    }

    fun getFirstPos(): Int {
        return if (data.size > 1) {
            // Rounds roughly half of Int.MAX_VALUE down to a multiple of the data size. With 4
            // items, 1073741823 rem 4 is 3, which gives 1073741820, and getItem maps that to item
            // 0.
            val pos = 1073741823
            pos - pos.rem(data.size)
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)

        val ivCover = holder.binding.ivCover
        val imageUrl = item.cover ?: ""
        // Truncates the stored width. The height expression below truncates back to the same
        // value, so the resize is square.
        val width = width.toInt()
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
            .setResizeOptions(ResizeOptions(width, (width * 1.0f + 0.5f).toInt()))
            .setProgressiveRenderingEnabled(true)
            .build()
        val builder = Fresco.newDraweeControllerBuilder()
            .setOldController(ivCover.controller)
            .setImageRequest(request)
        ivCover.controller = builder.build()

        holder.binding.tvTitle.text = item.title
        // The listener is attached to the card rather than to the whole row, and it reports the
        // wrapped item rather than the raw position.
        holder.binding.cardView.setOnClickListener(ClickListenerWrapper<CardView> {
            listener?.onItemClick(item)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemBooklistBannerBinding.bind(
            layoutInflater.inflate(
                R.layout.item_booklist_banner,
                parent,
                false
            )
        )
        return Holder(binding)
    }

    class Holder(val binding: ItemBooklistBannerBinding) : RecyclerView.ViewHolder(binding.root)

}
