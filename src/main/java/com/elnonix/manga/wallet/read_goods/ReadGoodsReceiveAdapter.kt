/*
 * Binds read reward items into rows showing a tag, icon, title and subtitle, and attaches a
 * one-time exposure event to each title. logedList records the module strings already logged; a
 * caller that passes its own list shares that record, so rows scrolled away and back are not
 * logged again.
 */
package com.elnonix.manga.wallet.read_goods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemReadGoodsReceiveBinding
import readgoods.ReadGoodsRewardItem as ReadGoodsItem

class ReadGoodsReceiveAdapter(
    private val data: List<ReadGoodsItem>,
    private val logedList: MutableList<String> = mutableListOf(),
    private val preMdl: String = "",
    private val preMdlID: String = "",
) : RecyclerView.Adapter<ReadGoodsReceiveAdapter.Holder>() {

    override fun onBindViewHolder(holder: Holder, pos: Int) {
        val item = data[pos]
        holder.binding.apply {
            // The module index is one-based: the first row gets 2.80.2.1.
            val mdl = "2.80.2.${pos + 1}"
            val mdlType = "p92=Check-in_daily|||p431=${item.amount}|||p437=${item.kind}"

            // Called when the title reports its event as logged; adding mdl here makes later binds
            // of the same position set log to null.
            tvTitle.eventLoged = {
                logedList.add(mdl)
            }
            // A fresh EventLog is built only for positions not yet in logedList, carrying the
            // previous module and its id, plus the amount and kind in p.
            tvTitle.log = (
                if (!logedList.contains(mdl) && !mdl.isBlank()) {
                    EventLog(
                        3,
                        mdl,
                        preMdl,
                        preMdlID,
                        p = mdlType
                    )
                } else {
                    null
                }
            )

            // Types 1 and 2 each set their own text and outline; any other type hides the tag,
            // which also clears a tag left on a recycled view.
            when (item.type) {

                1 -> {
                    tvTag.text = holder.itemView.context.getString(R.string.x_5)
                    tvTag.isVisible = true
                    tvTag.setBackgroundResource(R.drawable.bg_purple_stroke_16dp)
                }

                2 -> {
                    tvTag.text = holder.itemView.context.getString(R.string.e035)
                    tvTag.setBackgroundResource(R.drawable.bg_stroke_orange_4dp)
                    tvTag.isVisible = true
                }

                else -> {
                    tvTag.isGone = true
                }
            }
            // Kind 14 uses the gift icon and texts; every other kind uses the read icon and the
            // check-in texts, with amount in the title.
            if (item.kind == 14) {
                ivCover.setImageResource(R.drawable.ic_resource_gift)
                tvTitle.text =
                    holder.itemView.context.getString(R.string.resource_gift, item.amount)
                tvContent.text = holder.itemView.context.getString(R.string.valid_until_today_e)
            } else {
                ivCover.setImageResource(R.drawable.ic_resource_read)
                tvTitle.text =
                    holder.itemView.context.getString(R.string.read_goods_dialog_gifted, item.amount)
                tvContent.text = holder.itemView.context.getString(R.string.get_by_check_in)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int) = Holder(
        ItemReadGoodsReceiveBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_read_goods_receive, parent, false)
        )
    )

    override fun getItemCount(): Int = data.size

    class Holder(var binding: ItemReadGoodsReceiveBinding) : RecyclerView.ViewHolder(binding.root)

}
