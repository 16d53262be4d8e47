/*
 * A dialog lets the user pick three filter codes: completion state, work type and pay state. The
 * companion's show packs the starting codes into the arguments, and setupViews reads them back
 * into the three fields. setupViews then hides some options in limited mode and checks the chip
 * that matches each code. The chip-group listeners turn each new selection back into a code and
 * refresh the count on the filter button. The filter button hands all three codes to a
 * CategoryComicsTabFragmentB parent and closes the dialog, which fills the screen width and sits
 * at the bottom.
 */
package com.elnonix.manga.category

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentCategoryFilterBBinding
import com.jalralin.libstyle.CustomTextView
import base.BaseBindingFragment
import base.DebouncedClickListener
import utils.DeviceUtils

class CategoryFilterFragmentB :
    BaseBindingFragment<FragmentCategoryFilterBBinding>(FragmentCategoryFilterBBinding::inflate) {

    /**
     * For each of the three fields, 0 means no filter. setupViews seeds them, the chip listeners
     * overwrite them, and updateFilterTitle and the filter button read them.
     */
    private var stateType: Int = 0
    private var payStateType: Int = 0
    private var workType: Int = 0

    companion object {
        fun show(manager: FragmentManager, stateType: Int, payStateType: Int, workType: Int) {
            val filter = CategoryFilterFragmentB()
            filter.arguments = Bundle().apply {
                putInt("stateType", stateType)
                putInt("payStateType", payStateType)
                putInt("workType", workType)
            }
            if (!filter.isAdded) {
                filter.show(manager, "category_filter")
            }
        }
    }

    override fun setupViews() {
        // If the arguments are null, or the key is missing, the code is 0, which checks the "all"
        // chip.
        stateType = arguments?.getInt("stateType") ?: 0
        payStateType = arguments?.getInt("payStateType") ?: 0
        workType = arguments?.getInt("workType") ?: 0

        binding?.apply {
            // Some filter options are not offered in limited mode
            if (DeviceUtils.isLimitedMode()) {
                chipUnlocked.visibility = View.GONE
                chipContinueReading.visibility = View.GONE
                chipFree.visibility = View.GONE
                noticeView.visibility = View.GONE
                // When these views are hidden, the codes passed in are still kept. A workType of 1
                // stays in the field, is counted in the title and is sent back on filter.
                workGroup.visibility = View.GONE
            } else {
                chipUnlocked.visibility = View.VISIBLE
                chipContinueReading.visibility = View.VISIBLE
                chipFree.visibility = View.VISIBLE
                noticeView.visibility = View.VISIBLE
                workGroup.visibility = View.VISIBLE
            }

            // 1 checks completed and 2 checks ongoing. Any other value, such as 5, falls back to
            // the all-state chip.
            when (stateType) {
                1 -> {
                    stateGroup.check(R.id.chipCompleted)
                }
                2 -> {
                    stateGroup.check(R.id.chipOnGoing)
                }
                else -> {
                    stateGroup.check(R.id.chipAllState)
                }
            }

            when (workType) {
                1 -> {
                    workGroup.check(R.id.chipWorkMale)
                }
                2 -> {
                    workGroup.check(R.id.chipWorkFemale)
                }
                else -> {
                    workGroup.check(R.id.chipAllWorks)
                }
            }

            // Only 1, 2, 3, 4 and 7 have chips. A code such as 5 checks the all-pay-state chip,
            // but payStateType keeps 5 until a listener changes it.
            when (payStateType) {
                1 -> {
                    payStateGroup.check(R.id.chipAll)
                }
                2 -> {
                    payStateGroup.check(R.id.chipNew)
                }
                3 -> {
                    payStateGroup.check(R.id.chipFree)
                }
                4 -> {
                    payStateGroup.check(R.id.chipContinueReading)
                }
                7 -> {
                    payStateGroup.check(R.id.chipUnlocked)
                }
                else -> {
                    payStateGroup.check(R.id.chipAllPayState)
                }
            }
        }

        // The label shows the count from the passed-in codes before the user changes anything.
        updateFilterTitle()
        SideWalkLog.d(EventLog(4, "2.2.13"))
    }

    override fun setListeners() {
        binding?.apply {
            closeButton.setOnClickListener(DebouncedClickListener({ _: ImageView ->
                dismissAllowingStateLoss()
                SideWalkLog.d(EventLog(1, "2.2.15"))
            }, closeButton))
            stateGroup.setOnCheckedStateChangeListener { _, checkedIds ->
                stateType = when (checkedIds.firstOrNull()) {
                    R.id.chipOnGoing -> 2
                    R.id.chipCompleted -> 1
                    else -> 0
                }
                updateFilterTitle()
            }
            workGroup.setOnCheckedStateChangeListener { _, checkedIds ->
                workType = when (checkedIds.firstOrNull()) {
                    R.id.chipWorkMale -> 1
                    R.id.chipWorkFemale -> 2
                    else -> 0
                }
                updateFilterTitle()
            }
            payStateGroup.setOnCheckedStateChangeListener { _, checkedIds ->
                payStateType = when (checkedIds.firstOrNull()) {
                    R.id.chipFree -> 3
                    R.id.chipNew -> 2
                    R.id.chipAll -> 1
                    R.id.chipContinueReading -> 4
                    R.id.chipUnlocked -> 7
                    else -> 0
                }
                updateFilterTitle()
            }
            filterButton.setOnClickListener(DebouncedClickListener({ _: CustomTextView ->
                val parentFragment = parentFragment
                // Under any other parent the chosen codes are dropped, but the dialog still
                // closes.
                if (parentFragment is CategoryComicsTabFragmentB) {
                    parentFragment.selectFilter(stateType, payStateType, workType, true)
                }
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, instead of throwing.
                dismissAllowingStateLoss()
                SideWalkLog.d(EventLog(1, "2.2.14"))
            }, filterButton))
        }
    }

    override fun onReady() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog_Base)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The changed attributes are assigned back to the window so that the width, height and
        // bottom gravity take effect.
        dialog?.window?.apply {
            attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                dialog?.window?.attributes = this
            }
        }
        // Back and outside taps do not close the dialog, so only the close and filter buttons
        // dismiss it.
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The full width and wrap-content height are set again here, once the dialog is
            // showing.
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Counts how many of the three codes are above 0. For example, stateType 2, workType 0 and
     * payStateType 7 give 2, so the button reads the filter string followed by " (2)". A count of
     * 0 shows the plain string.
     */
    private fun updateFilterTitle() {
        var count = 0
        if (stateType > 0) {
            count++
        }
        if (workType > 0) {
            count++
        }
        if (payStateType > 0) {
            count++
        }

        if (count > 0) {
            binding?.filterButton?.text = "${getString(R.string.filter)} ($count)"
        } else {
            binding?.filterButton?.setText(R.string.filter)
        }
    }
}
