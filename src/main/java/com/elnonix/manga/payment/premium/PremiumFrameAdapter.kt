/*
 * Shows the icons from the shared VipFrameAdapter.vipFrameList and passes the tapped VipFrameItem
 * to a listener. Both the item count and the binding read that list directly, so its owner must
 * notify this adapter whenever the list changes.
 */
package com.elnonix.manga.payment.premium

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.user.VipFrameAdapter
import ja.ClickListenerWrapper
import common.ItemClickListener
import frame.VipFrameItem

class PremiumFrameAdapter(context: Context) :
    RecyclerView.Adapter<PremiumFrameAdapter.Holder>() {
    private val mInflater = LayoutInflater.from(context)
    private var listener: ItemClickListener<VipFrameItem>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
    }

    override fun getItemCount(): Int {
        return VipFrameAdapter.vipFrameList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        VipFrameAdapter.vipFrameList[position].apply {
            holder.ivIcon.setImageResource(iconRes)
            // The listener is looked up when the row is tapped, so one set after binding still
            // gets the click, and with none set a tap does nothing.
            holder.itemView.setOnClickListener(ClickListenerWrapper({
                listener?.run {
                    onClick(this@apply)
                }
            }, holder.itemView))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(mInflater.inflate(R.layout.item_premium_frame, parent, false))
    }

    fun setOnItemClickListener(listener: ItemClickListener<VipFrameItem>) {
        this.listener = listener
    }
}
