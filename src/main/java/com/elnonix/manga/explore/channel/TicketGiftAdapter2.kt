/*
 * Feeds a RecyclerView of ticket gift rows, with an optional countdown header at position 0 and a
 * single empty-state row once a load has returned nothing. Callers push data through updateItems,
 * which replaces the list, stores the count and timestamp shared by every row, marks the adapter
 * loaded, resets the logged-id set and redraws everything. getItemCount and getItemViewType derive
 * the row layout from items, isLoaded and hasHeader. onBindViewHolder maps adapter positions back
 * to list indexes, fills each row and wires its clicks and event logs to the listener. The
 * header's avatar is started on bind and stopped on detach.
 */
package com.elnonix.manga.explore.channel

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import base.GiftClickHandler
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView
import databinding.ItemTicketCountdownBinding
import databinding.ItemTicketEmptyBinding
import com.elnonix.manga.databinding.ItemTicketGiftBinding
import com.elnonix.manga.libbase.util.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ticket.DigitAdapter
import lib.manga.app.base.model.GiftItem
import unnamed.AppContext

/**
 * source is written into every row's event parameter string; hasHeader reserves position 0 for the
 * countdown row and shifts every gift index by one.
 */
class TicketGiftAdapter2(var source: String, var hasHeader: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_EMPTY = 0
        private const val TYPE_GIFT = 1
        private const val TYPE_COUNTDOWN = 2
    }

    val items = ArrayList<GiftItem>()
    /**
     * Stays false until the first updateItems, so an empty list before loading never shows the
     * empty-state row.
     */
    var isLoaded = false
    private var count = 0
    private var timeMillis = 0L
    /**
     * Ids whose event has already been recorded since the last updateItems; checked on each bind
     * so a recycled or rebound row does not attach the same id's log again.
     */
    private val loggedMdls = ArrayList<String>()
    var preMdl = ""
    var preMdlId = ""
    var listener: OnGiftClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(
        list: List<GiftItem>,
        count: Int,
        timeMillis: Long,
        preMdl: String,
        preMdlId: String
    ) {
        items.clear()
        items.addAll(list)
        this.preMdl = preMdl
        this.preMdlId = preMdlId
        this.count = count
        this.timeMillis = timeMillis
        this.isLoaded = true
        // Clearing here lets rows of a fresh list log their ids again even when positions, and so
        // ids, repeat.
        loggedMdls.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header shows count one digit per cell, e.g. count 125 gives the digits '1', '2',
        // '5'; a count of zero or less hides the layout and leaves the avatar unstarted.
        if (holder is CountdownViewHolder) {
            if (count > 0) {
                holder.binding.run {
                    layoutCountdown.visibility = View.VISIBLE
                    val target = count.toString()
                    // Reuses the DigitAdapter attached on an earlier bind and only creates and
                    // attaches one the first time this holder is bound.
                    val digitAdapter = rvDigits.adapter as? DigitAdapter ?: DigitAdapter().apply {
                        rvDigits.adapter = this
                    }
                    digitAdapter.digits.clear()
                    digitAdapter.digits.addAll(target.toList())
                    digitAdapter.notifyDataSetChanged()
                    avatar.start()
                }
            } else {
                holder.binding.layoutCountdown.visibility = View.GONE
            }
        } else if (holder is GiftViewHolder) {
            // the countdown header takes the first row
            val realPos = if (hasHeader) position - 1 else position

            // With hasHeader and three items, getItemCount is 4 and position 3 reads items[2];
            // without a header, position and index are the same.
            val item = items[realPos]
            holder.binding.run {
                // The 68dp size is converted to pixels and rounded: at density 2.0, 68 * 2 + 0.5 =
                // 136.5, truncated to 136.
                ImageLoader.loadImage(
                    ivCover,
                    item.cover,
                    (root.context.resources.displayMetrics.density * 68.0f + 0.5f).toInt(),
                    0.75f
                )

                // The new tag needs a positive newTime less than a day old: a newTime one hour ago
                // shows it, while zero always hides it.
                tvNew.isVisible = item.newTime > 0 && (System.currentTimeMillis() - item.newTime < DateUtils.DAY_IN_MILLIS)
                tvName.text = item.name
                // Exactly one of source and subtitle is visible, and a non-blank source name wins.
                if (item.sourceName.isBlank()) {
                    tvSource.visibility = View.GONE
                    tvSubtitle.visibility = View.VISIBLE
                    tvSubtitle.text = item.subtitle
                } else {
                    tvSource.visibility = View.VISIBLE
                    tvSubtitle.visibility = View.GONE
                    tvSource.text = item.sourceName
                }

                // Every row shows the same adapter-wide timeMillis from updateItems, not a time
                // taken from the item.
                tvTime.text = holder.itemView.context.getString(
                    R.string.experience_used_time,
                    SimpleDateFormat("HH:mm, MMM dd", Locale.getDefault()).format(Date(timeMillis))
                )
                // Read items show the pluralised ticket count and the collected mark; unread ones
                // show the bare quantity prefixed with ×, e.g. quantity 3 gives ×3.
                if (item.isRead) {
                    tvAction.text = tvAction.context.getString(R.string.read)
                    tvQuantity.visibility = View.GONE
                    tvTicketCount.visibility = View.VISIBLE
                    tvTicketCount.text = AppContext.get().resources.getQuantityString(
                        R.plurals.number_tickets,
                        item.quantity,
                        item.quantity
                    )
                    ivCollected.visibility = View.VISIBLE
                    tvAction.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white_fff))
                    tvAction.setBackgroundResource(R.drawable.bg_active_collect)
                } else {
                    tvAction.text = tvAction.context.getString(R.string.collect)
                    tvQuantity.visibility = View.VISIBLE
                    tvTicketCount.visibility = View.GONE
                    ivCollected.visibility = View.GONE
                    tvQuantity.text = StringBuilder().append('×').append(item.quantity).toString()
                    tvAction.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primary))
                    tvAction.setBackgroundResource(R.drawable.bg_active_collect_stroke)
                }
                // Ids are numbered from the list index plus one, so items[0] gets ids ending in .1
                // whether or not a header is present; the whole row reports mdl, the action button
                // reports mdlId.
                val mdl = "2.89.3.${realPos + 1}"
                val mdlId = "2.89.4.${realPos + 1}"
                val p = StringBuilder()
                    .append("p44=").append(source)
                    .append("|||p14=").append(item.itemId)
                    .append("|||p16=").append(item.name)
                    .append("|||p18=").append("comics")
                    .append("|||p20=").append(0)
                    .append("|||p22=").append(item.subtitle)
                    .append("|||p56=").append(0)
                    .append("|||p58=").append(0)
                    .append("|||p100=").append(0)
                    .append("|||p395=").append(0)
                    .append("|||p459=").append(if (item.isRead) "read" else "collect")
                    .toString()

                // Both handlers pick onRead or onGiftClick from isRead as it was at bind time, and
                // do nothing while listener is null.
                tvAction.setOnClickListener(ClickListenerWrapper({ _: EventTextView ->
                    if (item.isRead) {
                        listener?.onRead(item, mdlId, p)
                    } else {
                        listener?.onGiftClick(item, mdlId, p)
                    }
                }, tvAction))
                holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                    if (item.isRead) {
                        listener?.onRead(item, mdl, p)
                    } else {
                        listener?.onGiftClick(item, mdl, p)
                    }
                }, holder.itemView))

                // Once the callback records mdlId, later binds of this position pass null to
                // setLog, so the log is attached only until it has been recorded once.
                tvAction.setEventLoged {
                    loggedMdls.add(mdlId)
                }
                tvAction.setLog(if (loggedMdls.contains(mdlId)) null else EventLog(3, mdlId, preMdl, preMdlId, extParam = p))
                ivCover.setEventLoged {
                    loggedMdls.add(mdl)
                }
                ivCover.setLog(if (loggedMdls.contains(mdl)) null else EventLog(3, mdl, preMdl, preMdlId, extParam = p))
            }
        }
    }

    /**
     * Unknown view types fall through to the gift row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EMPTY -> {
                EmptyViewHolder(
                    ItemTicketEmptyBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.item_ticket_empty,
                            parent,
                            false
                        )
                    )
                )
            }

            TYPE_COUNTDOWN -> {
                CountdownViewHolder(ItemTicketCountdownBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                GiftViewHolder(ItemTicketGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Stops the avatar started in onBindViewHolder once the header leaves the window; a rebind
     * starts it again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is CountdownViewHolder) {
            holder.binding.avatar.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {
        // The empty-state check comes first, so a loaded empty list shows exactly one row even
        // when hasHeader is true; an empty list before loading yields 1 with a header and 0
        // without.
        return if (items.isEmpty() && isLoaded) {
            1
        } else {
            items.size + if (hasHeader) 1 else 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Branch order mirrors getItemCount, so the lone row of a loaded empty list is always
        // TYPE_EMPTY rather than the countdown header.
        return when {
            items.isEmpty() && isLoaded -> TYPE_EMPTY
            hasHeader && position == 0 -> TYPE_COUNTDOWN
            else -> TYPE_GIFT
        }
    }

    /**
     * onGiftClick is called for unread items; onRead, called for read ones, is not declared here
     * and must come through GiftClickHandler.
     */
    interface OnGiftClickListener : GiftClickHandler<GiftItem> {
        fun onGiftClick(item: GiftItem, mdl: String, p: String)
    }

    class GiftViewHolder(val binding: ItemTicketGiftBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Text and the hidden icon are set once at creation, because this row takes no per-position
     * data and onBindViewHolder leaves it untouched.
     */
    class EmptyViewHolder(binding: ItemTicketEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvEmpty.text = binding.tvEmpty.context.getString(R.string.be_the_first_to)
            binding.ivEmpty.visibility = View.GONE
        }
    }

    /**
     * Sets up a horizontal digit list once per holder and keeps it from taking focus.
     */
    class CountdownViewHolder(val binding: ItemTicketCountdownBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvDigits.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            binding.rvDigits.isFocusable = false
            binding.rvDigits.isFocusableInTouchMode = false
        }
    }
}
