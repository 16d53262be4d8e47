/*
 * Shows suggested comics as covers with names and a wait-free badge, and logs each position's
 * exposure once per data set. setData swaps the list, records the main book id and clears the
 * record of logged positions, so a new set gets logged again. At bind time each row builds a
 * position key and a content string. The cover view receives an EventLog only while that key is
 * unrecorded, and its callback records the key. Clicks pass the item, the position and both
 * strings to the listener supplied at construction.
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
import app.core.common.model.SuggestComic
import unnamed.AppContext
import ja.ClickListenerWrapper
import app.core.common.util.GuessLikeClickListener
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailSuggestComicsBinding

class DetailGuessLikeAdapter(
        private val preMdl: String = "",
        private val preMdlID: String = "",
        private val listener: GuessLikeClickListener<SuggestComic>
) : RecyclerView.Adapter<DetailGuessLikeAdapter.Holder>() {

    /**
     * Four covers fit across the screen after 80dp is taken off; on a 1080px screen at density 3,
     * dp80 is 240 and the width is 210.
     */
    private val coverWidth = run {
        val wm = AppContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        val dp80 = (80f * AppContext.getApplicationContext().resources.displayMetrics.density + 0.5f).toInt()
        (metrics.widthPixels - dp80) / 4
    }
    /**
     * Stays "0" until setData supplies the book the suggestions belong to.
     */
    private var mainBookId = "0"
    private val data = mutableListOf<SuggestComic>()
    /**
     * Position keys already logged for the current data set; setData empties it.
     */
    private var logedList = mutableListOf<String>()

    override fun getItemCount() = data.size

    fun setData(mainBookId: String, data: MutableList<SuggestComic>) {
        this.mainBookId = mainBookId
        this.data.clear()
        this.data.addAll(data)
        logedList.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val eventMdlPosStr = "2.5.25.${position + 1}"
        // Comic id, name and main book id joined with no separator.
        val eventCntParStr = "${item.comicId}${item.name}$mainBookId"
        // Cover request resized to the item size, decoded as RGB_565 with progressive rendering
        val ivCover = holder.binding.ivCover
        val requestBuilder = j.c.m0.r.c.b(Uri.parse(item.cover ?: ""))
        // The height is three quarters of the width plus rounding: a width of 210 gives 158.
        requestBuilder.c_3 = j.c.m0.e.e(coverWidth, (0.75f * coverWidth + 0.5f).toInt())
        val decodeOptionsBuilder = j.c.m0.e.c<j.c.m0.e.c<*>>()
        decodeOptionsBuilder.a = true
        decodeOptionsBuilder.e = Bitmap.Config.RGB_565
        requestBuilder.e = j.c.m0.e.b(decodeOptionsBuilder)
        requestBuilder.h = true
        val controllerBuilder = j.c.k0.a.a.b.e()
        controllerBuilder.j_3 = ivCover.controller
        controllerBuilder.e = requestBuilder.a()
        ivCover.controller = controllerBuilder.a()
        holder.binding.tvName.text = item.name
        // The callback records the key, so later binds of the same position pass null to setLog
        // instead of a new EventLog.
        holder.binding.ivCover.setEventLoged {
            logedList.add(eventMdlPosStr)
        }
        holder.binding.ivCover.setLog(
                if (!logedList.contains(eventMdlPosStr) && eventMdlPosStr.isNotBlank()) {
                    EventLog(3, eventMdlPosStr, preMdl, preMdlID, null, 0L, 0L, eventCntParStr)
                } else {
                    null
                }
        )
        holder.binding.ivWaitFree.visibility = if (item.isWaitFree) View.VISIBLE else View.GONE
        // The position and both event strings are captured when the row is bound.
        holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
            listener.onItemClick(item, position, eventMdlPosStr, eventCntParStr)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemDetailSuggestComicsBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_suggest_comics, parent, false)))
    }

    class Holder(val binding: ItemDetailSuggestComicsBinding) : RecyclerView.ViewHolder(binding.root)
}
