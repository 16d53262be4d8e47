/*
 * Lists gem offers priced in reading goods and enables an offer's exchange button only when it is
 * available, under its weekly limit and affordable from the balance given to updateReadGoods.
 * updateData swaps the list and clears the record of logged exposures. updateReadGoods also stores
 * the mdl and mdlID values put into each EventLog. Clicks go to the listener from
 * setOnItemClickListener together with the row's cpb and cst strings.
 */
package com.elnonix.manga.wallet.read_goods

import ab.NumberFormatter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemReadGoodsExchangeGemsBinding
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemsViewModel.ReadGoodsItem

import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener

class ReadGoodsExchangeGemAdapter : RecyclerView.Adapter<ReadGoodsExchangeGemAdapter.Holder>() {

    /**
     * Stays null until setOnItemClickListener is called, and clicks before that do nothing.
     */
    private var listener: ItemClickListener<ReadGoodsItem>? = null
    private val data = arrayListOf<ReadGoodsItem>()
    /**
     * The user's balance, compared with each item's myReadingGoods. It stays 0 until
     * updateReadGoods, so any row with a positive cost is disabled until then.
     */
    private var readGoods = 0
    private var preMdl = ""
    private var preMdlID = ""
    /**
     * Holds the cpb keys whose exposure event has fired. Only updateData clears it, so redraws
     * from updateReadGoods or updateItem do not log again.
     */
    private val loggedList = arrayListOf<String>()

    fun updateData(data: List<ReadGoodsItem>) {
        this.data.clear()
        this.data.addAll(data)
        loggedList.clear()
        notifyDataSetChanged()
    }

    fun updateItem(item: ReadGoodsItem) {
        // indexOf matches by equals. If nothing matches it returns -1, and the whole list is
        // redrawn instead.
        val index = data.indexOf(item)
        if (index in 0 until itemCount) {
            notifyItemChanged(index)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * A full redraw is needed because a new balance can change every row's enabled state.
     */
    fun updateReadGoods(readGoods: Int, mdl: String, mdlID: String) {
        this.readGoods = readGoods
        this.preMdl = mdl
        this.preMdlID = mdlID
        notifyDataSetChanged()
    }

    class Holder(val binding: ItemReadGoodsExchangeGemsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = ItemReadGoodsExchangeGemsBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_read_goods_exchange_gems, parent, false)
        )
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.run {
            tvGems.text = buildString {
                append("x")
                append(NumberFormatter.formatNumber(item.goods, false))
            }
            try {
                ivGems.setImageResource(item.drawable)
            } catch (e: Exception) {
            }
            tvReadGoods.text = item.myReadingGoods.toString()
            tvExchangeLimit.text = root.context.getString(
                R.string.read_goods_exchange_limit_weekly,
                item.exchangeCount,
                item.total
            )

            val cpb = "2.81.1.${position + 1}"
            // The first matching case wins: unavailable, then weekly limit, then balance. E.g.
            // with exchangeCount 3 and total 3 the row shows exchanged even if it is affordable.
            when {
                item.isEmpty -> {
                    tvExchange.setText(R.string.not_available)
                    tvExchange.setBackgroundResource(R.drawable.bg_c9c9c9_r25)
                    tvExchange.isEnabled = false
                    tvExchange.isSelected = true
                }

                item.exchangeCount >= item.total -> {
                    tvExchange.setText(R.string.read_goods_exchanged)
                    tvExchange.setBackgroundResource(R.drawable.bg_c9c9c9_r25)
                    tvExchange.isEnabled = false
                    tvExchange.isSelected = true
                }

                // E.g. a balance of 100 against a cost of 120 keeps the exchange text but greys
                // out and disables the button.
                readGoods < item.myReadingGoods -> {
                    tvExchange.setText(R.string.exchange)
                    tvExchange.setBackgroundResource(R.drawable.bg_c9c9c9_r25)
                    tvExchange.isEnabled = false
                    tvExchange.isSelected = true
                }

                else -> {
                    tvExchange.setText(R.string.exchange)
                    tvExchange.setBackgroundResource(R.drawable.bg_gradient_orange_yellow_r25)
                    tvExchange.isEnabled = true
                    tvExchange.isSelected = false
                }
            }
            // Captures the enabled state chosen above, so the log and the click report how the
            // button looked at bind time.
            val cst = "p551=${tvExchange.isEnabled}"
            // Each item's exposure is logged once until the data is replaced
            tvExchange.eventLoged = {
                loggedList.add(cpb)
            }
            // Set to null once cpb is recorded, so a row sends at most one exposure event per data
            // set.
            tvExchange.log = (
                if (loggedList.contains(cpb)) {
                    null
                } else {
                    EventLog(3, cpb, preMdl, preMdlID, p = cst)
                }
            )
            // The click reports the item captured at bind time, not a fresh lookup by position.
            tvExchange.setOnClickListener(ClickListenerWrapper({
                listener?.onItemClick(item, cpb, cst)
            }, tvExchange))
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemClickListener(listener: ItemClickListener<ReadGoodsItem>) {
        this.listener = listener
    }
}
