/*
 * Reads a finished purchase and a Premium offer from intent extras, then shows one of two layouts:
 * extra gems (A) or a discounted first price (B). Both layouts share a countdown that ends two
 * hours after AppSettings.flashEventTime. initData gives the presenter the sku as it stands at
 * that moment, so it relies on initCustom having read it already. pay shows progress and runs
 * presenter.pay on the IO dispatcher, and the presenter answers through the PremiumPayView
 * callbacks, which hide the progress, open another page or do nothing. destroy stops the timer and
 * releases the presenter.
 */
package com.elnonix.manga.payment.recharge

import android.app.Dialog
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.databinding.ActivityRechargeGuideToPremiumBinding
import com.elnonix.manga.databinding.DialogRechargeGuideToPremiumLeaveBinding
import ab.NumberFormatter
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.PremiumPayView
import unnamed.UiUtils

/**
 * Shows the gems the user got and offers a Premium subscription with a gift,
 * either free gems or a discounted price, under a two-hour countdown.
 * Leaving the page asks for confirmation in a dialog.
 */
class RechargeGuideToPremiumActivity :
    BaseActivity<ActivityRechargeGuideToPremiumBinding>(ActivityRechargeGuideToPremiumBinding::inflate),
    PremiumPayView {

    /**
     * Read from the "sku" extra, passed to the presenter, and used to pick the matching product in
     * onProductsLoaded.
     */
    var sku = ""
    /**
     * Zero or below selects layout A and the free-gems dialog text; any positive value selects
     * layout B.
     */
    var discount = 0f

    /**
     * Null until initData runs; pay and authorize use safe calls, so before then they only launch
     * an empty job.
     */
    @JvmField var presenter: RechargeGuideToPremiumPresenter? = null

    /** The plan of [sku] once the server's plans arrive (Play must know it too). */
    var product: ModelPremiumPayProduct? = null

    /**
     * Nulled in destroy after cancelling, so later ticks cannot touch the views.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * The sum of the regular and preferential gift extras, e.g. 50 + 20 shows "+70" in layout A.
     */
    var giftGoods = 0f

    override var loadingDialog: Dialog? = null

    override fun initCustom() {
        // Logged on each initCustom call, tagged with preMdl and preMdlID from the base activity.
        SideWalkLog.logEvent(EventLog(4, "2.15.14", preMdl, preMdlID))

        val goods = intent.getFloatExtra("goods", 0f)
        // The plural form is chosen from goods.toInt(), so 1.5 picks the English singular form
        // while the formatted number keeps its fraction.
        binding.tvPurchaseResult.text = getString(
            R.string.you_have_got,
            resources.getQuantityString(
                R.plurals.gems_count,
                goods.toInt(),
                NumberFormatter.format(goods, false)
            )
        )

        sku = intent.getStringExtra("sku") ?: ""
        binding.tvSub.text = intent.getStringExtra("button")
            ?: getString(R.string.subscribe)

        val desc = intent.getStringExtra("auxiliaryDesc")
        // A missing or blank extra hides the label instead of leaving an empty gap.
        if (desc != null && desc.isNotBlank()) {
            binding.tvLabel.text = desc
        } else {
            binding.tvLabel.visibility = View.GONE
        }

        binding.tvDesc.text = intent.getStringExtra("desc")

        discount = intent.getFloatExtra("discountVal", 0f)
        giftGoods = intent.getFloatExtra("regularGiftGoods", 0f)
        giftGoods += intent.getFloatExtra("preferentialGiftGoods", 0f)

        // Each branch sets every A and B view, so the result does not depend on the layout's
        // default visibility.
        if (discount <= 0) {
            binding.tvGiftTitleA.visibility = View.VISIBLE
            binding.tvTimerLabelA.visibility = View.VISIBLE
            binding.tvTimerA.visibility = View.VISIBLE

            binding.tvGiftTotalCountA.visibility = View.VISIBLE
            binding.tvGiftTotalCountA.text = "+${NumberFormatter.format(giftGoods, false)}"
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
            // Percentage off, e.g. a discount value of 0.75 shows 25
            binding.tvOfferB.text = getString(R.string.discount_off, 100 - (discount * 100).toInt())
            binding.tvGiftTotalCountB.visibility = View.VISIBLE
            binding.tvGiftTotalCountB.text = resources.getQuantityString(
                R.plurals.gems_count,
                giftGoods.toInt(),
                NumberFormatter.format(giftGoods, false)
            )

            // The bound is inclusive: 0.02 or less shows the us_0_01 string, so 0.01 and 0.02 take
            // the first text and 0.5 takes us_0_99.
            if (discount <= 0.02) {
                binding.tvGiftPriceB.setText(R.string.us_0_01)
            } else {
                binding.tvGiftPriceB.setText(R.string.us_0_99)
            }
            binding.tvGiftPriceB.visibility = View.VISIBLE

            binding.tvGiftOriginalPriceB.visibility = View.VISIBLE
            // Assigning flags replaces all the paint's flags with strike-through alone, so
            // anti-aliasing has to be turned back on in the next line.
            binding.tvGiftOriginalPriceB.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvGiftOriginalPriceB.paint.isAntiAlias = true
        }

        // The offer lasts two hours from the stored event time
        val current = System.currentTimeMillis()
        // Time left is two hours minus the time since the event, e.g. an event 30 minutes ago
        // gives 7,200,000 − 1,800,000 = 5,400,000 ms. If more than two hours have passed, the
        // value is negative.
        val offset = DateUtils.HOUR_IN_MILLIS * 2 - (current - AppSettings.flashEventTime)
        setTimerText(offset)

        // Ticks every second. onFinish writes 0 because the last tick need not land on zero.
        // Android's CountDownTimer calls onFinish at once when the time left is not positive.
        countDownTimer = object : CountDownTimer(offset, 1000L) {
            override fun onTick(millisUntilFinished: Long) = setTimerText(millisUntilFinished)

            override fun onFinish() = setTimerText(0)
        }
        countDownTimer?.start()
    }

    /**
     * Both A and B timer views get the text, so this method does not need to know which layout is
     * visible.
     */
    fun setTimerText(timer: Long) {
        val timeString = DateTimeUtils.formatCountdown(timer)
        binding.tvTimerA.text = timeString
        binding.tvTimerB.text = timeString
    }

    override fun initData() {
        presenter = RechargeGuideToPremiumPresenter(this, sku)
    }

    override fun getActivity(): BaseActivity<*> = this

    /**
     * Closes the progress shown when pay starts, then leaves this page for the success page, where
     * the Premium gifts are claimed.
     */
    override suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, price: Float) {
        hideProgress()
        // A null gift list is sent as an empty JSON list, so the success page always gets a list
        // string.
        DialogUtils.startActivity(
            this,
            PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(gifts ?: emptyList<ModelPremiumGift>())),
            preMdl, preMdlID
        )
        // Finishing also plays the slide-out animation set in the finish override.
        finish()
    }

    /**
     * Back is replaced with a dialog that cannot be cancelled, so the user has to pick close, stay
     * or leave.
     */
    override fun back() {
        val dialogBinding = DialogRechargeGuideToPremiumLeaveBinding.inflate(LayoutInflater.from(this))
        // The free-gems text includes the gift count; the offer text has no numbers.
        dialogBinding.tvLabel.text = if (discount <= 0) {
            getString(R.string.dialog_recharge_guide_to_premium_free_content, NumberFormatter.format(giftGoods, false))
        } else {
            getString(R.string.dialog_recharge_guide_to_premium_offer_content)
        }
        // The gift total is shown in the dialog in both cases, even when the page used layout B.
        dialogBinding.tvGiftTotalCount.text = NumberFormatter.format(giftGoods, false)
        val dialog = Dialog(this, R.style.dlg_transparent)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The dialog is the screen width less 80dp.
        val width = resources.displayMetrics.widthPixels - (80 * resources.displayMetrics.density).toInt()
        dialog.setContentView(dialogBinding.root, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Close and stay only dismiss the dialog. The flash event time stays as it was, so the
        // countdown keeps running.
        DialogUtils.click(dialogBinding.ivClose) {
            SideWalkLog.logEvent(EventLog(1, "2.15.21", preMdl, preMdlID))
            DialogUtils.dismissDialog(dialog)
        }
        DialogUtils.click(dialogBinding.tvStay) {
            SideWalkLog.logEvent(EventLog(1, "2.15.18", preMdl, preMdlID))
            DialogUtils.dismissDialog(dialog)
        }
        DialogUtils.click(dialogBinding.tvLeave) {
            SideWalkLog.logEvent(EventLog(1, "2.15.19", preMdl, preMdlID))
            // Leaving ends the offer: the two-hour window is moved into the past.
            AppSettings.resetFlashEventTime()
            DialogUtils.dismissDialog(dialog)
            finish()
        }
        DialogUtils.showDialog(dialog)
        // Logged after the dialog is shown, separately from the button events.
        SideWalkLog.logEvent(EventLog(4, "2.15.17", preMdl, preMdlID))
    }

    override fun destroy() {
        // Cancelling stops onTick from writing to views after the activity is torn down.
        countDownTimer?.cancel()
        countDownTimer = null
        presenter?.release()
    }

    override fun finish() {
        super.finish()
        // Every path that finishes the page (leave, success) slides it out at the bottom.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_bottom_out)
    }

    fun pay() {
        // Progress is shown on the calling thread before the IO work starts; callbacks such as
        // subscriptionSuccess, showEmpty and showError hide it.
        showProgress()
        launch(Dispatchers.IO) { presenter?.pay() }
    }

    /** Links the subscription that Google Play already holds ([purchase]) to this account. */
    fun authorize(purchase: Purchase) {
        // Passes null as the second argument to the presenter's authorization.
        launch { presenter?.authorizeAccount(purchase, null) }
    }

    override fun setListener() {
        super.setListener()
        DialogUtils.click(binding.ivClose) {
            SideWalkLog.logEvent(EventLog(1, "2.15.15", preMdl, preMdlID))
            back()
        }
        // The subscribe button goes through PremiumAuthorizeClickHandler, which gets this activity
        // and the value 1.
        UiUtils.setClickCallback(binding.tvSub, PremiumAuthorizeClickHandler(this, 1))
    }

    override fun onProductsLoaded(products: List<ModelPremiumPayProduct>) {
        hideProgress()
        // Stays null when no loaded plan's id equals sku.
        product = products.firstOrNull { it.id == sku }
    }

    /**
     * User info, main popup and status updates are ignored on this page.
     */
    override fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?) = Unit

    override fun updateUserInfo(type: Int, value: Boolean, needSubInfo: Boolean, expireTime: Long) = Unit

    override fun showMainPopup(popup: ModelMainPopup?) = Unit

    override fun showEmpty() = hideProgress()

    /**
     * Errors only close the progress; nothing is shown to the user here.
     */
    override fun showError(code: Int, msg: String, shouldCheckNetwork: Boolean) = hideProgress()

    override fun showLoginInvalid() {
        hideProgress()
        // The login page opens on top, and this page stays open underneath.
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.LOGIN), preMdl, preMdlID)
    }

    /**
     * Only the progress is closed; no grace-period dialog is shown here.
     */
    override fun showGracePeriodDialog() = hideProgress()

    /** The old subscription is gone: the offered plan is bought anew. */
    override fun resubscribe(purchase: Purchase) = pay()

    override fun goSubscription() {
        // Opens the subscription page without finishing this one.
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.SUBSCRIPTION), preMdl, preMdlID)
    }

    /**
     * No toolbar is used on this page.
     */
    override fun supportToolBar(): Boolean = false

    companion object {
        /** Opens the guide after a purchase of [goods] and [giftGoods], offering the plan [sku] with its gifts. */
        fun start(
            context: android.content.Context, goods: Float, giftGoods: Float, sku: String, discountVal: Float, button: String,
            auxiliaryDesc: String, desc: String, regularGiftGoods: Float, preferentialGiftGoods: Float, mdl: String, mdlID: String
        ) = DialogUtils.startActivity(
            context,
            android.content.Intent(context, RechargeGuideToPremiumActivity::class.java).putExtra("goods", goods)
                .putExtra("giftGoods", giftGoods).putExtra("sku", sku).putExtra("discountVal", discountVal)
                .putExtra("button", button).putExtra("auxiliaryDesc", auxiliaryDesc).putExtra("desc", desc)
                .putExtra("regularGiftGoods", regularGiftGoods).putExtra("preferentialGiftGoods", preferentialGiftGoods),
            mdl, mdlID
        )
    }
}
