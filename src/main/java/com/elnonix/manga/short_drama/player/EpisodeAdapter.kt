/*
 * Renders one numbered cell per episode, swaps the number for an animated sound icon on the
 * current episode, and shows a lock badge where shouldPay() is true. Taps and first exposures are
 * reported through SideWalkLog with the preMdl and preMdlID from the last setData call. setData
 * replaces the list, the current index and those values, and clears the logged-codes list, so a
 * new batch logs its exposures afresh. setCurrentIndex then moves the highlight.
 */
package com.elnonix.manga.short_drama.player

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.facebook.drawee.backends.pipeline.Fresco
import unnamed.DrawableResourceIds
import unnamed.EpisodeItemBinding
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.R
import unnamed.buildEventCode

/**
 * Holds the event codes whose exposure has already been logged. A caller may pass in its own list
 * to share it, but setData empties it.
 */
class EpisodeAdapter(
    private val logedList: MutableList<String> = mutableListOf()
) : RecyclerView.Adapter<EpisodeAdapter.Holder>() {

    private var preMdl = ""
    private var preMdlID = ""

    private var isLand = false

    private val currentList = mutableListOf<ShortDramaPlayerViewModel.ModelAnimeCPS>()

    private var currentIndex = 0

    private fun addLogedItem(it: String) {
        logedList.add(it)
    }

    /**
     * Logs a type 1 event for the tapped cell, then passes the index and the log's mdl and et
     * fields to onClickListener. With no listener set, only the log is written.
     */
    private fun onItemClicked(eventCode: String, index: Int, view: View) {
        val eventLog = EventLog(1, eventCode, preMdl, preMdlID)
        SideWalkLog.logEvent(eventLog)
        onClickListener?.onItemClick(index, eventLog.mdl, eventLog.et)
    }

    var onClickListener: ItemClickListener<Int>? = null

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = currentList[position]
        // Codes come from the 1-based position, so the first episode uses 1.
        val eventCode = buildEventCode(position + 1, "2.123.4.")
        holder.binding.run {
            // This runs on every bind before the selection check, so a row that stops being
            // current gets its number back after the selected branch blanked it.
            tvEp.text = item.index.toString()

            // Codes already logged get no exposure log again
            tvEp.eventLoged = { addLogedItem(eventCode) }

            tvEp.log = if (logedList.contains(eventCode)) null else EventLog(3, eventCode, preMdl, preMdlID)

            tvEp.isSelected = currentIndex == position
            if (tvEp.isSelected) {
                ivPlaying.visibility = View.VISIBLE
                // Passing the old controller lets Fresco reuse it when the row is rebound.
                val ctx = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res:///${DrawableResourceIds.ic_sound_on_play}"))
                    .setAutoPlayAnimations(true)
                    .setOldController(ivPlaying.controller)
                    .build()
                ivPlaying.controller = ctx
                tvEp.text = ""
            } else {
                ivPlaying.visibility = View.GONE
            }

            ivUnlock.visibility = if (item.shouldPay()) View.VISIBLE else View.GONE

            root.setOnClickListener {
                onItemClicked(eventCode, position, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(EpisodeItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_episode, parent, false)))
    }

    /**
     * Example: moving from 2 to 5 rebinds only rows 2 and 5. The stored index changes first so
     * that both binds see the new value.
     */
    fun setCurrentIndex(currentIndex: Int) {
        val oldIndex = this.currentIndex
        this.currentIndex = currentIndex
        notifyItemChanged(oldIndex)
        notifyItemChanged(currentIndex)
    }

    fun setData(cps: List<ShortDramaPlayerViewModel.ModelAnimeCPS>, currentIndex: Int, isLand: Boolean, preMdl: String, preMdlId: String) {
        if (this.isLand != isLand) {
            this.isLand = isLand
        }
        this.currentIndex = currentIndex
        currentList.clear()
        currentList.addAll(cps)
        logedList.clear()
        this.preMdl = preMdl
        preMdlID = preMdlId
        notifyDataSetChanged()
    }

    class Holder(var binding: EpisodeItemBinding)
        : RecyclerView.ViewHolder(binding.root)
}
