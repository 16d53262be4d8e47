/*
 * Shows a list of daily ad spaces, each row with a cover image and a name. Binding a row gives its
 * cover an exposure log record, keyed by a module id built from the row position. A click sends
 * the item's type, its link and the same log ids to the caller's listener. The caller owns the
 * logged-id list shared with this adapter, so an id that has already been logged is not logged
 * again on a later bind.
 */
package com.elnonix.manga.activities.task

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ItemDailyTaskAdBinding
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper
import j.n.a.g1.g0.DailyAdSpace

class DailyTaskAdAdapter(
    val mContext: Context,
    private val onItemClickListener: DailyTaskAdapter.ClickListener?,
    private val logedList: MutableList<String>
) : RecyclerView.Adapter<DailyTaskAdAdapter.Holder>() {
    private val mInflater = LayoutInflater.from(mContext)
    private val data = arrayListOf<DailyAdSpace>()
    private var preMdl = ""
    private var preMdlID = ""

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<DailyAdSpace>, preMdl: String, preMdlID: String) {
        this.data.clear()
        this.data.addAll(data)
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.apply {
            ivCover.apply {
                // The target width is 44dp converted to pixels and rounded by adding 0.5; at
                // density 3 that is 132.5, truncated to 132.
                ImageLoader.loadImage(
                    this, item.cover ?: "",
                    (holder.itemView.context.resources.displayMetrics.density * 44f + 0.5f).toInt(), 1f, true
                )
            }
            tvName.text = item.name
            val pos = position + 1
            // event log
            val mdl = "2.12.5"
            val mdlID = "$mdl.$pos"
            val p184 = "p184=${item.name}"
            ivCover.apply {
                setEventLoged {
                    logedList.add(mdlID)
                }
                // Once the id has been logged, the cover's log is cleared, so rebinding or
                // recycling the view does not report the same exposure twice.
                if (logedList.contains(mdlID) || mdlID.isBlank()) {
                    setLog(null)
                } else {
                    setLog(
                        EventLog(
                            3,
                            mdlID,
                            this@DailyTaskAdAdapter.preMdl,
                            this@DailyTaskAdAdapter.preMdlID,
                            eventContent = p184
                        )
                    )
                }
            }
            holder.itemView.setOnClickListener(
                ClickListenerWrapper {
                    // Uses the same mdlID and p184 as the exposure log, so a click can be matched
                    // to its row's exposure; a null link becomes an empty string.
                    onItemClickListener?.onBannerClick(item.type, item.linkContent ?: "", mdlID, p184)
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemDailyTaskAdBinding.inflate(mInflater, parent, false))
    }

    class Holder(val binding: ItemDailyTaskAdBinding) : RecyclerView.ViewHolder(binding.root)
}
