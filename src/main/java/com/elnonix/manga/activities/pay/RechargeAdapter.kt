/*
 * Shows recharge products as a RecyclerView list, with each row giving the label, gems, bonus
 * coins and gems, and price. A caller loads the rows with setData, together with two ids that go
 * into each row's EventLog. loadHeaderData sets the bonus counters. minuteRechargePresentNum then
 * uses them up one at a time, and every bind reads those counters to choose which gem bonus a row
 * shows. Row clicks go to the registered OnItemClickListener along with an event id built from the
 * row's position. logedList keeps track of which ids were already logged, so the price view gets a
 * log only once per data set.
 */
package com.elnonix.manga.activities.pay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemRechargeDetailBinding
import ja.ClickListenerWrapper
import j.n.a.f1.OnItemClickListener
import j.n.a.f1.c0.ProductInfo
import ab.NumberFormatter

class RechargeAdapter : RecyclerView.Adapter<RechargeAdapter.Holder>() {

    private val rechargeList: ArrayList<ProductInfo> = ArrayList()
    private var mOnItemClickListener: OnItemClickListener<ProductInfo>? = null

    /**
     * activityNum and originalNum are remaining counts, not gem amounts: while either is above
     * zero, rows show the matching gem bonus.
     */
    private var activityNum = 0 // 赠送的额外金币
    private var originalNum = 0 // 赠送的商品基础金币
    private var firstGift = true

    /**
     * Event ids that the price view reported as logged since the last setData.
     */
    private val logedList = arrayListOf<String>()
    private var preMdl = ""
    private var preMdlID = ""

    class Holder(binding: ItemRechargeDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        var binding: ItemRechargeDetailBinding

        init {
            this.binding = binding
            val context = itemView.context
            // Bottom padding is 8 × 1.5 dp converted to pixels and rounded: at density 2, 24 + 0.5
            // = 24.5 truncates to 24 px.
            binding.root.setPadding(
                0,
                0,
                0,
                (8 * 1.5f * context.resources.displayMetrics.density + 0.5f).toInt()
            )
        }
    }

    override fun getItemCount(): Int {
        return rechargeList.size
    }

    fun loadHeaderData(activityNum: Int, originalNum: Int) {
        this.activityNum = activityNum
        this.originalNum = originalNum
    }

    fun clear() {
        rechargeList.clear()
        notifyDataSetChanged()
    }

    // 准备赠送时候金币减1
    fun minuteRechargePresentNum() {
        // Activity gifts are used up before original ones. Once firstGift is false, every later
        // bind clears the bound item's activity gems.
        if (activityNum > 0) {
            activityNum--
        } else {
            originalNum--
        }
        firstGift = false
        notifyDataSetChanged()
    }

    fun removeData(item: ProductInfo) {
        rechargeList.remove(item)
        notifyDataSetChanged()
    }

    fun setData(rechargeList: List<ProductInfo>, preMdl: String, preMdlID: String) {
        this.preMdl = preMdl
        this.preMdlID = preMdlID

        // Clearing logedList here means rows of the new list log their events again.
        logedList.clear()
        this.rechargeList.clear()
        this.rechargeList.addAll(rechargeList)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<ProductInfo>) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = rechargeList[position]
        if (item.label().isNullOrBlank()) {
            holder.binding.tvLabel.visibility = View.INVISIBLE
        } else {
            holder.binding.tvLabel.visibility = View.VISIBLE
            holder.binding.tvLabel.text = item.label()
        }

        holder.binding.tvGems.text = NumberFormatter.format(item.gems(), false)
        // With activityNum 3 and activityGems 5 the row shows 5. With activityNum 0 and
        // originalNum 2 it shows originalGems. When both counters are 0 it shows nothing.
        val diamond: Float = if (activityNum > 0 && item.activityGems() > 0f) {
            item.activityGems()
        } else if (originalNum > 0) item.originalGems() else 0f

        // This changes the shared ProductInfo, so it still reads 0 after a later setData that is
        // given the same objects.
        if (!firstGift) {
            item.setActivityGems(0f) // 赠送完成后标记数量变0
        }

        if (diamond > 0f || item.coins() > 0f) {
            holder.binding.tvCoins.visibility = View.VISIBLE
            val context = holder.itemView.context
            // The text is "+ coins & gems" when both are positive, otherwise whichever one is
            // positive. The plural form comes from the value truncated to Int.
            holder.binding.tvCoins.text = if (item.coins() > 0f && diamond > 0f) {
                val coinsText =
                    context.resources.getQuantityString(
                        R.plurals.coin_num,
                        item.coins().toInt(),
                        NumberFormatter.format(item.coins(), true)
                    )
                val gemsText =
                    context.resources.getQuantityString(
                        R.plurals.gem_num,
                        diamond.toInt(),
                        NumberFormatter.format(diamond, false)
                    )
                "+ $coinsText & $gemsText"
            } else if (item.coins() > 0f) {
                "+ " + context.resources.getQuantityString(
                    R.plurals.coin_num,
                    item.coins().toInt(),
                    NumberFormatter.format(item.coins(), true)
                )
            } else {
                "+ " + context.resources.getQuantityString(
                    R.plurals.gem_num,
                    diamond.toInt(),
                    NumberFormatter.format(diamond, false)
                )
            }
        } else {
            holder.binding.tvCoins.visibility = View.GONE
        }

        // Longer price text gets a smaller font: 15 or more characters gives 8f, 10–14 gives 11f,
        // and anything else, including null (length 0), gives 13f.
        val len = item.skuDetails()?.b()?.length ?: 0
        holder.binding.tvPrice.textSize =
            if (len >= 15) {
                8f
            } else if (len >= 10) {
                11f
            } else {
                13f
            }
        holder.binding.tvPrice.text = item.skuDetails()?.b()

        val eventId = "2.15.2.${position + 1}"
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(item, eventId)
        })
        holder.binding.tvPrice.setEventLoged {
            logedList.add(eventId)
        }
        // Ids already recorded get a null log, so a rebound row does not log twice.
        holder.binding.tvPrice.setLog(
            if (logedList.contains(eventId)) {
                null
            } else {
                EventLog(
                    2,
                    eventId,
                    preMdl,
                    preMdlID,
                    fBrowPic = "p104=${item.productId()}|||p106=${item.gems()}"
                )
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Inflated with the parent only for layout params and not attached, as RecyclerView
        // requires.
        val itemLayout = LayoutInflater.from(parent.context).inflate(
            R.layout.item_recharge_detail,
            parent,
            false
        )
        return Holder(ItemRechargeDetailBinding.bind(itemLayout))
    }
}
