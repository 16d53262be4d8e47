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
import unnamed.AppContext
import com.elnonix.manga.view.BottomRoundRelativeLayout
import unnamed.CreatorPayBinding
import unnamed.CustomTypefaceSpan
import unnamed.DensityUtils
import unnamed.ErrorUtils
import unnamed.FontLoader
import unnamed.ParamFormatter
import unnamed.ViewFinder
import unnamed.ViewUtils

/**
 * @note premium详情
 */
class PremiumDetailDialog(context: Context, val discount: Boolean, val showPremium: Boolean,
                          val position: Int, val pageId: String, val blockId: String,
                          val listener: ActionListener) :
    Dialog(context, R.style.dlg_transparent) {
    private lateinit var binding: CreatorPayBinding

    /**
     * Neither back nor an outside touch closes this dialog. It closes only through the close icon
     * or subscribe, and both of them call listener.onAction before dismissing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_premium_detail, null, false)
        // 当前查找的控件 id，缺失时用于报错
        var id = R.id.cl_main
        // This reads the current id, so id must be reassigned before each lookup or the error
        // names the wrong view. The early return leaves binding uninitialized.
        fun reportMissingView() {
            ErrorUtils.throwError("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // Some views are checked only for presence and are never kept in the binding.
        if (ViewFinder.findView(id, view) as ConstraintLayout? == null) return reportMissingView()
        id = R.id.iv_card
        if (ViewFinder.findView(id, view) as ImageView? == null) return reportMissingView()
        id = R.id.iv_close
        val ivClose = ViewFinder.findView(id, view) as ImageView? ?: return reportMissingView()
        id = R.id.rl_top
        if (ViewFinder.findView(id, view) as BottomRoundRelativeLayout? == null) return reportMissingView()
        id = R.id.space
        if (ViewFinder.findView(id, view) as Space? == null) return reportMissingView()
        id = R.id.tv_des
        val tvDes = ViewFinder.findView(id, view) as CustomTextView? ?: return reportMissingView()
        id = R.id.tv_fist_month
        val tvFistMonth = ViewFinder.findView(id, view) as CustomTextView? ?: return reportMissingView()
        // These 21 text views are only required to exist. None of them is bound or changed here.
        for (premiumId in intArrayOf(
            R.id.tv_premium1, R.id.tv_premium2, R.id.tv_premium3, R.id.tv_premium4,
            R.id.tv_premium5, R.id.tv_premium6, R.id.tv_premium7,
            R.id.tv_premium_des1, R.id.tv_premium_des2, R.id.tv_premium_des3, R.id.tv_premium_des4,
            R.id.tv_premium_des5, R.id.tv_premium_des6, R.id.tv_premium_des7,
            R.id.tv_premium_price1, R.id.tv_premium_price2, R.id.tv_premium_price3, R.id.tv_premium_price4,
            R.id.tv_premium_price5, R.id.tv_premium_price6, R.id.tv_premium_price7
        )) {
            id = premiumId
            if (ViewFinder.findView(id, view) as CustomTextView? == null) return reportMissingView()
        }
        id = R.id.tv_premium_rules
        val tvPremiumRules = ViewFinder.findView(id, view) as CustomTextView? ?: return reportMissingView()
        id = R.id.tv_subscribe
        val tvSubscribe = ViewFinder.findView(id, view) as ConstraintLayout? ?: return reportMissingView()
        id = R.id.tv_title
        val tvTitle = ViewFinder.findView(id, view) as CustomTextView? ?: return reportMissingView()
        id = R.id.tv_total
        val tvTotal = ViewFinder.findView(id, view) as CustomTextView? ?: return reportMissingView()
        id = R.id.v_holder
        val vHolder = ViewFinder.findView(id, view) as View? ?: return reportMissingView()
        id = R.id.v_line
        val vLine = ViewFinder.findView(id, view) as View? ?: return reportMissingView()
        // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
        binding = CreatorPayBinding(
            view as NestedScrollView, ivClose, tvDes, tvFistMonth, tvPremiumRules,
            tvSubscribe, tvTitle, tvTotal, vHolder, vLine
        )
        // The cast requires v_holder's parent to be a ConstraintLayout. Its height is set to the
        // full screen height.
        val params: ViewGroup.MarginLayoutParams =
            binding.vHolder.layoutParams as ConstraintLayout.LayoutParams
        params.height = DensityUtils.screenHeight(AppContext.get())
        binding.vHolder.layoutParams = params
        if (showPremium) {
            binding.tvSubscribe.visibility = View.VISIBLE
            binding.vLine.visibility = View.VISIBLE
            binding.tvDes.visibility = View.VISIBLE
            if (discount) {
                val text = context.getString(R.string.premium_discount_fist_mon)
                val style = SpannableString(text)
                // Characters 4 up to but not including 8 get 16dp text. Every translation of
                // premium_discount_fist_mon needs at least 8 characters, or setSpan throws
                // IndexOutOfBoundsException.
                style.setSpan(
                    AbsoluteSizeSpan(16, true),
                    4,
                    8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvFistMonth.text = style
                // The strike-through flag is ORed in, so setting it again has no further effect.
                binding.tvTotal.paint?.let {
                    it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                binding.tvTotal.visibility = View.VISIBLE
            } else {
                binding.tvFistMonth.setText(R.string.subscribe_now)
                binding.tvTotal.visibility = View.GONE
            }

            // The shown and hidden subscribe states log different event ids. Both carry the
            // position as p469.
            SideWalkLog.logEvent(
                EventLog(
                    4,
                    "2.15.35",
                    pageId,
                    blockId,
                    null,
                    0L,
                    0L,
                    ParamFormatter.format(position, "p469=")
                )
            )
        } else {
            binding.tvSubscribe.visibility = View.GONE
            binding.vLine.visibility = View.GONE
            binding.tvDes.visibility = View.GONE
            SideWalkLog.logEvent(
                EventLog(
                    4,
                    "2.15.45",
                    pageId,
                    blockId,
                    null,
                    0L,
                    0L,
                    ParamFormatter.format(position, "p469=")
                )
            )
        }
        // tvDes text is set even when it was hidden above.
        if (discount) {
            binding.tvDes.setText(R.string.premium_discount_des)
            binding.tvTitle.setText(R.string.premium_privileges_discount)
        } else {
            binding.tvDes.setText(R.string.premium_free_des)
            binding.tvTitle.setText(R.string.premium_privileges_free)
        }
        val process = context.getString(R.string.premium_detail_content)
        val style = SpannableString(process)
        // The last 3 characters get 12dp text and typeface 2. For example, a 20-character string
        // is styled from index 17 to 20, and a string shorter than 3 characters throws.
        style.setSpan(
            AbsoluteSizeSpan(12, true),
            style.length - 3,
            style.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val typeface = FontLoader.loadTypeface(context, 2)
        style.setSpan(CustomTypefaceSpan(typeface), style.length - 3, style.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvPremiumRules.text = style
        // The dialog width is the screen width, and -1 means MATCH_PARENT height.
        val view: NestedScrollView? = binding.scrollView
        if (view != null) {
            val width: Int = DensityUtils.screenWidth(view.context)
            setContentView(view, ConstraintLayout.LayoutParams(width, -1))
        }
        // The dim is turned off because the 80% black window background already shades the screen.
        window?.setDimAmount(0f)
        window?.setBackgroundDrawableResource(R.color.black_a80_color)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Close also calls listener.onAction, the same as subscribe, so the listener cannot tell
        // which one was pressed.
        ViewUtils.bindClick({
            listener.onAction()
            SideWalkLog.logEvent(
                EventLog(
                    3,
                    "2.15.38",
                    pageId,
                    blockId,
                    null
                )
            )
            dismiss()
        }, binding.ivClose)
        ViewUtils.bindClick({
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.15.37",
                    pageId,
                    blockId,
                    null,
                    0L,
                    0L,
                    ParamFormatter.format(position, "p469=")
                )
            )
            listener.onAction()
            dismiss()
        }, binding.tvSubscribe)
    }

    interface ActionListener {
        fun onAction()
    }
}
