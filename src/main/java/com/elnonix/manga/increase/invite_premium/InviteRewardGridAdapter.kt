package com.elnonix.manga.increase.invite_premium

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/**
 * The reward slots of one invite round: [pageSize] numbered slots, those reached by this round's
 * invites marked. A completed round (a positive multiple of [pageSize]) shows every slot reached.
 */
class InviteRewardGridAdapter(private val inviteCount: Int, private val pageSize: Int) :
    RecyclerView.Adapter<InviteRewardGridAdapter.SlotHolder>() {

    private val reached: Int =
        if (inviteCount > 0 && inviteCount % pageSize == 0) pageSize else inviteCount % pageSize

    override fun getItemCount(): Int = pageSize

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotHolder = SlotHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_invite_reward_slot, parent, false) as CustomTextView
    )

    override fun onBindViewHolder(holder: SlotHolder, position: Int) {
        holder.slot.text = (position + 1).toString()
        holder.slot.isSelected = position < reached
    }

    class SlotHolder(val slot: CustomTextView) : RecyclerView.ViewHolder(slot)
}
