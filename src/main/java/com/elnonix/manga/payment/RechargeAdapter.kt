package com.elnonix.manga.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.a_2
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemRechargeDetailBinding
import com.elnonix.manga.libbase.BaseApp
import ab.NumberFormatter
import ja.ClickListenerWrapper
import common.ItemClickListener
import billing.PremiumProduct

class RechargeAdapter : RecyclerView.Adapter<RechargeAdapter.Holder>() {
    private val rechargeList = mutableListOf<PremiumProduct>()
    private var firstGift = true
    private var mOnItemClickListener: ItemClickListener<PremiumProduct>? = null
    private var activityNum = 0
    private var originalNum = 0
    private val logedList = mutableListOf<String>()
    private var preMdl = ""
    private var preMdlID = ""

    fun clear() {
        rechargeList.clear()
        notifyDataSetChanged()
    }

    fun loadHeaderData(
        newPresentActivityNum: Int,
        newPresentOriginalNum: Int
    ) {
        activityNum = newPresentActivityNum
        originalNum = newPresentOriginalNum
    }

    /**
     * The activity count is spent before the original count. Clearing firstGift switches all later
     * binds to calling consumeGift.
     */
    fun minuteRechargePresentNum() {
        if (activityNum > 0) activityNum--
        else originalNum--
        firstGift = false
        notifyDataSetChanged()
    }

    fun removeData(item: PremiumProduct) {
        rechargeList.remove(item)
        notifyDataSetChanged()
    }

    fun setData(rechargeList: List<PremiumProduct>, preMdl: String, preMdlID: String) {
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        logedList.clear()
        this.rechargeList.clear()
        this.rechargeList.addAll(rechargeList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = rechargeList[position]
        data.apply {
            if (this.name.isNullOrBlank()) {
                // INVISIBLE keeps the label's layout space, unlike GONE, so rows with and without
                // a label keep the same height.
                holder.binding.tvLabel.visibility = View.INVISIBLE
            } else {
                holder.binding.tvLabel.visibility = View.VISIBLE
                holder.binding.tvLabel.text = this.name
            }
            holder.binding.tvGems.text = NumberFormatter.format(this.goods, false)
            // The gift uses activity goods first, but only while activityNum is positive and the
            // product has giftGoods. Otherwise it uses originalGoods while originalNum is
            // positive, and otherwise 0.
            val realGift = when {
                activityNum > 0 && this.giftGoods > 0 -> this.giftGoods
                originalNum > 0 -> this.originalGoods()
                else -> 0f
            }
            // After minuteRechargePresentNum has run, every bind calls consumeGift on the product.
            // realGift is already computed above, so this bind still shows the value from before
            // the call.
            if (!firstGift) {
                this.consumeGift()
            }
            if (realGift > 0 || this.coins > 0) {
                holder.binding.tvCoins.visibility = View.VISIBLE
                val context = holder.itemView.context
                // The quantity passed to getQuantityString is the value truncated to Int. For
                // example, 2.5 coupons selects the plural for 2.
                holder.binding.tvCoins.text = if (this.coins > 0 && realGift > 0) {
                    StringBuilder().append("+ ").append(
                        context.resources.getQuantityString(
                            R.plurals.gog_num_coins,
                            coins.toInt(),
                            NumberFormatter.format(coins, true)
                        )
                    ).append(" & ")
                        .append(
                            context.resources.getQuantityString(
                                R.plurals.gog_num_coupons,
                                realGift.toInt(),
                                NumberFormatter.format(realGift, false)
                            )
                        ).toString()
                } else if (coins > 0) {
                    StringBuilder().append("+ ").append(
                        context.resources.getQuantityString(
                            R.plurals.gog_num_coins,
                            coins.toInt(),
                            NumberFormatter.format(coins, true)
                        )
                    ).toString()
                } else {
                    StringBuilder().append("+ ").append(
                        context.resources.getQuantityString(
                            R.plurals.gog_num_coupons,
                            realGift.toInt(),
                            NumberFormatter.format(realGift, false)
                        )
                    ).toString()
                }
            } else {
                holder.binding.tvCoins.visibility = View.GONE
            }
            // A missing price counts as length 0 and gets the largest size. Lengths of 15 or more
            // use 8, lengths of 10 to 14 use 11, and the rest use 13 (sp units).
            val length = this.skuDetails?.b()?.length ?: 0
            holder.binding.tvPrice.setTextSize(
                when {
                    length >= 15 -> 8f
                    length >= 10 -> 11f
                    else -> 13f
                }
            )
            holder.binding.tvPrice.text = this.skuDetails?.b()
            val area = "2.15.2.${position + 1}"
            holder.itemView.setOnClickListener(ClickListenerWrapper({
                mOnItemClickListener?.onItemClick(data, area)
            }, holder.itemView))
            // Each area is logged once per data set. setData empties logedList, so a new list logs
            // again.
            holder.binding.tvPrice.setEventLoged {
                logedList.add(area)
            }
            // A null log is passed for areas that have already been logged.
            holder.binding.tvPrice.setLog(
                if (logedList.contains(area)) null
                else {
                    EventLog(
                        2,
                        area,
                        preMdl,
                        preMdlID,
                        params = a_2.f(
                            BaseApp.Companion,
                            StringBuilder().append("p104=")
                                .append(NumberFormatter.formatId(data.productId))
                                .append("|||p106=")
                                .append(NumberFormatter.format(data.goods, true))
                                .append("|||p352=")
                        )
                    )
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemRechargeDetailBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recharge_detail, parent, false)
            )
        )
    }

    override fun getItemCount(): Int {
        return rechargeList.size
    }

    fun setOnItemClickListener(onItemClickListener: ItemClickListener<PremiumProduct>) {
        this.mOnItemClickListener = onItemClickListener
    }

    class Holder(var binding: ItemRechargeDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The bottom padding is 12dp rounded to pixels. For example, density 3.0 gives 36 px.
            itemView.setPadding(0, 0, 0, (itemView.context.resources.displayMetrics.density * 12.0f + 0.5f).toInt())
        }
    }
}
