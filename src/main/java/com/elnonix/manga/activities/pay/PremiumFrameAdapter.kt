/*
 * Lists the frame icons held in the shared VipFrameAdapter.vipFrameList and reports the tapped
 * frame to a listener. The adapter keeps no copy: both the count and each bind read that list
 * directly. A change to the list shows only after the adapter is notified.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import app.shared.core.base.OnItemClickListener
import unnamed.VipFrame
import com.elnonix.manga.R
import com.elnonix.manga.libbase.user.VipFrameAdapter

class PremiumFrameAdapter(context: Context) : RecyclerView.Adapter<PremiumFrameAdapter.Holder>() {

    private val mInflater = LayoutInflater.from(context)
    private var listener: OnItemClickListener<VipFrame>? = null

    /**
     * Reads the shared list's current size on each call rather than a size saved at construction.
     */
    override fun getItemCount(): Int {
        return VipFrameAdapter.vipFrameList.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener<VipFrame>) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = VipFrameAdapter.vipFrameList[position]
        holder.ivIcon.setImageResource(data.iconRes)
        // The whole row is clickable, and the frame is captured at bind time for that position.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            listener?.callItemClick(data)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = mInflater.inflate(R.layout.item_premium_frame, parent, false)
        return Holder(itemView)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)!!
    }
}
