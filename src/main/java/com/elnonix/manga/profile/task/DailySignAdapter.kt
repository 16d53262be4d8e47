/*
 * Shows a row of daily sign-in rewards, one cell per DailySignItem, with the day number taken from
 * the cell's position. setData and clear replace the whole items list and redraw every cell.
 * onBindViewHolder then fills each cell and wires its click to the optional listener, which is
 * called only for days whose status is not 1.
 */
package com.elnonix.manga.profile.task

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDailySignBinding
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener
import qc.DailySignItem
import com.elnonix.manga.libbase.util.ImageLoader

class DailySignAdapter(context: Context) : RecyclerView.Adapter<DailySignAdapter.Holder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    val items = ArrayList<DailySignItem>()
    /**
     * 64 dp converted to pixels and rounded to the nearest whole pixel, computed once from the
     * constructor's context; at density 2.0 this is 128.5, truncated to 128.
     */
    private val width = (64 * context.resources.displayMetrics.density + 0.5f).toInt()

    var listener: ItemClickListener<DailySignItem>? = null

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: List<DailySignItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.tvDay.text = holder.itemView.context.getString(R.string.daily_sign_day, position + 1)
        ImageLoader.load(holder.binding.ivReward, item.cover, width, 1.3f, false)
        // The claimed mark and the unclaimed label follow different fields: status 1 shows the
        // mark, while the label is hidden whenever claimTime is nonzero.
        holder.binding.ivClaimed.visibility = if (item.status == 1) View.VISIBLE else View.GONE
        holder.binding.tvUnclaimed.visibility = if (item.claimTime != 0L) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            // Already claimed days are not clickable
            if (item.status != 1) {
                listener?.apply {
                    // The tag passed to the listener ends with the one-based position, so the
                    // third cell reports a suffix of 3; the third argument is always empty.
                    val pos = "2.47.17.${position.plus(1)}"
                    onItemClick(item, pos, "")
                }
            }
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemDailySignBinding.bind(mInflater.inflate(R.layout.item_daily_sign, parent, false))
        return Holder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class Holder(var binding: ItemDailySignBinding) : RecyclerView.ViewHolder(binding.root)

}
