/*
 * Binds the ticket row, with one slot per TicketItem. The slot at unlockPosition is drawn as an
 * event card. Every other slot is drawn as a ticket whose icon shows it as blocked, received or
 * waiting. Event cards report an impression log only once per mdl, tracked through loggedMdls, and
 * pass clicks to itemClickListener with their position.
 */
package com.elnonix.manga.check_in

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import databinding.EventItemBinding
import databinding.TicketItemBinding
import android.view.View
import ja.ClickListenerWrapper
import listener.ClickListener
import ticket.TicketItem

class TicketGiveAdapter(val preMdl: String, val preMdlID: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_EVENT = 1
    }

    val items = ArrayList<TicketItem>()
    var itemClickListener: ClickListener<Int>? = null
    val loggedMdls = ArrayList<String>()
    /**
     * The slot at this position gets the event layout. Slots after it show the blocked icon.
     */
    var unlockPosition = 2

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * With the default unlockPosition of 2, position 2 returns TYPE_EVENT and every other position
     * returns 2, which selects TicketHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            unlockPosition -> TYPE_EVENT
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EventHolder) {
            val mdlEvent = "2.96.4.${position + 1}"
            holder.binding.tvTicket.text =
                holder.itemView.context.getString(R.string.book_ticket, position + 1)
            holder.binding.tvTicket.apply {
                // After the view reports its log, the callback records mdlEvent. On later binds,
                // log is then null, so the same impression is not logged again.
                eventLoged = {
                    loggedMdls.add(mdlEvent)
                }
                log = if (!loggedMdls.contains(mdlEvent) && !mdlEvent.isBlank()) {
                    EventLog(3, mdlEvent, preMdl, preMdlID)
                } else {
                    null
                }
            }
            // The click passes the position captured at bind time together with this slot's
            // mdlEvent.
            holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                itemClickListener?.onClick(position, mdlEvent)
            }, holder.itemView))
        } else if (holder is TicketHolder) {
            // Only ticket slots read items, so items must hold an entry for every position that is
            // not an event slot.
            val item = items[position]
            holder.binding.tvTicket.text =
                holder.itemView.context.getString(R.string.book_ticket, position + 1)
            // The checks run in order, so blocked wins over received. With unlockPosition 2, slots
            // 0 and 1 show the received or faded waiting icon, and slot 3 onward shows blocked
            // whatever isReceived says.
            if (position > unlockPosition) {
                holder.binding.tvTicket.alpha = 1f
                holder.binding.ivTicket.setImageResource(R.drawable.ic_ticket_block)
            } else if (item.isReceived) {
                holder.binding.tvTicket.alpha = 1f
                holder.binding.ivTicket.setImageResource(R.drawable.ic_ticket_get)
            } else {
                holder.binding.tvTicket.alpha = 0.2f
                holder.binding.ivTicket.setImageResource(R.drawable.ic_ticket_wait)
            }
        }
    }

    /**
     * TYPE_EVENT inflates an EventItemBinding. Any other view type inflates a TicketItemBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EVENT -> {
                val binding: EventItemBinding =
                    EventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EventHolder(binding)
            }

            else -> {
                val binding: TicketItemBinding =
                    TicketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TicketHolder(binding)
            }
        }
    }

    class EventHolder(val binding: EventItemBinding) : RecyclerView.ViewHolder(binding.root)
    class TicketHolder(val binding: TicketItemBinding) : RecyclerView.ViewHolder(binding.root)

}
