/*
 * A bottom dialog where the user picks a status filter and a payment-type filter, starting from
 * two integers that show() stores in the arguments. init() reads those integers, hides the paid
 * chips when RegionHelper.isPayHidden() is true, checks the matching chips and refreshes the
 * submit label. The chip-group listeners from setListener() overwrite stateType and payStateType,
 * log an event and recount the active filters. Submit passes both values to the parent through
 * updateFilter, but only when the parent is a CategoryFragment, and then dismisses; close
 * dismisses without passing anything on.
 */
package com.elnonix.manga.fragments.category

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentCategoryFilterBinding
import com.elnonix.manga.libbase.BaseDialogFragment
import com.elnonix.manga.libbase.view.CustomTextView
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.RegionHelper
import com.beldelio.eventlog.SideWalkLog

class CategoryFilterFragment : BaseDialogFragment<FragmentCategoryFilterBinding>() {
    /**
     * Status code: 0 means all (cpAll), 1 maps to cpUpdated and 2 to cpCompleted; init() and the
     * cgStatus listener use this same mapping.
     */
    private var stateType = 0
    /**
     * Payment code: 0 means all charge, 1 free wait, 3 premium, 4 advance, 5 red ticket and 6
     * green ticket; no chip maps to 2, so init() shows 2 as all charge.
     */
    private var payStateType = 0

    override fun init() {
        val arguments = arguments
        // getInt returns 0 for a missing key, and a null bundle falls to 0 too, so a bare instance
        // starts unfiltered.
        stateType = arguments?.getInt("stateType") ?: 0
        payStateType = arguments?.getInt("payStateType") ?: 0
        binding?.apply {
            // Only the four paid chips are toggled here; cpFreeWait and cpAllCharge stay visible
            // in every region.
            if (RegionHelper.isPayHidden()) {
                cpRedTicket.visibility = View.GONE
                cpGreenTicket.visibility = View.GONE
                cpPremium.visibility = View.GONE
                cpAdvance.visibility = View.GONE
            } else {
                cpRedTicket.visibility = View.VISIBLE
                cpGreenTicket.visibility = View.VISIBLE
                cpPremium.visibility = View.VISIBLE
                cpAdvance.visibility = View.VISIBLE
            }
            when (stateType) {
                2 -> {
                    cgStatus.check(R.id.cpCompleted)
                }

                1 -> {
                    cgStatus.check(R.id.cpUpdated)
                }

                else -> {
                    cgStatus.check(R.id.cpAll)
                }
            }
            when (payStateType) {
                6 -> {
                    cgPayType.check(R.id.cpGreenTicket)
                }

                4 -> {
                    cgPayType.check(R.id.cpAdvance)
                }

                5 -> {
                    cgPayType.check(R.id.cpRedTicket)
                }

                1 -> {
                    cgPayType.check(R.id.cpFreeWait)
                }

                3 -> {
                    cgPayType.check(R.id.cpPremium)
                }

                else -> {
                    cgPayType.check(R.id.cpAllCharge)
                }
            }
        }
        // Sets the label count from the seeded values so it is right before any chip is tapped.
        updateSubmit()

        SideWalkLog.logEvent(EventLog(4, "2.2.13"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullHeightDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width, wraps
        // its content and sits at the bottom; the attributes are assigned back so the window
        // applies them.
        dialog?.window?.attributes?.apply {
            width = -1
            height = -2
            gravity = Gravity.BOTTOM
            dialog?.window?.attributes = this
        }
        // Back press and outside touches do not dismiss the dialog, so only the close and submit
        // buttons in this class end it.
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Applies the same full-width, wrap-height size again once the dialog is started.
        dialog?.window?.setLayout(-1, -2)
    }

    override fun destroy() {
    }

    override fun setListener() {
        super.setListener()

        binding?.apply {
            // Closing discards the edited selection, because the parent is never told about it.
            ivClose.setOnClickListener(ClickListenerWrapper { _: ImageView ->
                dismissAllowingStateLoss()

                SideWalkLog.logEvent(EventLog(1, "2.2.15"))
            })
            cgStatus.setOnCheckedChangeListener { _, checkedId ->
                val content = when (checkedId) {
                    R.id.cpUpdated -> {
                        stateType = 1
                        this@CategoryFilterFragment.getString(R.string.state_completed)
                    }

                    R.id.cpCompleted -> {
                        stateType = 2
                        this@CategoryFilterFragment.getString(R.string.state_ongoing)
                    }

                    else -> {
                        stateType = 0
                        this@CategoryFilterFragment.getString(R.string.category_all)
                    }
                }
                SideWalkLog.logEvent(EventLog(1, "2.2.5.${stateType + 1}", et = "p100=$content"))

                updateSubmit()
            }
            cgPayType.setOnCheckedChangeListener { _, checkedId ->
                var eventName = ""
                val content = when (checkedId) {
                    R.id.cpGreenTicket -> {
                        payStateType = 6
                        eventName = "3"
                        this@CategoryFilterFragment.getString(R.string.pay_status_green_ticket)
                    }

                    R.id.cpRedTicket -> {
                        payStateType = 5
                        eventName = "2"
                        this@CategoryFilterFragment.getString(R.string.pay_status_red_ticket)
                    }

                    R.id.cpPremium -> {
                        payStateType = 3
                        eventName = "5"
                        this@CategoryFilterFragment.getString(R.string.pay_status_premium)
                    }

                    R.id.cpFreeWait -> {
                        payStateType = 1
                        eventName = "4"
                        this@CategoryFilterFragment.getString(R.string.pay_status_free)
                    }

                    R.id.cpAdvance -> {
                        payStateType = 4
                        eventName = "6"
                        this@CategoryFilterFragment.getString(R.string.pay_status_advance)
                    }

                    else -> {
                        payStateType = 0
                        eventName = "1"
                        this@CategoryFilterFragment.getString(R.string.category_all)
                    }
                }
                SideWalkLog.logEvent(EventLog(1, "2.2.6.${eventName}", et = "p102=$content"))

                updateSubmit()
            }
            tvSubmit.setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
                val fragment = parentFragment
                // parentFragment is set only when the dialog was shown through a fragment's child
                // FragmentManager; with any other parent the choices are dropped and the dialog
                // just dismisses.
                if (fragment is CategoryFragment) {
                    fragment.updateFilter(stateType, payStateType)
                }
                dismissAllowingStateLoss()

                SideWalkLog.logEvent(EventLog(1, "2.2.14"))
            })
        }
    }

    /**
     * Counts how many of the two groups are non-zero, from 0 to 2. For example, stateType 1 with
     * payStateType 0 gives the apply text followed by " (1)", and 0 and 0 gives the plain apply
     * text.
     */
    private fun updateSubmit() {
        var filterNum = 0
        if (stateType > 0) {
            filterNum++
        }
        if (payStateType > 0) {
            filterNum++
        }
        if (filterNum > 0) {
            binding?.tvSubmit?.text =
                "${getString(R.string.apply)} (${filterNum})"
        } else {
            binding?.tvSubmit?.setText(R.string.apply)
        }
    }

    companion object {
        /**
         * The arguments are attached before show(), so init() can read them; the dialog is added
         * under the tag "category_filter".
         */
        fun show(manager: FragmentManager, stateType: Int, payStateType: Int) {
            CategoryFilterFragment().apply {
                arguments = Bundle().apply {
                    putInt("stateType", stateType)
                    putInt("payStateType", payStateType)
                }
                if (!isAdded) {
                    show(manager, "category_filter")
                }
            }
        }
    }
}
