/*
 * Fills a horizontal row of recommended comics, one cover, name and wait-free badge per cell, and
 * hands each tap to the injected listener instead of navigating itself. setData swaps in a new
 * list, stores the main book id written into every parameter string, and empties logedList. On
 * each bind the cover gets an EventLog only while its position code is absent from logedList. The
 * callback given to setEventLoged adds that code, so later binds of the same position pass null
 * until the next setData.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.libbase.util.ImageLoader
import android.annotation.SuppressLint
import android.content.Context.WINDOW_SERVICE
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailSuggestComicsBinding
import unnamed.AppContext
import ja.ClickListenerWrapper
import common.ListSelectListener
import com.elnonix.manga.model.ModelMachineRecommend

class DetailGuessLikeAdapter(
    private val preMdl: String = "",
    private val preMdlID: String = "",
    private val listener: ListSelectListener<ModelMachineRecommend>
) : RecyclerView.Adapter<DetailGuessLikeAdapter.Holder>() {

    private val data = mutableListOf<ModelMachineRecommend>()
    /**
     * Computed once at construction from the display's width at that moment, and passed to
     * ImageLoader with a 0.75 ratio.
     */
    private val coverWidth: Int

    /**
     * Stays "0" until setData is first called, and fills p372 in each parameter string.
     */
    private var mainBookId = "0"

    /**
     * Position codes already reported for the current list; only setData clears it.
     */
    private var logedList = mutableListOf<String>()

    init {
        val dm = DisplayMetrics()
        val wm = AppContext.getContext().getSystemService(WINDOW_SERVICE) as WindowManager

        wm.defaultDisplay.getMetrics(dm)

        // Screen width minus 80dp, shared by four covers
        coverWidth =
            (dm.widthPixels - (80 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()) / 4
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(mainBookId: String, data: List<ModelMachineRecommend>) {
        this.mainBookId = mainBookId
        this.data.clear()
        this.data.addAll(data)
        // Emptying this lets every position produce its log again for the new content.
        logedList.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val mdl = "2.5.25.${position + 1}"
        val et = "p14=${item.mangaId}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0" +
                "|||p58=0|||p100=0|||p372=$mainBookId|||p395=${item.isWaitFree}"
        ImageLoader.loadImage(
            holder.binding.ivCover, item.cover ?: "",
            coverWidth, 0.75f, true
        )
        holder.binding.tvName.text = item.name
        // Registered before setLog so the callback is in place when the cover receives its log.
        holder.binding.ivCover.setEventLoged { logedList.add(mdl) }
        holder.binding.ivCover.setLog(
            if (!logedList.contains(mdl) && mdl.isNotBlank())
                EventLog(3, mdl, preMdl, preMdlID, p = et) else null
        )
        holder.binding.ivWaitFree.isVisible = item.isWaitFree
        // The item, position, code and parameter string are captured at bind time and passed
        // unchanged to the listener.
        holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
            listener.onItemSelected(item, position, mdl, et)
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemDetailSuggestComicsBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_detail_suggest_comics, parent, false)
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class Holder(val binding: ItemDetailSuggestComicsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
