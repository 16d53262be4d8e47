/*
 * Shows a row of AdvanceItem covers, one SimpleDraweeView per item. setData replaces the list and
 * redraws it. A tap on a cover passes that item to the listener registered with
 * setOnItemClickListener, if one is set.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.util.ImageLoader
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import ja.ItemClickListener
import pb.AdvanceItem

class PremiumAdvanceAdapter(context: Context) :
    RecyclerView.Adapter<PremiumAdvanceAdapter.Holder>() {

    private val layoutInflater = LayoutInflater.from(context)
    private val data = ArrayList<AdvanceItem>()
    /**
     * Computed once at construction as 76 scaled by density, plus 0.5, truncated to Int. For
     * example, density 3 gives 228.5 and becomes 228 pixels.
     */
    private val width =
        (androidx.appcompat.graphics.drawable.a_2.d().density * 76f + 0.5f).toInt()
    private var listener: ItemClickListener<AdvanceItem>? = null


    fun setData(data: List<AdvanceItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]

        // A null cover is passed as an empty string, together with the fixed width, 0.75f and
        // true.
        ImageLoader.loadImage(holder.ivCover, item.cover ?: "", width, 0.75f, true)

        holder.ivCover.setOnClickListener(ClickListenerWrapper({
            // With no listener registered the tap is ignored.
            listener?.defaultClick(item)
        }, holder.ivCover))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = layoutInflater.inflate(
            R.layout.item_premium_advance,
            parent,
            false
        )

        return Holder(view)
    }

    override fun getItemCount() = data.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
    }

    fun setOnItemClickListener(listener: ItemClickListener<AdvanceItem>) {
        this.listener = listener
    }
}
