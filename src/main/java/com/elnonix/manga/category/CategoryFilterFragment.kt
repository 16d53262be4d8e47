/*
 * Shows a bottom-sheet filter dialog for category comics, with one chip group for a state filter
 * and one for a payment filter. show() passes the starting codes as arguments, and initView()
 * reads them back and checks the matching chips. The chip listeners update stateType and
 * payStateType and refresh the title count. Tapping the title copies both codes into a parent
 * CategoryComicsTabFragment, which reruns its search only when a code changed.
 */
package com.elnonix.manga.category

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import base.BaseBindingFragment
import base.setDebouncedOnClickListener
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentCategoryFilterBinding
import util.DeviceUtils

class CategoryFilterFragment :
    BaseBindingFragment<FragmentCategoryFilterBinding>(FragmentCategoryFilterBinding::inflate) {
    // Selected state filter; 0 means no filter
    var stateType = 0

    // Selected payment filter; 0 means no filter
    var payStateType = 0

    override fun initView() {
        // A missing arguments bundle leaves both filters at 0, so the "all" chips get checked.
        stateType = arguments?.getInt("stateType") ?: 0
        payStateType = arguments?.getInt("payStateType") ?: 0
        binding?.let {
            // When payment is disabled, four of the six payment chips are hidden, leaving
            // chipFirst and chipFifth.
            if (DeviceUtils.isPaymentDisabled()) {
                it.chipThird.visibility = View.GONE
                it.chipFourth.visibility = View.GONE
                it.chipSecond.visibility = View.GONE
                it.chipSixth.visibility = View.GONE
            } else {
                it.chipThird.visibility = View.VISIBLE
                it.chipFourth.visibility = View.VISIBLE
                it.chipSecond.visibility = View.VISIBLE
                it.chipSixth.visibility = View.VISIBLE
            }

            when (stateType) {
                1 -> {
                    it.stateGroup.check(R.id.chipCompleted)
                }

                2 -> {
                    it.stateGroup.check(R.id.chipOngoing)
                }

                else -> {
                    it.stateGroup.check(R.id.chipAll)
                }
            }

            // Codes map to chips out of order (4 goes to chipSixth and 5 to chipThird), and the
            // listener below has the reverse mapping. Any code without a case, such as 0 or 2,
            // checks chipFifth.
            when (payStateType) {
                1 -> {
                    it.payGroup.check(R.id.chipFirst)
                }
                3 -> {
                    it.payGroup.check(R.id.chipSecond)
                }
                4 -> {
                    it.payGroup.check(R.id.chipSixth)
                }
                5 -> {
                    it.payGroup.check(R.id.chipThird)
                }
                6 -> {
                    it.payGroup.check(R.id.chipFourth)
                }
                else -> {
                    it.payGroup.check(R.id.chipFifth)
                }
            }
        }
        updateFilterTitle()
        SideWalkLog.log(EventLog(4, "2.2.13"))
    }

    override fun setListener() {
        binding?.let {

            it.closeIcon.setDebouncedOnClickListener {
                dismissAllowingStateLoss()
                SideWalkLog.log(EventLog(1, "2.2.15"))
            }

            // An empty selection returns early, so the last chosen code is kept; otherwise only
            // the first checked id is read.
            it.stateGroup.setOnCheckedStateChangeListener { _, ids ->
                if (ids.isEmpty()) {
                    return@setOnCheckedStateChangeListener
                }
                when (ids[0]) {
                    R.id.chipAll -> stateType = 0
                    R.id.chipCompleted -> stateType = 1
                    R.id.chipOngoing -> stateType = 2
                }
                updateFilterTitle()
            }

            it.payGroup.setOnCheckedStateChangeListener { _, ids ->
                if (ids.isEmpty()) {
                    return@setOnCheckedStateChangeListener
                }
                // An id with no case leaves payStateType unchanged.
                when (ids[0]) {
                    R.id.chipFirst -> payStateType = 1
                    R.id.chipSecond -> payStateType = 3
                    R.id.chipThird -> payStateType = 5
                    R.id.chipFourth -> payStateType = 6
                    R.id.chipFifth -> payStateType = 0
                    R.id.chipSixth -> payStateType = 4
                }
                updateFilterTitle()
            }

            it.titleText.setDebouncedOnClickListener {
                // If the dialog has no such parent, it only dismisses and logs.
                if (parentFragment is CategoryComicsTabFragment) {
                    (parentFragment as? CategoryComicsTabFragment)?.run {
                        // Skips the reload when neither code changed, so an unchanged filter keeps
                        // the loaded list.
                        if (state != stateType || paymentStatus != payStateType) {
                            state = stateType
                            paymentStatus = payStateType
                            // Counts active filters the same way as updateFilterTitle; e.g.
                            // stateType 2 with payStateType 0 gives 1, so the count badge shows
                            // "1" and the filter icon is hidden.
                            var filterCount = 0
                            if (stateType > 0) {
                                filterCount += 1
                            }
                            if (payStateType > 0) {
                                filterCount += 1
                            }
                            if (filterCount > 0) {
                                binding?.filterIcon?.visibility = View.GONE
                                binding?.filterCount?.visibility = View.VISIBLE
                                binding?.filterCount?.text =
                                    filterCount.toString()
                            } else {
                                binding?.filterIcon?.visibility = View.VISIBLE
                                binding?.filterCount?.visibility = View.GONE
                            }

                            // Existing results are cleared before the new search so old and new
                            // items don't mix.
                            clearComics()
                            viewModel?.searchCategory(
                                categoryName,
                                categoryType,
                                state,
                                paymentStatus,
                                sort,
                                tagId
                            )
                        }
                    }
                }
                // Runs whether or not the filters were applied.
                dismissAllowingStateLoss()
                SideWalkLog.log(EventLog(1, "2.2.14"))
            }
        }
    }

    override fun destroy() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.custom_bottom_sheet_dialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Sets full width, content height and bottom gravity on the window attributes, then
        // assigns them back so the window picks them up.
        dialog?.window?.run {
            attributes?.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                dialog?.window?.attributes = this
            }
        }

        // With cancel disabled, back and outside taps don't close the sheet; only the close icon
        // and the title dismiss it.
        dialog?.setCancelable(false)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Reapplies full width and content height once the dialog has started.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Title shows the count of nonzero codes. Both set gives the filter string plus " (2)"; both 0
     * gives the plain string.
     */
    fun updateFilterTitle() {
        var filterCount = 0
        if (stateType > 0) {
            filterCount += 1
        }
        if (payStateType > 0) {
            filterCount += 1
        }
        if (filterCount > 0) {
            binding?.titleText?.text =  getString(R.string.retentionDialog_filter) + " ($filterCount)"
        } else {
            binding?.titleText?.setText(R.string.retentionDialog_filter)
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            stateType: Int,
            payStateType: Int
        ) {
            // Passes the starting codes through arguments, so initView can read them back when the
            // fragment is recreated.
            CategoryFilterFragment().apply {
                val bundle = Bundle()
                bundle.putInt("stateType", stateType)
                bundle.putInt("payStateType", payStateType)
                arguments = bundle
            }.also {
                if (!it.isAdded) {
                    it.show(fragmentManager, "category_filter")
                }
            }
        }
    }

}
