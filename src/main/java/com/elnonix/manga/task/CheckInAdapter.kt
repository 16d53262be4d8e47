/*
 * Holds the day list and today's state, which update() sets before each full redraw;
 * onBindViewHolder() compares each day's n with currentDay to style its cell. The list this
 * adapter is attached to is kept so startLight() can find today's cell, and release() drops both
 * that list and the running flash.
 */
package com.elnonix.manga.task

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.R
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.jalralin.libstyle.CustomTextView

/**
 * The day grid of the 30-day check-in popup (CheckIn7DialogAct): one cell a day with "Day n" (or
 * "Claimed" for today once claimed), its reward and a mark on the days claimed. Today's cell is
 * selected; [startLight] flashes it after the claim, [release] stops that.
 */
class CheckInAdapter : RecyclerView.Adapter<CheckInAdapter.Holder>() {

    val data = ArrayList<CheckInConfigVM.ModelCheckIn>()
    /**
     * Matched against each day's n to find today; it stays 0 until update() runs.
     */
    private var currentDay = 0
    /**
     * Only the value 2 changes today's label to the claimed text; any other value keeps "Day n".
     */
    private var currentState = 0
    private var recyclerView: RecyclerView? = null
    private var light: ObjectAnimator? = null

    /**
     * Replaces the whole list (a null list leaves it empty) and redraws every cell, since a new
     * day or state can restyle any of them.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(currentDay: Int, currentState: Int, items: List<CheckInConfigVM.ModelCheckIn>?) {
        this.currentDay = currentDay
        this.currentState = currentState
        data.clear()
        items?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    /** Flashes today's cell once (800 ms), if it is on screen. */
    fun startLight() {
        // This is -1 when no day is today; with no index, or with today's cell off screen, no
        // holder is found and nothing flashes.
        val position = data.indexOfFirst { it.n == currentDay }
        val cell = recyclerView?.findViewHolderForAdapterPosition(position)?.itemView ?: return
        // Cancelling first keeps two flashes from driving the same cell's alpha at once.
        light?.cancel()
        light = ObjectAnimator.ofFloat(cell, View.ALPHA, 0.3f, 1f).apply {
            duration = 800L
            start()
        }
    }

    fun release() {
        light?.cancel()
        light = null
        recyclerView = null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_day, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val context = holder.itemView.context
        val today = item.n == currentDay
        holder.tvDay.text = if (today && currentState == 2) {
            context.getString(R.string.claimed)
        } else {
            context.getString(R.string.day_num, item.n)
        }
        holder.tvReward.text = CountFormatter.formatCount(item.reward)
        // Each day's own state drives its mark, separately from currentState, so earlier claimed
        // days keep theirs.
        holder.ivState.visibility = if (item.state == 2) View.VISIBLE else View.GONE
        holder.itemView.isSelected = today
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDay: CustomTextView = view.findViewById(R.id.tv_day)!!
        val tvReward: CustomTextView = view.findViewById(R.id.tv_reward)!!
        val ivState: ImageView = view.findViewById(R.id.iv_state)!!
    }
}
