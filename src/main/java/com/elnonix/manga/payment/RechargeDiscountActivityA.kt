/*
 * Runs a timed recharge-discount page: a fresh recharge (the goods and giftGoods extras) opens a
 * 30-minute window kept in AppPrefs, and a DiscountViewModel counts it down. The view model comes
 * from the app-wide AppContext.viewModelStore, so the same instance lives past this activity. The
 * activity serves as RechargeDiscountView for RechargeDiscountPresenterA, created in initData,
 * which loads goods, pays and calls back through showLoading, decrementReward, paySuccess and the
 * other overrides. The num of the chosen option picks the wheel segment the spin ends on and what
 * follows: finishing, the upsell panel layoutUp, or the premium page. Every exit through ivExit,
 * ivClose or a premium prize resets the discount and restarts the shared countdown at zero.
 */
package com.elnonix.manga.payment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.view.CustomProgressDialog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import unnamed.AppPrefs
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.view.ToastHelper
import unnamed.DiscountViewModel
import unnamed.AppContext
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.premium.PremiumDetailDialog
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.view.ExtraPremiumView
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import databinding.RechargeDiscountBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.elnonix.manga.util.EventTracker
import kotlin.random.Random

/**
 * Drives the wheel and upsell views directly, and leaves goods loading, payment and reward lookup
 * to the presenter it creates.
 */
