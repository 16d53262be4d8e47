/*
 * Lists perks as one text row each, showing the perk's description. The adapter keeps its own copy
 * of the list. setData replaces that copy and redraws all rows, so changes to the caller's list
 * appear only after another setData call. Rows use the item_premium_success_gift layout.
 */
package com.elnonix.manga.payment.premium.pay3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.model.pay.ModelPremiumPayGiftBag

/** The selected plan's perks on the Premium page (PremiumPayPresenter3.buildGiftBags): one row each, its description. */
class PremiumPerkAdapter : RecyclerView.Adapter<PremiumPerkAdapter.Holder>() {
    private val data = ArrayList<ModelPremiumPayGiftBag>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvGift: TextView = view.findViewById(R.id.tv_gift)!!
    }

    fun setData(list: List<ModelPremiumPayGiftBag>) {
        // Clearing first makes each call a replacement, not an append; an empty list leaves no
        // rows.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_success_gift, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.tvGift.text = data[position].description
    }
}
