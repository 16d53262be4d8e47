/*
 * Lists a fixed set of four VIP frame choices and keeps at most one selected position, where -1
 * means none. A click toggles that position, reports the item to the listener and, when
 * selectable, redraws every row so only one check mark shows. The companion maps a stored frame id
 * to its drawable, giving a transparent drawable for unknown ids or whenever AbTestGroup is
 * enabled.
 */
package com.elnonix.manga.libbase.user

import abtest.AbTestGroup
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.R
import model.VipFrameItem

class VipFrameAdapter(
    context: Context,
    private var selectPos: Int = -1,
    private val selectable: Boolean = true
) : RecyclerView.Adapter<VipFrameAdapter.Holder>() {
    companion object {
        val vipFrameList = listOf(
            VipFrameItem(1, R.drawable.bg_vip_frame_default),
            VipFrameItem(2, R.drawable.bg_vip_frame_01),
            VipFrameItem(3, R.drawable.bg_vip_frame_02),
            VipFrameItem(4, R.drawable.bg_vip_frame_03),
        )

        /**
         * For example, id 3 gives bg_vip_frame_02, while ids 0 or 5 give transparent.
         */
        fun getFrameDrawable(id: Int): Int {
            if (AbTestGroup.isEnabled()) {
                return R.drawable.transparent
            }
            return when (id) {
                1 -> R.drawable.bg_vip_frame_default
                2 -> R.drawable.bg_vip_frame_01
                3 -> R.drawable.bg_vip_frame_02
                4 -> R.drawable.bg_vip_frame_03
                else -> R.drawable.transparent
            }
        }
    }

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var listener: ItemClickListener<VipFrameItem>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectPos(selectPos: Int = -1) {
        this.selectPos = selectPos
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = vipFrameList[position]
        holder.ivIcon.setImageResource(item.iconRes)
        holder.cbCheck.visibility = if (selectable && selectPos == position) View.VISIBLE else View.GONE

        val itemView = holder.itemView
        // The click handler captures the position at bind time, and full refreshes rebind rows so
        // this stays current. With selectPos 2, clicking row 2 sets -1 and clicking row 0 sets 0.
        // The listener is called with two empty strings, before the redraw.
        val onClick: (View) -> Unit = {
            selectPos = if (selectPos == position) -1 else position
            listener?.onItemClick(item, "", "")
            if (selectable) {
                notifyDataSetChanged()
            }
        }
        itemView.setOnClickListener(ClickListenerWrapper(onClick, itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = mInflater.inflate(R.layout.item_vip_frame, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return vipFrameList.size
    }

    fun setOnItemClickListener(listener: ItemClickListener<VipFrameItem>) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views must exist in item_vip_frame; otherwise the !! throws when the holder is
         * created.
         */
        val ivIcon: ImageView = view.findViewById<ImageView>(R.id.iv_icon)!!
        val cbCheck: ImageView = view.findViewById<ImageView>(R.id.cb_check)!!
    }
}
