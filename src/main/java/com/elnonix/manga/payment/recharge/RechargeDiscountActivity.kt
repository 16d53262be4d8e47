package com.elnonix.manga.payment.recharge

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Paint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.view.DialogFactory
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.ActivityCallback
import com.elnonix.manga.databinding.ActivityRechargeDiscountABinding
import unnamed.ActivityRunnable
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.AppUtils
import unnamed.AwardBinding
import unnamed.ComicUtils
import unnamed.DialogAction
import unnamed.DiscountViewModel
import unnamed.ObserverAdapter
import com.elnonix.manga.payment.recharge.PremiumAuthorizeClickHandler
import unnamed.RechargeDiscountAction
import unnamed.TimeUtils
import unnamed.UiUtils
import unnamed.dismissSafely
import unnamed.overridePageTransition
import unnamed.showSafely
import unnamed.singleClick
import com.elnonix.manga.libbase.payment.BillingPresenter

/**
 * 限时充值折扣页面
 */
class RechargeDiscountActivity :
    BaseActivity<ActivityRechargeDiscountABinding>(ActivityRechargeDiscountABinding::inflate),
    ActivityCallback {

    var animator: ValueAnimator? = null
    var objectAnimator: ObjectAnimator? = null
    var presenter: BillingPresenter? = null

    var dialog: Dialog? = null

    var option: ModelOption? = null

    var noGoods = false

    override fun getActivity() = this

    override fun initCustom() {
        UiUtils.setStatusBarLight(this, false)
        binding.root.post(ActivityRunnable(this, 21))

        // discountEndTime minus 30 minutes is when the last window began, because line 80 always
        // sets the end 30 minutes ahead. If that start was not today, the daily show count is
        // reset and the window is closed as of now.
        if (AppSettings.discountEndTime != 0L
            && !DateUtils.isToday(AppSettings.discountEndTime - 30 * 60 * 1000)
        ) {
            AppSettings.discountShowCount = 0
            AppSettings.discountEndTime = System.currentTimeMillis()
        }

        val goods = intent.getFloatExtra("goods", 0f)
        // A missing "goods" extra reads as 0f, so it counts the same as no gems.
        noGoods = goods == 0f
        if (!noGoods) {
            // Each visit that brings gems opens a fresh 30-minute window. For example, opening at
            // 10:00 sets the end to 10:30 and adds one to today's show count.
            AppSettings.discountEndTime = System.currentTimeMillis() + 30 * 60 * 1000
            AppSettings.discountShowCount++
            SideWalkLog.logEvent(
                EventLog(2, "2.15.23", preMdl, preMdlID)
            )
        }

        // The plural form is picked from the truncated count, so 1.5 gems uses the form for 1. The
        // shown number is still formatted from the full float.
        val value = resources.getQuantityString(R.plurals.gems_count, goods.toInt(), AppUtils.formatNumber(goods, false))
        binding.tvGems.text = getString(R.string.you_have_got, value)

        // Without gems this is whatever remains of the stored window. It is zero or negative once
        // the window has passed, and about zero right after the reset above.
        var time = AppSettings.discountEndTime - System.currentTimeMillis()
        updateCountdown(time)

        val factory = ComicUtils.createViewModelFactory(BaseApp.getInstance())
        // The view model comes from AppContext.viewModelStore, not this activity's store. The
        // countdown therefore lives as long as that shared store does.
        val discountViewModel = ViewModelProvider(AppContext.viewModelStore, factory).get(DiscountViewModel::class.java)
        discountViewModel.countdown.observe(this, ObserverAdapter(RechargeDiscountAction(this, 3), 17))
        discountViewModel.startCountdown(time)
        binding.run {
            // Strike-through marks these as original prices next to the discounted price.
            premiumOffer.tvOriginalPrice.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
            premiumOffer.tvMarketPrice.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        }
        binding.vStatusBar.layoutParams = (binding.vStatusBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = UiUtils.getStatusBarHeight(this@RechargeDiscountActivity)
        }
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initData() {
        launch(Dispatchers.Main) {
            // The flipper is picked once, by which panel is visible now. Notices keep going to it
            // even if the panel changes later.
            val flipper = if (binding.clDiscount.visibility == View.VISIBLE) binding.flipper else binding.premiumOffer.flipper
            generateNotice(flipper, true)
        }
    }

    // 生成循环滚动的充值公告
    private suspend fun generateNotice(flipper: ViewFlipper, defaultState: Boolean) {
        // Random values are made off the main thread, and all view changes happen on Main below.
        withContext(Dispatchers.Default) {
            val name = randomName()
            // Ranges are upper-exclusive, so 300–14999 gems.
            val gems = Random.nextInt(300, 15000)
            val quantity = when (Random.nextInt(4)) {
                0 -> "1"
                1 -> "24"
                2 -> "48"
                else -> "96"
            }
            withContext(Dispatchers.Main) {
                // Before adding a new item, older items are dropped so at most 3 remain, leaving
                // at most 4 children. The first call trims nothing.
                if (!defaultState) flipper.childCount.let {
                    if (it > 3) {
                        flipper.removeViews(0, it - 3)
                    }
                }
                val item = LayoutInflater.from(this@RechargeDiscountActivity)
                    .inflate(R.layout.item_discount_recharge_b, flipper, false).apply {
                        findViewById<TextView>(R.id.tv_notice1).text = name
                        findViewById<TextView>(R.id.tv_notice2).text =
                            getString(R.string.recharge_discount_gems, gems.toString())
                        findViewById<TextView>(R.id.tv_notice3).text =
                            getString(R.string.hours_ago, quantity)
                    }
                flipper.addView(item)
                // Flipping starts only from the second item on. One child has nothing to flip to,
                // and the first call only seeds the list.
                if (!defaultState && flipper.childCount > 1) {
                    if (!flipper.isFlipping) flipper.startFlipping()
                }
            }
            // The next notice comes 4000–7999 ms later. The recursion repeats until the launching
            // coroutine is cancelled.
            delay(Random.nextInt(4000, 8000).toLong())
            generateNotice(flipper, false)
        }
    }

    // 随机生成打码的用户名，如 a***bC
    private fun randomName(): String {
        // Gives masked names such as "7***qZ".
        return randomChar() + "***" + randomChar() + randomChar()
    }

    /**
     * Only indexes 0–5 do anything. Indexes 1–3 also change the offer's price and its
     * struck-through original price. Indexes 4 and 5 reveal the extra award and leave the price
     * unchanged.
     */
    fun showDrawAward(index: Int) {
        binding.run {
            when (index) {
                0 -> {
                    drawAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b1)
                }
                1 -> {
                    drawAward.ivDrawTitle.setImageResource(R.drawable.img_premium1_draw_title2)
                    drawAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b2)
                    premiumOffer.ivAward.setImageResource(R.drawable.ic_premium1_award_b2)
                    premiumOffer.tvPrice.text = "19.99"
                    premiumOffer.tvOriginalPrice.setText(R.string.us_39_99)
                }
                2 -> {
                    drawAward.ivDrawTitle.setImageResource(R.drawable.img_premium1_draw_title2)
                    drawAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b3)
                    premiumOffer.ivAward.setImageResource(R.drawable.ic_premium1_award_b3)
                    premiumOffer.tvPrice.text = "9.99"
                    premiumOffer.tvOriginalPrice.setText(R.string.us_19_99)
                }
                3 -> {
                    drawAward.ivDrawTitle.setImageResource(R.drawable.img_premium1_draw_title2)
                    drawAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b4)
                    premiumOffer.ivAward.setImageResource(R.drawable.ic_premium1_award_b4)
                    premiumOffer.tvPrice.text = "5.99"
                    premiumOffer.tvOriginalPrice.setText(R.string.us_10_49)
                }
                4 -> {
                    drawAward.vExtraAward.visibility = View.VISIBLE
                    drawAward.ivDrawTitle.setImageResource(R.drawable.img_premium1_draw_title3)
                    drawAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b5)
                }
                5 -> {
                    drawAward.vExtraAward.visibility = View.VISIBLE
                    drawAward.ivDrawTitle.setImageResource(R.drawable.img_premium1_draw_title3)
                    drawAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b6)
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.run {
            premiumOffer.tvBuy.singleClick(RechargeDiscountAction(this@RechargeDiscountActivity, 0))
            ivClose.singleClick(RechargeDiscountAction(this@RechargeDiscountActivity, 6))
            tvPay.singleClick(RechargeDiscountAction(this@RechargeDiscountActivity, 7))
            tvRecharge.singleClick(RechargeDiscountAction(this@RechargeDiscountActivity, 8))
            premiumOffer.tvMore.singleClick(RechargeDiscountAction(this@RechargeDiscountActivity, 9))
            ivGift.singleClick(RechargeDiscountClickHandler(this@RechargeDiscountActivity, 0))
            premiumOffer.clAward.singleClick(RechargeDiscountClickHandler(this@RechargeDiscountActivity, 1))
            ivDraw.singleClick(RechargeDiscountClickHandler(this@RechargeDiscountActivity, 2))
            drawView.setListener(RechargeItemClickHandler(this@RechargeDiscountActivity))
            drawAward.clAward.singleClick(RechargeDiscountAction(this@RechargeDiscountActivity, 1))
            premiumOffer.tvAgreement.singleClick(PremiumAuthorizeClickHandler(11))
            premiumOffer.ivClose.singleClick(RechargeDiscountAction(this@RechargeDiscountActivity, 4))
            tvRules.singleClick(RechargeDiscountAction(this@RechargeDiscountActivity, 5))
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Each character has an equal one-in-three chance of being a digit, a lowercase letter or
         * an uppercase letter.
         */
        private fun randomChar(): String {
            return when (Random.nextInt(3)) {
                0 -> Random.nextInt(10).toString()
                1 -> ('a' + Random.nextInt(26)).toString()
                else -> ('A' + Random.nextInt(26)).toString()
            }
        }
    }

    override fun back() {
        // With no option, or a num of 0, the page closes without the award dialog.
        val num = option?.num ?: 0
        if (num == 0) {
            finish()
            return
        }
        SideWalkLog.logEvent(EventLog(4, "2.15.38", preMdl, preMdlID, content = "p469=${option?.num ?: 0}"))
        val awardBinding = AwardBinding.inflate(LayoutInflater.from(this))
        val titleView = awardBinding.tvTitle
        val contentView = awardBinding.tvContent
        awardBinding.ivIcon.visibility = View.VISIBLE
        awardBinding.tvContent.visibility = View.VISIBLE
        // For num values other than 2–4, the title and content are left as inflated, yet the icon
        // and content are still shown.
        when (num) {
            2 -> {
                titleView.setText(R.string.pay_status_premium)
                contentView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_premium1_award_d2, 0, 0)
                contentView.setText(R.string.gems_400)
            }
            3 -> {
                titleView.setText(R.string.pay_status_premium)
                contentView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_premium1_award_d2, 0, 0)
                contentView.setText(R.string.gems_200)
            }
            4 -> {
                titleView.setText(R.string.pay_status_premium)
                contentView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_premium1_award_d3, 0, 0)
                contentView.setText(R.string.pass_card)
            }
        }
        // The dialog cannot be dismissed by back or an outside tap, so it closes only through its
        // own buttons.
        val dialog = Dialog(this, R.style.dlg_transparent).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // For example, a 1080 px screen at 3x density gives 1080 − 240 = 840 px.
            val width = UiUtils.getScreenWidth(this@RechargeDiscountActivity) - UiUtils.dp2px(this@RechargeDiscountActivity, 80f)
            setContentView(awardBinding.rootLayout, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        awardBinding.tvConfirm.singleClick(DialogAction(29, this, dialog))
        awardBinding.tvCheck.singleClick(RechargeDiscountAction(this, 2))
        dialog.showSafely()
    }

    override fun finish() {
        super.finish()
        overridePageTransition(R.anim.anim_null, R.anim.anim_bottom_out, true)
    }

    fun showResultDialog(hasConfig: Boolean) {
        hideProgress()
        // Progress and any open dialog are cleared first, so the pay-failed dialog does not stack
        // on them.
        dismissDialog()
        DialogFactory.createPayFailedDialog(this, TurnToPayFailedConfirm(1, this, hasConfig)).showSafely()
    }

    /**
     * Only one countdown label is updated. Priority goes to the discount panel, then the offer
     * panel, then the default label.
     */
    fun updateCountdown(time: Long) {
        val value = TimeUtils.formatCountdown(time)
        binding.run {
            if (clDiscount.visibility == View.VISIBLE) {
                tvDiscountCountdown.text = value
            } else if (premiumOffer.clOffer.visibility == View.VISIBLE) {
                premiumOffer.tvCountdown.text = value
            } else {
                tvCountdown.text = value
            }
        }
    }

    fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.run {
                dismissSafely()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.loggingEnabled = true
        binding.run {
            // A flipper restarts only if it has notices and its panel is visible.
            if (!flipper.isFlipping && flipper.childCount != 0) {
                if (clDiscount.visibility == View.VISIBLE) flipper.startFlipping()
            }
            premiumOffer.flipper.run {
                if (!isFlipping && childCount != 0) {
                    if (premiumOffer.clOffer.visibility == View.VISIBLE) startFlipping()
                }
            }
        }
    }

    /**
     * Flipping stops while the page is not in the foreground. onResume restarts it.
     */
    override fun onPause() {
        binding.run {
            if (flipper.isFlipping) flipper.stopFlipping()
            if (premiumOffer.flipper.isFlipping) premiumOffer.flipper.stopFlipping()
        }
        super.onPause()
    }

    override fun destroy() {
        // Listeners are removed before cancel(), because cancel() notifies listeners of cancel and
        // end, and those callbacks would otherwise reach a destroyed page.
        animator?.run {
            removeAllListeners()
            cancel()
            animator = null
        }
        binding.run {
            drawView.stopAnimation()
            ivDraw.clearAnimation()
            ivGift.clearAnimation()
        }
        objectAnimator?.run {
            removeAllListeners()
            cancel()
        }
        presenter?.release2()
    }
}
