/*
 * Lists the day counts as item_ticket_give_day chips, each text formatted by the ticket_give_days
 * string, and highlights the chip at selected. A tap moves the highlight, redraws the old and new
 * chips, and passes the day with its event code and parameters to itemClickListener. setData
 * resets the highlight to the first day.
 */
package com.elnonix.manga.check_in

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView
import ja.ClickListenerWrapper
import listener.ClickListener

/**
 * The numbers of days a ticket can be given for: a tap selects the day and hands it to
 * [itemClickListener] (the page then loads that day's books).
 */
class TicketDayAdapter(val preMdl: String, val preMdlID: String) :
    RecyclerView.Adapter<TicketDayAdapter.Holder>() {

    val days = ArrayList<String>()
    /**
     * Index of the highlighted day; it is 0 after setData even when days is empty.
     */
    var selected = 0
    var itemClickListener: ClickListener<String>? = null

    fun setData(days: List<String>) {
        this.days.clear()
        this.days.addAll(days)
        selected = 0
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_give_day, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val day = days[position]
        holder.tvDay.text = holder.itemView.context.getString(R.string.ticket_give_days, day)
        holder.tvDay.isSelected = position == selected
        holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
            val previous = selected
            // Read from the holder when the tap happens, so the highlight follows the row's
            // current position.
            selected = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selected)
            itemClickListener?.onClick(day, "2.96.2.${position + 1}", "p659=$day")
        }))
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDay: CustomTextView = view.findViewById(R.id.tv_day)!!
    }
}
