/*
 * Feeds a RecyclerView with collection items that repeat endlessly. When there are two or more
 * items, the adapter reports Int.MAX_VALUE positions and maps each one back to the list by modulo.
 * A caller fills it with setData and can start scrolling at getFirstPos. Each bound row shows a
 * cover resized to the screen width, a title, a subtitle and an optional tag, and passes clicks to
 * onColumnClick.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R

import ja.ClickListenerWrapper
import lib.manga.common.model.featured.CollectionItem

class ColumnAdapter(context: Context, val listener: NewFeaturedAdapter.FeaturedItemListener?) :
    RecyclerView.Adapter<ColumnAdapter.Holder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Owned copy of the items, whose contents setData replaces; every position lookup and the
     * first/last position maths depend on its size.
     */
    private val data = mutableListOf<CollectionItem>()

    // First position of a full cycle near the middle of the virtual item range, so the list can scroll both ways
    fun getFirstPos(): Int {
        // Rounds the midpoint down to a multiple of the size so that it maps to index 0. With 4
        // items, 1073741823 % 4 = 3, which gives 1073741820. With 0 or 1 item nothing loops, so 0
        // is returned.
        return if (data.size > 1) Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % data.size) else 0
    }

    fun getLastPos(): Int {
        // Position of the last item in that cycle: 1073741823 with 4 items, and -1 when the list
        // is empty.
        return getFirstPos() + data.size - 1
    }

    fun setData(data: List<CollectionItem>) {
        this.data.run {
            clear()
            addAll(data)
        }
        // A full refresh is needed because both the item count and the starting cycle change with
        // the size.
        notifyDataSetChanged()
    }

    fun getItem(position: Int): CollectionItem {
        // Modulo maps any virtual position to a real index; it must not be called on an empty
        // list, where the modulo divides by zero.
        return data[position % data.size]
    }

    /**
     * A single item is shown once instead of repeating.
     */
    override fun getItemCount(): Int = if (data.size > 1) Int.MAX_VALUE else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            layoutInflater.inflate(
                R.layout.item_column_featured,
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
        // Screen width minus 48dp converted to pixels with rounding; at 1080px and density 3 this
        // is 1080 - 144 = 936.
        val imageViewWidth =
            dm.widthPixels - (48 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        with(holder.ivCover) {
            // Passing the view's current controller lets Fresco reuse it when the row is recycled
            // instead of building a new one.
            controller =
                Fresco.newDraweeControllerBuilder().setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(
                            item.cover ?: ""
                        )
                    ).apply {
                        // Decodes the image at its on-screen size to save memory; height is width
                        // / 1.78 rounded, so 936 gives 526.
                        resizeOptions =
                            ResizeOptions(
                                imageViewWidth,
                                (imageViewWidth / 1.78f + 0.5f).toInt()
                            )
                        isProgressiveRenderingEnabled = true
                    }.build()
                ).setOldController(controller).build()
        }
        holder.tvTitle.text = item.title
        holder.tvContent.text = item.subTitle
        // Tag text is written only when the tag is shown; a null or blank label hides the view, so
        // stale text from a recycled row is never visible.
        holder.tvTag.visibility =
            if (item.label.isNullOrBlank()) View.GONE
            else {
                holder.tvTag.text = item.label
                View.VISIBLE
            }
        // The listener is nullable, so clicks do nothing when none was given.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            listener?.onColumnClick(item)
        })
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
        val tvTag: TextView = view.findViewById(R.id.tv_tag)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvContent: TextView = view.findViewById(R.id.tv_content)
    }
}