class RechargeDiscountActivityA :
    BaseActivity<RechargeDiscountBinding>(RechargeDiscountBinding::inflate), RechargeDiscountView {

    /**
     * Created on the first showLoading and reused after that; hideLoading dismisses it only while
     * it is showing.
     */
    private var loadingDialog: Dialog? = null
    /**
     * A repeating 800 ms ticker that steps the vLight rotation, set in showLuckyWheel and
     * cancelled in destroy.
     */
    private var rotationAnimator: ValueAnimator? = null
    /**
     * Spins the reward light behind a won prize without end, so destroy has to cancel it.
     */
    private var iconAnimator: ObjectAnimator? = null
    /**
     * Null until initData runs, which is why every call on it uses a safe call.
     */
    var presenter: RechargeDiscountPresenterA? = null
    /**
     * The prize option from the presenter's cache, where num is the 1-based wheel segment; a null
     * option counts as num 0, which back() treats as "nothing won".
     */
    internal var option: ModelOption? = null
    /**
     * True when both extras are 0, meaning the page opened without a new recharge; initData then
     * skips the wheel and shows the upsell panel for the first cached option.
     */
    private var noGoods = false

    // Masked random user name, e.g. "a***B7"
    private fun randomName(): String {
        return "${randomChar()}***${randomChar()}${randomChar()}"
    }

    /**
     * Chooses one of three character classes with equal odds: a digit 0 to 9, a lowercase letter
     * from code 97 up, or an uppercase letter from code 65 up; for example nextInt(26) = 2 gives
     * 99, which is 'c'.
     */
    private fun randomChar(): String {
        return when (Random.nextInt(3)) {
            0 -> Random.nextInt(10).toString()
            1 -> (Random.nextInt(26) + 97).toChar().toString()
            else -> (Random.nextInt(26) + 65).toChar().toString()
        }
    }

    /**
     * Wires every click target and the wheel's selection listener; the wheel listener decides what
     * the page shows after a spin stops.
     */
    override fun setListener() {
        // The upsell panel's close goes through back(), so a player holding a prize gets the
        // retention dialog instead of an instant exit.
        DialogUtils.click(binding.layoutUp.ivCloseUp) {
            back()
        }

        DialogUtils.click(binding.ivExit) {
            EventTracker.log(EventLog(1, "2.15.27", preMdl, preMdlID))

            // Clears the stored discount and sets the shared countdown to 0, so anything observing
            // the app-scoped view model also sees the offer end before this page closes.
            AppPrefs.resetDiscount()
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            )[DiscountViewModel::class.java].startCountdown(0L)
            finish()
        }

        // Same teardown as ivExit, without the analytics event.
        DialogUtils.click(binding.ivClose) {
            AppPrefs.resetDiscount()
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            )[DiscountViewModel::class.java].startCountdown(0L)
            finish()
        }

        DialogUtils.click(binding.tvRule) {
            EventTracker.log(EventLog(1, "2.15.28", preMdl, preMdlID))
            DialogUtils.show(CustomDialog.createAlertDialog(this, getString(R.string.rules), getString(R.string.recharge_discount_rules), getString(R.string.ok), null, null, true))
        }

        DialogUtils.click(binding.layoutUp.tvRuleUp) {
            DialogUtils.show(CustomDialog.createAlertDialog(this, getString(R.string.rules), getString(R.string.recharge_discount_rules), getString(R.string.ok), null, null, true))
        }

        // With none of the three cached options present, the presenter loads goods first;
        // otherwise the wheel opens at once, and clickGet leads to the same showLuckyWheel.
        DialogUtils.click(binding.tvGo) {
            EventTracker.log(EventLog(1, "2.15.24", preMdl, preMdlID))
            if (RechargeDiscountPresenterA.getCachedOptionFirst() == null
                && RechargeDiscountPresenterA.getCachedOptionThird() == null
                && RechargeDiscountPresenterA.getCachedOptionSecond() == null
            ) {
                presenter?.loadGoods(true)
            } else {
                showLuckyWheel()
            }
        }

        DialogUtils.click(binding.layoutUp.clBuyUp) {
            EventTracker.log(
                EventLog(
                    1,
                    "2.15.32",
                    preMdl,
                    preMdlID,
                    p = "p469=${option?.num ?: 0}"
                )
            )
            // The presenter handles payment; the result comes back through paySuccess or
            // showNetworkError.
            presenter?.pay()
        }

        DialogUtils.click(binding.ivPlay) {
            EventTracker.log(EventLog(1, "2.15.25", preMdl, preMdlID))

            binding.ivPlay.clearAnimation()
            // For num above 4 the wheel spins freely and the presenter's getAwardFree supplies the
            // result; otherwise it stops on segment num - 1, so num 3 lands on segment 2.
            val playCount = option?.num ?: 0
            if (playCount > 4) {
                binding.vWheel.startRotateAnimation()
                presenter?.getAwardFree(playCount)
            } else {
                binding.vWheel.rotateToSegment(playCount - 1)
            }

            // Disabling the button after the first press limits each visit to one spin.
            binding.ivPlay.setImageResource(R.drawable.recharge_discount_icon_play_disable)
            binding.ivPlay.isEnabled = false
        }

        binding.vWheel.setListener(object : ExtraPremiumView.Listener {
            // The position is 0-based, which is why analytics logs position + 1 to match option
            // num.
            override fun onSelected(position: Int) {
                EventTracker.log(
                    EventLog(
                        4,
                        "2.15.29",
                        preMdl,
                        preMdlID,
                        p = "p469=${position + 1}"
                    )
                )

                // Hidden first because showRewardIcon shows the premium view again only for
                // positions 4 and 5.
                binding.layoutReward.vPremium.visibility = View.GONE
                showRewardIcon(position)
                binding.layoutReward.ivLight.visibility = View.VISIBLE
                iconAnimator = ObjectAnimator.ofFloat(binding.layoutReward.ivLight, View.ROTATION, 0f, 360f).apply {
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    duration = 3000
                    interpolator = LinearInterpolator()
                    startDelay = 200
                    start()
                }
                // Starting from alpha 0 lets the delayed fade-in further down go from invisible to
                // visible.
                binding.layoutReward.ivRewardTag.alpha = 0f
                binding.layoutReward.root.visibility = View.VISIBLE
                binding.clLottery.animate().alpha(0f).setDuration(300).start()
                binding.layoutReward.root.startAnimation(
                    AnimationUtils.loadAnimation(
                        this@RechargeDiscountActivityA,
                        R.anim.recharge_discount_bounce
                    )
                )
                // Removes the wheel once its 300 ms fade ends; after that updateCountdown stops
                // writing to the lottery countdown.
                launch(Dispatchers.Main) {
                    delay(300L)
                    binding.clLottery.visibility = View.GONE
                }
                // A plain reward closes the page after 2 s, with no upsell.
                if (position == 0) {
                    launch(Dispatchers.Main) {
                        delay(2000L)
                        finish()
                    }
                } else if (position in 1..3) {
                    EventTracker.log(
                        EventLog(
                            4,
                            "2.15.31",
                            preMdl,
                            preMdlID,
                            p = "p469=${position + 1}"
                        )
                    )

                    binding.layoutReward.ivRewardTag.alpha = 0f
                    binding.layoutReward.ivRewardTag.visibility = View.VISIBLE
                    binding.layoutReward.ivRewardTag.animate().alpha(1f).setDuration(200).setStartDelay(1000).start()
                    launch(Dispatchers.Main) {
                        delay(2000L)
                        binding.layoutReward.root.visibility = View.GONE
                        binding.layoutUp.root.visibility = View.VISIBLE
                        // This runs only once layoutUp is visible, because generateNotice starts
                        // flipping only when its container is showing.
                        generateNotice(false, binding.layoutUp.vFlipperUp)
                    }
                    launch(Dispatchers.Main) {
                        delay(2000L)
                        binding.layoutUp.clBuyUp.startAnimation(
                            AnimationUtils.loadAnimation(
                                this@RechargeDiscountActivityA,
                                R.anim.recharge_discount_bounce_full
                            )
                        )
                    }
                } else if (position == 4 || position == 5) {
                    binding.layoutReward.ivRewardTag.visibility = View.VISIBLE
                    binding.layoutReward.ivRewardTag.animate().alpha(1f).setDuration(300).setStartDelay(1000).start()
                    // Premium prizes end the discount window at once, in the same way as the close
                    // buttons.
                    AppPrefs.resetDiscount()
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                    )[DiscountViewModel::class.java].startCountdown(0L)
                    // The Premium prize is bought on the discount's Premium page, which replaces
                    // this one after 3 s.
                    launch(Dispatchers.Main) { openPremiumDelayed() }
                }
            }
        })

        // A tap dismisses the reward card only after a free spin (num above 4); for discount
        // prizes the timed switch to the upsell panel handles it.
        DialogUtils.click(binding.layoutReward.root) {
            if ((option?.num ?: 0) > 4) {
                finish()
            }
        }

        DialogUtils.click(binding.layoutUp.vMaskUp) {
            it.visibility = View.GONE
        }

        DialogUtils.click(binding.layoutUp.ivPremiumDetailUp) {
            // Both detail buttons open the same dialog with the no-op listener below; they differ
            // only in the second constructor flag and in analytics.
            PremiumDetailDialog(this, false, true, 1, preMdl, preMdlID, premiumDetailClosed).show()
        }

        DialogUtils.click(binding.ivPremiumDetail) {
            EventTracker.log(
                EventLog(
                    1,
                    "2.15.36",
                    preMdl,
                    preMdlID,
                    p = "p469=${option?.num ?: 0}"
                )
            )
            PremiumDetailDialog(this, true, true, 1, preMdl, preMdlID, premiumDetailClosed).show()
        }
    }

    // The detail only informs: this page sells through its own buy button.
    private val premiumDetailClosed = object : PremiumDetailDialog.ActionListener {
        override fun onAction() {}
    }

    /**
     * Restores or starts the discount window, fills the title and sets up countdown and price
     * styling; it sets noGoods, which initData reads.
     */
    override fun initCustom() {
        // The window start is end time minus 30 minutes; if that start is not today, the daily
        // recharge count drops to 0 and the window ends now. A window that began yesterday at
        // 23:50 is reset this way.
        if (AppPrefs.rechargeDiscountEndTime != 0L
            && !DateUtils.isToday(AppPrefs.rechargeDiscountEndTime - 30 * 60 * 1000)
        ) {
            AppPrefs.editor.putInt("recharge_count", 0)
            AppPrefs.rechargeCount = 0
            AppPrefs.rechargeDiscountEndTime = System.currentTimeMillis()
        }

        // Missing extras read as 0f, which counts toward noGoods.
        val goods = intent.getFloatExtra("goods", 0f)
        val giftGoods = intent.getFloatExtra("giftGoods", 0f)
        noGoods = goods == 0f && giftGoods == 0f
        if (!noGoods) {
            // Each fresh recharge restarts a full 30-minute window and adds one to the recharge
            // count, both in the editor and in the AppPrefs field.
            AppPrefs.rechargeDiscountEndTime = System.currentTimeMillis() + 30 * 60 * 1000
            val count = AppPrefs.rechargeCount + 1
            AppPrefs.editor.putInt("recharge_count", count)
            AppPrefs.rechargeCount = count

            EventTracker.log(EventLog(2, "2.15.23", preMdl, preMdlID))
        }

        // Without gift goods the plural form comes from the integer part of goods, so 150.0
        // selects the plural for 150; with gift goods a single string holds both amounts.
        val goodName = if (giftGoods == 0f) {
            resources.getQuantityString(
                R.plurals.stone_with_count,
                goods.toInt(),
                NumberFormatter.formatGoods(goods, false)
            )
        } else {
            getString(
                R.string.stone_with_gift,
                NumberFormatter.formatGoods(goods, false),
                NumberFormatter.formatGoods(giftGoods, true)
            )
        }
        binding.tvTitle.text = getString(R.string.some_for_a_special_discount, goodName)

        // After an expiry or reset this difference can be zero or negative; the same value goes to
        // the view and to the shared countdown.
        val diff = AppPrefs.rechargeDiscountEndTime - System.currentTimeMillis()
        updateCountdown(diff)
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[DiscountViewModel::class.java].also {
            // The observer is tied to this activity's lifecycle, while the view model it watches
            // is app-scoped.
            it.countdown.observe(this) { time: Long ->
                updateCountdown(time)
            }
            it.startCountdown(diff)
        }

        // OR-ing in the strike-through flag keeps whatever paint flags the layout already set.
        binding.layoutUp.tvDiscountUp.paint?.let {
            it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.layoutUp.tvOriginalPriceUp.paint?.let {
            it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Sizes the spacer view to the status bar height, since this page shows no toolbar.
        binding.vStatusBar.layoutParams = (binding.vStatusBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = ScreenUtil.getStatusBarHeight(this@RechargeDiscountActivityA)
        }
    }

    /**
     * Creates the presenter and picks the first screen: the upsell panel when there was no
     * recharge, otherwise the bouncing go button.
     */
    override fun initData() {
        presenter =
            RechargeDiscountPresenterA(this, noGoods)

        if (noGoods) {
            option = RechargeDiscountPresenterA.getCachedOptionFirst()
            // Converts the 1-based num into the 0-based position that showRewardIcon expects; a
            // null option gives -1, which matches no case.
            showRewardIcon((option?.num ?: 0) - 1)
            // The panel must be visible before generateNotice, or the flipper would not start.
            binding.layoutUp.root.visibility = View.VISIBLE
            binding.vBackground.visibility = View.VISIBLE
            generateNotice(false, binding.layoutUp.vFlipperUp)
            binding.layoutUp.clBuyUp.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.recharge_discount_bounce_full
                )
            )
        } else {
            binding.tvGo.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.recharge_discount_bounce_full
                )
            )
        }
    }

    // Fills the notice flipper with randomly masked user names
    private fun generateNotice(isWin: Boolean, flipper: ViewFlipper) {
        launch(Dispatchers.IO) {
            val notices = ArrayList<ModelNotice>()
            for (i in 0 until flipper.childCount) {
                notices.add(ModelNotice("", randomName()))
            }
            withContext(Dispatchers.Main) {
                notices.forEachIndexed { index, notice ->
                    (flipper.getChildAt(index) as? TextView)?.text = notice.label
                }
                // isWin selects the wheel's container instead of the upsell panel; flipping starts
                // only if that container is visible, and onResume starts it again later.
                val container = if (isWin) binding.clLottery else binding.layoutUp.root
                if (!flipper.isFlipping && flipper.childCount > 0 && container.visibility == View.VISIBLE) {
                    flipper.startFlipping()
                }
            }
        }
    }

    /**
     * num is a 0-based wheel position. Position 0 is the plain reward, 1 to 3 also fill the upsell
     * panel's price and discount label, and 4 and 5 show the premium view; any other value changes
     * nothing.
     */
    private fun showRewardIcon(num: Int) {
        when (num) {
            0 -> binding.layoutReward.ivReward.setImageResource(R.drawable.recharge_discount_reward_icon)
            1 -> {
                binding.layoutReward.ivRewardTag.setImageResource(R.drawable.recharge_discount_reward_discount)
                binding.layoutReward.ivReward.setImageResource(R.drawable.recharge_discount_reward_icon_id_1)
                binding.layoutUp.ivRewardUp.setImageResource(R.drawable.recharge_discount_reward_icon_id_1)
                binding.layoutUp.tvPriceUp.text = "19.99"
                binding.layoutUp.tvDiscountUp.setText(R.string.discout_25_off)
            }

            2 -> {
                binding.layoutReward.ivRewardTag.setImageResource(R.drawable.recharge_discount_reward_discount)
                binding.layoutReward.ivReward.setImageResource(R.drawable.recharge_discount_reward_icon_id_2)
                binding.layoutUp.ivRewardUp.setImageResource(R.drawable.recharge_discount_reward_icon_id_2)
                binding.layoutUp.tvPriceUp.text = "9.99"
                binding.layoutUp.tvDiscountUp.setText(R.string.discount_10_off)
            }

            3 -> {
                binding.layoutReward.ivRewardTag.setImageResource(R.drawable.recharge_discount_reward_discount)
                binding.layoutReward.ivReward.setImageResource(R.drawable.recharge_discount_reward_icon_id_3)
                binding.layoutUp.ivRewardUp.setImageResource(R.drawable.recharge_discount_reward_icon_id_3)
                binding.layoutUp.tvPriceUp.text = "5.99"
                binding.layoutUp.tvDiscountUp.setText(R.string.discount_5_off)
            }

            4 -> {
                binding.layoutReward.vPremium.visibility = View.VISIBLE
                binding.layoutReward.ivRewardTag.setImageResource(R.drawable.recharge_discount_reward_premium)
                binding.layoutReward.ivReward.setImageResource(R.drawable.recharge_discount_reward_icon_id_4)
            }

            5 -> {
                binding.layoutReward.vPremium.visibility = View.VISIBLE
                binding.layoutReward.ivRewardTag.setImageResource(R.drawable.recharge_discount_reward_premium)
                binding.layoutReward.ivReward.setImageResource(R.drawable.recharge_discount_reward_icon_id_5)
            }
        }
    }

    /**
     * Opens the wheel screen; clickGet also reaches this, so it can run after the presenter has
     * loaded goods.
     */
    fun showLuckyWheel() {
        EventTracker.log(EventLog(4, "2.15.26", preMdl, preMdlID))

        generateNotice(true, binding.vFlipper)

        // select option
        option = RechargeDiscountPresenterA.getCachedOptionFirst()
            ?: RechargeDiscountPresenterA.getCachedOptionThird()
            ?: RechargeDiscountPresenterA.getCachedOptionSecond()

        binding.tvGo.clearAnimation()
        binding.vBackground.visibility = View.VISIBLE
        binding.clLottery.visibility = View.VISIBLE

        binding.vWheel.setWinsBitmap()

        // The 0-to-1 values are never read; the animator only fires onAnimationRepeat every 800
        // ms, turning the light 30 degrees, so a full turn takes 12 repeats or 9.6 s.
        rotationAnimator = ValueAnimator.ofInt(0, 1).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    binding.vLight.rotation += 30f
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }

        binding.ivPlay.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.recharge_discount_bounce_full
            )
        )
    }

    /**
     * Writes the time to whichever screen is showing, in the order wheel, upsell panel, main page;
     * the text views of hidden screens keep their old value.
     */
    private fun updateCountdown(diff: Long) {
        val countdown = DateTimeUtils.formatCountdown(diff)
        if (binding.clLottery.visibility == View.VISIBLE) {
            binding.tvLotteryCountdown.text = countdown
        } else if (binding.layoutUp.root.visibility == View.VISIBLE) {
            binding.layoutUp.tvCountdownUp.text = countdown
        } else {
            binding.tvCountdown.text = countdown
        }
    }

    override fun getActivity(): BaseActivity<*> {
        return this@RechargeDiscountActivityA
    }

    override fun clickGet() = showLuckyWheel()

    /**
     * isCheckSub is inverted into pay, and showProgressDialog inverts it again for the callback;
     * isCheckSub = true gives pay = false, and the callback receives true.
     */
    override fun showNetworkError(isCheckSub: Boolean) = showProgressDialog(!isCheckSub)

    override fun onPurchaseIdle() = hideLoading()

    override fun onProductSelected(productId: String) = onProductId(productId)


    /**
     * Shows the same dialog instance each time instead of stacking new ones.
     */
    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = com.jalralin.libstyle.ProgressDialog(this)
        }
        loadingDialog?.let { DialogUtils.show(it) }
    }

    /**
     * Stops the wheel on segment num - 1, matching the short path of the play button; num 2 stops
     * on segment 1.
     */
    override fun decrementReward() {
        binding.vWheel.rotateToSegment((option?.num ?: 0) - 1)
    }

    override fun hideLoading() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.let { DialogUtils.dismiss(it) }
        }
    }

    /**
     * Cancels the wheel's animations first, so a failed spin does not keep turning behind the
     * message.
     */
    override fun showToast(msg: String) {
        binding.vWheel.cancelAnimations()
        ToastHelper.showText(msg)
    }

    /**
     * Clears the progress and loading dialogs so only the retry prompt shows.
     */
    fun showProgressDialog(pay: Boolean) {
        dismissProgress()
        hideLoading()
        DialogUtils.show(
            CustomDialog.createAlertDialog(this, getString(R.string.recharge_unfinished_payment), getString(R.string.recharge_sync_failed),
                getString(R.string.retry), getString(R.string.cancel), ProgressDialogCallback(!pay, this))
        )
    }

    /**
     * Chooses a success dialog by order type; closing that dialog finishes the page, and when no
     * dialog is made the page stays open with RESULT_OK already set.
     */
    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        dismissProgress()
        hideLoading()
        setResult(Activity.RESULT_OK)
        // Type 1 is a recharge and also resets the discount window, type 2 shows the list of gifts
        // received, and every other type is logged with a product name.
        val dialog: Dialog? = if (modelOrderSync.type == 1) {
            EventTracker.log(
                EventLog(
                    2,
                    "2.15.47",
                    preMdl,
                    preMdlID,
                    p = "p104=${NumberFormatter.formatDecimal(modelOrderSync.userOrderInfo?.currency ?: 0f)}" +
                        "|||p106=${NumberFormatter.formatDecimal(modelOrderSync.giftGoods)}"
                )
            )

            launch {
                AppPrefs.resetDiscount()
            }

            CustomProgressDialog.showRechargeSuccessDialog(this, modelOrderSync.timeGoods, modelOrderSync.goods)
        } else if (modelOrderSync.type == 2) {
            EventTracker.log(
                EventLog(
                    2,
                    "2.68.26",
                    preMdl,
                    preMdlID,
                    p = "p104=${NumberFormatter.formatDecimal(modelOrderSync.userOrderInfo?.currency ?: 0f)}" +
                        "|||p106=${NumberFormatter.formatDecimal(modelOrderSync.giftGoods)}" +
                        "|||p555=\u4f18\u60e0\u793c\u5305"
                )
            )

            // A null gift list becomes an empty list, so the dialog still opens.
            CustomProgressDialog.showDiscountGiftSuccessDialog(this, modelOrderSync.giftList.orEmpty().toMutableList())
        } else {
            val productName = when (modelOrderSync.type) {
                10 -> "Gem Resupply"
                12 -> "Pass Card"
                else -> "other"
            }
            EventTracker.log(
                EventLog(
                    2,
                    "2.68.23",
                    preMdl,
                    preMdlID,
                    p = "p471=$productName|||p473=${NumberFormatter.formatDecimal(modelOrderSync.userOrderInfo?.currency ?: 0f)}"
                )
            )

            // Among the other types, only a prize num of 4 gets a thank-you dialog.
            if (option?.num == 4) {
                CustomDialog.createAlertDialog(
                    this,
                    getString(R.string.thanks_for_payment),
                    getString(R.string.premium_reward) + "*1",
                    getString(R.string.ok),
                    null,
                    null,
                    true
                )
            } else {
                null
            }
        }
        dialog?.let { DialogUtils.show(it) }
        // Set after show; it still applies whenever the dialog is dismissed.
        dialog?.setOnDismissListener {
            finish()
        }
    }

    fun onProductId(productId: String) {
    }

    /**
     * Stops both flippers while the page is off screen; onResume restarts them.
     */
    override fun onPause() {
        if (binding.vFlipper.isFlipping) {
            binding.vFlipper.stopFlipping()
        }
        if (binding.layoutUp.vFlipperUp.isFlipping) {
            binding.layoutUp.vFlipperUp.stopFlipping()
        }
        super.onPause()
    }

    /**
     * Marks the presenter active and restarts only the flipper whose container is visible.
     */
    override fun onResume() {
        super.onResume()

        presenter?.isActive = true

        if (!binding.vFlipper.isFlipping && binding.vFlipper.childCount > 0
            && binding.clLottery.visibility == View.VISIBLE
        ) {
            binding.vFlipper.startFlipping()
        }

        if (!binding.layoutUp.vFlipperUp.isFlipping && binding.layoutUp.vFlipperUp.childCount > 0
            && binding.layoutUp.root.visibility == View.VISIBLE
        ) {
            binding.layoutUp.vFlipperUp.startFlipping()
        }
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    /**
     * With no prize (num 0) the page closes at once; otherwise a non-cancelable dialog asks for
     * confirmation. Nums 2 to 4 set their own title, icon and text, and other nums keep the
     * layout's defaults.
     */
    override fun back() {
        val num = option?.num ?: 0
        if (num == 0) {
            finish()
        } else {
            EventTracker.log(
                EventLog(
                    4,
                    "2.15.38",
                    preMdl,
                    preMdlID,
                    p = "p469=${option?.num ?: 0}"
                )
            )

            val warnBinding = DialogWarnBinding.inflate(LayoutInflater.from(this))
            warnBinding.tvDlgContent.visibility = View.VISIBLE
            when (num) {
                2 -> {
                    warnBinding.tvTitle.setText(R.string.thank_u_his_listen)
                    warnBinding.tvDlgContent.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.ic_points_10_percent_1,
                        0,
                        0
                    )
                    warnBinding.tvDlgContent.setText(R.string._10_off_de)
                }

                3 -> {
                    warnBinding.tvTitle.setText(R.string.thank_u_his_listen)
                    warnBinding.tvDlgContent.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.ic_points_10_percent_1,
                        0,
                        0
                    )
                    warnBinding.tvDlgContent.setText(R.string.only_5_off_is_left)
                }

                4 -> {
                    warnBinding.tvTitle.setText(R.string.thank_u_his_listen)
                    warnBinding.tvDlgContent.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.ic_subscribe_premium_eyes,
                        0,
                        0
                    )
                    warnBinding.tvDlgContent.setText(R.string.premium_reward)
                }
            }

            // Back and outside taps cannot close it, so one of its two buttons must be used.
            val dialog = Dialog(this, R.style.CommonDialogTheme)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // The dialog is the screen width minus 80 dp wide and as tall as its content.
            dialog.setContentView(
                warnBinding.root,
                LinearLayout.LayoutParams(
                    ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(
                        this,
                        80F
                    ),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

            DialogUtils.click(warnBinding.tvCancel) {
                EventTracker.log(
                    EventLog(
                        1,
                        "2.15.40",
                        preMdl,
                        preMdlID,
                        p = "p469=${option?.num ?: 0}"
                    )
                )
                DialogUtils.dismiss(dialog)
            }

            // Only the confirm button leaves the page; cancel just closes the dialog.
            DialogUtils.click(warnBinding.tvConfirm) {
                EventTracker.log(
                    EventLog(
                        1,
                        "2.15.39",
                        preMdl,
                        preMdlID,
                        p = "p469=${option?.num ?: 0}"
                    )
                )
                DialogUtils.dismiss(dialog)
                finish()
            }
            DialogUtils.show(dialog)
        }
    }

    /**
     * Stops every animator and view animation this page started, then releases the presenter.
     */
    override fun destroy() {
        rotationAnimator?.removeAllListeners()
        rotationAnimator?.cancel()
        rotationAnimator = null

        binding.vWheel.cancelAnimations()

        binding.ivPlay.clearAnimation()
        binding.tvGo.clearAnimation()

        iconAnimator?.removeAllListeners()
        iconAnimator?.cancel()

        presenter?.release()
    }

    /**
     * Consumes the back key's ACTION_DOWN, so only the on-screen controls close the page; every
     * other key and action passes through.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Every exit path, including the delayed finishes, uses this fade-out transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.recharge_discount_stay, R.anim.recharge_discount_alpha_out)
    }

    /**
     * generateNotice always passes an empty cover and shows only the label.
     */
    data class ModelNotice(
        var cover: String,
        var label: String,
    )

    companion object {
        /**
         * The extra keys match the ones initCustom reads; both at 0 open the page in no-goods
         * mode.
         */
        fun start(
            context: Context,
            goods: Float,
            giftGoods: Float,
            mdl: String,
            mdlID: String,
        ) {
            val intent = Intent(context, RechargeDiscountActivityA::class.java)
            intent.putExtra("goods", goods)
            intent.putExtra("giftGoods", giftGoods)
            DialogUtils.startActivity(context, intent, mdl = mdl, mdlID = mdlID)
            // The entry transition can only be set when the caller is an Activity.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.recharge_discount_alpha_in, R.anim.recharge_discount_stay)
            }
        }

        /** [start] as the recharge store calls it (its source and position as sourceType and fromType). */
        fun start2(context: Context, goods: Float, giftGoods: Float, sourceType: String, fromType: String) =
            start(context, goods, giftGoods, sourceType, fromType)
    }
}
