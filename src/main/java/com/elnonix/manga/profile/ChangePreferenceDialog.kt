package com.elnonix.manga.profile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R

import unnamed.AppPrefs
import unnamed.DensityUtils
import unnamed.ErrorUtils
import unnamed.TicketGuideItemBinding
import unnamed.ViewFinder
import unnamed.ViewUtils

/**
 * Bottom-anchored picker for a stored preference, where 1 means action and 0 means romance.
 * Neither back nor an outside tap closes it.
 */
class ChangePreferenceDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    var binding: TicketGuideItemBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_change_preference, null, false)

        // reports the first required view that is absent from the layout
        fun missingView(id: Int) =
            ErrorUtils.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required view that is absent ends onCreate early, before binding is assigned.
        val actionCheck = ViewFinder.findChildViewById(R.id.iv_action_check, view) as ImageView?
            ?: return missingView(R.id.iv_action_check)
        val closeButton = ViewFinder.findChildViewById(R.id.iv_close, view) as ImageView?
            ?: return missingView(R.id.iv_close)
        val romanceCheck = ViewFinder.findChildViewById(R.id.iv_romance_check, view) as ImageView?
            ?: return missingView(R.id.iv_romance_check)
        val actionText = ViewFinder.findChildViewById(R.id.tv_action, view) as CustomTextView?
            ?: return missingView(R.id.tv_action)
        val romanceText = ViewFinder.findChildViewById(R.id.tv_romance, view) as CustomTextView?
            ?: return missingView(R.id.tv_romance)
        // These views are only checked for presence and are not kept in the binding.
        ViewFinder.findChildViewById(R.id.tv_sub_title, view) as CustomTextView?
            ?: return missingView(R.id.tv_sub_title)
        ViewFinder.findChildViewById(R.id.tv_title, view) as CustomTextView?
            ?: return missingView(R.id.tv_title)
        ViewFinder.findChildViewById(R.id.v_line1, view) ?: return missingView(R.id.v_line1)
        ViewFinder.findChildViewById(R.id.v_line2, view) ?: return missingView(R.id.v_line2)

        binding = TicketGuideItemBinding(
            view as ConstraintLayout,
            actionCheck,
            closeButton,
            romanceCheck,
            actionText,
            romanceText
        )
        ViewUtils.setOnClick(
            View.OnClickListener { dialogClickListener(closeButton) },
            closeButton
        )
        // This must run after binding is assigned. Before that, every binding access is null and
        // no icon would change.
        updateCheckIcons()
        binding?.apply {
            ViewUtils.setOnClick(
                View.OnClickListener { dialogClickListener(tvAction) },
                tvAction
            )
            ViewUtils.setOnClick(
                View.OnClickListener { dialogClickListener(tvRomance) },
                tvRomance
            )
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding?.root?.run {
            val width = DensityUtils.getScreenWidth(context)
            // The dialog spans the full screen width, and its height wraps the content.
            setContentView(this, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        window?.setGravity(Gravity.BOTTOM)
    }

    fun updateCheckIcons() {
        // Only 1 shows the action check. Any other value, including DEFAULT_VALUE 0, shows the
        // romance check.
        when (AppPrefs.getPreference()) {
            1 -> {
                binding?.ivRomanceCheck?.visibility = View.GONE
                binding?.ivActionCheck?.visibility = View.VISIBLE
            }
            else -> {
                binding?.ivRomanceCheck?.visibility = View.VISIBLE
                binding?.ivActionCheck?.visibility = View.GONE
            }
        }
    }

    /**
     * Action writes 1 and romance writes 0. Any other view matches no branch and writes nothing.
     */
    private fun dialogClickListener(v: View?) {
        when (v) {
            binding?.tvAction -> {
                AppPrefs.setPreference(1, true)
            }
            binding?.tvRomance -> {
                AppPrefs.setPreference(0, true)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
