/*
 * Runs a time-limited recharge discount page. Opening it with a nonzero "goods" extra starts a
 * 30-minute window kept in AppPrefs. A DiscountViewModel from the shared AppContext store counts
 * that window down, and RechargeDiscountAction code 3 receives each tick. initData builds the
 * offer, then feeds whichever ViewFlipper is visible with randomly made recharge notices every
 * four to eight seconds. Purchase results arrive through the RechargeDiscountView callbacks such
 * as paySuccess and showNetworkError. The dialog field is shared by back, showResultDialog and
 * destroy, so any of them can close the leave warning.
 */
package com.elnonix.manga.payment.recharge

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Paint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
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
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.elnonix.manga.payment.ModelOption
import com.elnonix.manga.payment.RechargeDiscountPresenterA
import com.elnonix.manga.payment.RechargeDiscountView
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.ToastHelper
import com.jalralin.libstyle.ProgressDialog
import com.elnonix.manga.databinding.ActivityRechargeDiscountABinding
import unnamed.ActivityRunnable
import unnamed.AppContext
import unnamed.AppPrefs
import ab.NumberFormatter
import unnamed.DismissListener
import unnamed.DiscountViewModel
import com.elnonix.manga.comics_reader.pay.test.LambdaObserver
import unnamed.RechargeDiscountAction
import unnamed.FormatUtil
import unnamed.UiUtils
import unnamed.AndroidViewUtils
import com.elnonix.manga.libbase.util.ScreenUtil
import unnamed.dismissSafely
import unnamed.showSafely

/**
 * 限时充值折扣页面
 */
