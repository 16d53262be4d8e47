/*
 * Shows an offer to upgrade to premium right after a coin purchase. initCustom reads the purchase
 * result and offer details from Intent extras and shows layout A when discountVal is not positive,
 * or layout B, which carries a percent-off offer. A CountdownTimer started from
 * AppConfig.rechargeGuideStartTime refreshes both timer labels through showTime once a second. The
 * presenter gets the sku field as it stands when initData runs, and initCustom is what fills that
 * field. Purchase results come back through the RechargeGuideToPremiumView callbacks, and the
 * close button goes through back(), which asks the user to confirm leaving.
 */
package com.elnonix.manga.activities.pay

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityRechargeGuideToPremiumBinding
import com.elnonix.manga.databinding.DialogRechargeGuideToPremiumLeaveBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import unnamed.ActivityNavigator
import shared.manga.app.util.clickWithTrack
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.view.DialogHelper
import lib.manga.app.base.model.GiftItem
import shared.manga.app.util.tools.CountdownTimer
import ab.NumberFormatter
import shared.manga.app.ui.pay.RechargeGuideToPremiumPresenter
import shared.manga.app.ui.pay.RechargeGuideToPremiumView
import com.beldelio.eventlog.SideWalkLog

class RechargeGuideToPremiumActivity :
    BaseActivity<ActivityRechargeGuideToPremiumBinding>(),
    RechargeGuideToPremiumView {

    override fun supportToolBar(): Boolean = false

    override fun getActivity(): BaseActivity<*> = this

    /**
     * Created in initData and released in destroy; every call goes through ?. so a click before
     * initData reaches no presenter.
     */
    private var presenter: RechargeGuideToPremiumPresenter? = null
    /**
     * Started at the end of initCustom, then cancelled and cleared in destroy so no later tick
     * touches the views.
     */
    private var timer: CountdownTimer? = null
    /**
     * Zero or negative selects layout A and the plain leave text in back(); a positive value is
     * the fraction used for the percent-off label, e.g. 0.5 shows 50.
     */
    private var discountVal = 0f
    /**
     * Sum of the regular and preferential gift extras, each defaulting to 0 when absent; shown in
     * both layouts and in the leave dialog.
     */
    private var premiumGiftGoods = 0f
    /**
     * Empty when the extra is missing; handed to the presenter in initData.
     */
    private var sku = ""
    /**
     * Read once when the activity object is built and appended as p4 to every event this screen
     * logs.
     */
    private var wait4FreeVariationId = BaseApp.inst().wait4FreeVariation

    companion object {
        /**
         * Two hours in milliseconds: 2 * 3600 * 1000 = 7,200,000.
         */
        const val DURATION_GUIDE = 2 * 3600 * 1000
    }

    override fun initCustom() {
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.15.14",
                preMdl,
                preMdlID,
                p4 = "p352=$wait4FreeVariationId"
            )
        )

        val goods = intent.getFloatExtra("goods", 0f)
        val giftGoods = intent.getFloatExtra("giftGoods", 0f)
        // Without a gift the plural string is picked by goods.toInt(), so 1.5 coins choose the
        // form for 1; with a gift, both amounts are formatted into one string.
        val result = if (giftGoods == 0f) {
            resources.getQuantityString(
                R.plurals.recharge_num,
                goods.toInt(),
                NumberFormatter.format(goods, false)
            )
        } else {
            getString(
                R.string.coins_with_free_gift,
                NumberFormatter.format(goods, false),
                NumberFormatter.format(giftGoods, true)
            )
        }
        binding.tvPurchaseResult.text = getString(R.string.premium_purchased_successfully, result)
        sku = intent.getStringExtra("sku") ?: ""
        binding.tvSub.text = intent.getStringExtra("button")
            ?: getString(R.string.unlock_premium_now)
        val label = intent.getStringExtra("auxiliaryDesc")
        // A null or blank label hides tvLabel; otherwise only the text is set and the visibility
        // stays as the layout defines it.
        if (label.isNullOrBlank()) {
            binding.tvLabel.visibility = View.GONE
        } else {
            binding.tvLabel.text = label
        }
        binding.tvDesc.text = intent.getStringExtra("desc")
        discountVal = intent.getFloatExtra("discountVal", 0f)
        val regularGiftGoods = intent.getFloatExtra("regularGiftGoods", 0f)
        val preferentialGiftGoods = intent.getFloatExtra("preferentialGiftGoods", 0f)
        premiumGiftGoods = regularGiftGoods + preferentialGiftGoods

        // Exactly one of the two groups is made visible, so every view of A and B is set
        // explicitly in both branches.
        if (discountVal <= 0) {
            binding.tvGiftTitleA.visibility = View.VISIBLE
            binding.tvTimerLabelA.visibility = View.VISIBLE
            binding.tvTimerA.visibility = View.VISIBLE
            binding.tvGiftTotalCountA.visibility = View.VISIBLE
            binding.tvGiftTotalCountA.text =
                "+${NumberFormatter.format(premiumGiftGoods, false)}"
            binding.tvGiftTitleB.visibility = View.GONE
            binding.tvTimerLabelB.visibility = View.GONE
            binding.tvTimerB.visibility = View.GONE
            binding.bgGiftB.visibility = View.GONE
            binding.ivGiftB.visibility = View.GONE
            binding.tvOfferB.visibility = View.GONE
            binding.tvGiftTotalCountB.visibility = View.GONE
            binding.tvGiftPriceB.visibility = View.GONE
            binding.tvGiftOriginalPriceB.visibility = View.GONE
        } else {
            binding.tvGiftTitleA.visibility = View.GONE
            binding.tvTimerLabelA.visibility = View.GONE
            binding.tvTimerA.visibility = View.GONE
            binding.tvGiftTotalCountA.visibility = View.GONE
            binding.tvGiftTitleB.visibility = View.VISIBLE
            binding.tvTimerLabelB.visibility = View.VISIBLE
            binding.tvTimerB.visibility = View.VISIBLE
            binding.bgGiftB.visibility = View.VISIBLE
            binding.ivGiftB.visibility = View.VISIBLE
            binding.tvOfferB.visibility = View.VISIBLE
            // Percent off is 100 minus the truncated hundredfold value, e.g. discountVal 0.5 gives
            // 100 - 50 = 50.
            binding.tvOfferB.text =
                getString(R.string.percent_off_special_offer, (100 - (100 * discountVal).toInt()))
            binding.tvGiftTotalCountB.visibility = View.VISIBLE
            binding.tvGiftTotalCountB.text =
                resources.getQuantityString(
                    R.plurals.recharge_num,
                    premiumGiftGoods.toInt(),
                    NumberFormatter.format(premiumGiftGoods, false)
                )
            // Values up to 0.02 pick the yearly price text, e.g. 0.02 picks it and 0.5 picks the
            // regular discount price text.
            if (discountVal <= 0.02) {
                binding.tvGiftPriceB.setText(R.string.premium_year_price_discount_gift)
            } else {
                binding.tvGiftPriceB.setText(R.string.premium_price_discount_gift)
            }
            binding.tvGiftPriceB.visibility = View.VISIBLE
            binding.tvGiftOriginalPriceB.visibility = View.VISIBLE
            // Assigning flags replaces all paint flags with strike-through, which clears
            // anti-aliasing; the next line turns anti-aliasing back on.
            binding.tvGiftOriginalPriceB.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvGiftOriginalPriceB.paint.isAntiAlias = true
        }

        // Remaining time of the offer, counted from when the guide was first started
        val now = System.currentTimeMillis()
        val startTime = AppConfig.rechargeGuideStartTime
        // Example: a start 30 minutes ago gives 7,200,000 - 1,800,000 = 5,400,000 ms left, shown
        // as 01:30:00.
        val timeLeft = DURATION_GUIDE - (now - startTime)
        // Fills both labels at once so they are not empty until the first tick, one second later.
        showTime(timeLeft)
        timer = object : CountdownTimer(timeLeft, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Posted so the views are changed on the UI thread whatever thread the timer calls
                // back on.
                postOnUiThread {
                    showTime(millisUntilFinished)
                }
            }

            override fun onFinish() {
                postOnUiThread {
                    // When the countdown ends, the labels show 00:00:00.
                    showTime(0)
                }
            }
        }
        timer?.start()
    }

    override fun initData() {
        presenter = RechargeGuideToPremiumPresenter(this, sku)
    }

    override fun setListener() {
        super.setListener()
        binding.ivClose.clickWithTrack {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.15.15",
                    preMdl,
                    preMdlID,
                    p4 = "p352=$wait4FreeVariationId"
                )
            )
            // Close does not finish directly; back() shows the leave dialog.
            back()
        }
        binding.tvSub.clickWithTrack {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.15.16",
                    preMdl,
                    preMdlID,
                    p4 = "p352=$wait4FreeVariationId"
                )
            )
            // When the presenter already holds a purchase, the user is asked to authorize binding
            // it; otherwise a progress indicator is shown and a new purchase starts, to be hidden
            // in subscriptionSuccess or notSupportBilling.
            presenter?.purchase
                ?.let {
                    // Cleared before the dialog opens, so it stays false even when the user
                    // cancels.
                    AppConfig.showRechargeGuideToPremium = false
                    showAccountAuthorizeDialog(it)
                }
                ?: run {
                    showProgress()
                    presenter?.startPurchase()
                }
        }
    }

    /**
     * Confirm passes the held purchase to presenter.bindPurchase with a null second argument;
     * cancel does nothing.
     */
    private fun showAccountAuthorizeDialog(purchase: Purchase?) {
        val dialog = DialogHelper.createDialog(
            this,
            "",
            getString(R.string.purchase_account_authorize),
            getString(R.string.purchase_close),
            getString(R.string.cancel),
            object : DialogHelper.DialogCallback {
                override fun onConfirm() {
                    presenter?.bindPurchase(purchase, null)
                }

                override fun cancel() {

                }
            }, false
        )
        // isShowing prevents a second show, and any exception from show is swallowed, so no dialog
        // appears in that case.
        try {
            if (!dialog.isShowing) dialog.show()
        } catch (ex: Exception) {
        }
    }

    /**
     * Hides the progress indicator, opens the success screen with the gift list and finishes this
     * screen.
     */
    override fun subscriptionSuccess(giftList: List<GiftItem>) {
        hideProgress()
        PremiumSuccessActivity.start(this, giftList)
        doFinish()
    }

    override fun showUpdatePaymentCardDialog() {
        val updateDialog = DialogHelper.createDialog(
            this,
            getString(R.string.update_payment_card),
            getString(R.string.update_payment_card_desc),
            getString(R.string.ok),
            null,
            object : DialogHelper.DialogCallback {
                // Opens the payment-methods page with ACTION_VIEW, aimed at the store app package
                // through setPackage.
                override fun onConfirm() {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/paymentmethods")
                    )
                    try {
                        intent.setPackage("com.android.vending")
                        ActivityNavigator.startActivity(this@RechargeGuideToPremiumActivity, intent)
                    } catch (e: Exception) {
                        ActivityNavigator.startActivity(this@RechargeGuideToPremiumActivity, intent)
                    }
                }

                override fun cancel() {

                }
            }, true
        )
        try {
            if (!updateDialog.isShowing) updateDialog.show()
        } catch (ex: Exception) {
        }
    }

    /**
     * Builds a retry dialog from a shared layout. Retry dismisses it, shows progress and starts a
     * new purchase; Cancel only dismisses it; back and outside touches cannot close it.
     */
    override fun showGracePeriodGoneDialog() {
        val view = View.inflate(this, R.layout.dialog_recharge_fail_retry, null)
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvRetry = view.findViewById<TextView>(R.id.tv_retry)
        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val ivClose = view.findViewById<View>(R.id.iv_close)
        ivIcon.setImageResource(R.drawable.icon_dialog_premium)
        tvTitle.setText(R.string.premium_grace_period_gone)
        tvRetry.setText(R.string.retry)
        tvRetry.setTextColor(Color.WHITE)
        tvRetry.setBackgroundResource(R.drawable.bg_frame_ff2a2a_r22)
        tvCancel.setText(R.string.cancel)
        tvDesc.setText(R.string.premium_grace_period_gone_desc)

        val dialog = Dialog(this, R.style.display_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        var dialogWidth = 0
        // 320 dp converted to pixels and rounded, e.g. density 2.75 gives 880 + 0.5, truncated to
        // 880.
        val width = (320 * resources.displayMetrics.density + 0.5f).toInt()
        dialogWidth = width
        val layoutParams: LinearLayout.LayoutParams? =
            LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(view, layoutParams)
        tvRetry.clickWithTrack {
            try {
                if (dialog.isShowing) dialog.dismiss()
            } catch (ex: java.lang.Exception) {
            }
            showProgress()
            presenter?.startPurchase()
        }
        tvCancel.clickWithTrack {
            try {
                if (dialog.isShowing) dialog.dismiss()
            } catch (ex: java.lang.Exception) {
            }
        }
        try {
            if (!dialog.isShowing) dialog.show()
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Only hides the progress indicator; the screen stays open.
     */
    override fun notSupportBilling() {
        hideProgress()
    }

    /**
     * The leave dialog cannot be closed by back or by an outside touch. Close and Stay only
     * dismiss it and log their event. Leave calls AppConfig.resetRechargeGuide and then finishes
     * the screen. The 2.15.17 event is logged after the show attempt, whether or not show
     * succeeded.
     */
    override fun back() {
        val dialogBinding =
            DialogRechargeGuideToPremiumLeaveBinding.inflate(LayoutInflater.from(this))
        dialogBinding.tvLabel.text = if (discountVal <= 0) {
            getString(
                R.string.recharge_guide_premium_leave_tips,
                NumberFormatter.format(premiumGiftGoods, false)
            )
        } else {
            getString(R.string.recharge_guide_premium_discount_leave_tips)
        }
        dialogBinding.tvGiftTotalCount.text = NumberFormatter.format(premiumGiftGoods, false)
        val dialog = Dialog(this, R.style.display_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val dm = DisplayMetrics()
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        // Screen width minus 80 dp, e.g. 1080 px at density 3 gives 1080 - 240 = 840 px.
        val dialogWidth = (dm.widthPixels - (80 * resources.displayMetrics.density + 0.5f).toInt())
        val layoutParams =
            LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(dialogBinding.root, layoutParams)
        dialogBinding.ivClose.clickWithTrack {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.15.21",
                    preMdl,
                    preMdlID,
                    p4 = "p352=$wait4FreeVariationId"
                )
            )
            try {
                if (dialog.isShowing) dialog.dismiss()
            } catch (ex: java.lang.Exception) {
            }
        }
        dialogBinding.tvStay.clickWithTrack {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.15.18",
                    preMdl,
                    preMdlID,
                    p4 = "p352=$wait4FreeVariationId"
                )
            )
            try {
                if (dialog.isShowing) dialog.dismiss()
            } catch (ex: java.lang.Exception) {
            }
        }
        dialogBinding.tvLeave.clickWithTrack {
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.15.19",
                    preMdl,
                    preMdlID,
                    p4 = "p352=$wait4FreeVariationId"
                )
            )
            // Of the three buttons, only Leave resets the guide state.
            AppConfig.resetRechargeGuide()
            try {
                if (dialog.isShowing) dialog.dismiss()
            } catch (ex: java.lang.Exception) {
            }
            doFinish()
        }
        try {
            if (!dialog.isShowing) dialog.show()
        } catch (ex: java.lang.Exception) {
        }
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.15.17",
                preMdl,
                preMdlID,
                p4 = "p352=$wait4FreeVariationId"
            )
        )
    }

    /**
     * Splits milliseconds into h:m:s with two-digit padding; hours do not wrap. Example: 5,400,000
     * gives 5400 s, 90 min and 1 h, then 0 s and 30 min after the modulo, so the label reads
     * 01:30:00.
     */
    private fun showTime(timeLeft: Long) {
        var secondsTotal = (timeLeft / 1000)
        var minutesTotal = (secondsTotal / 60)
        var hourTotal = (minutesTotal / 60)
        secondsTotal %= 60
        minutesTotal %= 60
        val secondStr =
            if (secondsTotal < 10) "0$secondsTotal" else secondsTotal.toString()
        val minuteStr =
            if (minutesTotal < 10) "0$minutesTotal" else minutesTotal.toString()
        val hourStr =
            if (hourTotal < 10) "0$hourTotal" else hourTotal.toString()
        val timeStr = "$hourStr:$minuteStr:$secondStr"
        // Both labels are written every time, although only one group is visible.
        binding.tvTimerA.text = timeStr
        binding.tvTimerB.text = timeStr
    }

    /**
     * Goes through finish(), so the fade transition below also applies here.
     */
    override fun doFinish() {
        finish()
    }

    override fun destroy() {
        // Stops further ticks before the presenter is released.
        timer?.cancel()
        timer = null
        presenter?.onDestroy()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // The back key is swallowed; leaving goes through the close button
        if (event?.action == KeyEvent.ACTION_DOWN) {
            // Only the down event of the back key is consumed; its up event and all other keys go
            // on to super.
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun finish() {
        super.finish()
        // Replaces the default exit animation with a fade after every finish.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_full_out)
    }
}
