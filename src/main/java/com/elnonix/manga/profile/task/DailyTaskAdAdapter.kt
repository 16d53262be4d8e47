/*
 * Lists ad-style daily task entries, each with a cover and a title, and reports both exposure and
 * clicks. setData replaces the entries along with the preMdl and preMdlID values that go into
 * every exposure event, then redraws all rows. Exposure tracking relies on logedList, which the
 * caller supplies and keeps. Because of that, positions already logged stay skipped across setData
 * calls and are shared with anyone else holding the list.
 */
package com.elnonix.manga.profile.task

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ItemDailyTaskAdBinding
import com.elnonix.manga.model.task.ModelTaskAd
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader

class DailyTaskAdAdapter(
    val mContext: Context,
    private val onItemClickListener: DailyTaskAdapter.OnItemClickListener?,
    private val logedList: MutableList<String>
) :
    RecyclerView.Adapter<DailyTaskAdAdapter.Holder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    private val data = ArrayList<ModelTaskAd>()
    private var preMdl = ""
    private var preMdlID = ""

    fun setData(data: List<ModelTaskAd>, preMdl: String, preMdlID: String) {
        this.data.clear()
        this.data.addAll(data)
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        ImageLoader.load(
            holder.binding.ivCover,
            item.cover ?: "",
            (44 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            1f,
            true
        )
        holder.binding.tvName.text = item.title
        val pos = "2.12.5.${position.plus(1)}"
        // The same recom string is attached to the exposure event and passed on click, so both
        // identify the item by its title.
        val recom = "p184=${item.title}"
        // Exposure is logged only once per position
        holder.binding.ivCover.setEventLoged {
            logedList.add(pos)
        }
        holder.binding.ivCover.setLog(
            if (logedList.contains(pos) || pos.isEmpty()) null
            else EventLog(
                3,
                pos,
                preMdl,
                preMdlID,
                et = recom
            )
        )
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            // A null linkContent is sent as an empty string; with no listener set, the click does
            // nothing.
            onItemClickListener?.onRewardClaim(item.type, item.linkContent ?: "", pos, recom)
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemDailyTaskAdBinding.inflate(mInflater, parent, false)
        return Holder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class Holder(val binding: ItemDailyTaskAdBinding) : RecyclerView.ViewHolder(binding.root)

}
