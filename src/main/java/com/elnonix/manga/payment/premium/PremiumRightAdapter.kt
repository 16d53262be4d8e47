/*
 * Turns a fixed list of benefits into pager pages, one per entry. The list is taken at
 * construction and never changed here, so the page count is its size. Each page inflates
 * item_premium_right and shows its entry's icon, title and text.
 */
package com.elnonix.manga.payment.premium

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.model.pay.ModelPremiumRight

/** The pages of the Premium benefits pager: each benefit's icon, title and text. */
class PremiumRightAdapter(
    private val context: Context,
    private val rights: List<ModelPremiumRight>
) : RecyclerView.Adapter<PremiumRightAdapter.Holder>() {

    override fun getItemCount(): Int = rights.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_premium_right, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val right = rights[position]
        // coverId is passed as a drawable resource id, not a URL.
        holder.icon.setImageResource(right.coverId)
        holder.title.text = right.title
        holder.content.text = right.contents
    }

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a missing view fails when the
         * holder is created, not later at bind time.
         */
        val icon: ImageView = view.requireViewById(R.id.iv_right_icon)
        val title: TextView = view.requireViewById(R.id.tv_right_title)
        val content: TextView = view.requireViewById(R.id.tv_right_content)
    }
}
