/*
 * RecyclerView adapter for gift comics, with an optional ticket-count header and an empty-state
 * footer. updateData replaces the items and the shared values (ticketCount, endTime, preMdl,
 * preMdlId) and marks the adapter as loaded. getItemCount and getItemViewType derive the row
 * layout from items, loaded and showHeader. onBindViewHolder fills each row and wires its click
 * and exposure logging. loggedMdls remembers which ids have had their exposure logged, so
 * rebinding a row attaches no new EventLog until the next updateData.
 */
package com.elnonix.manga.explore.channel

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import databinding.ComicsItemBinding
import databinding.FooterBinding
import databinding.TicketCountBinding

/**
 * sourcePage is written into every row's params as p44. showHeader reserves position 0 for the
 * ticket-count header.
 */
class TicketGiftAdapter(
    val sourcePage: String,
    val showHeader: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When this is null, taps are still handled but nothing is notified.
     */
    var listener: TicketGiftListener? = null
    val items = ArrayList<ModelTicketGiftComics>()
    /**
     * Holds mdl and eMdl ids whose exposure has already been logged since the last updateData.
     */
    val loggedMdls = ArrayList<String>()

    /**
     * preMdl and preMdlId are passed into every EventLog built in onBindViewHolder.
     */
    var preMdl: String = ""
    var preMdlId: String = ""

    var ticketCount: Int = 0
    var endTime: Long = 0L
    /**
     * Stays false until the first updateData. Before that, an empty list shows no footer, only the
     * header when showHeader is set.
     */
    var loaded = false

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(
        list: List<ModelTicketGiftComics>,
        ticketCount: Int,
        endTime: Long,
        preMdl: String,
        preMdlID: String
    ) {
        // The list is replaced wholesale rather than diffed, which is why notifyDataSetChanged is
        // used.
        items.clear()
        items.addAll(list)

        this.preMdl = preMdl
        this.preMdlId = preMdlID
        this.ticketCount = ticketCount
        this.endTime = endTime
        loaded = true
        // Clearing this lets every row of the new data log its exposure again.
        loggedMdls.clear()

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Worked counts: loaded and empty gives 1 (footer only, even with showHeader). Not loaded
        // with showHeader gives 1 (the header). Three items with the header give 4.
        return if (items.isEmpty() && loaded) {
            1
        } else {
            items.size + if (showHeader) 1 else 0
        }
    }

    // 0: empty footer, 2: ticket count header, 1: comic item
    override fun getItemViewType(position: Int): Int {
        // The empty-and-loaded check comes first, so position 0 becomes the footer even when
        // showHeader is true.
        return if (items.isEmpty() && loaded) {
            0
        } else if (showHeader && position == 0) {
            2
        } else {
            1
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TicketCountViewHolder) {
            if (ticketCount > 0) {
                holder.binding.clTicket.visibility = View.VISIBLE

                // The count is shown one character per cell, so 120 becomes '1', '2', '0' in
                // TicketDigitAdapter.
                val chars = ticketCount.toString().toCharArray()
                with(holder.binding.rvCount) {
                    // The digit adapter is created once per holder and reused on later binds.
                    if (adapter !is TicketDigitAdapter) {
                        adapter = TicketDigitAdapter()
                    }
                    (adapter as? TicketDigitAdapter)?.run {
                        digits.run {
                            clear()
                            addAll(chars.toList())
                        }
                        notifyDataSetChanged()
                    }
                }
                holder.binding.loopAvatar.run {
                    // This guard keeps each rebind from starting the animation again.
                    // onViewDetachedFromWindow calls stop.
                    if (!isRunning) {
                        isRunning = true
                        start()
                    }
                }
            } else {
                // A count of zero or less hides the whole ticket block.
                holder.binding.clTicket.visibility = View.GONE
            }
        } else if (holder is ComicsViewHolder) {
            // This maps the adapter position to an index in items. With the header, position 1
            // gives items[0].
            val mdlPos = if (showHeader) {
                position - 1
            } else {
                position
            }
            val item = items[mdlPos]
            with(holder.binding) {
                DensityUtil.dp2px(root.context, 68F)
                ImageLoader.loadImage(
                    ivCover,
                    item.getCover(),
                    false
                )
                // The badge shows only when createTime is positive and less than one day before
                // now.
                tvPop.visibility = if (item.getCreateTime() > 0L && System.currentTimeMillis() - item.getCreateTime() < DateUtils.DAY_IN_MILLIS) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tvName.text = item.getName()
                // A blank description shows the author instead. Exactly one of tvDes and tvAuthor
                // stays visible.
                with(item.getDescription().isBlank()) {
                    tvDes.visibility = if (this) View.GONE else View.VISIBLE
                    tvAuthor.visibility = if (this) View.VISIBLE else View.GONE
                    if (this) {
                        tvAuthor.text = item.getAuthor()
                    } else {
                        tvDes.text = item.getDescription()
                    }
                }
                // Every row shows the same expiry, taken from endTime set in updateData.
                tvExpired.text = holder.itemView.context.getString(
                    R.string.store_expire,
                    DateTimeUtils.formatDate(endTime)
                )
                val mdl = "2.89.3.${mdlPos + 1}"
                val eMdl = "2.89.4.${mdlPos + 1}"
                when {
                    // A received gift offers detail viewing and shows the reserved count.
                    // Otherwise the row offers collecting and shows "×count".
                    item.isReceived() -> {
                        tvAction.setText(R.string.view_detail)
                        tvReceived.visibility = View.GONE
                        tvReceivedCount.visibility = View.VISIBLE
                        tvReceivedCount.text = BaseApp.inst().resources.getQuantityString(
                            R.plurals.gems_reserved,
                            item.getCount(),
                            item.getCount()
                        )
                        imgReceived.visibility = View.VISIBLE
                        tvAction.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.white
                            )
                        )
                        tvAction.setBackgroundResource(R.drawable.bg_e6b7fb_eab7ff_corner_21)
                    }
                    else -> {
                        tvAction.setText(R.string.collect_gift)
                        tvReceived.visibility = View.VISIBLE
                        tvReceivedCount.visibility = View.GONE
                        imgReceived.visibility = View.GONE
                        tvReceived.text = "×" + item.getCount()
                        tvAction.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.tag_new_text
                            )
                        )
                        tvAction.setBackgroundResource(R.drawable.bg_pink_corner_21)
                    }
                }
                // The params combine the ContentRouter params with sourcePage and p459, which is
                // "read" or "collect" depending on the received state.
                val params = "${
                    ContentRouter.buildParams(
                        item.getMangaId(),
                        item.getName(),
                        channelId = item.getAuthor()
                    )
                }|||p44=${sourcePage}|||p459=${if (item.isReceived()) "read" else "collect"}"
                // The action button sends eMdl with both callbacks: onItemClick when received,
                // onReceive otherwise.
                ViewClickHelper.click(tvAction) {
                    if (item.isReceived()) {
                        listener?.onItemClick(item, eMdl, params)
                    } else {
                        listener?.onReceive(item, eMdl, params)
                    }
                }
                // A tap on the whole row uses mdl only for onItemClick when received. The
                // onReceive path sends eMdl.
                ViewClickHelper.click(holder.itemView) {
                    if (item.isReceived()) {
                        listener?.onItemClick(item, mdl, params)
                    } else {
                        listener?.onReceive(item, eMdl, params)
                    }
                }
                // Once the button's exposure is logged, eMdl is recorded. Later binds then pass
                // null to setLog instead of a new EventLog.
                tvAction.setEventLoged {
                    loggedMdls.add(eMdl)
                }
                tvAction.setLog(if (loggedMdls.contains(eMdl)) {
                    null
                } else {
                    EventLog(3, eMdl, preMdl, preMdlId, p44 = params)
                })
                // The cover follows the same once-only pattern as the button, keyed by mdl.
                ivCover.setEventLoged {
                    loggedMdls.add(mdl)
                }
                ivCover.setLog(if (loggedMdls.contains(mdl)) {
                    null
                } else {
                    EventLog(3, mdl, preMdl, preMdlId, p44 = params)
                })
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View type 0 is the empty footer, 2 is the ticket header, and any other value gets a
        // comic row.
        return when (viewType) {
            0 -> {
                val binding = FooterBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_footer, parent, false
                    )
                )
                val h = FooterViewHolder(binding.root)
                with(binding) {
                    // The generic footer layout is reused as the empty state: it shows the no_data
                    // text with its image hidden.
                    tvFooter.setText(R.string.no_data)
                    imgFooter.visibility = View.GONE
                }
                return h
            }
            2 -> {
                TicketCountViewHolder(
                    TicketCountBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> ComicsViewHolder(
                ComicsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is TicketCountViewHolder) {
            // This stops the header animation that onBindViewHolder started, when the header
            // leaves the window.
            holder.binding.loopAvatar.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Extends the shared item-click listener with onReceive, which is called for gifts not yet
     * received.
     */
    interface TicketGiftListener : ItemClickListener<ModelTicketGiftComics> {
        fun onReceive(data: ModelTicketGiftComics, mdl: String, p44: String)
    }

    class ComicsViewHolder(val binding: ComicsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class TicketCountViewHolder(val binding: TicketCountBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Digits lay out horizontally in a strip that cannot take focus.
            val llm = LinearLayoutManager(itemView.context)
            llm.orientation = LinearLayoutManager.HORIZONTAL
            binding.rvCount.apply {
                layoutManager = llm
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }
}
