/*
 * Renders a discounted premium purchase screen, fills it from the launch intent's sku_id and num
 * extras, and hands payment to a RechargeDiscountPremiumAPremiumPresenter through the
 * PremiumPurchaseView callbacks. initCustom reads the extras and picks one of two price layouts.
 * initData builds the presenter from those values, so it has to run after them. Tapping pay either
 * opens a grace-period dialog, when the presenter holds a latest purchase, or shows progress and
 * calls pay. The presenter's results come back through finishPayment, onPremiumGiftReceived and
 * the dialog methods. A ViewFlipper rotates twenty generated notice rows, and an app-scoped
 * MsgViewModel holds the countdown that this screen both shows and resets.
 */
package com.elnonix.manga.payment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityRechargeDiscountPremiumABinding
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.DateTimeUtils
import unnamed.ViewUtils
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.payment.premium.PremiumDetailDialog
import com.elnonix.manga.libbase.model.GsonUtil
import com.jalralin.libstyle.ProgressDialog
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.util.EventTracker
import kotlin.random.Random

class RechargeDiscountPremiumAActivity :
    BaseActivity<ActivityRechargeDiscountPremiumABinding>(ActivityRechargeDiscountPremiumABinding::inflate),
    PremiumPurchaseView {

    /**
     * Left empty when the intent has no sku_id, which selects the default price layout in
     * initCustom.
     */
    var skuId = ""
    /**
     * Comes from the num extra, or 0 if it is missing. initCustom may raise it by 1000, and every
     * event this screen logs sends it as p469.
     */
    var num = 0
    override var presenter: RechargeDiscountPremiumAPremiumPresenter? = null

    override fun getActivity(): BaseActivity<*> = this

    fun needsLoginCheck(): Boolean {
        return false
    }

    override fun onServiceConnected() {
    }

    override fun supportToolBar() = false

    /**
     * Releases the presenter; if initData never ran the presenter is null and nothing happens.
     */
    override fun destroy() {
        presenter?.release()
    }

    /** A cancelled purchase leaves the page open (its progress is already hidden). */
    override fun onPurchaseCancelled() {
    }

    /**
     * Hides progress before finishing, so the finish transition plays with no progress overlay
     * still visible.
     */
    override fun finishPayment() {
        hideProgress()
        finish()
    }

    override fun initCustom() {
        // A missing sku_id extra becomes "" and a missing num extra becomes 0.
        skuId = intent.getStringExtra("sku_id") ?: ""
        num = intent.getIntExtra("num", 0)
        // isBlank also treats a whitespace-only sku as the default variant. The isEmpty check
        // further down does not treat it that way.
        if (skuId.isBlank()) {
            binding.tvTitle.setText(R.string.recharge_discount_premium_title)
            binding.rlSub.visibility = View.GONE
            binding.tvOriginalPrice.visibility = View.GONE
            binding.tvPrice.setText(R.string.recharge_discount_premium_price)
            binding.tvFirstMonth.setText(R.string.premium_price)
        } else {
            binding.tvTitle.setText(R.string.premium_rev_title)
            binding.rlSub.visibility = View.VISIBLE
            binding.tvOriginalPrice.visibility = View.VISIBLE
            // ORs the strike-through bit into the flags the paint already has, so the old price is
            // shown crossed out and its other text flags stay as they were.
            binding.tvOriginalPrice.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
            binding.tvPrice.setText(R.string.recharge_discount_premium_price_2)
            binding.tvFirstMonth.setText(R.string.premium_price_2)
        }
        binding.clPay.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.anim_zoom_in_out
            )
        )

        // Gives the placeholder view the status bar's height so the content below it starts under
        // the status bar.
        binding.vHolder.layoutParams =
            (binding.vHolder.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = ViewUtils.getStatusBarHeight(this@RechargeDiscountPremiumAActivity)
            }

        // Clamps the time left to the range 0 to 1,800,000 ms. For example, an expiry 45 minutes
        // away shows 1,800,000, one 10 minutes away shows 600,000, and an expiry already past
        // shows 0.
        val time =
            (AppConstants.expireTimeSub - System.currentTimeMillis()).let {
                if (it < 0) 0 else it
            }.let {
                if (it > 1800000L) 1800000L else it
            }
        binding.tvLeftTime.text = DateTimeUtils.formatCountdown(time)
        // The view model is scoped to AppContext, not this activity. The countdown is
        // therefore shared app-wide, while observe(this) limits updates to this screen's
        // lifecycle.
        ViewModelProvider(
            AppContext,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[MsgViewModel::class.java].premiumCountdown.observe(this) {
            // Every countdown value the shared view model emits replaces the initial clamped text.
            // These emitted values are not clamped.
            binding.tvLeftTime.text = DateTimeUtils.formatCountdown(it)
        }
        // Applies only when resetDbTime() modulo 10 equals 3 and the sku is empty. It clears the
        // discount sku, raises num to at least 1000 (for example 5 becomes 1005), and stores a
        // ModelOption for that num as JSON in AppConstants.optionJson.
        if ((BaseApp.instance.resetDbTime() % 10).toInt() == 3 && skuId.isEmpty()) {
            AppConstants.discountSku = ""
            if (num < 1000) num += 1000
            val option = ModelOption(num)
            option.skuId = skuId
            AppConstants.optionJson = JsonHelper.toJson(option)
        }

        // Runs after the num adjustment above, so the logged p469 value already includes any added
        // 1000.
        EventTracker.logEvent(EventLog(4, "2.15.30", preMdl, preMdlID, p = "p469=$num"))
    }

    override fun initData() {
        // Receives the skuId and num that initCustom already read. If it ran earlier, it would
        // receive "" and 0.
        presenter = RechargeDiscountPremiumAPremiumPresenter(this, skuId, num)
        generateNotice()
    }

    override fun setListener() {
        DialogUtils.click(binding.ivClose) {
            back()
        }
        DialogUtils.click(binding.clTop) {
            ProgressDialog(this).show()
        }
        DialogUtils.click(binding.tvRules) {
            EventTracker.logEvent(EventLog(1, "2.15.34", preMdl, preMdlID, p = "p469=$num"))
            // The dialog's action calls pay directly. Unlike the pay button, it does not call
            // showProgress first.
            DialogUtils.showSafely(
                PremiumDetailDialog(
                    this,
                    skuId.isNotBlank(),
                    true,
                    num,
                    preMdl,
                    preMdlID,
                    object : PremiumDetailDialog.ActionListener {
                        override fun onAction() {
                            presenter?.pay()
                        }
                    })
            )
        }
        DialogUtils.click(binding.clPay) {
            // If the presenter is null, the chain gives null and the normal pay path runs. A
            // non-null latest purchase opens only the grace-period dialog, and return@click skips
            // progress, logging and pay.
            presenter?.latestPurchase.let {
                if (it != null) {
                    // grace period check
                    DialogUtils.showSafely(
                        CustomDialog.create(
                            this,
                            "",
                            getString(R.string.grace_period_description),
                            getString(R.string.grace_period_2),
                            getString(R.string.cancel),
                            PurchaseDialogCallback(this, it),
                            false
                        )
                    )
                    return@click
                }
            }

            // Progress shows before pay starts. It is hidden again by finishPayment,
            // onPremiumGiftReceived, or the presenter's own handling of a cancel.
            showProgress()

            EventTracker.logEvent(EventLog(1, "2.15.33", preMdl, preMdlID, p = "p469=$num"))
            presenter?.pay()
        }
    }

    fun onBillingReady() {

    }

    fun queryPurchases() {
        // Runs the presenter's exception-order query in a coroutine launched from this activity.
        // Nothing happens while the presenter is null.
        presenter?.let { launch { it.queryExceptionOrder() } }
    }

    /**
     * Handles a successful purchase in this order: hide progress, open the success route with the
     * gift list as JSON in the gift_bag extra, finish this screen, clear the stored discount, and
     * set the app-wide countdown to 0 so every observer of that view model sees it end.
     */
    override fun onPremiumGiftReceived(giftList: List<ModelPremiumGift>) {
        hideProgress()
        DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_SUCCESS).putExtra("gift_bag", GsonUtil.toJson(giftList)))
        finish()
        AppConstants.clearDiscountPremium()
        ViewModelProvider(
            AppContext,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[MsgViewModel::class.java].updatePremiumCountdown(0L)
    }

    /**
     * All finish paths, including the exit dialog and successful payment, play the bottom-out
     * transition that matches the bottom-in used by start.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out)
    }

    /**
     * Shows an exit confirmation instead of closing. The dialog can't be cancelled by touch or
     * back, so the only ways out are its cancel button, which dismisses, and its ok button, which
     * dismisses and finishes.
     */
    override fun back() {
        EventTracker.logEvent(EventLog(4, "2.15.38", preMdl, preMdlID, p = "p469=$num"))

        val dialogBinding = DialogWarnBinding.inflate(LayoutInflater.from(this))
        dialogBinding.ivIcon.visibility = View.GONE
        dialogBinding.tvDlgContent.visibility = View.GONE
        dialogBinding.tvTitle.setText(R.string.premium_purchase_exit)
        val dialog = Dialog(this, R.style.dialog_custom)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The dialog width is the screen width minus 80dp, which leaves a 40dp margin on each
        // side.
        val size = ViewUtils.getScreenWidth(this) - ViewUtils.dp2px(this, 80f)
        dialog.setContentView(dialogBinding.root, LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT))
        DialogUtils.click(dialogBinding.tvCancel) {
            EventTracker.logEvent(EventLog(1, "2.15.40", preMdl, preMdlID, p = "p469=$num"))
            DialogUtils.dismissSafely(dialog)
        }
        DialogUtils.click(dialogBinding.tvOk) {
            EventTracker.logEvent(EventLog(1, "2.15.39", preMdl, preMdlID, p = "p469=$num"))
            DialogUtils.dismissSafely(dialog)
            finish()
        }
        DialogUtils.showSafely(dialog)
    }

    override fun showPaymentMethodsDialog() {
        DialogUtils.showSafely(
            CustomDialog.create(
                this,
                getString(R.string.payment_help_title),
                getString(R.string.payment_help_msg),
                getString(R.string.account_fb),
                null,
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        // The intent is limited to the store app package. If starting it throws,
                        // the catch starts the same intent a second time.
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("https://play.google.com/store/paymentmethods")
                        }
                        try {
                            intent.setPackage("com.android.vending")
                            DialogUtils.startActivity(this@RechargeDiscountPremiumAActivity, intent)
                        } catch (e: Exception) {
                            DialogUtils.startActivity(this@RechargeDiscountPremiumAActivity, intent)
                        }
                    }

                    override fun cancel() {

                    }
                },
                true
            )
        )
    }

    /**
     * Built when a purchase fails after the grace period has ended. The !! lookups throw if the
     * layout lacks any of these ids.
     */
    override fun showGracePeriodGoneDialog() {
        val contentView = View.inflate(this, R.layout.dialog_grace_period_gone_ad, null)
        contentView.run {
            val header = findViewById<ImageView>(R.id.iv_header)!!
            val title = findViewById<TextView>(R.id.tv_title)!!
            val ok = findViewById<TextView>(R.id.tv_ok)!!
            val msg = findViewById<TextView>(R.id.tv_msg)!!
            val cancel = findViewById<TextView>(R.id.iv_cancel)!!

            header.setImageResource(R.drawable.ic_dialog_img_gooletips)
            title.setText(R.string.premium_purchase_fail)
            ok.setText(R.string.ok)
            ok.setTextColor(Color.WHITE)
            ok.setBackgroundResource(R.drawable.bg_purple_cor26)
            cancel.setText(R.string.cancel)
            msg.setText(R.string.premium_purchase_fail_desc)
        }
        val cancelDialog = Dialog(this, R.style.dialog_custom).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(
                contentView,
                LinearLayout.LayoutParams(ViewUtils.dp2px(this@RechargeDiscountPremiumAActivity, 320f), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        // Retrying closes the dialog, shows progress and calls pay again. The cancel and close
        // buttons only dismiss.
        DialogUtils.click(contentView.findViewById<TextView>(R.id.tv_ok)!!) {
            DialogUtils.dismissSafely(cancelDialog)
            showProgress()
            presenter?.pay()
        }
        DialogUtils.click(contentView.findViewById<TextView>(R.id.iv_cancel)!!) {
            DialogUtils.dismissSafely(cancelDialog)
        }
        DialogUtils.click(contentView.findViewById<View>(R.id.iv_close)!!) {
            DialogUtils.dismissSafely(cancelDialog)
        }
        DialogUtils.showSafely(cancelDialog)
    }

    override fun onResume() {
        super.onResume()
        // Starts flipping only when there are rows to show. The rows are added asynchronously by
        // generateNotice, which starts flipping on its own once they are in place.
        if (!binding.vNoticeFlipper.isFlipping && binding.vNoticeFlipper.childCount > 0) {
            binding.vNoticeFlipper.startFlipping()
        }
    }

    /**
     * Stops the flipper before super.onPause, so it does not keep flipping while the screen is
     * paused.
     */
    override fun onPause() {
        if (binding.vNoticeFlipper.isFlipping) {
            binding.vNoticeFlipper.stopFlipping()
        }
        super.onPause()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returns true for a back key press before normal dispatch runs. The close button is the
        // visible route to back().
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun generateNotice() {
        // Builds the data off the main thread and then switches to the main thread for the views,
        // because the inflation, image loading and flipper changes must happen there.
        launch(Dispatchers.IO) {
            val coverList = listOf(
                "http://img.cdn-one.example/userCover/avatars/Aamon_1",
                "http://img.cdn-one.example/userCover/avatars/Aamon_2",
                "http://img.cdn-one.example/userCover/avatars/DarkKnight_1",
                "http://img.cdn-one.example/userCover/avatars/DarkKnight_2",
                "http://img.cdn-one.example/userCover/avatars/Dragoon_3",
                "http://img.cdn-one.example/userCover/avatars/Dragoon_4",
                "http://img.cdn-one.example/userCover/avatars/Gamygyn_1",
                "http://img.cdn-one.example/userCover/avatars/Gamygyn_2",
                "http://img.cdn-one.example/userCover/avatars/MASK1_11",
                "http://img.cdn-one.example/userCover/avatars/MASK1_22",
                "http://img.cdn-one.example/userCover/avatars/MuktiBahini_3",
                "http://img.cdn-one.example/userCover/avatars/MuktiBahini_4",
                "http://img.cdn-one.example/userCover/avatars/Reeve_1",
                "http://img.cdn-one.example/userCover/avatars/Reeve_3",
                "http://img.cdn-one.example/userCover/avatars/Arachimage_1",
                "http://img.cdn-one.example/userCover/avatars/Arachimage_2",
                "http://img.cdn-one.example/userCover/avatars/Swordsman_1",
                "http://img.cdn-one.example/userCover/avatars/Swordsman_2",
                "http://img.cdn-one.example/userCover/avatars/Swordsman_3",
                "http://img.cdn-one.example/userCover/avatars/Swordsman_4",
                "http://img.cdn-one.example/userCover/avatars/hentaidoctor_1",
                "http://img.cdn-one.example/userCover/avatars/hentaidoctor_2",
                "http://img.cdn-one.example/userCover/avatars/oppailover_1",
                "http://img.cdn-one.example/userCover/avatars/oppailover_2",
                "http://img.cdn-one.example/userCover/avatars/spiritwalker_1",
                "http://img.cdn-one.example/userCover/avatars/spiritwalker_2",
                "http://img.cdn-one.example/userCover/avatars/timejumper_1",
                "http://img.cdn-one.example/userCover/avatars/timejumper_2",
                "http://img.cdn-one.example/userCover/avatars/wuxiacultivator_1",
                "http://img.cdn-one.example/userCover/avatars/wuxiacultivator_2",
                "http://img.cdn-one.example/userCover/avatars/wuxiacultivator_3",
                "http://img.cdn-one.example/userCover/avatars/yama_1",
                "http://img.cdn-one.example/userCover/avatars/yama_2",
                "http://img.cdn-one.example/userCover/avatars/yama_3",
                "http://img.cdn-one.example/userCover/avatars/NekoChan_2",
                "http://img.cdn-one.example/userCover/avatars/NekoChan_sensei03",
                "http://img.cdn-one.example/userCover/avatars/WonderWoman_10",
                "http://img.cdn-one.example/userCover/avatars/WonderWoman_9",
                "http://img.cdn-one.example/userCover/avatars/NikoNiko_3",
                "http://img.cdn-one.example/userCover/avatars/NikoNiko_4",
                "http://img.cdn-one.example/userCover/avatars/Xiaoxiaosan_xiaoxiaochan02",
                "http://img.cdn-one.example/userCover/avatars/cutie_cutie",
                "http://img.cdn-one.example/userCover/avatars/cutie_cutie01",
                "http://img.cdn-one.example/userCover/avatars/ikemen_ikemen",
                "http://img.cdn-one.example/userCover/avatars/ikemen_ikemen02",
                "http://img.cdn-one.example/userCover/avatars/jellyfish-head_jellyfish-head",
                "http://img.cdn-one.example/userCover/avatars/loli_loli",
                "http://img.cdn-one.example/userCover/avatars/meowchan_1",
                "https://img.cdn-two.example/8a129fc47bdd18c8a6cb5a19f57373ae.jpg",
                "https://img.cdn-two.example/fa3c7e73bdc911a87a57e846646307db.jpg",
                "http://img.cdn-one.example/userCover/avatars/moechan_moechan04",
                "http://img.cdn-one.example/userCover/avatars/npc_npc01",
                "http://img.cdn-one.example/userCover/avatars/npc_npc02",
                "http://img.cdn-one.example/userCover/avatars/sensei_sensei01",
                "http://img.cdn-one.example/userCover/avatars/sensei_sensei02",
                "http://img.cdn-one.example/userCover/avatars/princess_princess01",
                "http://img.cdn-one.example/userCover/avatars/princess_princess02",
                "http://img.cdn-one.example/userCover/avatars/shouta_7",
                "http://img.cdn-one.example/userCover/avatars/shouta_shouta01",
                "http://img.cdn-one.example/userCover/avatars/torachan_8",
                "https://img.cdn-two.example/f4295335bc965f1c9dc6ca150b6b23dc.jpg",
            )
            val dataList = ArrayList<ModelNotice>()
            // Makes 20 entries. The covers are drawn at random with repetition, and each label
            // formats a masked code such as one character, "***", then two characters into the
            // home_fairy_chat string.
            repeat(20) {
                dataList.add(
                    ModelNotice(
                        coverList[Random.nextInt(coverList.size)],
                        BaseApp.instance.getString(
                            R.string.home_fairy_chat,
                            "${randomCode()}***${randomCode()}${randomCode()}"
                        )
                    )
                )
            }
            // Launched as a child of the IO coroutine, so it runs only after dataList has been
            // fully built.
            launch(Dispatchers.Main) {
                val margin = ViewUtils.dp2px(this@RechargeDiscountPremiumAActivity, 20f)
                dataList.forEach {
                    layoutInflater.inflate(R.layout.item_recharge_discount_premium_notice, null).run {
                        findViewById<TextView>(R.id.tv_title)!!.text = it.lable
                        val ivCover = findViewById<SimpleDraweeView>(R.id.iv_cover)
                        ImageLoader.loadUrl(ivCover!!, it.cover, false)
                        // Each row is as wide as its content, fills the flipper's height, and is
                        // centred, so the flipper shows one row at a time.
                        binding.vNoticeFlipper.addView(
                            this,
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply { gravity = Gravity.CENTER }
                        )
                    }
                }
                binding.vNoticeFlipper.startFlipping()
            }
        }
    }

    /**
     * Returns one random character. It picks a digit, a lowercase letter or an uppercase letter
     * with equal chance, and then a uniform value within that group.
     */
    fun randomCode(): String {
        when (Random.nextInt(3)) {
            0 -> {
                return Random.nextInt(10).toString()
            }

            1 -> {
                return ('a' + Random.nextInt(26)).toString()
            }

            else -> {
                return ('A' + Random.nextInt(26)).toString()
            }
        }
    }

    companion object Notice {
        /**
         * Puts the sku and num into the extras that initCustom reads, and starts the screen with
         * the caller's mdl and mdlId as source. It plays bottom-in on the caller, which pairs with
         * the bottom-out in finish.
         */
        fun start(
            num: Int,
            context: BaseActivity<*>,
            skuId: String,
            mdl: String,
            mdlId: String
        ) {
            val intent = Intent(context, RechargeDiscountPremiumAActivity::class.java)
            intent.putExtra("sku_id", skuId)
            intent.putExtra("num", num)
            DialogUtils.startActivityWithSource(context, intent, mdl, mdlId)
            context.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none)
        }
    }

    /**
     * Holds one flipper row: the cover is an image URL and lable is the text shown in tv_title.
     */
    data class ModelNotice(
        var cover: String = "",
        var lable: String = ""
    )
}
