/*
 * Shows a bottom-anchored filter sheet where the user picks a comic status, a type of work and a
 * pay type, each kept as an int code where 0 means no filter. show() passes the caller's current
 * codes as arguments, init() copies them into the three fields and checks the matching chips, and
 * the chip listeners rewrite those fields and refresh the submit label. The fields are the only
 * state shared by the listeners, the label and the result, so submit sends back whatever they hold
 * at that moment as the "categoryFilter" fragment result before dismissing.
 */
package com.elnonix.manga.category

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseDialogFragment
import com.elnonix.manga.databinding.FragmentCategoryFilterBinding
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.UiUtils
import unnamed.ViewIds2

class CategoryComicFilterDialog :
    BaseDialogFragment<FragmentCategoryFilterBinding>(FragmentCategoryFilterBinding::inflate) {

    /**
     * Status code: 0 is all, 1 is ongoing, 2 is completed.
     */
    var stateType: Int = 0
    /**
     * Pay code: 0 is all, 1 is free, 2 is paid, 4 is advance, 7 is wait-for-free; the values are
     * not contiguous.
     */
    var payStateType: Int = 0
    /**
     * Type-of-work code: 0 is all, 1 is studio, 2 is contributions.
     */
    var workType: Int = 0

    companion object {
        const val TAG = "category_filter"

        /**
         * Shows the sheet with the current filters (stateType, payStateType, workType) under
         * "category_filter", in place of a sheet already shown under that tag. The chosen filters
         * come back to fragmentManager as the fragment result "categoryFilter".
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, stateType: Int, payStateType: Int, workType: Int) {
            val dialog = CategoryComicFilterDialog()
            dialog.arguments = Bundle().apply {
                putInt("stateType", stateType)
                putInt("payStateType", payStateType)
                putInt("workType", workType)
            }
            // The old sheet is removed in the same transaction that adds the new one, so two
            // sheets with this tag never exist at once.
            val transaction = fragmentManager.beginTransaction()
            fragmentManager.findFragmentByTag(TAG)?.let {
                transaction.remove(it)
            }
            // Puts the sheet on the back stack, so dismissing it pops this entry.
            transaction.addToBackStack(null)
            dialog.show(transaction, TAG)
        }
    }

    override fun init() {
        val arguments = arguments
        // With no arguments each code falls back to 0, meaning no filter.
        stateType = arguments?.getInt("stateType") ?: 0
        payStateType = arguments?.getInt("payStateType") ?: 0
        workType = arguments?.getInt("workType") ?: 0

        getBinding()?.run {
            cgStatus.check(
                when (stateType) {
                    1 -> ViewIds2.cp_ongoing
                    2 -> ViewIds2.cp_completed
                    else -> ViewIds2.cp_all
                }
            )
            cgTypeOfWork.check(
                when (workType) {
                    1 -> ViewIds2.cp_type_studio
                    2 -> ViewIds2.cp_type_contributions
                    else -> ViewIds2.cp_type_all
                }
            )

            // An unknown pay code, such as 3, checks the "all" chip, but the field keeps 3 until
            // the user changes this group.
            cgPayType.check(
                when (payStateType) {
                    1 -> ViewIds2.cp_free
                    2 -> ViewIds2.cp_paid
                    4 -> ViewIds2.cp_advance
                    7 -> ViewIds2.cp_wait_4_free
                    else -> ViewIds2.cp_pay_all
                }
            )
        }
        updateSubmitText()
        SideWalkLog.logEvent(EventLog(4, "2.2.13"))
    }

    fun updateSubmitText() {
        // Counts the groups with a filter set. For example, stateType 2, payStateType 7 and
        // workType 0 give 2, so the label reads the submit text followed by " (2)".
        val selectCount =
            (if (stateType > 0) 1 else 0) + (if (workType > 0) 1 else 0) + (if (payStateType > 0) 1 else 0)
        if (selectCount > 0) {
            val value = " ($selectCount)"
            getBinding()?.tvSubmit?.let {
                it.text = getString(StringResourceIds.category_filter_submit) + value
            }
        } else {
            getBinding()?.tvSubmit?.setText(StringResourceIds.category_filter_submit)
        }
    }

    override fun setListener() {
        getBinding()?.run {
            UiUtils.setClickCallback(ivClose) {
                dismiss()
            }
            cgStatus.setOnCheckedStateChangeListener { _, checkedIds ->
                stateType = when (checkedIds.firstOrNull()) {
                    ViewIds2.cp_ongoing -> 1
                    ViewIds2.cp_completed -> 2
                    else -> 0
                }
                updateSubmitText()
            }
            cgTypeOfWork.setOnCheckedStateChangeListener { _, checkedIds ->
                workType = when (checkedIds.firstOrNull()) {
                    ViewIds2.cp_type_studio -> 1
                    ViewIds2.cp_type_contributions -> 2
                    else -> 0
                }
                updateSubmitText()
            }
            cgPayType.setOnCheckedStateChangeListener { _, checkedIds ->
                payStateType = when (checkedIds.firstOrNull()) {
                    ViewIds2.cp_free -> 1
                    ViewIds2.cp_paid -> 2
                    ViewIds2.cp_advance -> 4
                    ViewIds2.cp_wait_4_free -> 7
                    else -> 0
                }
                updateSubmitText()
            }
            UiUtils.setClickCallback(tvSubmit) {
                // Hands the chosen filter back to the caller
                val result = Bundle().apply {
                    putInt("stateType", stateType)
                    putInt("payStateType", payStateType)
                    putInt("workType", workType)
                }
                // The result goes to the parent fragment manager, where the caller listens for the
                // key "categoryFilter".
                parentFragmentManager.setFragmentResult("categoryFilter", result)
                dismiss()
            }
        }
    }

    override fun destroy() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, ResourceIds2.dlg_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.attributes?.let {
            it.width = ViewGroup
                .LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM
            dialog?.window?.attributes = it
        }
        // Back presses and outside touches do not close the sheet; only the close icon or submit
        // dismiss it.
        dialog?.setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Applies full width and content height again once the dialog window is started.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
