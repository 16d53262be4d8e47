/*
 * Shows suggested comics on a detail screen, each with a sized cover and name, and opens that
 * comic's detail page on tap. The cover width is computed once, when the adapter is built, and
 * reused in every row's image request. Each row builds an event key from a module prefix and its
 * 1-based position. Exposure logs go through the cover view and stop once the key is in logedList,
 * while a click builds its own log for DetailActivity and SideWalkLog.
 */
package com.elnonix.manga.activities.detail

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.manga.base.model.ComicItem
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailSuggestComicsBinding
import com.elnonix.manga.detail.DetailActivity
import com.beldelio.eventlog.SideWalkLog

class DetailSuggestComicsAdapter(private val mainBookId: String,
                                 private val data: List<ComicItem>,
                                 private val isMultiComicsDetail: Boolean = false,
                                 val preMdl: String = "",
                                 val preMdlID: String = "") :
        RecyclerView.Adapter<DetailSuggestComicsAdapter.Holder>() {

    /**
     * Event keys whose exposure has already been reported, checked on each bind so a row scrolled
     * back into view does not log again.
     */
    private val logedList: MutableList<String> = mutableListOf()
    /**
     * Screen width minus an 80dp margin converted to pixels, split into four columns; e.g. 1080 px
     * wide at density 3 gives (1080 - 240) / 4 = 210 px.
     */
    private val coverWidth = (AppContext.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let {
        val dm = DisplayMetrics()
        it.defaultDisplay.getMetrics(dm)
        ((dm.widthPixels - (80f * AppContext.context.resources.displayMetrics.density + 0.5f).toInt()) / (if (isMultiComicsDetail) 4 else 4)).run {
            this
        }
    }

    init {
        logedList.clear()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val d = data[position]
        val curMdl: String
        val curEt: String
        // Only the module prefix depends on isMultiComicsDetail; the extra-parameter string is
        // identical in both branches.
        if(isMultiComicsDetail){
            curMdl = "2.61.14."
            curEt = "p14=${d.id}|||p16=${d.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p372=$mainBookId"
        }else{
            curMdl = "2.5.24."
            curEt = "p14=${d.id}|||p16=${d.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p372=$mainBookId"
        }
        holder.binding.run {
            // Cover request resized to the cover width and decoded as RGB_565
            val imageRequestBuilder = j.c.m0.r.c.b(Uri.parse(d.cover ?: ""))
            // Target height is three quarters of the width, rounded; a width of 210 gives 158.
            imageRequestBuilder.c_3 = j.c.m0.e.e(coverWidth, (coverWidth * 0.75f + 0.5f).toInt())
            val decodeOptionsBuilder = j.c.m0.e.c<Nothing>()
            decodeOptionsBuilder.a = true
            decodeOptionsBuilder.e = Bitmap.Config.RGB_565
            imageRequestBuilder.e = j.c.m0.e.b(decodeOptionsBuilder)
            imageRequestBuilder.h = true
            val controllerBuilder = j.c.k0.a.a.b.e()
            controllerBuilder.j_3 = ivCover.controller
            controllerBuilder.e = imageRequestBuilder.a()
            ivCover.controller = controllerBuilder.a()
            tvName.text = d.name

            val curEvt = "${curMdl}${position + 1}"

            // Records the key once the cover view reports its exposure, so later binds of the same
            // row pass null to setLog.
            ivCover.setEventLoged {
                logedList.add(curEvt)
            }

            ivCover.setLog(
                    if (!logedList.contains(curEvt) && curEvt.isNotBlank()) {
                        EventLog(3, curEvt, preMdl, preMdlID,et = curEt)
                    } else {
                        null
                    }
            )

            // The click log is built on each tap with the same key and extra string; its mdl and
            // et go to openDetail before the event is sent.
            holder.itemView.setOnClickListener(ClickListenerWrapper { view: View ->
                val log = EventLog(1, curEvt, preMdl, preMdlID, et = curEt)
                DetailActivity.openDetail(view.context, d.id, log.mdl, log.et,47)
                SideWalkLog.logEvent(log)
            })
            Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemDetailSuggestComicsBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_suggest_comics, parent, false)))
    }

    class Holder(val binding: ItemDetailSuggestComicsBinding) : RecyclerView.ViewHolder(binding.root)
}
