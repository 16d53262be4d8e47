/*
 * Shows a list of special benefit items, each with a category icon, a stock progress bar and a
 * claim button, in a RecyclerView. setData replaces the items together with the activity index and
 * started flag that control every claim button, then redraws all rows. onBindViewHolder picks
 * icons from the category code, works out the claimed percentage and decides the button state.
 * Taps go to the optional ClickListener: the claim button passes the item, and the icon or title
 * passes the item's tip text.
 */
package com.dalvano.api.mall.benefits

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ItemMallBenefitsSpecialBinding
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener

class SpecialAdapter(context: Context) : RecyclerView.Adapter<SpecialAdapter.Holder>() {
    class Holder(val binding: ItemMallBenefitsSpecialBinding) :
        RecyclerView.ViewHolder(binding.root)

    private val inflater: LayoutInflater
    private val data = mutableListOf<ModelSpecialDetail>()
    /**
     * Only 0 lets a row's claim button be enabled; -1 or any other value marks every row
     * unavailable.
     */
    private var activityIndex = 0
    private var isStarted = false

    /**
     * Read when a tap happens, not at bind time, so assigning it after rows are bound still takes
     * effect; while null, taps do nothing.
     */
    var listener: ClickListener? = null

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the rows. A full refresh is used because the button state of every row depends on
     * the shared flags.
     */
    fun setData(data: List<ModelSpecialDetail>, activityIndex: Int, isStarted: Boolean = false) {
        this.activityIndex = activityIndex
        this.isStarted = isStarted
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.run {
            tvTitle.text = item.goodsTitle
            // small icon handed to the listener together with the description
            var leftDrawable = 0
            // Only categories 3, 4, 7, 9 and 11 set a small drawable; every other code leaves it
            // at 0.
            when (item.goodsCategory) {
                1 -> ivIcon.setImageResource(R.drawable.ic_coins_large)
                2 -> ivIcon.setImageResource(R.drawable.ic_gems_large)
                3 -> {
                    leftDrawable = R.drawable.ic_greencoupon_mid
                    ivIcon.setImageResource(R.drawable.ic_greencoupon_big)
                }
                4 -> {
                    leftDrawable = R.drawable.ic_redcoupon_small
                    ivIcon.setImageResource(R.drawable.ic_redcoupon_big)
                }
                5 -> ivIcon.setImageResource(R.drawable.ic_greencoupon_big)
                6 -> ivIcon.setImageResource(R.drawable.ic_redcoupon_big)
                7 -> {
                    leftDrawable = R.drawable.ic_fragments_small
                    ivIcon.setImageResource(R.drawable.ic_fragments_big)
                }
                8 -> ivIcon.setImageResource(R.drawable.ic_freecard_mall_benefit)
                9 -> {
                    leftDrawable = R.drawable.ic_freecard_mall_benefit
                    ivIcon.setImageResource(leftDrawable)
                }
                10 -> ivIcon.setImageResource(R.drawable.ic_resupply_mall_benefit)
                11 -> {
                    leftDrawable = R.drawable.ic_premium_mall_benefit
                    ivIcon.setImageResource(leftDrawable)
                }
                else -> ivIcon.setImageResource(R.drawable.ic_fragments_success)
            }
            tvCount.text = "X${item.number}"
            progressBar.max = item.total
            // Progress counts claimed units as total minus remaining stock.
            progressBar.progress = item.total - item.stocks
            // Integer percentage claimed; for example, total 200 and stocks 50 give 100 * 150 /
            // 200 = 75.
            tvProgress.text = holder.itemView.context.getString(
                R.string.progress_num,
                (100 * (item.total - item.stocks)) / item.total
            )


            if (item.userType == 3) {
                ivPremium.visibility = View.VISIBLE
            } else {
                ivPremium.visibility = View.GONE
            }

            // The order matters: the activity checks come before the collected check, so a
            // collected item in an inactive or unstarted activity shows "unavailable", not
            // "claimed".
            if (activityIndex == -1) {
                tvReceive.isEnabled = false
                tvReceive.setText(R.string.unavailable)
            } else if (activityIndex != 0) {
                tvReceive.isEnabled = false
                tvReceive.setText(R.string.unavailable)
            } else if (!isStarted) {
                tvReceive.isEnabled = false
                tvReceive.setText(R.string.unavailable)
            } else if (item.isCollected) {
                tvReceive.isEnabled = false
                tvReceive.setText(R.string.claimed)
            } else if (item.stocks <= 0) {
                tvReceive.isEnabled = false
                tvReceive.setText(R.string.unavailable)
            } else {
                tvReceive.isEnabled = true
                tvReceive.setText(R.string.claim)
            }
            tvReceive.setOnClickListener(ClickListenerWrapper({
                listener?.onItemClick(item, "2.29.1.$position", "")
            }, tvReceive))

            ivIcon.setOnClickListener(ClickListenerWrapper({
                // Items without a tip ignore taps on the icon and title. leftDrawable is the value
                // captured when this row was bound.
                if (item.tip.isNullOrEmpty()) return@ClickListenerWrapper
                listener?.onBenefitClick(
                    holder.itemView,
                    item.goodsTitle,
                    item.tip,
                    leftDrawable
                )
            }, ivIcon))
            tvTitle.setOnClickListener(ClickListenerWrapper({
                if (item.tip.isNullOrEmpty()) return@ClickListenerWrapper
                listener?.onBenefitClick(
                    holder.itemView,
                    item.goodsTitle,
                    item.tip,
                    leftDrawable
                )
            }, tvTitle))

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The row is inflated against the parent so its layout params apply, but it is not
        // attached, because RecyclerView attaches rows itself.
        return Holder(
            ItemMallBenefitsSpecialBinding.bind(
                inflater.inflate(
                    R.layout.item_mall_benefits_special,
                    parent,
                    false
                )
            )
        )
    }


    /**
     * Adds a tip callback to the inherited item click. It receives the row view, title, tip text
     * and small drawable, which is 0 when the category has none.
     */
    interface ClickListener : ItemClickListener<ModelSpecialDetail> {
        fun onBenefitClick(view: View, title: String?, text: String, res: Int)
    }
}
