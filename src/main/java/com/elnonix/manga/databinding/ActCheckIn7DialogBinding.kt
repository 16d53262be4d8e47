/*
 * Binds the check-in dialog layout's views once. Each view is looked up by id when the binding is
 * built, and building fails at once if any id is missing. The companion either inflates the layout
 * (optionally adding it to a parent) or wraps an existing root, and both paths end in bind.
 */
package com.elnonix.manga.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.elnonix.manga.R

/** R.layout.act_check_in_7_dialog: the 30-day check-in popup of task/CheckIn7DialogAct. */
class ActCheckIn7DialogBinding(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Each !! throws during construction if the layout lacks that id, so a layout that drops a
     * view fails at bind time rather than on first use.
     */
    val ivClose: ImageView = rootView.findViewById(R.id.iv_close)!!
    val tvBalance: TextView = rootView.findViewById(R.id.tv_balance)!!
    val ivAnim: ImageView = rootView.findViewById(R.id.iv_anim)!!
    val group: Group = rootView.findViewById(R.id.group)!!
    val clWeekBonus: ConstraintLayout = rootView.findViewById(R.id.cl_week_bonus)!!
    val tvBonusDay: TextView = rootView.findViewById(R.id.tv_bonus_day)!!
    val tvBonusReward: TextView = rootView.findViewById(R.id.tv_bonus_reward)!!
    val ivLight: ImageView = rootView.findViewById(R.id.iv_light)!!
    val tvBonusTip: TextView = rootView.findViewById(R.id.tv_bonus_tip)!!
    val rvCheckIn: RecyclerView = rootView.findViewById(R.id.rv_check_in)!!
    val tvFinalReward: TextView = rootView.findViewById(R.id.tv_final_reward)!!
    val tvNotification: TextView = rootView.findViewById(R.id.tv_notification)!!
    val swNotification: SwitchCompat = rootView.findViewById(R.id.sw_notification)!!
    val tvRestartBonus: TextView = rootView.findViewById(R.id.tv_restart_bonus)!!
    val tvCheckIn: TextView = rootView.findViewById(R.id.tv_check_in)!!
    val tvClaim: TextView = rootView.findViewById(R.id.tv_claim)!!
    val tvOpenNotification: TextView = rootView.findViewById(R.id.tv_open_notification)!!
    val lavCheckIn: LottieAnimationView = rootView.findViewById(R.id.lav_check_in)!!

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActCheckIn7DialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActCheckIn7DialogBinding {
            // The layout is inflated without attaching and added by hand, so root is always the
            // layout's own root, never the parent.
            val root = inflater.inflate(R.layout.act_check_in_7_dialog, parent, false)
            // When attachToParent is true but parent is null, the view is simply not added.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActCheckIn7DialogBinding = ActCheckIn7DialogBinding(view as ConstraintLayout)
    }
}
