/*
 * A full-screen offer that invites a user who has just bought beans to upgrade to premium, with a
 * discount or bonus beans and a two-hour countdown. initCustom reads every offer value from the
 * launching intent and chooses one of two layouts from the discount. It then starts a timer that
 * counts down from the stored flash event time. The pay button either warns about a pending
 * purchase or calls preA() and the presenter's pay(); the presenter reports back through
 * showPremiumSuccess, showPaymentMethodDialog and showGracePeriodGoneDialog. Quitting moves the
 * stored flash event time back by two hours, which ends the offer.
 */
package com.elnonix.manga.payment

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityRechargeGuideToPremiumBinding
import com.elnonix.manga.databinding.DialogRechargeWarnBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import unnamed.AppPreferences
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.CustomCountDownTimer
import com.elnonix.manga.libbase.util.NumberUtils
import com.elnonix.manga.libbase.util.TimeUtils
import unnamed.ViewUtils
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.util.EventTracker

class RechargeGuideToPremiumActivity :
    BaseActivity<ActivityRechargeGuideToPremiumBinding>(ActivityRechargeGuideToPremiumBinding::inflate),
    RechargeGuideToPremiumView {

    /**
     * Created in createPresenter with the current sku, and destroyed in releaseResources.
     */
    private var presenter: RechargeGuideToPremiumPresenter? = null
    /**
     * Fraction taken from the "discountVal" extra. Zero or below means no discount, and then the
     * bonus-beans layout is shown.
     */
    private var discount: Float = 0f
    /**
     * Sum of the regular and preferential gift goods extras. Both the on-screen bonus and the quit
     * dialog show this value.
     */
    private var giftGoodsValue: Float = 0f
    /**
     * Kept in a field so releaseResources can cancel it, which stops ticks from updating views
     * after teardown.
     */
    private var countDownTimer: CustomCountDownTimer? = null
    /**
     * Starts empty. initCustom sets it, so a presenter created before initCustom would receive the
     * empty string.
     */
    private var sku: String = ""

    companion object

    override fun initCustom() {
        EventTracker.track(EventLog(4, "2.15.14", preMdl, preMdlID))

        val beans = intent.getFloatExtra("goods", 0f)
        val giftBeans = intent.getFloatExtra("giftGoods", 0f)
        // A zero gift uses the plural string, and its quantity is beans truncated by toInt(). For
        // example, 1.9 beans selects the quantity form for 1. A nonzero gift uses a single string
        // with both amounts formatted.
        val beansDesc = if (giftBeans == 0f) {
            resources.getQuantityString(
                R.plurals.payment_dialog_beans_redeemed,
                beans.toInt(),
                NumberUtils.formatNumber(beans, false)
            )
        } else {
            getString(
                R.string.buy_beans_has_gift,
                NumberUtils.formatNumber(beans, false),
                NumberUtils.formatNumber(giftBeans, true)
            )
        }
        binding.content.text = getString(R.string.premium_recharge_guide_desc, beansDesc)

        sku = intent.getStringExtra("sku") ?: ""
        binding.payBtn.text =
            intent.getStringExtra("button")
                ?: getString(R.string.recharge_guide_button)
        val auxiliaryDesc = intent.getStringExtra("auxiliaryDesc")
        // The detail line is hidden when the extra is null, empty or blank; otherwise it is filled
        // in and keeps its layout visibility.
        if (auxiliaryDesc.isNullOrEmpty() || auxiliaryDesc.isNullOrBlank()) {
            binding.tvDetail.visibility = View.GONE
        } else {
            binding.tvDetail.text = auxiliaryDesc
        }
        binding.desc.text = intent.getStringExtra("desc")

        discount = intent.getFloatExtra("discountVal", 0f)
        val regularGiftGoods = intent.getFloatExtra("regularGiftGoods", 0f)
        giftGoodsValue =
            regularGiftGoods + intent.getFloatExtra("preferentialGiftGoods", 0f)
        // The two branches show and hide opposite sets of views. A view added to one set must also
        // be handled in the other, or it keeps its layout default.
        if (discount <= 0f) {
            binding.discountGroup.visibility = View.VISIBLE
            binding.tvPrice.visibility = View.VISIBLE
            binding.tvTime.visibility = View.VISIBLE
            binding.textGiftGoodsValue.visibility = View.VISIBLE
            // The bonus is shown with a plus sign, for example "+" followed by 50 when the regular
            // and preferential extras are 30 and 20.
            binding.textGiftGoodsValue.text = "+" + NumberUtils.formatNumber(giftGoodsValue, false)
            binding.priceGroup.visibility = View.GONE
            binding.ivPrice.visibility = View.GONE
            binding.tvTimeVal.visibility = View.GONE
            binding.tvSubPrice.visibility = View.GONE
            binding.ivAdd.visibility = View.GONE
            binding.tvSave.visibility = View.GONE
            binding.tvBonus.visibility = View.GONE
            binding.tvDiscountPrice.visibility = View.GONE
            binding.tvOriginalPrice.visibility = View.GONE
        } else {
            binding.discountGroup.visibility = View.GONE
            binding.tvPrice.visibility = View.GONE
            binding.tvTime.visibility = View.GONE
            binding.textGiftGoodsValue.visibility = View.GONE
            binding.priceGroup.visibility = View.VISIBLE
            binding.ivPrice.visibility = View.VISIBLE
            binding.tvTimeVal.visibility = View.VISIBLE
            binding.tvSubPrice.visibility = View.VISIBLE
            binding.ivAdd.visibility = View.VISIBLE
            binding.tvSave.visibility = View.VISIBLE
            // The figure passed to the save string is 100 minus the discount scaled to a whole
            // percent. For example, a discount of 0.25 gives 100 - 25 = 75.
            binding.tvSave.text = getString(R.string.rc2_save, (100 - (100 * discount).toInt()))
            binding.tvBonus.visibility = View.VISIBLE
            binding.tvBonus.text = resources.getQuantityString(
                R.plurals.payment_dialog_beans_redeemed,
                giftGoodsValue.toInt(),
                NumberUtils.formatNumber(giftGoodsValue, false)
            )
            // A discount at or below 0.02 picks the rc2_price_99 string. Any larger discount picks
            // rc2_price_95.
            if (discount <= 0.02) {
                binding.tvDiscountPrice.setText(R.string.rc2_price_99)
            } else {
                binding.tvDiscountPrice.setText(R.string.rc2_price_95)
            }
            binding.tvDiscountPrice.visibility = View.VISIBLE
            binding.tvOriginalPrice.visibility = View.VISIBLE
            // Replaces all paint flags with strike-through, so the anti-alias flag is set again on
            // the next line.
            binding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvOriginalPrice.paint.isAntiAlias = true
        }

        // The offer lasts two hours from the stored flash event time
        val curTime = System.currentTimeMillis()
        // For example, if the flash event time was 30 minutes ago, alreadyLeft is 1,800,000 ms and
        // allLeft is 7,200,000 - 1,800,000 = 5,400,000 ms, which is 90 minutes.
        val alreadyLeft = curTime - AppPreferences.flashEventTime
        val allLeft = 2 * 60 * 60 * 1000L - alreadyLeft
        // Draws the starting value at once, so the labels are filled before the first tick
        // arrives.
        updateCountdown(allLeft)
        countDownTimer = object : CustomCountDownTimer(allLeft) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick is posted to the main dispatcher, so the view update runs on the main
                // thread whatever thread delivers the tick.
                launch(Dispatchers.Main) {
                    updateCountdown(millisUntilFinished)
                }
            }

            override fun onFinish() {
                launch(Dispatchers.Main) {
                    // On finish the labels are forced to a zero countdown.
                    updateCountdown(0)
                }
            }
        }
        countDownTimer?.start()
    }

    override fun setListeners() {
        DialogUtils.setOnClickListener(binding.cancel) {
            EventTracker.track(EventLog(1, "2.15.15", preMdl, preMdlID))
            back()
        }
        DialogUtils.setOnClickListener(binding.payBtn) {
            EventTracker.track(EventLog(1, "2.15.16", preMdl, preMdlID))
            // A non-null latest purchase from the presenter means a purchase is still outstanding.
            // That path shows a dialog and does not start a new payment.
            val li = presenter?.latestPurchase
            if (li != null) {
                // The guide flag is cleared both through the editor and on the in-memory field, so
                // code that reads either one sees false.
                AppPreferences.editor.putBoolean("show_recharge_guide_to_premium", false)
                AppPreferences.showRechargeGuideToPremium = false
                CustomDialog.createDialog(
                    this,
                    "",
                    getString(R.string.payment_dialog_add_payment_desc),
                    getString(R.string.common_confirm),
                    getString(R.string.common_cancel),
                    PendingPurchaseDialogListener(this, li),
                    false
                ).let {
                    DialogUtils.showSafely(it)
                }
            } else {
                // preA() always runs before pay(); the grace-period retry uses the same order.
                preA()
                presenter?.pay()
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Swallows the back key press, so the hardware back key never closes the screen or opens
        // the quit dialog. Only the cancel button reaches back().
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Overridden to show a quit-confirmation dialog instead of leaving directly. The activity
     * finishes only from the dialog's quit button.
     */
    override fun back() {
        val binding = DialogRechargeWarnBinding.inflate(LayoutInflater.from(this))
        // A non-positive discount matches the bonus layout, so the tip includes the bonus amount.
        // A discount uses the plain tip string.
        val discountDesc =
            if (discount <= 0) {
                getString(R.string.rc_quit_tip1_fg, NumberUtils.formatNumber(giftGoodsValue, false))
            } else {
                getString(R.string.rc_quit_tip1)
            }
        binding.tvQuitTip1.text = discountDesc
        binding.tvQuitTip2.text = NumberUtils.formatNumber(giftGoodsValue, false)
        // The dialog cannot be cancelled by back or by an outside touch, so it closes only through
        // its close, stay and quit buttons.
        val builder = Dialog(this, R.style.DialogTransparent)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        // The dialog is the screen width minus 80 dp, which leaves 40 dp on each side.
        val params = LinearLayout.LayoutParams(
            ViewUtils.getScreenWidth(this) - ViewUtils.dp2px(this, 80f),
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        builder.setContentView(binding.root, params)
        DialogUtils.setOnClickListener(binding.ivClose) {
            EventTracker.track(EventLog(1, "2.15.21", preMdl, preMdlID))
            DialogUtils.dismissSafely(builder)
        }
        DialogUtils.setOnClickListener(binding.tvStay) {
            EventTracker.track(EventLog(1, "2.15.18", preMdl, preMdlID))
            DialogUtils.dismissSafely(builder)
        }
        DialogUtils.setOnClickListener(binding.tvQuit) {
            EventTracker.track(EventLog(1, "2.15.19", preMdl, preMdlID))
            // An unset time (0) becomes now minus two hours, and a set time is moved two hours
            // earlier. In both cases the next countdown computes an elapsed time of at least two
            // hours, so the remaining time is zero or less.
            if (AppPreferences.flashEventTime == 0L) {
                val time = System.currentTimeMillis() - 2 * 60 * 60 * 1000
                AppPreferences.editor.putLong("flash_event_time", time)
                AppPreferences.flashEventTime = time
            } else {
                val time = AppPreferences.flashEventTime - 2 * 60 * 60 * 1000
                AppPreferences.editor.putLong("flash_event_time", time)
                AppPreferences.flashEventTime = time
            }
            DialogUtils.dismissSafely(builder)
            finish()
        }
        DialogUtils.showSafely(builder)
        // The show event is tracked after showSafely, whether or not the dialog actually appeared.
        EventTracker.track(EventLog(4, "2.15.17", preMdl, preMdlID))
    }

    /**
     * Reuses a shared layout, replacing its image, texts and button style for the
     * lapsed-grace-period case.
     */
    override fun showGracePeriodGoneDialog() {
        val view = View.inflate(this, R.layout.dialog_premium_info_missing, null)
        val ivCover = view.findViewById<ImageView>(R.id.iv_cover)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
        val tvNegative = view.findViewById<TextView>(R.id.tv_negative)
        val ivClose = view.findViewById<View>(R.id.iv_close)
        ivCover.setImageResource(R.drawable.bg_premium_failed)
        tvTitle.setText(R.string.grace_period_gone_title)
        tvConfirm.setText(R.string.payment_failed_dialog_btn_retry)
        // -0x1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        tvConfirm.setTextColor(-0x1)
        tvConfirm.setBackgroundResource(R.drawable.selector_btn_orange)
        tvNegative.setText(R.string.common_cancel)
        tvDesc.setText(R.string.grace_period_gone_content)
        val builder = Dialog(this, R.style.DialogTransparent)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        val params = LinearLayout.LayoutParams(
            ViewUtils.dp2px(this, 320f),
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        builder.setContentView(view, params)
        // Retry dismisses the dialog before preA() and pay(), so any new dialog from the presenter
        // is not stacked on this one.
        DialogUtils.setOnClickListener(tvConfirm) {
            DialogUtils.dismissSafely(builder)
            preA()
            presenter?.pay()
        }
        DialogUtils.setOnClickListener(tvNegative) {
            DialogUtils.dismissSafely(builder)
        }
        DialogUtils.setOnClickListener(ivClose) {
            DialogUtils.dismissSafely(builder)
        }
        DialogUtils.showSafely(builder)
    }

    /**
     * Progress is hidden before the success screen opens, and this activity finishes so the offer
     * does not stay on the back stack.
     */
    override fun showPremiumSuccess(list: List<ModelPremiumGift>) {
        hideProgress()
        PremiumSuccessActivity.start(this, list)
        finish()
    }

    override fun showPaymentMethodDialog() {
        CustomDialog.createDialog(
            this,
            getString(R.string.payment_dialog_add_payment_method),
            getString(R.string.payment_failed_dialog_desc),
            getString(R.string.common_ok),
            null,
            object : CustomDialog.OnButtonClickListener {
                override fun confirm() {
                    // Opens the payment-methods page with an ACTION_VIEW intent, first restricted
                    // to the store app's package.
                    Intent(Intent.ACTION_VIEW).apply {
                        data =
                            Uri.parse("https://play.google.com/store/paymentmethods")
                        try {
                            setPackage("com.android.vending")
                            DialogUtils.startActivity(
                                this@RechargeGuideToPremiumActivity,
                                this
                            )
                        } catch (e: Exception) {
                            DialogUtils.startActivity(
                                this@RechargeGuideToPremiumActivity,
                                this
                            )
                        }
                    }
                }

                override fun cancel() = Unit
            },
            true
        ).let {
            DialogUtils.showSafely(it)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after every finish(), so each exit path, including success and quit, slides the
        // screen out toward the bottom.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_bottom_out)
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun getActivity(): BaseActivity<*> {
        return this
    }

    /**
     * The timer is cancelled before the presenter is destroyed, so no tick runs while the
     * presenter is being torn down.
     */
    override fun releaseResources() {
        countDownTimer?.cancel()
        countDownTimer = null
        presenter?.destroy()
    }

    override fun createPresenter() {
        presenter = RechargeGuideToPremiumPresenter(this, sku)
    }

    /**
     * One formatted value goes to both time labels, because only one of them is visible in each
     * layout.
     */
    private fun updateCountdown(millisUntilFinished: Long) {
        val formatTime = TimeUtils.formatCountdown(millisUntilFinished)
        binding.tvTime.text = formatTime
        binding.tvTimeVal.text = formatTime
    }
}
