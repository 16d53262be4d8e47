/*
 * Shows the tracking steps as a list. setData swaps in a whole new list, and each row binds one
 * step's time and content into the two text views that StepHolder finds once, when the row is
 * inflated.
 */
package com.elnonix.manga.activities.good

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.model.good.EmsInfo

/** The steps of a parcel's tracking in the record's dialog: when and what, one a row. */
class EmsInfoAdapter(private val context: Context) : RecyclerView.Adapter<EmsInfoAdapter.StepHolder>() {
    private val items = arrayListOf<EmsInfo>()

    /**
     * Replaces every step rather than adding to them. An empty list leaves the dialog with no
     * rows, and the full redraw reaches every row.
     */
    fun setData(list: List<EmsInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StepHolder(LayoutInflater.from(context).inflate(R.layout.item_ems_info, parent, false))

    override fun onBindViewHolder(holder: StepHolder, position: Int) {
        holder.time.text = items[position].time
        holder.content.text = items[position].content
    }

    class StepHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById<TextView>(R.id.tv_time)!!
        val content: TextView = view.findViewById<TextView>(R.id.tv_content)!!
    }
}
