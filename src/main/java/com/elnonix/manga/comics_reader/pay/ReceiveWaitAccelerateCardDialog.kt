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
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space

import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R

import unnamed.BindingUtils
import unnamed.DateUtils2
import unnamed.DensityUtils
import unnamed.DialogTicketDetailBinding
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
    private var binding: DialogTicketDetailBinding? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps never close this dialog; only the info and close buttons
        // dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_receive_wait_accelerate_card, null, false)
        // Every required child view must be present; remembers the id that is missing
        var missingId = R.id.bg_content
        // Views fetched but never used still have to exist, so a layout lacking any of them fails
        // here. The block returns null at the first missing one, leaving missingId on that id.
        val newBinding = run {
            BindingUtils.findChildViewById(missingId, view) ?: return@run null
            missingId = R.id.iv_bottom
            BindingUtils.findChildViewById(missingId, view) as ImageView? ?: return@run null
            missingId = R.id.iv_close
            val ivClose = BindingUtils.findChildViewById(missingId, view) as ImageView? ?: return@run null
            missingId = R.id.iv_icon
            BindingUtils.findChildViewById(missingId, view) as ImageView? ?: return@run null
            missingId = R.id.iv_info
            val ivInfo = BindingUtils.findChildViewById(missingId, view) as ImageView? ?: return@run null
            missingId = R.id.iv_title
            BindingUtils.findChildViewById(missingId, view) as ImageView? ?: return@run null
            missingId = R.id.space_title
            BindingUtils.findChildViewById(missingId, view) as Space? ?: return@run null
            missingId = R.id.tv_content
            val tvContent = BindingUtils.findChildViewById(missingId, view) as CustomTextView? ?: return@run null
            missingId = R.id.tv_expire_time
            val tvExpireTime = BindingUtils.findChildViewById(missingId, view) as CustomTextView? ?: return@run null
            missingId = R.id.tv_label
            val tvLabel = BindingUtils.findChildViewById(missingId, view) as CustomTextView? ?: return@run null
            missingId = R.id.v_bg
            BindingUtils.findChildViewById(missingId, view) ?: return@run null
            missingId = R.id.v_bg_white
            BindingUtils.findChildViewById(missingId, view) ?: return@run null
            DialogTicketDetailBinding(
                view as ConstraintLayout,
                ivClose,
                ivInfo,
                tvContent,
                tvExpireTime,
                tvLabel,
                2
            )
        }
        if (newBinding == null) {
            // Fails at creation and names the missing resource, instead of a vaguer null failure
            // later on.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = newBinding
        // Fixed 320dp width; the height follows the content.
        val dialogWidth = DensityUtils.dpToPx(context, 320f)
        binding?.root?.let {
            setContentView(it, LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val count = "X${cardCount}"
        val spannableStr = SpannableStringBuilder("${context.getString(R.string.lightning_card)} $count")
        // The count comes after the label and a space, so only the "X<n>" part is coloured, e.g.
        // "X3" in "<label> X3". If the label itself contains that text, indexOf finds the first
        // match.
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
        // Integer division truncates to whole hours: 5,400,000 ms (1.5 h) shows 1, and anything
        // under an hour shows 0.
        val waitTime = context.getString(R.string.num_hour_short, waitMillis / (60 * 60 * 1000L))
        binding?.tvLabel?.text = context.getString(
            R.string.skip_waiting_time,
            waitTime
        )
        binding?.tvExpireTime?.text = context.getString(
            R.string.valid_through,
            DateUtils2.formatDate(expireTime)
        )
        binding?.ivClose?.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.breath_without_alpha_3
            )
        )
        // The info and close buttons both just dismiss the dialog.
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
        // Replaces the default window background so only the layout's own background is drawn.
        window?.setBackgroundDrawable(ColorDrawable())
    }
}
