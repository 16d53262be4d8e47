/*
 * Shows a non-cancelable discount dialog with the user's name, a discount figure and a countdown
 * to the configured discount end time. onCreate creates the countdown timer, and dismiss cancels
 * and clears it so it stops when the dialog closes. Clicks on the title and the action image go to
 * listener objects that receive this dialog.
 */
package com.elnonix.manga.payment.recharge

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elnonix.manga.R
import com.elnonix.manga.libbase.DialogUtils as ClickUtil
import com.elnonix.manga.libbase.constant.AppConfig
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.ScreenUtil
import databinding.FirstRechargeDiscountDialogBinding

class FirstRechargeDiscountDialog(
    activity: RechargeActivity,
    val userName: String,
    val discount: Float,
    val listener: RechargeActivity.RechargeDiscountListener
) : Dialog(activity) {
    val binding: FirstRechargeDiscountDialogBinding =
        FirstRechargeDiscountDialogBinding.inflate(LayoutInflater.from(activity))

    /**
     * Stays null when no time is left; dismiss cancels it and resets it to null.
     */
    var countDownTimer: DiscountCountDownTimer? = null

    override fun dismiss() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val widthDialog = ScreenUtil.dp2px(context, 300f)
        val dialogView = binding
        setContentView(
            dialogView.root,
            LinearLayout.LayoutParams(widthDialog, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        window?.setBackgroundDrawable(ColorDrawable());
        val tvDiscount = dialogView.tvDiscount
        val ivDiscount = dialogView.ivDiscount
        // Only a discount of exactly 10 picks the guide image; any other value picks the new
        // image.
        if (discount == 10f) {
            ivDiscount.setImageResource(R.drawable.first_recharge_discount_guide)
        } else {
            ivDiscount.setImageResource(R.drawable.first_recharge_discount_new)
        }
        // The shown figure is the discount plus 10, e.g. a discount of 20 is shown as 30.
        val displayDiscount = discount + 10f
        tvDiscount.text = NumberFormatter.format(displayDiscount, false)
        val tvTitle = dialogView.tvTitle
        tvTitle.text = tvTitle.context.getString(R.string.recharge_discount_title, userName)

        // Remaining time until the discount ends
        val end = AppConfig.getDiscountEndTime()
        val current = System.currentTimeMillis()
        // Milliseconds left; at zero or below, the clock reads 00:00:00 and no timer starts.
        val countDownWidth = end - current
        // Cancels any earlier timer before a new one can replace it.
        countDownTimer?.cancel()
        if (countDownWidth <= 0) {
            dialogView.tvHour.text = "00"
            dialogView.tvMinute.text = "00"
            dialogView.tvSecond.text = "00"
        } else {
            countDownTimer = DiscountCountDownTimer(countDownWidth, this)
            countDownTimer?.start()
        }

        // Each listener gets this dialog and its own code: 1 for the title, 2 for the action
        // image.
        ClickUtil.setOnClick(tvTitle, DiscountCloseClickListener(this, 1))
        ClickUtil.setOnClick(dialogView.ivAction, DiscountRechargeClickListener(this, 2))
    }
}
