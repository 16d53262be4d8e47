/*
 * Shows a fixed list of four VIP avatar frames and lets the user toggle one as selected. A single
 * `selectPos` index holds the only selection state. Each click flips it between the clicked
 * position and -1, then calls the `FrameSelectListener`. When `selectable` is true, the click also
 * rebinds every row so the check mark moves. The companion maps a frame number to its drawable for
 * callers outside the list.
 */
package com.elnonix.manga.activities.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import app.lib.base.model.vip.VipFrameItem
import com.elnonix.manga.R

/**
 * `selectPos` is an adapter position, with -1 meaning nothing is selected. With `selectable` false
 * the check mark is never shown, though clicks still update `selectPos` and notify the listener.
 */
class VipFrameAdapter(
    context: Context,
    private var selectPos: Int = -1,
    private val selectable: Boolean = true
) :
    RecyclerView.Adapter<VipFrameAdapter.Holder>() {

    companion object {
        private val vipFrameList = listOf(
            VipFrameItem(1, R.drawable.ic_vip_frame_first),
            VipFrameItem(2, R.drawable.ic_vip_frame_second),
            VipFrameItem(3, R.drawable.ic_vip_frame_third),
            VipFrameItem(4, R.drawable.ic_vip_frame_forth)
        )

        /**
         * Numbers 1 to 4 match the ids in `vipFrameList`. Any other value, such as 0, falls back
         * to the default avatar drawable.
         */
        fun getFrameResId(frame: Int): Int {
            return when (frame) {
                1 -> R.drawable.ic_vip_frame_first
                2 -> R.drawable.ic_vip_frame_second
                3 -> R.drawable.ic_vip_frame_third
                4 -> R.drawable.ic_vip_frame_forth
                else -> R.drawable.ic_default_avatar
            }
        }
    }

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var listener: FrameSelectListener? = null

    override fun getItemCount(): Int {
        return vipFrameList.size
    }

    fun setOnItemClickListener(listener: FrameSelectListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = vipFrameList[position]
        holder.ivIcon.setImageResource(item.resId)
        holder.cbCheck.visibility = if (selectable && selectPos == position) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // Clicking the already selected row clears the selection. The listener is called with
            // the clicked item in both the select and the deselect case.
            selectPos = if (selectPos == position) -1 else position
            listener?.onFrameSelected(item)
            if (selectable) {
                notifyDataSetChanged()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = mInflater.inflate(R.layout.item_vip_frame, parent, false)
        return Holder(view)
    }

    interface FrameSelectListener {
        fun onFrameSelected(item: VipFrameItem)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val cbCheck: ImageView = view.findViewById(R.id.cb_check)
    }

}
