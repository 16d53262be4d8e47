package com.elnonix.manga.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemRechargeDetailBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelProduct
import ab.NumberFormatter
import ja.ClickListenerWrapper

/**
 * The gem packs of the recharge store: gems, the pack's label, the present gift while the list
 * still has presents to give, and the store's price.
 */
class RechargeAdapter : RecyclerView.Adapter<RechargeAdapter.Holder>() {
    val data = mutableListOf<ModelProduct>()
    private var firstGift = true

    /** A tap on a pack, with the pack and its event area ("2.15.2.<position>"). */
    var onItemClickListener: ((ModelProduct, String) -> Unit)? = null
    private var activityNum = 0
    private var originalNum = 0
    val logedList = mutableListOf<String>()
    var preMdl = ""
    var preMdlID = ""

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * The presents left: [newPresentActivityNum] first-recharge gifts ([ModelProduct.firstGift]),
     * then [newPresentOriginalNum] regular ones ([ModelProduct.redoGift]).
     */
    fun loadHeaderData(
        newPresentActivityNum: Int,
        newPresentOriginalNum: Int
    ) {
        activityNum = newPresentActivityNum
        originalNum = newPresentOriginalNum
    }

    /**
     * The activity count is spent before the original count.
     */
    fun minuteRechargePresentNum() {
        if (activityNum > 0) activityNum--
        else originalNum--
        firstGift = false
        notifyDataSetChanged()
    }

    fun removeData(item: ModelProduct) {
        data.remove(item)
        notifyDataSetChanged()
    }

    fun setData(rechargeList: List<ModelProduct>, preMdl: String, preMdlID: String) {
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        logedList.clear()
        this.data.clear()
        this.data.addAll(rechargeList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        if (item.name.isNullOrBlank()) {
            // INVISIBLE keeps the label's layout space, unlike GONE, so rows with and without a
            // label keep the same height.
            holder.binding.tvLabel.visibility = View.INVISIBLE
        } else {
            holder.binding.tvLabel.visibility = View.VISIBLE
            holder.binding.tvLabel.text = item.name
        }
        holder.binding.tvGems.text = NumberFormatter.format(item.goods, false)
        // The gift uses the first-recharge gift first, but only while activityNum is positive and
        // the product has one. Otherwise the regular gift while originalNum is positive, else 0.
        val realGift = when {
            activityNum > 0 && item.firstGift > 0 -> item.firstGift
            originalNum > 0 -> item.redoGift
            else -> 0f
        }
        if (realGift > 0) {
            holder.binding.tvCoins.visibility = View.VISIBLE
            val context = holder.itemView.context
            // The quantity passed to getQuantityString is the value truncated to Int.
            holder.binding.tvCoins.text = StringBuilder().append("+ ").append(
                context.resources.getQuantityString(
                    R.plurals.gems_count,
                    realGift.toInt(),
                    NumberFormatter.format(realGift, false)
                )
            ).toString()
        } else {
            holder.binding.tvCoins.visibility = View.GONE
        }
        // A missing price counts as length 0 and gets the largest size. Lengths of 15 or more use
        // 8, lengths of 10 to 14 use 11, and the rest use 13 (sp units).
        val price = item.skuDetails?.oneTimePurchaseOfferDetails?.formattedPrice
        val length = price?.length ?: 0
        holder.binding.tvPrice.textSize = when {
            length >= 15 -> 8f
            length >= 10 -> 11f
            else -> 13f
        }
        holder.binding.tvPrice.text = price
        val area = "2.15.2.${position + 1}"
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            onItemClickListener?.invoke(item, area)
        })
        // Each area is logged once per data set. setData empties logedList, so a new list logs
        // again.
        holder.binding.tvPrice.eventLoged = {
            logedList.add(area)
        }
        holder.binding.tvPrice.log = (
            if (logedList.contains(area)) null
            else EventLog(
                2, area, preMdl, preMdlID,
                p = "p104=" + NumberFormatter.formatId(item.id) + "|||p106=" +
                    NumberFormatter.format(item.goods, true) + "|||p352=" + BaseApp.get().variation
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemRechargeDetailBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recharge_detail, parent, false)
            )
        )
    }

    /** Every row is a pack: view type 1002, which the stores' grids lay out three to a row. */
    override fun getItemViewType(position: Int): Int = 1002

    override fun getItemCount(): Int {
        return data.size
    }

    class Holder(var binding: ItemRechargeDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The bottom padding is 12dp rounded to pixels. For example, density 3.0 gives 36 px.
            itemView.setPadding(0, 0, 0, (itemView.context.resources.displayMetrics.density * 12.0f + 0.5f).toInt())
        }
    }
}