class RechargeDiscountActivity :
    BaseActivity<ActivityRechargeDiscountABinding>(ActivityRechargeDiscountABinding::inflate),
    RechargeDiscountView {

    /**
     * destroy removes this animator's listeners, cancels it and sets it to null.
     */
    var animator: ValueAnimator? = null
    /**
     * destroy removes this animator's listeners and cancels it, but does not set it to null.
     */
    @JvmField var objectAnimator: ObjectAnimator? = null
    /**
     * Nullable, so the calls in onResume and destroy do nothing while it is unset.
     */
    var presenter: RechargeDiscountPresenterA? = null

    /**
     * Holds the leave-warning dialog that back builds; dismissDialog closes it.
     */
    var dialog: Dialog? = null

    /**
     * back and decrementReward read num from this, treating a null option as 0.
     */
    @JvmField var option: ModelOption? = null

    /**
     * True when the page opened with goods 0, the banner case in start; the window is then neither
     * extended nor counted.
     */
    var noGoods = false

    override fun getActivity() = this

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        // post queues the runnable on the root view, so it runs after initCustom returns rather
        // than inside it.
        binding.root.post(ActivityRunnable(this, 21))

        // Because the end time is set to start plus 30 minutes, subtracting 30 minutes gives
        // roughly the window's start. For example, a window from 23:50 to 00:20 started yesterday,
        // so it fails isToday and the daily state resets.
        if (AppPrefs.rechargeDiscountEndTime != 0L
            && !DateUtils.isToday(AppPrefs.rechargeDiscountEndTime - 30 * 60 * 1000)
        ) {
            // Resetting the end time to now leaves a remaining time of zero or less, unless the
            // purchase branch below extends it.
            AppPrefs.rechargeCount = 0
            AppPrefs.rechargeDiscountEndTime = System.currentTimeMillis()
        }

        val goods = intent.getFloatExtra("goods", 0f)
        noGoods = goods == 0f
        if (!noGoods) {
            // Each purchase restarts the window at now plus 1,800,000 ms and adds one to the day's
            // recharge count.
            AppPrefs.rechargeDiscountEndTime = System.currentTimeMillis() + 30 * 60 * 1000
            AppPrefs.rechargeCount++
            SideWalkLog.logEvent(
                EventLog(2, "2.15.23", preMdl, preMdlID)
            )
        }

        // The plural form uses the truncated amount: 1.5 gems gives quantity 1, the singular form.
        val value = resources.getQuantityString(R.plurals.gems_count, goods.toInt(), NumberFormatter.formatGoods(goods, false))
        binding.tvTitle.text = getString(R.string.you_have_got, value)

        // This can be zero or negative once the window has passed; it is passed unchanged to the
        // countdown and the view model.
        var time = AppPrefs.rechargeDiscountEndTime - System.currentTimeMillis()
        updateCountdown(time)

        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        // Scoping the model to AppContext.viewModelStore instead of this activity lets one
        // DiscountViewModel outlive the page, and get returns it if it already exists.
        val discountViewModel = ViewModelProvider(AppContext.viewModelStore, factory).get(DiscountViewModel::class.java)
        discountViewModel.countdown.observe(this, LambdaObserver { RechargeDiscountAction(this, 3).invoke(it) })
        discountViewModel.startCountdown(time)
        binding.run {
            // The strike-through flag is OR-ed in, keeping the paint's other flags on the
            // original-price texts.
            clAwardUp.tvAwardOrginalUp.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
            clAwardUp.tvAwardPremiumOriginal.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        }
        // The spacer takes the status bar's height, so the content below it starts under the bar.
        binding.vHolder.layoutParams = (binding.vHolder.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = ScreenUtil.getStatusBarHeight(this@RechargeDiscountActivity)
        }
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initData() {
        launch(Dispatchers.Main) {
            initOffer()
            // Visibility is read after initOffer returns, so the panel initOffer leaves visible
            // decides which flipper gets the notices.
            val flipper = if (binding.clGiftContainer.visibility == View.VISIBLE) binding.vFlipper else binding.clAwardUp.vFlipperUp
            generateNotice(flipper, true)
        }
    }

    // 生成循环滚动的充值公告
    internal suspend fun generateNotice(flipper: ViewFlipper, defaultState: Boolean) {
        // Random values are made on the Default dispatcher; the views are touched only inside the
        // inner Main block.
        withContext(Dispatchers.Default) {
            val name = randomName()
            // The upper bound is exclusive, so gems fall between 300 and 14999.
            val gems = Random.nextInt(300, 15000)
            val quantity = when (Random.nextInt(4)) {
                0 -> "1"
                1 -> "24"
                2 -> "48"
                else -> "96"
            }
            withContext(Dispatchers.Main) {
                // On later calls the oldest children are removed down to three before adding. With
                // 5 children, 2 are removed from index 0, leaving four after the add.
                if (!defaultState) flipper.childCount.let {
                    if (it > 3) {
                        flipper.removeViews(0, it - 3)
                    }
                }
                val item = LayoutInflater.from(this@RechargeDiscountActivity)
                    .inflate(R.layout.item_discount_recharge_b, flipper, false).apply {
                        findViewById<TextView>(R.id.tv_notice1)!!.text = name
                        findViewById<TextView>(R.id.tv_notice2)!!.text =
                            getString(R.string.recharge_discount_gems, gems.toString())
                        findViewById<TextView>(R.id.tv_notice3)!!.text =
                            getString(R.string.hours_ago, quantity)
                    }
                flipper.addView(item)
                // The first call only adds a view. Flipping starts from the second call with more
                // than one child, or from onResume.
                if (!defaultState && flipper.childCount > 1) {
                    if (!flipper.isFlipping) flipper.startFlipping()
                }
            }
            // Each pass waits 4000 to 7999 ms and calls itself, so this suspend function never
            // returns; only cancelling the coroutine that started it stops the loop.
            delay(Random.nextInt(4000, 8000).toLong())
            generateNotice(flipper, false)
        }
    }

    // 随机生成打码的用户名，如 a***bC
    private fun randomName(): String {
        // Each of the three random characters is drawn independently by randomChar.
        return randomChar() + "***" + randomChar() + randomChar()
    }

    /**
     * Index 0 only swaps the award image. Indices 1 to 3 also set the upgrade panel's image, price
     * and struck-through original price. Indices 4 and 5 show the upgrade animation. Any other
     * index changes nothing.
     */
    fun showDrawAward(index: Int) {
        binding.run {
            when (index) {
                0 -> {
                    clAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b1)
                }
                1 -> {
                    clAward.ivTitleAward.setImageResource(R.drawable.img_premium1_draw_title2)
                    clAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b2)
                    clAwardUp.ivAwardUp.setImageResource(R.drawable.ic_premium1_award_b2)
                    clAwardUp.tvAwardPriceUp.text = "19.99"
                    clAwardUp.tvAwardOrginalUp.setText(R.string.us_39_99)
                }
                2 -> {
                    clAward.ivTitleAward.setImageResource(R.drawable.img_premium1_draw_title2)
                    clAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b3)
                    clAwardUp.ivAwardUp.setImageResource(R.drawable.ic_premium1_award_b3)
                    clAwardUp.tvAwardPriceUp.text = "9.99"
                    clAwardUp.tvAwardOrginalUp.setText(R.string.us_19_99)
                }
                3 -> {
                    clAward.ivTitleAward.setImageResource(R.drawable.img_premium1_draw_title2)
                    clAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b4)
                    clAwardUp.ivAwardUp.setImageResource(R.drawable.ic_premium1_award_b4)
                    clAwardUp.tvAwardPriceUp.text = "5.99"
                    clAwardUp.tvAwardOrginalUp.setText(R.string.us_10_49)
                }
                4 -> {
                    clAward.lavUpgradeLottie.visibility = View.VISIBLE
                    clAward.ivTitleAward.setImageResource(R.drawable.img_premium1_draw_title3)
                    clAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b5)
                }
                5 -> {
                    clAward.lavUpgradeLottie.visibility = View.VISIBLE
                    clAward.ivTitleAward.setImageResource(R.drawable.img_premium1_draw_title3)
                    clAward.ivAward.setImageResource(R.drawable.ic_premium1_award_b6)
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Each view gets an action object with its own numeric code; the wheel view gets an item
        // handler instead of a click callback.
        binding.run {
            UiUtils.setClickCallback(clAwardUp.btnAwardPremiumUp, RechargeDiscountAction(this@RechargeDiscountActivity, 0))
            UiUtils.setClickCallback(ivClose, RechargeDiscountAction(this@RechargeDiscountActivity, 6))
            UiUtils.setClickCallback(ivPurchase, RechargeDiscountAction(this@RechargeDiscountActivity, 7))
            UiUtils.setClickCallback(tvPurchaseResult, RechargeDiscountAction(this@RechargeDiscountActivity, 8))
            UiUtils.setClickCallback(clAwardUp.ivAwardUpInfo, RechargeDiscountAction(this@RechargeDiscountActivity, 9))
            UiUtils.setClickCallback(tvGet, RechargeDiscountClickHandler(this@RechargeDiscountActivity, 0))
            UiUtils.setClickCallback(clAwardUp.btnAwardUp, RechargeDiscountClickHandler(this@RechargeDiscountActivity, 1))
            UiUtils.setClickCallback(ivStartGuide, RechargeDiscountClickHandler(this@RechargeDiscountActivity, 2))
            vExtra.setListener(RechargeItemClickHandler(this@RechargeDiscountActivity))
            UiUtils.setClickCallback(clAward.root, RechargeDiscountAction(this@RechargeDiscountActivity, 1))
            UiUtils.setClickCallback(clAwardUp.tvRulesUp, RechargeDiscountAction(this@RechargeDiscountActivity, 11))
            UiUtils.setClickCallback(clAwardUp.ivCloseUp, RechargeDiscountAction(this@RechargeDiscountActivity, 4))
            UiUtils.setClickCallback(tvRules, RechargeDiscountAction(this@RechargeDiscountActivity, 5))
        }
    }

    /**
     * Created on the first showLoading and reused after that.
     */
    private var loadingDialog: Dialog? = null

    // The product that Google Play reported bought; the success loggers name it.
    private var productId = ""

    /** The presenter has the discount's goods: the draw opens. */
    override fun clickGet() {
        launch(Dispatchers.Main) { openDraw() }
    }

    // The lost coroutine bodies of the gift, pay and draw taps (RechargeDiscountClickHandler).
    fun clickGift() = launch(Dispatchers.Main) { ClickGetCoroutine(this@RechargeDiscountActivity).run() }

    /**
     * pay and drawPrize start their work on the main dispatcher and return its Job.
     */
    fun pay() = launch(Dispatchers.Main) { PayCoroutine(this@RechargeDiscountActivity).run() }

    fun drawPrize(num: Int) = launch(Dispatchers.Main) { PrizeAnimationCoroutine(this@RechargeDiscountActivity, num).run() }

    /**
     * The lost steps after the wheel stops: 1 hides the draw panel once it has faded, 2 (no prize)
     * closes the page, 3 turns the award into the Premium offer and 4 makes its buy button breathe.
     */
    fun afterSelected(step: Int) = launch(Dispatchers.Main) {
        when (step) {
            1 -> {
                // The 300 ms wait lets the fade finish before the draw panel is removed from
                // layout.
                delay(300L)
                binding.clGiftContainer.visibility = View.GONE
            }
            2 -> {
                // The 2000 ms wait keeps the result on screen before the page closes.
                delay(2000L)
                finish()
            }
            3 -> {
                delay(2000L)
                binding.clAward.root.visibility = View.GONE
                binding.clAwardUp.root.visibility = View.VISIBLE
                // Passing false makes the upgrade flipper start once it has two notices. This call
                // never returns, so this coroutine stays in the notice loop.
                generateNotice(binding.clAwardUp.vFlipperUp, false)
            }
            else -> {
                delay(2000L)
                binding.clAwardUp.btnAwardUp.startAnimation(AnimationUtils.loadAnimation(this@RechargeDiscountActivity, R.anim.breath_without_alpha_5))
            }
        }
    }

    override fun showLoading() {
        // One ProgressDialog per page, reused on later calls.
        if (loadingDialog == null) loadingDialog = ProgressDialog(this)
        loadingDialog?.showSafely()
    }

    override fun hideLoading() {
        // Dismissal happens only when the dialog exists and is showing.
        if (loadingDialog?.isShowing == true) loadingDialog?.dismissSafely()
    }

    /**
     * A network error reuses the retry dialog, passing isCheckSub as hasConfig.
     */
    override fun showNetworkError(isCheckSub: Boolean) = showResultDialog(isCheckSub)

    override fun showToast(content: String) {
        // The wheel's animations are cancelled before the message shows.
        binding.vExtra.cancelAnimations()
        ToastHelper.showText(content)
    }

    override fun onPurchaseIdle() = hideLoading()

    override fun onProductSelected(productId: String) {
        this.productId = productId
    }

    override fun decrementReward() {
        // Segments are zero-based: num 3 turns to segment 2, and a null option gives -1.
        binding.vExtra.rotateToSegment((option?.num ?: 0) - 1)
    }

    /** Type 1 is a gem recharge, 2 the discount's gift pack, any other a mall item. */
    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        // Both progress indicators are closed first so the success dialog is not covered.
        hideProgress()
        hideLoading()
        // The order log runs in its own coroutine, so the success dialog does not wait for it.
        launch {
            // Type 10 is logged as "Gem Resupply", 12 as "Pass Card" and any other mall type as
            // "other".
            when (modelOrderSync.type) {
                1 -> PaySuccessOrderLog(this@RechargeDiscountActivity, modelOrderSync, productId).run()
                2 -> PaySuccessCoinLog(this@RechargeDiscountActivity, modelOrderSync, productId).run()
                else -> PaySuccessMallLog(this@RechargeDiscountActivity, modelOrderSync, productId, when (modelOrderSync.type) { 10 -> "Gem Resupply"; 12 -> "Pass Card"; else -> "other" }).run()
            }
        }
        // Closing the success dialog, by any means, finishes the page.
        CustomDialog.createAlertDialog(this, getString(R.string.payment_successful),
            getString(R.string.recharge_success_content, NumberFormatter.format(modelOrderSync.goods, false), NumberFormatter.format(modelOrderSync.giftGoods, false)),
            getString(R.string.ok), null, null, true).apply { setOnDismissListener { finish() } }.showSafely()
    }

    companion object {
        const val DEFAULT_STATE = 0

        /** Opens the discount page after a purchase of [goods] and [giftGoods] (both 0: from the banner). */
        fun start(context: android.content.Context, goods: Float, giftGoods: Float, mdl: String, mdlID: String) =
            com.elnonix.manga.libbase.DialogUtils.startActivity(context, android.content.Intent(context, RechargeDiscountActivity::class.java)
                .putExtra("goods", goods).putExtra("giftGoods", giftGoods), mdl, mdlID)

        /**
         * Each of the three classes is equally likely, so a digit appears a third of the time
         * despite having only 10 symbols.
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
        // With no option or num 0, the page closes at once, with no warning and no log.
        val num = option?.num ?: 0
        if (num == 0) {
            finish()
            return
        }
        SideWalkLog.logEvent(EventLog(4, "2.15.38", preMdl, preMdlID, p = "p469=${option?.num ?: 0}"))
        val awardBinding = DialogWarnBinding.inflate(LayoutInflater.from(this))
        val titleView = awardBinding.tvTitle
        val contentView = awardBinding.tvDlgContent
        awardBinding.ivIcon.visibility = View.VISIBLE
        awardBinding.tvDlgContent.visibility = View.VISIBLE
        // num 2 and 3 show gem amounts and 4 the pass card. Any other nonzero num keeps the
        // layout's own title and text, while the icon and content are still made visible.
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
        // Neither back nor an outside touch cancels it, so only its two buttons close it.
        val dialog = Dialog(this, R.style.dlg_transparent).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The dialog is the screen width less 80 dp.
            val width = AndroidViewUtils.getScreenWidth(this@RechargeDiscountActivity) - AndroidViewUtils.dpToPx(this@RechargeDiscountActivity, 80f)
            setContentView(awardBinding.root, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Kept on the page, so that leaving (and a failed payment) can close it.
        this.dialog = dialog
        // Confirm closes the dialog through DismissListener code 29; cancel goes to
        // RechargeDiscountAction code 2.
        UiUtils.setClickCallback(awardBinding.tvConfirm, DismissListener(dialog, 29))
        UiUtils.setClickCallback(awardBinding.tvCancel, RechargeDiscountAction(this, 2))
        dialog.showSafely()
    }

    override fun finish() {
        // The transition is applied after super.finish, on every exit including paySuccess and
        // afterSelected, so the page slides out at the bottom.
        super.finish()
        UiUtils.applyActivityTransition(this, R.anim.anim_null, R.anim.anim_bottom_out, true)
    }

    fun showResultDialog(hasConfig: Boolean) {
        // Progress and any leave warning are closed first, so the retry dialog is the only one
        // left.
        hideProgress()
        dismissDialog()
        CustomDialog.createAlertDialog(this, getString(R.string.recharge_unfinished_payment), getString(R.string.recharge_sync_failed), getString(R.string.retry), getString(R.string.cancel), TurnToPayFailedConfirm(1, this, hasConfig)).showSafely()
    }

    fun updateCountdown(time: Long) {
        val value = FormatUtil.formatCountdown(time)
        binding.run {
            // The countdown goes to the timer of the first visible panel: the gift container, then
            // the upgrade panel, otherwise tvTime.
            if (clGiftContainer.visibility == View.VISIBLE) {
                tvTimer.text = value
            } else if (clAwardUp.root.visibility == View.VISIBLE) {
                clAwardUp.tvTimeUp.text = value
            } else {
                tvTime.text = value
            }
        }
    }

    fun dismissDialog() {
        // A dialog that was never built or is already closed is skipped.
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
            // Only a flipper whose panel is visible and which already has notices is restarted,
            // undoing onPause.
            if (!vFlipper.isFlipping && vFlipper.childCount != 0) {
                if (clGiftContainer.visibility == View.VISIBLE) vFlipper.startFlipping()
            }
            clAwardUp.vFlipperUp.run {
                if (!isFlipping && childCount != 0) {
                    if (clAwardUp.root.visibility == View.VISIBLE) startFlipping()
                }
            }
        }
    }

    override fun onPause() {
        binding.run {
            // Both flippers stop before super.onPause, so no notice switches while the page is
            // paused.
            if (vFlipper.isFlipping) vFlipper.stopFlipping()
            if (clAwardUp.vFlipperUp.isFlipping) clAwardUp.vFlipperUp.stopFlipping()
        }
        super.onPause()
    }

    override fun destroy() {
        // Listeners are removed before cancel, because cancel would otherwise call their cancel
        // and end callbacks.
        animator?.run {
            removeAllListeners()
            cancel()
            animator = null
        }
        binding.run {
            vExtra.cancelAnimations()
            ivStartGuide.clearAnimation()
            tvGet.clearAnimation()
        }
        objectAnimator?.run {
            removeAllListeners()
            cancel()
        }
        dismissDialog()
        // The presenter is released last, after every animation and dialog is gone.
        presenter?.release()
    }
}
