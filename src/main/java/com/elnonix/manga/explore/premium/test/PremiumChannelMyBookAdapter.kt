/*
 * Lists the user's Premium books as rows of cover, name and reading progress. setData replaces the
 * whole list. Each bind builds the row's module from its position and its event parameters from
 * the book, then hands both to the cover's show log and to the row's click action. The click
 * action also receives this adapter, so the channel listener can open the book.
 */
package com.elnonix.manga.explore.premium.test

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.MyBookItemBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.explore.premium.ModelPremiumChannelMyList
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.LogUtil

/** The user's Premium books on the channel page; a tap opens the book through the channel listener. */
class PremiumChannelMyBookAdapter(
    val mdlList: ArrayList<String>,
    var listener: PremiumChannelAdapter.PremiumChannelItemListener?
) : RecyclerView.Adapter<PremiumChannelMyBookAdapter.Holder>() {

    private val items = arrayListOf<ModelPremiumChannelMyList>()

    fun setData(list: List<ModelPremiumChannelMyList>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(MyBookItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val mdl = "2.99.29.${position + 1}"
        val p = LogUtil.buildEventParams(item.id, item.name)
        holder.binding.run {
            ImageLoader.loadCover(ivCover, item.cover)
            ivCover.setEventLoged(MyBookAddMdlAction(this@PremiumChannelMyBookAdapter, mdl))
            // There is no show log once mdlList holds this module, so a row whose module is
            // already listed is not logged again.
            ivCover.setLog(if (mdlList.contains(mdl)) null else EventLog(3, mdl, p = p))
            tvName.text = item.name
            tvProgress.text = item.readChapterSchedule
        }
        DialogUtils.setClickListener(holder.itemView, MyBookItemClickAction(this, item, mdl, p))
    }

    class Holder(val binding: MyBookItemBinding) : RecyclerView.ViewHolder(binding.root)
}
