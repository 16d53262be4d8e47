/*
 * Shows one cell per entry of a DailyTaskInfo list, sized as seven equal columns, and styles each
 * cell by comparing its position with the 1-based current day. getItemViewType picks the layout
 * for the current unreceived day, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills in the label, the coins and the state. Only that cell gets a click
 * listener, which forwards its DailyTaskItem to the DayClickListener registered with
 * setOnItemClickListener. setData swaps the whole DailyTaskInfo and redraws every cell.
 */
package com.elnonix.manga.activities.task

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.elnonix.manga.R
import common.app.core.model.task.DailyTaskInfo
import common.app.core.model.task.DailyTaskItem
import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter

class WeekAdapter(context: Context) : RecyclerView.Adapter<ViewHolder>() {

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Indexed by adapter position, so it must hold at least as many labels as the daily list has
     * entries.
     */
    private val week: Array<String> = context.resources.getStringArray(R.array.weekday_mid)

    /**
     * Null until setOnItemClickListener is called, and taps on the current-day cell do nothing
     * until then.
     */
    private var listener: DayClickListener? = null

    /**
     * Computed once at construction and applied as the fixed width of every bound cell.
     */
    private var width = 0

    companion object {
        private const val TYPE_ORIGINAL = 0
        private const val TYPE_UNRECEIVED = 1
    }

    /**
     * Null until setData is called; while it is null, getItemCount is 0 and getDailyTask returns
     * null.
     */
    private var mDaily: DailyTaskInfo? = null

    init {
        val manager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getMetrics(dm)
        // Seven equal columns across the screen width minus 32dp of padding
        width = (dm.widthPixels - (context.resources.displayMetrics.density * 32f + .5f).toInt()) / 7
    }

    override fun getItemCount(): Int {
        return mDaily?.list?.size ?: 0
    }

    fun setData(daily: DailyTaskInfo) {
        mDaily = daily
        notifyDataSetChanged()
    }

    interface DayClickListener {
        fun onDayClick(day: DailyTaskItem)
    }

    /**
     * A cell is TYPE_UNRECEIVED only when its item is not received and current equals position +
     * 1, so with current 3, position 2 qualifies and position 3 does not. A null mDaily gives
     * TYPE_ORIGINAL.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mDaily?.list?.get(position)?.received == false && (mDaily?.current
                ?: 1) == position + 1
        ) {
            TYPE_UNRECEIVED
        } else {
            TYPE_ORIGINAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_ORIGINAL -> {
                val view =
                    mLayoutInflater.inflate(R.layout.item_week_task, parent, false)
                Holder(view)
            }
            else -> {
                val view =
                    mLayoutInflater.inflate(R.layout.item_week_task_unreceived, parent, false)
                UnReceivedHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is Holder -> {
                // -2 is the wrap-content height, and the width is the shared column width.
                holder.itemView.layoutParams = LinearLayout.LayoutParams(width, -2)
                val day = mDaily?.list?.get(position) ?: return
                holder.tvWeek.text = week[position]
                holder.tvCoins.text = CountFormatter.format(day.giftGoods, true)
                updateState(holder, day, position)
            }
            is UnReceivedHolder -> {
                holder.itemView.layoutParams = LinearLayout.LayoutParams(width, -2)
                val list = mDaily?.list
                if (list != null) {
                    val day = list[position]
                    holder.tvWeek.text = week[position]
                    holder.tvCoins.text = CountFormatter.format(day.giftGoods, true)
                    // This is the only click listener in the adapter, so only the current
                    // unreceived day can be tapped.
                    holder.llWeek.setOnClickListener(ClickListenerWrapper {
                        listener?.onDayClick(day)
                    })
                }
                // Clearing first stops any animation left from an earlier bind before the
                // repeating alpha animation restarts.
                holder.vWeek.clearAnimation()
                holder.vWeek.startAnimation(
                    AnimationUtils.loadAnimation(
                        holder.itemView.context,
                        R.anim.anim_alpha_repeat
                    )
                )
            }
        }
    }

    /**
     * Converts the 1-based current to a list index, so current 3 returns the item at index 2. It
     * returns null when no data is set.
     */
    fun getDailyTask(): DailyTaskItem? {
        return mDaily?.list?.get((if (mDaily == null) 0 else mDaily!!.current) - 1)
    }

    /**
     * Received days get the completed look. An unreceived day before current (current 4, position
     * 1) gets the unchecked look, and an unreceived day at or after current gets the uncompleted
     * look.
     */
    private fun updateState(holder: Holder, day: DailyTaskItem, position: Int) {
        if (day.received) {
            holder.ivState.setImageResource(R.drawable.icon_completed)
            holder.llWeek.setBackgroundResource(R.drawable.shape_theme_week_bg)
        } else {
            if ((mDaily?.current ?: 1) > position + 1) {
                holder.ivState.setImageResource(R.drawable.icon_download_checked)
                holder.llWeek.setBackgroundResource(R.drawable.shape_theme_week_unchecked)
            } else {
                holder.ivState.setImageResource(R.drawable.icon_circle_bg)
                holder.llWeek.setBackgroundResource(R.drawable.shape_theme_week_uncompleted)
            }
        }
    }

    fun setOnItemClickListener(listener: DayClickListener) {
        this.listener = listener
    }

    /**
     * Holds the views of item_week_task_unreceived, whose ll_week is a RelativeLayout, unlike the
     * LinearLayout in Holder.
     */
    class UnReceivedHolder(view: View) : ViewHolder(view) {
        val tvWeek: TextView = itemView.findViewById(R.id.tv_week)
        val tvCoins: TextView = itemView.findViewById(R.id.tv_coins)
        val llWeek: RelativeLayout = itemView.findViewById(R.id.ll_week)
        val vWeek: View = itemView.findViewById(R.id.v_week)
    }

    class Holder(view: View) : ViewHolder(view) {
        val tvWeek: TextView = itemView.findViewById(R.id.tv_week)
        val tvCoins: TextView = itemView.findViewById(R.id.tv_coins)
        val llWeek: LinearLayout = itemView.findViewById(R.id.ll_week)
        val ivState: ImageView = itemView.findViewById(R.id.iv_state)
    }
}
