/*
 * Shows a full-screen, non-cancelable premium detail dialog, all set up in onCreate: showPremium
 * decides whether the subscribe button, divider and description appear, and discount picks the
 * discount or free wording and whether tvTotal is shown struck through. An impression event is
 * logged once per onCreate, with a code that depends on showPremium. The close and subscribe
 * clicks each log an event, call the same ActionListener.onAction and dismiss, so the listener
 * cannot tell which button was used.
 */
package com.elnonix.manga.payment.premium

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogPremiumDetailBinding
import com.elnonix.manga.libbase.DialogUtils
import span.CustomTypefaceSpan
import unnamed.AppContext
import unnamed.DensityUtils
import unnamed.EventCodeKt
import unnamed.FontHelper

/**
 * @note premium详情
 */
class PremiumDetailDialog(context: Context, val discount: Boolean, val showPremium: Boolean,
                          val position: Int, val pageId: String, val blockId: String,
                          val listener: ActionListener) :
    Dialog(context, R.style.dlg_transparent) {
    private lateinit var binding: DialogPremiumDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With outside touches and Back both disabled, only ivClose or tvSubscribe close the
        // dialog; when showPremium is false tvSubscribe is hidden, leaving ivClose as the only way
        // out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The binding looks up every view the layout must hold; its root is a NestedScrollView.
        binding = DialogPremiumDetailBinding.inflate(LayoutInflater.from(context))
        // The cast needs vHolder's parent to be a ConstraintLayout; the height is then set to the
        // full screen height in pixels.
        val params: ViewGroup.MarginLayoutParams =
            binding.vHolder.layoutParams as ConstraintLayout.LayoutParams
        params.height = DensityUtils.screenHeight(AppContext.get())
        binding.vHolder.layoutParams = params
        if (showPremium) {
            binding.tvSubscribe.visibility = View.VISIBLE
            binding.vLine.visibility = View.VISIBLE
            binding.tvDes.visibility = View.VISIBLE
            // This block only runs when the subscribe row is shown, while the title and
            // description below follow discount either way.
            if (discount) {
                val text = context.getString(R.string.premium_discount_fist_mon)
                val style = SpannableString(text)
                // Characters 4 through 7 (end index 8 is exclusive) are drawn at 16dp, because the
                // second argument makes the size density-independent.
                style.setSpan(
                    AbsoluteSizeSpan(16, true),
                    4,
                    8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvFistMonth.text = style
                // OR-ing the flag adds a strike-through while keeping the paint's other flags.
                binding.tvTotal.paint?.let {
                    it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                binding.tvTotal.visibility = View.VISIBLE
            } else {
                binding.tvFistMonth.setText(R.string.subscribe_now)
                binding.tvTotal.visibility = View.GONE
            }

            // Impression event for the shown subscribe row, with position passed under the prefix
            // given here.
            SideWalkLog.logEvent(
                EventLog(4, "2.15.35", pageId, blockId, p = EventCodeKt.withPrefix(position, "p469="))
            )
        } else {
            binding.tvSubscribe.visibility = View.GONE
            binding.vLine.visibility = View.GONE
            binding.tvDes.visibility = View.GONE
            SideWalkLog.logEvent(
                EventLog(4, "2.15.45", pageId, blockId, p = EventCodeKt.withPrefix(position, "p469="))
            )
        }
        // tvDes gets its text even when it was hidden above.
        if (discount) {
            binding.tvDes.setText(R.string.premium_discount_des)
            binding.tvTitle.setText(R.string.premium_privileges_discount)
        } else {
            binding.tvDes.setText(R.string.premium_free_des)
            binding.tvTitle.setText(R.string.premium_privileges_free)
        }
        val process = context.getString(R.string.premium_detail_content)
        val style = SpannableString(process)
        // The last three characters of the rules text get a 12dp size and, below, FontHelper
        // typeface 2; counting from the end keeps this on the same characters whatever the text
        // before them.
        style.setSpan(
            AbsoluteSizeSpan(12, true),
            style.length - 3,
            style.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val typeface = FontHelper.getTypeface(context, 2)
        style.setSpan(CustomTypefaceSpan(typeface), style.length - 3, style.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvPremiumRules.text = style
        // The dialog width is the screen width, and the height is MATCH_PARENT.
        val view: NestedScrollView? = binding.root
        if (view != null) {
            val width: Int = DensityUtils.screenWidth(view.context)
            setContentView(view, ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Dimming is switched off so the window's own background colour covers the screen instead,
        // with the window stretched to the parent in both directions.
        window?.setDimAmount(0f)
        window?.setBackgroundDrawableResource(R.color.black_a80_color)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        DialogUtils.click(binding.ivClose) {
            listener.onAction()
            SideWalkLog.logEvent(
                EventLog(3, "2.15.38", pageId, blockId)
            )
            dismiss()
        }
        DialogUtils.click(binding.tvSubscribe) {
            SideWalkLog.logEvent(
                EventLog(2, "2.15.37", pageId, blockId, p = EventCodeKt.withPrefix(position, "p469="))
            )
            listener.onAction()
            dismiss()
        }
    }

    interface ActionListener {
        fun onAction()
    }
}
