/*
 * Shows a centered, non-cancelable reward dialog: onCreate inflates the layout, picks a title from
 * giftType, shows the amount with a leading "+", and closes only through the collect view. The
 * binding is created in onCreate, so its views exist only after the dialog has been created.
 */
package com.elnonix.manga.task

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogTaskFirstGiftBinding
import unnamed.DensityUtils
import unnamed.NumberFormatUtils
import unnamed.ViewUtils

class TaskFirstGiftDialog(context: Context, private val amount: Int, private val giftType: Int) :
    Dialog(context, R.style.dlg_transparent) {
    private var binding: DialogTaskFirstGiftBinding? = null

    companion object {
        const val TYPE_CONGRATULATIONS = 0
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTaskFirstGiftBinding.bind(layoutInflater.inflate(R.layout.dialog_task_first_gift, null, false))
        // Values 0 to 3 each pick a title; any other giftType leaves the layout's own title text
        // unchanged.
        when (giftType) {
            TYPE_CONGRATULATIONS -> binding?.tvTitle?.text = context.getString(R.string.congratulations)
            1 -> binding?.tvTitle?.text = context.getString(R.string.winner_of_the_day)
            2 -> binding?.tvTitle?.text = context.getString(R.string.task_turn_on_notification)
            3 -> binding?.tvTitle?.text = context.getString(R.string.task_bind_email)
        }
        binding?.tvTokens?.text = "+" + NumberFormatUtils.format(amount)
        binding?.tvCollect?.let { ViewUtils.click({ dismiss() }, it) }
        setCanceledOnTouchOutside(false)
        // With back-press and outside-touch cancelling both off, tapping the collect view is the
        // only way this class dismisses the dialog.
        setCancelable(false)
        binding?.let {
            // The content width is the full screen width, and the height wraps the content.
            it.root.let { binding ->
                setContentView(binding, ViewGroup.LayoutParams(DensityUtils.getScreenWidth(binding.context), ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        // The window may be null, so the gravity call is skipped in that case.
        window?.apply {
            setGravity(Gravity.CENTER)
        }
    }
}
