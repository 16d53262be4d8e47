/*
 * Shows a fixed list of recommended comics, given at construction, as cover-and-name cells, and
 * handles taps itself. Each position gets a code whose prefix depends on isMultiComicsDetail, plus
 * a pipe-separated parameter string holding the comic and the main book id. The cover receives an
 * EventLog until the setEventLoged callback records the code in logedList. A tap builds a second
 * EventLog, opens DetailActivity for the tapped comic with that log's mdl and et, then sends the
 * log through SideWalkLog.
 */
package com.elnonix.manga.detail

import android.content.Context.WINDOW_SERVICE
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailSuggestComicsBinding
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.libbase.util.ImageLoader
import com.beldelio.eventlog.SideWalkLog

class DetailSuggestComicsAdapter(
    private val mainBookId: String,
    private val data: List<ModelMachineRecommend>,
    private val isMultiComicsDetail: Boolean = false,
    val preMdl: String = "",
    val preMdlID: String = ""
) : RecyclerView.Adapter<DetailSuggestComicsAdapter.Holder>() {

    /**
     * Because the list cannot be replaced, codes added here stay for the adapter's lifetime.
     */
    private var logedList = mutableListOf<String>()

    private val coverWidth: Int

    init {
        logedList.clear()

        val dm = DisplayMetrics()
        val wm = AppContext.getContext().getSystemService(WINDOW_SERVICE) as WindowManager

        wm.defaultDisplay.getMetrics(dm)

        // Screen width minus 80dp, shared by four covers
        coverWidth =
            (dm.widthPixels - (80 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()) / 4
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]

        val mdl =
            ((if (isMultiComicsDetail) "2.61.14." else "2.5.24.") + (position + 1))
        val et = "p14=${item.mangaId}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0" +
                "|||p58=0|||p100=0|||p372=$mainBookId|||p395=${item.isWaitFree}"
        ImageLoader.loadImage(holder.binding.ivCover, item.cover ?: "", coverWidth, 0.75f, true)
        holder.binding.tvName.text = item.name

        holder.binding.ivCover.setEventLoged { logedList.add(mdl) }
        holder.binding.ivCover.setLog(
            if (!logedList.contains(mdl) && mdl.isNotBlank())
                EventLog(3, mdl, preMdl, preMdlID, p = et) else null
        )

        holder.itemView.setOnClickListener(ClickListenerWrapper({ view: View ->
            val log = EventLog(1, mdl, preMdl, preMdlID, p = et)
            // The activity is started before logEvent runs, and both receive the same mdl and et
            // values.
            DetailActivity.start(
                view.context,
                item.mangaId,
                log.mdl, log.et,
                47
            )
            SideWalkLog.logEvent(log)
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
