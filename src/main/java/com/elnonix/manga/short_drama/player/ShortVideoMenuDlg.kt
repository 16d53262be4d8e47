/*
 * Keeps the menu's state (speed, orientation, auto-pay) in the fragment's arguments Bundle rather
 * than in fields: the getters read it on each access and the click handlers write picks back into
 * it, so a later read or a rebuilt view shows the latest choice. The callbacks live only in plain
 * fields, so the caller sets them on each instance after newInstance. onStart sizes the window by
 * orientation.
 */
package com.elnonix.manga.short_drama.player

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.elnonix.manga.R

/**
 * The player's "more" menu: the playback speed (0.75x to 2x), the auto-unlock switch and the
 * report entry. The speed and auto-pay state it opens with come from newInstance; picking a
 * speed or turning the switch tells the listeners and keeps the menu open, report closes it.
 */
class ShortVideoMenuDlg : DialogFragment() {

    /**
     * Each callback stays null until its setter runs, which is why every call site invokes it
     * null-safely.
     */
    private var onSpeedChange: ((Float) -> Unit)? = null
    private var onAutoPayChange: ((Boolean) -> Unit)? = null
    private var onReportClick: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    /**
     * Without arguments the fallbacks are 1x speed, portrait and auto-pay off.
     */
    private val currentRate: Float get() = arguments?.getFloat(ARG_RATE, 1f) ?: 1f
    private val isLandscape: Boolean get() = arguments?.getBoolean(ARG_LANDSCAPE, false) ?: false
    private val isAutoPay: Boolean get() = arguments?.getBoolean(ARG_AUTO_PAY, false) ?: false

    fun setOnSpeedChangeListener(listener: (Float) -> Unit) {
        onSpeedChange = listener
    }

    fun setOnAutoPayChangeListener(listener: (Boolean) -> Unit) {
        onAutoPayChange = listener
    }

    fun setOnReportClickListener(listener: () -> Unit) {
        onReportClick = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    override fun getTheme(): Int = com.google.android.material.R.style.Theme_Design_BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_short_video_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pairs each speed label with its rate; requireViewById throws if the layout lacks any of
        // the ids in SPEEDS.
        val speedViews = SPEEDS.map { (id, rate) -> ViewCompat.requireViewById<TextView>(view, id) to rate }
        fun select(rate: Float) {
            // Float equality is exact, so a rate matching no entry (say 0.8f) leaves every label
            // unselected.
            speedViews.forEach { (tv, value) -> tv.isSelected = value == rate }
        }
        select(currentRate)
        speedViews.forEach { (tv, rate) ->
            tv.setOnClickListener {
                // Written back so currentRate follows the pick while the menu stays open.
                arguments?.putFloat(ARG_RATE, rate)
                select(rate)
                onSpeedChange?.invoke(rate)
            }
        }
        val switch = ViewCompat.requireViewById<SwitchCompat>(view, R.id.sw_auto_unlock)
        // Set before the listener is attached, so the opening state does not fire onAutoPayChange.
        switch.isChecked = isAutoPay
        switch.setOnCheckedChangeListener { _, checked ->
            arguments?.putBoolean(ARG_AUTO_PAY, checked)
            onAutoPayChange?.invoke(checked)
        }
        ViewCompat.requireViewById<View>(view, R.id.tv_report).setOnClickListener {
            onReportClick?.invoke()
            // Closing is allowed to lose state, so it does not throw if the host has already saved
            // its state.
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // A bottom sheet in portrait; a side panel on the right in landscape.
            if (isLandscape) {
                setGravity(Gravity.END)
                // 330 dp turned into pixels: at density 2.0 the panel is 660 px wide and full
                // height.
                setLayout((330 * resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one report triggers.
        onDismiss?.invoke()
    }

    companion object {
        private const val ARG_RATE = "rate"
        private const val ARG_LANDSCAPE = "landscape"
        private const val ARG_AUTO_PAY = "auto_pay"

        private val SPEEDS = listOf(
            R.id.tv_speed_075 to 0.75f,
            R.id.tv_speed_1 to 1f,
            R.id.tv_speed_125 to 1.25f,
            R.id.tv_speed_15 to 1.5f,
            R.id.tv_speed_2 to 2f,
        )

        /**
         * The only place the starting state is set; a plain constructor leaves the arguments null
         * and the getters fall back to their defaults.
         */
        fun newInstance(currentRate: Float, isLandscape: Boolean, isAutoPay: Boolean): ShortVideoMenuDlg =
            ShortVideoMenuDlg().apply {
                arguments = Bundle().apply {
                    putFloat(ARG_RATE, currentRate)
                    putBoolean(ARG_LANDSCAPE, isLandscape)
                    putBoolean(ARG_AUTO_PAY, isAutoPay)
                }
            }
    }
}
