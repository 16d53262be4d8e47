/*
 * Presents a timed recharge discount after a purchase, driven by two float extras, goods and
 * giftGoods. When both are 0f the discount panel appears at once; otherwise a box animation waits
 * for tvGet before revealing the panel. Discount state lives in AppPrefs (random premium and gem
 * counts, the end time and a recharge count), and the countdown lives in a DiscountViewModel held
 * in AppContext.viewModelStore, so it outlives the activity. Goods loading, purchase and the
 * subscription check go through RechargeDiscountPresenterA, which reports back through the
 * RechargeDiscountView callbacks here (loading, errors, paySuccess). initCustom must run before
 * initData, because initData passes the noGoods flag that initCustom computes.
 */
package com.elnonix.manga.payment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.view.CustomProgressDialog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.view.CustomDialog
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.premium.PremiumDetailDialog
import com.elnonix.manga.databinding.ActivityRechargeDiscountBBinding
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.DiscountViewModel
import com.elnonix.manga.util.EventTracker

class RechargeDiscountActivityB :
    BaseActivity<ActivityRechargeDiscountBBinding>(ActivityRechargeDiscountBBinding::inflate),
    RechargeDiscountView {

    companion object {
        /**
         * Opens the screen through DialogUtils.startActivity with goods and giftGoods as float
         * extras and mdl/mdlID as the source pair.
         */
        fun start(context: Context, goods: Float, giftGoods: Float, mdl: String, mdlID: String) {
            DialogUtils.startActivity(
                context,
                Intent(context, RechargeDiscountActivityB::class.java).apply {
                    // initCustom reads these back with a default of 0f, so a missing extra counts
                    // the same as zero.
                    putExtra("goods", goods)
                    putExtra("giftGoods", giftGoods)
                },
                mdl = mdl,
                mdlID = mdlID
                )
            // overridePendingTransition needs an Activity; other contexts get the default
            // transition.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_hold)
            }
        }

        /** [start] as the recharge store calls it (its source and position as sourceType and fromType). */
        fun start3(context: Context, goods: Float, giftGoods: Float, sourceType: String, fromType: String) =
            start(context, goods, giftGoods, sourceType, fromType)
    }

    /**
     * Created in initData and null before then, so every use goes through a safe call and does
     * nothing while it is unset.
     */
    private var presenter: RechargeDiscountPresenterA? = null
    /**
     * The progress dialog is created on the first showLoading and reused by every later call.
     */
    private var dialog: Dialog? = null

    /**
     * True when both extras are 0f, which means the screen was opened without a completed
     * purchase.
     */
    private var noGoods = false

    override fun setListener() {
        // The lottery panel's close button goes through the back() warning dialog instead of
        // finishing directly.
        DialogUtils.click(binding.clActivity.ivCloseLottery) {
            back()
        }
        DialogUtils.click(binding.ivClose) {
            // Clears the discount and zeroes the shared countdown before closing, because the
            // countdown would otherwise keep running in the app-wide store.
            AppPrefs.resetDiscount()
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            )[DiscountViewModel::class.java].startCountdown(0L)
            finish()
        }

        DialogUtils.click(binding.clActivity.tvRules) {
            EventTracker.log(
                EventLog(
                    1,
                    "2.15.44",
                    preMdl,
                    preMdlID
                )
            )
            DialogUtils.show(CustomDialog.createAlertDialog(this, getString(R.string.rules), getString(R.string.recharge_discount_rules), getString(R.string.ok), null, null, true))
        }

        DialogUtils.click(binding.tvGet) {
            EventTracker.log(
                EventLog(
                    1,
                    "2.15.24",
                    preMdl,
                    preMdlID
                )
            )
            // If the presenter already holds either a premium or a gem product, the panel is
            // revealed now; otherwise loadGoods(true) is requested. With a null presenter both
            // checks are null and the else branch also does nothing.
            if (presenter?.getPremiumGoods() != null || presenter?.getGemGoods() != null) {
                clickGet()
            } else {
                presenter?.loadGoods(true)
            }
        }

        DialogUtils.click(binding.clActivity.ivPremiumDiscount) {
            EventTracker.log(
                EventLog(
                    1,
                    "2.15.41",
                    preMdl,
                    preMdlID
                )
            )
            // Marks the presenter inactive before leaving for the premium screen; onResume sets it
            // back to true when this screen is shown again.
            presenter?.isActive = false
            val goods = presenter?.getPremiumGoods()
            if (presenter == null || goods == null) {
                ToastHelper.show(R.string.goods_not_found)
            } else {
                DialogUtils.startActivityWithSource(
                    this,
                    PaymentRoutes.intent(this, PaymentRoutes.RECHARGE_DISCOUNT_PREMIUM_B).putExtra("sku_id", goods.skuId ?: ""),
                    preMdl,
                    preMdlID
                )
                finish()
            }
        }

        DialogUtils.click(binding.clActivity.ivGemsDiscount) {
            EventTracker.log(
                EventLog(
                    1,
                    "2.15.42",
                    preMdl,
                    preMdlID
                )
            )
            // The gem offer is bought directly through the presenter; the result arrives in
            // paySuccess or showNetworkError.
            presenter?.purchase()
        }

        // The detail dialog's action repeats the ivPremiumDiscount route, opening the premium
        // screen and finishing, but without the event log or the isActive change.
        DialogUtils.click(binding.clActivity.vPremium) {
            PremiumDetailDialog(
                this, true, true, 1,
                preMdl, preMdlID,
                object : PremiumDetailDialog.ActionListener {
                    override fun onAction() {
                        val goods = presenter?.getPremiumGoods()
                        if (presenter == null || goods == null) {
                            ToastHelper.show(R.string.goods_not_found)
                        } else {
                            DialogUtils.startActivityWithSource(
                    this@RechargeDiscountActivityB,
                    PaymentRoutes.intent(this@RechargeDiscountActivityB, PaymentRoutes.RECHARGE_DISCOUNT_PREMIUM_B).putExtra("sku_id", goods.skuId ?: ""),
                    preMdl,
                    preMdlID
                )
                            finish()
                        }
                    }
                }).show()
        }
    }

    override fun supportToolBar() = false

    /**
     * Reveals the discount panel after the box opens: it fills the counts from AppPrefs, swaps the
     * idle Lottie for the opening one, and after 700 ms shows the panel with staggered fades.
     */
    override fun clickGet() {
        EventTracker.log(
            EventLog(
                4,
                "2.15.43",
                preMdl,
                preMdlID
            )
        )
        binding.clActivity.tvPremiumCount.text = NumberFormatter.formatCount(AppPrefs.rechargePlanBPremiumCount)
        binding.clActivity.tvGemsCount.text = NumberFormatter.formatCount(AppPrefs.rechargePlanBGemsCount)

        binding.lavBoxLottie.clearAnimation()
        binding.lavBoxLottie.visibility = View.GONE
        binding.lavBoxLottie2.visibility = View.VISIBLE
        binding.lavBoxLottie2.playAnimation()
        // Timeline after the 700 ms delay: the title fades over 0–600 ms, the premium card over
        // 600–1000 ms, the gem card over 800–1200 ms and the bottom bar over 1000–1200 ms, so
        // everything is settled about 1.9 s after the tap.
        launch(Dispatchers.Main) {
            delay(700)
            binding.clActivity.root.visibility = View.VISIBLE
            binding.clActivity.clTitle.clearAnimation()
            binding.clActivity.clTitle.animate().alpha(1F).setDuration(600).start()
            binding.clActivity.clPremiumDiscount.animate().alpha(1F).translationY(0f).setStartDelay(600)
                .setDuration(400).start()
            binding.clActivity.clGemsDiscount.animate().alpha(1F).translationY(0f).setStartDelay(800).setDuration(400)
                .start()
            binding.clActivity.vBottom.animate().alpha(1F).setStartDelay(1000).setDuration(200).start()
        }
    }

    /**
     * Shows the same dialog instance every time, so repeated calls never stack several progress
     * dialogs.
     */
    override fun showLoading() {
        if (dialog == null) {
            dialog = com.jalralin.libstyle.ProgressDialog(this)
        }
        dialog?.let { DialogUtils.show(it) }
    }

    override fun hideLoading() {
        // Only dismisses a dialog that exists and is currently showing, so calling this before
        // showLoading or twice in a row is harmless.
        if (dialog?.isShowing == true) {
            dialog?.let { DialogUtils.dismiss(it) }
        }
    }

    // The back key is swallowed; leaving goes through the warning dialog
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Every exit path (close buttons, warning confirm, paySuccess dismissal) passes through here
     * and gets the hold/back-out exit transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_hold, R.anim.activity_back_out)
    }

    /**
     * Offers a retry for a failed sync: the retry repeats the subscription check when isCheckSub
     * is set and repeats the purchase otherwise. Cancel does nothing, so the user stays on this
     * screen.
     */
    override fun showNetworkError(isCheckSub: Boolean) {
        hideLoading()
        val dialog = CustomDialog.createAlertDialog(
            this,
            getString(R.string.recharge_unfinished_payment),
            getString(R.string.recharge_sync_failed),
            getString(R.string.retry),
            getString(R.string.cancel),
            object : CustomDialog.DialogListener {
                override fun cancel() {
                }

                override fun onConfirm() {
                    if (isCheckSub) {
                        presenter?.checkSub(false)
                    } else {
                        presenter?.purchase()
                    }
                }
            })
        DialogUtils.show(dialog)
    }

    override fun showToast(content: String) {
        ToastHelper.showText(content)
    }

    override fun onPurchaseIdle() {
    }

    /**
     * Picks a success dialog by order type: type 1 also sets RESULT_OK, and type 2 shows the gift
     * list. Types 10, 12 and all others only log an event with a label and show nothing, so the
     * activity stays open for them.
     */
    override fun paySuccess(modelOrderSync: ModelOrderSync) {
        hideLoading()
        val dialog: Dialog? = when (modelOrderSync.type) {
            1 -> {
                setResult(Activity.RESULT_OK)
                // The order currency falls back to 0f when userOrderInfo is null, so the event is
                // still logged.
                EventTracker.log(
                    EventLog(
                        2,
                        "2.15.47",
                        preMdl,
                        preMdlID,
                        p = "p104=${NumberFormatter.formatDecimal(modelOrderSync.userOrderInfo?.currency ?: 0f)}|||p106=${
                            NumberFormatter.formatDecimal(
                                modelOrderSync.giftGoods
                            )
                        }"
                    )
                )

                CustomProgressDialog.showRechargeSuccessDialog(this, modelOrderSync.timeGoods, modelOrderSync.goods)
            }
            2 -> {
                EventTracker.log(
                    EventLog(
                        2,
                        "2.68.26",
                        preMdl,
                        preMdlID,
                        p = "p104=${NumberFormatter.formatDecimal(modelOrderSync.userOrderInfo?.currency ?: 0f)}|||p106=${
                            NumberFormatter.formatDecimal(
                                modelOrderSync.giftGoods
                            )
                        }|||p555=优惠礼包"
                    )
                )
                // A null giftList becomes an empty mutable list before it is handed to the dialog.
                CustomProgressDialog.showDiscountGiftSuccessDialog(this, modelOrderSync.giftList.orEmpty().toMutableList())
            }
            10 -> {
                EventTracker.log(
                    EventLog(
                        2, "2.68.23", preMdl, preMdlID,
                        p = "p471=Gem Resupply|||p473=${
                            NumberFormatter.formatDecimal(
                                modelOrderSync.userOrderInfo?.currency ?: 0f
                            )
                        }"
                    )
                )
                null
            }
            12 -> {
                EventTracker.log(
                    EventLog(
                        2, "2.68.23", preMdl, preMdlID,
                        p = "p471=Pass Card|||p473=${
                            NumberFormatter.formatDecimal(
                                modelOrderSync.userOrderInfo?.currency ?: 0f
                            )
                        }"
                    )
                )
                null
            }
            else -> {
                EventTracker.log(
                    EventLog(
                        2, "2.68.23", preMdl, preMdlID,
                        p = "p471=other|||p473=${
                            NumberFormatter.formatDecimal(
                                modelOrderSync.userOrderInfo?.currency ?: 0f
                            )
                        }"
                    )
                )
                null
            }
        }
        // When a dialog was produced, dismissing it also closes this activity. When it is null,
        // neither call runs.
        dialog?.let { DialogUtils.show(it) }
        dialog?.setOnDismissListener {
            finish()
        }
    }

    override fun onProductSelected(productId: String) {
    }

    /**
     * Re-enables the presenter after returning, for example from the premium screen that set
     * isActive to false.
     */
    override fun onResume() {
        super.onResume()
        presenter?.isActive = true
    }

    /**
     * Asks the user to confirm giving up the offer. The dialog cannot be cancelled by the back key
     * or by an outside touch, so only tvCancel (dismiss) or tvConfirm (finish) closes it.
     */
    override fun back() {
        EventTracker.log(
            EventLog(
                4,
                "2.15.38",
                preMdl,
                preMdlID,
                p = "p469=1"
            )
        )
        DialogWarnBinding.inflate(LayoutInflater.from(this)).apply {
            tvTitle.visibility = View.GONE
            ivClose.visibility = View.GONE
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                tvDlgContent,
                0,
                R.drawable.ic_purchase_warning,
                0,
                0
            )
            tvDlgContent.setText(R.string.recharge_give_away_warn)
            val dlgWarn = Dialog(this@RechargeDiscountActivityB, R.style.CommonDialogTheme)
            dlgWarn.setCancelable(false)
            dlgWarn.setCanceledOnTouchOutside(false)
            // Makes the dialog 80 dp narrower than the screen. For example, a 1080 px screen at
            // density 3 gives 1080 − 240 = 840 px.
            val width =
                ScreenUtil.getScreenWidth(this@RechargeDiscountActivityB) - ScreenUtil.dp2px(
                    this@RechargeDiscountActivityB,
                    80f
                )
            dlgWarn.setContentView(root, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
            DialogUtils.click(tvCancel) {
                EventTracker.log(
                    EventLog(
                        1,
                        "2.15.40",
                        preMdl,
                        preMdlID,
                        p = "p469=1"
                    )
                )
                DialogUtils.dismiss(dlgWarn)
            }
            DialogUtils.click(tvConfirm) {
                EventTracker.log(
                    EventLog(
                        1,
                        "2.15.39",
                        preMdl,
                        preMdlID,
                        p = "p469=1"
                    )
                )
                // finish runs before the dismiss, so the exit transition starts while the warning
                // is still attached.
                finish()
                DialogUtils.dismiss(dlgWarn)
            }
            DialogUtils.show(dlgWarn)
        }
    }

    /**
     * Lets the presenter free its resources when the base class tears the activity down.
     */
    override fun destroy() {
        presenter?.release()
    }

    /**
     * Sets up the box size, the discount state, the result text and the countdown; it also
     * computes the noGoods flag that initData relies on.
     */
    override fun initCustom() {
        binding.lavBoxLottie2.layoutParams.apply {
            // Scales the box height by 307/220 from the bag drawable's intrinsic width, or from
            // 220 dp if the drawable is missing. For example, a 660 px width gives 921 px. The
            // width then equals the height, keeping the box square.
            height = ((ContextCompat.getDrawable(this@RechargeDiscountActivityB, R.drawable.news_ic_gems_bag)?.intrinsicWidth ?: ScreenUtil.dp2px(this@RechargeDiscountActivityB, 220f)) * 307f / 220f).toInt()
            width = height
        }
        // Re-assigning the same params object makes the view take up the new size.
        binding.lavBoxLottie2.layoutParams = binding.lavBoxLottie2.layoutParams
        // On first use both counts are 0, so a premium count is rolled from 3000 to 5000 and a gem
        // count from 500 to 700, both inclusive. Each is stored through the editor key and through
        // the property.
        if (AppPrefs.rechargePlanBPremiumCount == 0) {
            val gem = Random.nextInt(3000..5000)
            AppPrefs.editor.putInt("recharge_planb_premium_count", gem)
            AppPrefs.rechargePlanBPremiumCount = gem
            val giftGem = Random.nextInt(500..700)
            AppPrefs.editor.putInt("recharge_planb_gems_count", giftGem)
            AppPrefs.rechargePlanBGemsCount = giftGem
        }
        // The discount started on an earlier day: roll new counts and restart
        if (AppPrefs.rechargeDiscountEndTime != 0L && !DateUtils.isToday(AppPrefs.rechargeDiscountEndTime - 30 * 60 * 1000L)) {
            val gem = Random.nextInt(3000..5000)
            AppPrefs.editor.putInt("recharge_planb_premium_count", gem)
            AppPrefs.rechargePlanBPremiumCount = gem
            val giftGem = Random.nextInt(500..700)
            AppPrefs.editor.putInt("recharge_planb_gems_count", giftGem)
            AppPrefs.rechargePlanBGemsCount = giftGem

            AppPrefs.editor.putInt("recharge_count", 0)
            AppPrefs.rechargeCount = 0

            AppPrefs.rechargeDiscountEndTime = System.currentTimeMillis()
        }

        val goods = intent.getFloatExtra("goods", 0f)
        val giftGoods = intent.getFloatExtra("giftGoods", 0f)

        // For example, goods 100f and giftGoods 0f gives noGoods false; 0f and 0f gives true.
        noGoods = goods == 0f && giftGoods == 0f
        if (!noGoods) {
            // Each visit that brings goods restarts a full 30-minute window and raises
            // rechargeCount by one. Visits without goods keep the existing end time.
            AppPrefs.rechargeDiscountEndTime = System.currentTimeMillis() + 30 * 60 * 1000L
            AppPrefs.editor.putInt("recharge_count", AppPrefs.rechargeCount + 1)
            AppPrefs.rechargeCount += 1
        }
        // The plural form is chosen by the truncated amount, so 1.5 picks the form for 1. With a
        // gift, a two-value string shows both amounts, and the gift is formatted with the true
        // flag.
        val props = if (giftGoods == 0f) {
            resources.getQuantityString(
                R.plurals.recharge_give_away_count,
                goods.toInt(),
                NumberFormatter.formatGoods(goods, false)
            )
        } else {
            getString(
                R.string.recharge_give_away_point,
                NumberFormatter.formatGoods(goods, false),
                NumberFormatter.formatGoods(giftGoods, true)
            )
        }
        binding.tvPurchaseResult.text = getString(
            R.string.recharge_give_tips,
            props
        )

        // Can be zero or negative when the window has already passed or was reset above.
        val time = AppPrefs.rechargeDiscountEndTime - System.currentTimeMillis()
        val model = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[DiscountViewModel::class.java]
        val countdown = model.countdown
        // Bound to this activity's lifecycle, so updates stop when it is destroyed while the
        // shared model keeps counting. Both timer texts show the same value.
        countdown.observe(this, { left: Long ->
            val leftText = DateTimeUtils.formatCountdown(left)
            binding.tvTimer.text = leftText
            binding.clActivity.tvExpireLottery.text = leftText
        })
        // The text is set immediately so the timer does not sit empty until the model's first
        // update.
        val leftText = DateTimeUtils.formatCountdown(time)
        binding.tvTimer.text = leftText
        binding.clActivity.tvExpireLottery.text = leftText
        // The countdown lives in the shared AppContext store, not in this activity, so
        // closing through ivClose zeroes it explicitly.
        model.startCountdown(time)

        // With no goods there is no box to open, so the panel shows at once with the same
        // staggered fades as clickGet, but without the 700 ms delay.
        if (noGoods) {
            binding.clActivity.tvPremiumCount.text = NumberFormatter.formatCount(AppPrefs.rechargePlanBPremiumCount)
            binding.clActivity.tvGemsCount.text = NumberFormatter.formatCount(AppPrefs.rechargePlanBGemsCount)

            binding.clActivity.root.visibility = View.VISIBLE
            binding.clActivity.clTitle.clearAnimation()
            binding.clActivity.clTitle.animate().alpha(1F).setDuration(600).start()
            binding.clActivity.clPremiumDiscount.animate().alpha(1F).translationY(0f).setStartDelay(600)
                .setDuration(400).start()
            binding.clActivity.clGemsDiscount.animate().alpha(1F).translationY(0f).setStartDelay(800).setDuration(400)
                .start()
            binding.clActivity.vBottom.animate().alpha(1F).setStartDelay(1000).setDuration(200).start()
        } else {
            // With goods, only the exposure event is logged here; the panel is revealed later by
            // clickGet.
            EventTracker.log(
                EventLog(
                    2,
                    "2.15.23",
                    preMdl,
                    preMdlID
                )
            )
        }
    }

    override fun initData() {
        // Must run after initCustom, because noGoods is only computed there.
        presenter = RechargeDiscountPresenterA(this, noGoods)
    }

    /**
     * Returns this activity as the BaseActivity that RechargeDiscountView asks for.
     */
    override fun getActivity(): BaseActivity<*> {
        return this
    }
}
