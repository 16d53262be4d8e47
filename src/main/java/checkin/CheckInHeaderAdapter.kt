package checkin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.check_in.ModelCheckInDetail
import com.elnonix.manga.check_in.ModelCheckInState
import com.jalralin.libstyle.CustomTextView
import ja.ClickListenerWrapper

/**
 * The head of the check-in page (one row): the days of the check-in period, the button that
 * claims today's tickets, the rules and the entry of ticket giving. Nothing shows before the page
 * has loaded.
 */
class CheckInHeaderAdapter : RecyclerView.Adapter<CheckInHeaderAdapter.Holder>() {

    interface Listener {
        /** Claim the tickets of [state] (today's check-in). */
        fun onReceive(state: ModelCheckInState)
        fun onRules()
        fun onGive()
    }

    var listener: Listener? = null
    var detail: ModelCheckInDetail? = null
        private set

    fun setData(detail: ModelCheckInDetail?) {
        val had = this.detail != null
        this.detail = detail
        when {
            had && detail != null -> notifyItemChanged(0)
            had -> notifyItemRemoved(0)
            detail != null -> notifyItemInserted(0)
        }
    }

    override fun getItemCount(): Int = if (detail == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_header, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val detail = detail ?: return
        val current = detail.currentState
        // Today can be claimed while its check-in is not yet received.
        val canClaim = current != null && !current.isReceived
        holder.rvDays.layoutManager = GridLayoutManager(holder.itemView.context, 7)
        holder.rvDays.adapter = CheckInDayAdapter(canClaim, detail.list.orEmpty())
        holder.tvReceive.isEnabled = canClaim
        holder.tvReceive.setText(if (canClaim) R.string.check_in_receive else R.string.check_in_received)
        holder.tvReceive.setOnClickListener(ClickListenerWrapper({ _: View ->
            if (current != null && !current.isReceived) listener?.onReceive(current)
        }))
        holder.ivRules.setOnClickListener(ClickListenerWrapper({ _: View -> listener?.onRules() }))
        holder.tvGive.setOnClickListener(ClickListenerWrapper({ _: View -> listener?.onGive() }))
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val rvDays: RecyclerView = view.findViewById(R.id.rv_days)!!
        val tvReceive: CustomTextView = view.findViewById(R.id.tv_receive)!!
        val ivRules: ImageView = view.findViewById(R.id.iv_rules)!!
        val tvGive: CustomTextView = view.findViewById(R.id.tv_give)!!
    }
}
