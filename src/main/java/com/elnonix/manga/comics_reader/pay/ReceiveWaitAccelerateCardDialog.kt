/*
 * Shows a dialog that tells the user how many cards they received, how many whole hours of waiting
 * they let them skip, and the date the cards expire. All views come from a view binding inflated
 * in onCreate. The card count is drawn in green, the close icon plays an animation, and both the
 * info and close icons just dismiss the dialog. Constructor values are read only once, when the
 * dialog is created.
 */
package com.elnonix.manga.comics_reader.pay

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout


import com.elnonix.manga.R

import com.elnonix.manga.databinding.DialogReceiveWaitAccelerateCardBinding
import com.elnonix.manga.libbase.util.DateTimeUtils
import unnamed.DensityUtils
import unnamed.ViewUtils

/**
 * Dialog showing the received lightning cards.
 */
class ReceiveWaitAccelerateCardDialog(
    context: Context,
    private val cardCount: Int,
    private val expireTime: Long,
    private val waitMillis: Long,
    private val cardType: Int
) : Dialog(context) {
    /**
     * Stays null until onCreate inflates it, so every access goes through a safe call.
     */
    private var binding: DialogReceiveWaitAccelerateCardBinding? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches are both turned off, so the dialog closes only through
        // the two icons wired below or a dismiss() call from code.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding = DialogReceiveWaitAccelerateCardBinding.inflate(LayoutInflater.from(context))
        // The 320dp width is converted to pixels so it matches the screen density. The height
        // wraps the content.
        val dialogWidth = DensityUtils.dpToPx(context, 320f)
        binding?.root?.let {
            setContentView(it, LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // For example, a cardCount of 3 gives "X3", so the full text reads "<label> X3".
        val count = "X${cardCount}"
        val spannableStr = SpannableStringBuilder("${context.getString(R.string.lightning_card)} $count")
        // indexOf returns the first match. If the label itself contained the same text, that
        // earlier match would be the one colored.
        val index = spannableStr.indexOf(count)
        if (index > 0) {
            spannableStr.setSpan(
                ForegroundColorSpan(context.getColor(R.color.green_12b2)),
                index,
                index + count.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding?.tvContent?.text = spannableStr
        // Integer division drops the remainder. For example, 5,400,000 ms (1.5 h) shows as 1 hour,
        // and any wait under an hour shows as 0.
        val waitTime = context.getString(R.string.num_hour_short, waitMillis / (60 * 60 * 1000L))
        binding?.tvLabel?.text = context.getString(
            R.string.skip_waiting_time,
            waitTime
        )
        binding?.tvExpireTime?.text = context.getString(
            R.string.valid_through,
            DateTimeUtils.formatDate(expireTime)
        )
        binding?.ivClose?.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.breath_without_alpha_3
            )
        )
        binding?.ivInfo?.let {
            ViewUtils.addClick({
                dismiss()
            }, it)
        }
        binding?.ivClose?.let {
            ViewUtils.addClick({
                dismiss()
            }, it)
        }
        // A ColorDrawable with no arguments has color 0, which is fully transparent. This hides
        // the window's default background behind the layout.
        window?.setBackgroundDrawable(ColorDrawable())
    }
}
