package checkin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.check_in.ModelCheckInState
import com.jalralin.libstyle.CustomTextView

/**
 * The day cells of the daily check-in: "Day n", the tickets of that day and a mark once received.
 * With [canClaim] the first day not yet received is the one to claim and stands out; later days
 * are dimmed.
 */
class CheckInDayAdapter(private val canClaim: Boolean, days: List<ModelCheckInState>) :
    RecyclerView.Adapter<CheckInDayAdapter.Holder>() {

    private val days = ArrayList(days)

    fun setData(days: List<ModelCheckInState>) {
        this.days.clear()
        this.days.addAll(days)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_day, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val day = days[position]
        val context = holder.itemView.context
        holder.tvDay.text = context.getString(R.string.day_num, day.day)
        holder.tvReward.text = "+${day.borrowTickets}"
        holder.ivState.visibility = if (day.isReceived) View.VISIBLE else View.GONE
        val claimIndex = if (canClaim) days.indexOfFirst { !it.isReceived } else -1
        holder.itemView.isSelected = position == claimIndex
        holder.itemView.alpha = if (day.isReceived || position == claimIndex || claimIndex < 0) 1f else 0.5f
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDay: CustomTextView = view.findViewById(R.id.tv_day)!!
        val tvReward: CustomTextView = view.findViewById(R.id.tv_reward)!!
        val ivState: ImageView = view.findViewById(R.id.iv_state)!!
    }
}
