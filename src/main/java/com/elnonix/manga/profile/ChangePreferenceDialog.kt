/*
 * Lets the user pick between an action and a romance preference in a dialog that cannot be
 * cancelled and sits at the bottom of the screen. onCreate inflates the layout and aborts through
 * ErrorUtils if any required view is absent. It then wraps the root and five views in a binding,
 * wires the clicks and sizes the content. updateCheckIcons reads the stored preference through
 * AppPrefs and shows the matching tick; it needs binding set first, so before onCreate it changes
 * nothing. Each click stores the picked value, if any, and closes the dialog.
 */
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
import unnamed.ViewUtils

class ChangePreferenceDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    var binding: TicketGuideItemBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_change_preference, null, false)

        // reports the first required view that is absent from the layout
        fun missingView(id: Int): Nothing =
            ErrorUtils.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))

        val actionCheck = view.findViewById<View>(R.id.iv_action_check) as ImageView?
            ?: return missingView(R.id.iv_action_check)
        val closeButton = view.findViewById<View>(R.id.iv_close) as ImageView?
            ?: return missingView(R.id.iv_close)
        val romanceCheck = view.findViewById<View>(R.id.iv_romance_check) as ImageView?
            ?: return missingView(R.id.iv_romance_check)
        val actionText = view.findViewById<View>(R.id.tv_action) as CustomTextView?
            ?: return missingView(R.id.tv_action)
        val romanceText = view.findViewById<View>(R.id.tv_romance) as CustomTextView?
            ?: return missingView(R.id.tv_romance)
        // The title, subtitle and both divider views are only checked for presence; the binding
        // keeps none of them.
        view.findViewById<View>(R.id.tv_sub_title) as CustomTextView?
            ?: return missingView(R.id.tv_sub_title)
        view.findViewById<View>(R.id.tv_title) as CustomTextView?
            ?: return missingView(R.id.tv_title)
        view.findViewById<View>(R.id.v_line1) ?: return missingView(R.id.v_line1)
        view.findViewById<View>(R.id.v_line2) ?: return missingView(R.id.v_line2)

        binding = TicketGuideItemBinding(
            view as ConstraintLayout,
            actionCheck,
            closeButton,
            romanceCheck,
            actionText,
            romanceText
        )
        ViewUtils.setOnClick(closeButton) { dialogClickListener(it) }
        // Runs after binding is assigned, so the ticks reflect the stored preference when the
        // dialog first appears.
        updateCheckIcons()
        binding?.apply {
            ViewUtils.setOnClick(tvAction) { dialogClickListener(it) }
            ViewUtils.setOnClick(tvRomance) { dialogClickListener(it) }
        }
        // With both turned off, only the close button or a choice can close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding?.root?.run {
            val width = DensityUtils.getScreenWidth(context)
            // Uses the full screen width with wrapped height; with the bottom gravity below, the
            // dialog spans the bottom edge of the screen.
            setContentView(this, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        window?.setGravity(Gravity.BOTTOM)
    }

    fun updateCheckIcons() {
        // A stored 1 shows the action tick and hides the romance one; 0 or any other value shows
        // the romance tick instead.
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
     * Action writes 1 and romance writes 0. Any other view (the close button) matches no branch
     * and writes nothing.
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
        // A choice, like the close button, ends the dialog.
        dismiss()
    }

    companion object {
        /**
         * Equals the value a romance click writes.
         */
        const val DEFAULT_VALUE = 0
    }
}
