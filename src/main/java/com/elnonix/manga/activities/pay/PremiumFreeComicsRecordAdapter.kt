/*
 * Feeds PremiumOrder records into a load-more list built on BaseMoreAdapter. isInit starts true
 * and keeps the item count at 0 until setData runs; after that the count is the data size plus one
 * extra row. When there is no data, every row becomes view type 1001 and inflates the empty
 * layout; otherwise the base class chooses the types and only Holder rows are bound. loadFail puts
 * an empty list back into its zero-row starting state.
 */
package com.elnonix.manga.activities.pay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import shared.manga.core.model.premium.PremiumOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PremiumFreeComicsRecordAdapter : BaseMoreAdapter() {
    private val data = ArrayList<PremiumOrder>()
    private var isInit = true

    /**
     * Every data row reports type 1002, which onCreateHolder sends to Holder through its else
     * branch.
     */
    override fun getItemType(position: Int): Int {
        return 1002
    }

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getItemCount(): Int {
        // Example: with 3 orders the count is 4; after setData with an empty list it is 1, and
        // that single row is the empty view.
        return if (isInit) 0 else getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            return 1001
        }
        return super.getItemViewType(position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1001) {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_data_empty, parent, false)
            )
        } else {
            Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_premium_free_comics_record, parent, false)
            )
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Non-Holder rows, such as the empty view, keep their layout as inflated.
        if (holder !is Holder) return
        val item: PremiumOrder = data[position]
        val comicInfo = item.book
        holder.tvName.text = comicInfo?.name
        holder.tvNotes.text = item.notes
        // Times are read as epoch milliseconds and formatted in the device locale and time zone; a
        // new formatter is built on each bind.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val time = format.format(Date(item.time))
        holder.tvTime.text = time

        // A missing book or expireTime is formatted as time 0 instead of failing.
        val endTime = format.format(Date(comicInfo?.expireTime ?: 0L))
        val expiredText = holder.itemView.context.getString(
            R.string.premium_pay_expired_time,
            endTime
        )
        holder.tvExpireTime.text = expiredText
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView
        val tvNotes: TextView
        val tvTime: TextView
        val tvExpireTime: TextView

        init {
            tvName = view.findViewById(R.id.tv_name)
            tvNotes = view.findViewById(R.id.tv_notes)
            tvTime = view.findViewById(R.id.tv_time)
            tvExpireTime = view.findViewById(R.id.tv_expire_time)
        }
    }

    fun loadFail() {
        // Only an empty list is reset; rows already loaded stay visible after a failed load-more.
        if (getDataCount() == 0) {
            isInit = true
            notifyDataSetChanged()
        }
    }

    fun addData(data: List<PremiumOrder>) {
        // Example: with 10 rows and 5 new ones, the insert is reported at positions 10 to 14;
        // isInit is not changed here.
        val start: Int = getDataCount()
        this.data.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun setData(data: List<PremiumOrder>) {
        this.data.clear()
        this.data.addAll(data)
        // Clearing isInit here is what makes the rows, or the empty view, appear.
        isInit = false
        notifyDataSetChanged()
    }
}
