/*
 * Shows a list of comics as rows with a cover, a name and a formatted expiry time, and opens the
 * detail screen when a row is tapped. setData replaces the backing list and refreshes every row.
 * onCreateViewHolder inflates and binds the row layout, and onBindViewHolder fills that row from
 * the item at the given position.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.util.ImageLoader
import ac.ComicInfo
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemPremiumFreeComicsMoreGotBinding
import com.elnonix.manga.detail.DetailActivity
import ja.ClickListenerWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PremiumFreeComicsGotAdapter(context: Context) :
    RecyclerView.Adapter<PremiumFreeComicsGotAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    private val data = mutableListOf<ComicInfo>()

    class Holder(val binding: ItemPremiumFreeComicsMoreGotBinding) :
        RecyclerView.ViewHolder(binding.root) {}

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show until setData is called again.
     */
    fun setData(data: List<ComicInfo>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        // The size argument is 120 dp converted to pixels, rounded by adding 0.5 before
        // truncating; for example, density 2.75 gives 330.5, which becomes 330.
        ImageLoader.load(
            holder.binding.ivCover,
            item.cover ?: "",
            (holder.itemView.context.resources.displayMetrics.density * 120.0f + 0.5f).toInt(),
            1.6f,
            false
        )
        holder.binding.tvName.text = item.name
        // A new formatter is built on each bind with the device's default locale, and item.time is
        // read as epoch milliseconds by Date.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        holder.binding.tvExpireTime.text =
            holder.itemView.context.getString(
                R.string.expired_time_date,
                format.format(Date(item.time))
            )
        // The listener is set again on every bind so that a recycled row opens the comic it now
        // shows.
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            DetailActivity.start(it.context, item.comicId, sourceType = 9)
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(
            ItemPremiumFreeComicsMoreGotBinding.bind(
                inflater.inflate(
                    R.layout.item_premium_free_comics_more_got,
                    parent,
                    false
                )
            )
        )
        return holder
    }

    override fun getItemCount(): Int = data.size
}
