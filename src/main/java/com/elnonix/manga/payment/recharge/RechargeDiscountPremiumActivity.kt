/*
 * Shows a full-screen Premium discount offer and runs its purchase through
 * PremiumPayTranPresenter. initCustom reads the sku_id and num extras and picks the free-trial or
 * priced texts depending on whether the plan id is blank. It then shows the remaining offer time
 * and follows the countdown of the app-wide DiscountViewModel. initData builds the presenter from
 * those two values and fills a flipper with twenty randomly generated notices. The buy and
 * authorize paths show progress and hand off to the presenter, and on success the screen closes
 * and the stored recharge offer and shared discount time are cleared.
 */
package com.elnonix.manga.payment.recharge

import android.app.Dialog
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.payment.premium.PremiumPayTranPresenter
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
import com.elnonix.manga.model.pay.ModelPremiumSync
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActivityCallbacks
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.CancelClickListener
import unnamed.ClickActionHandler
import unnamed.ColorIds
import unnamed.DiscountViewModel
import unnamed.DismissListener
import unnamed.DrawableResourceIds
import unnamed.FormatUtil
import com.elnonix.manga.comics_reader.pay.test.LambdaObserver
import com.elnonix.manga.R
import unnamed.ModelNotice
import unnamed.PremiumStringRes
import com.elnonix.manga.databinding.ActivityRechargeDiscountPremiumABinding
import unnamed.UiUtils
import media.image.fresco.drawee.view.ext.loadImage
import unnamed.showSafely
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.payment.ModelOption
import unnamed.DialogBuilder

class RechargeDiscountPremiumActivity :
    BaseActivity<ActivityRechargeDiscountPremiumABinding>(ActivityRechargeDiscountPremiumABinding::inflate), ActivityCallbacks {

    /**
     * Offer number from the num extra. It is logged as the p469 value and passed to the presenter
     * and to ModelOption; when no plan id is given it is raised by 1000, so 5 becomes 1005 while
     * 1200 stays.
     */
    @JvmField var num = 0
    /**
     * Plan id from the sku_id extra, empty when absent. A blank value selects the free-trial
     * texts, and an empty value also makes initCustom store a ModelOption offer.
     */
    @JvmField var skuId = ""

    companion object {
        /**
         * Fallback for num when the starting intent carries no num extra.
         */
        const val defaultValue = 0

        /** Opens the Premium offer [num] of the discount, on the plan [skuId]. */
        fun start(num: Int, context: android.content.Context, skuId: String, mdl: String, mdlID: String) =
            DialogUtils.startActivity(context, Intent(context, RechargeDiscountPremiumActivity::class.java)
                .putExtra("sku_id", skuId).putExtra("num", num), mdl, mdlID)

        // A random digit, lowercase letter or uppercase letter
        fun randomChar(): String {
            // Each of the three kinds is equally likely, so any one digit comes up with chance
            // 1/30 and any one letter with chance 1/78.
            return when (Random.nextInt(3)) {
                0 -> Random.nextInt(10).toString()
                // Adding 0 to 25 to the character code of 'a' gives a to z, so 2 gives c; the
                // branch below does the same for A to Z.
                1 -> (Random.nextInt(26) + 'a'.toInt()).toChar().toString()
                else -> (Random.nextInt(26) + 'A'.toInt()).toChar().toString()
            }
        }
    }

    /**
     * Created in initData with the skuId and num of that moment. It is null before then, so the
     * safe calls in startPay, authorize and destroy skip it.
     */
    @JvmField var presenter: PremiumPayTranPresenter? = null

    /**
     * Gives this activity itself for the ActivityCallbacks contract.
     */
    override fun getActivity(): BaseActivity<*> = this@RechargeDiscountPremiumActivity

    /**
     * Reports that this screen uses no toolbar; closing goes through ivClose instead.
     */
    override fun supportToolBar(): Boolean {
        return false
    }

    override suspend fun onServiceConnected() {

    }

    override fun back() {
        // Logs the leave event with the current num, which already includes any +1000 added in
        // initCustom.
        SideWalkLog.logEvent(EventLog(4, "2.15.38", preMdl, preMdlID, p = "p469=$num"))

        // Reuses the warning layout with only the title and the two buttons left visible.
        val dialogView = DialogWarnBinding.inflate(LayoutInflater.from(this))
        dialogView.ivIcon.visibility = View.GONE
        dialogView.tvDlgContent.visibility = View.GONE
        dialogView.tvTitle.setText(PremiumStringRes.leave_recharge_exclusive)
        val dialog = Dialog(this, R.style.dlg_transparent)
        // Neither back nor an outside tap closes it, so the user has to pick one of the two
        // buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Width is the screen width less 80dp; for example, 1080px at density 3 gives 1080 - 240 =
        // 840px.
        dialog.setContentView(
            dialogView.root,
            LinearLayout.LayoutParams(
                AndroidViewUtils.getScreenWidth(this) - AndroidViewUtils.dpToPx(this, 80f),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // Confirm and cancel get different handlers, and only the confirm handler is given the
        // dialog.
        UiUtils.setClickCallback(dialogView.tvConfirm, CancelClickListener(0, this, dialog))
        UiUtils.setClickCallback(dialogView.tvCancel, ClickActionHandler(this, 0))
        dialog.showSafely()
    }

    override fun showInsufficientBalanceDialog() {
        val dialog = DialogBuilder.createDialog(
            this,
            getString(PremiumStringRes.premium_insufficient_balance_title),
            getString(PremiumStringRes.subscription_insufficient_balance),
            getString(PremiumStringRes.check),
            null,
            object : CustomDialog.DialogListener {
                // Opens Google Play's payment methods, where the user can check the card.
                override fun onConfirm() {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/paymentmethods"))
                    // setPackage limits the view intent to the Play Store app rather than any app
                    // that can open the address.
                    DialogUtils.startActivity(this@RechargeDiscountPremiumActivity, intent.setPackage("com.android.vending"))
                }

                // Cancel needs no extra action here.
                override fun cancel() {}
            },
            true,
        )
        dialog.showSafely()
    }

    override fun showGracePeriodGoneDialog() {
        val view = View.inflate(this, R.layout.dialog_warn, null)
        // Each !! throws if the dialog_warn layout lacks that id.
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)!!
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)!!
        val tvContent = view.findViewById<TextView>(R.id.tv_dlg_content)!!
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)!!
        ivIcon.setImageResource(DrawableResourceIds.ic_bell)
        tvTitle.setText(PremiumStringRes.tips)
        // Roles are swapped against the view ids: the cancel view carries the continue label and
        // the highlighted background, while the confirm view carries the cancel label.
        tvCancel.setText(PremiumStringRes.label_continue)
        tvCancel.setTextColor(getColor(ColorIds.white_color))
        tvCancel.setBackgroundResource(DrawableResourceIds.item_click_ec61_corner)
        tvConfirm.setText(PremiumStringRes.dlg_cancel)
        tvContent.setText(PremiumStringRes.tips_grace_period_gone)
        val dialog = Dialog(this, R.style.dlg_transparent)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Fixed width of 320dp, unlike the screen-relative width used in back.
        dialog.setContentView(
            view,
            LinearLayout.LayoutParams(AndroidViewUtils.dpToPx(this, 320f), LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        // The highlighted continue view goes to GraceDialogClickHandler with the dialog and this
        // activity, and the other view goes to DismissListener.
        UiUtils.setClickCallback(tvCancel, GraceDialogClickHandler(1, dialog, this))
        UiUtils.setClickCallback(tvConfirm, DismissListener(dialog, 27))
        dialog.showSafely()
    }

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        // A missing extra becomes an empty string, so the checks below never see null.
        skuId = intent.getStringExtra("sku_id") ?: ""
        num = intent.getIntExtra("num", defaultValue)
        // Uses isBlank, so an id made only of spaces shows the free-trial texts, while the isEmpty
        // check further down treats it as a real id.
        if (skuId.isBlank()) {
            binding.tvPrice.setText(PremiumStringRes.subscribe_now)
            binding.tvFirstMonth.visibility = View.GONE
            binding.tvOriginalPrice.visibility = View.GONE
            binding.tvLabel.setText(PremiumStringRes.recharge_discount_premium_free_trial_label)
            binding.tvDesc.setText(PremiumStringRes.recharge_discount_premium_free_trial_desc)
        } else {
            // Priced offer: a fixed price text, with the original price shown struck through.
            binding.tvPrice.setText(PremiumStringRes.us_2_99)
            binding.tvFirstMonth.visibility = View.VISIBLE
            binding.tvOriginalPrice.visibility = View.VISIBLE
            // ORs in the strike-through flag so the paint keeps its other flags.
            binding.tvOriginalPrice.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
            binding.tvLabel.setText(PremiumStringRes.recharge_discount_premium_offer_label)
            binding.tvDesc.setText(PremiumStringRes.recharge_discount_premium_offer_desc)
        }
        // Runs the breathing animation on the pay area, which setListener also makes the buy
        // button.
        binding.clPayLayout.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                AnimRes.breath_without_alpha_5
            )
        )

        // Stretches the spacer view to the full screen height.
        binding.vHolder.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.height = AndroidViewUtils.getScreenHeight(this@RechargeDiscountPremiumActivity)
        }
        // Remaining offer time, capped at 30 minutes
        val alive = AppSettings.rechargeEndTime - System.currentTimeMillis()
        // Clamps to 0 through 30 minutes. An end time 10 minutes ahead shows 600000 ms, one 45
        // minutes ahead shows 1800000, and a past end time shows 0.
        val au = if (alive < 0) {
            0L
        } else if (alive > 1800000L) {
            1800000L
        } else {
            alive
        }
        binding.tvLeftTime.text = FormatUtil.formatCountdown(au)
        // The view model comes from the app-wide store, so it is the same instance that
        // subscriptionSuccess resets. Each countdown value goes to a new ClickActionHandler with
        // code 4, observed with this activity as lifecycle owner.
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
            .get(DiscountViewModel::class.java)
            .countdown.observe(this, LambdaObserver { ClickActionHandler(this, 4).invoke(it) })
        // With no plan id, the stored award is cleared and this offer is stored as JSON instead.
        if (skuId.isEmpty()) {
            AppSettings.setRechargeAward("")
            // Moves the offer number into the 1000s once; a value already at or above 1000 is left
            // alone.
            if (num < 1000) {
                num += 1000
            }
            launch {
                // Built after the +1000 step, so it carries the raised number; its id is the empty
                // skuId.
                val model = ModelOption(num).apply { id = this@RechargeDiscountPremiumActivity.skuId }
                val discountAwardInfo = withContext(Dispatchers.IO) {
                    try {
                        // Reads the ModelOption type from the generic superclass of an anonymous
                        // MoshiTypeReference subclass, then builds the Moshi adapter for that
                        // type.
                        val type = (object : MoshiTypeReference<ModelOption>() {}.javaClass
                            .genericSuperclass as ParameterizedType).actualTypeArguments.first()
                        GsonUtil.moshi.adapter<ModelOption>(type).toJson(model)
                    } catch (t: Throwable) {
                        // Cancellation is rethrown so the coroutine still stops. Any other error
                        // is printed and an empty string is stored.
                        if (t is CancellationException) {
                            throw t
                        }
                        t.printStackTrace()
                        ""
                    } ?: ""
                }
                // Runs back on the launching context once the JSON, or the empty fallback, is
                // ready.
                AppSettings.setRechargePremium(discountAwardInfo)
            }
        }
        // Logged after the adjustment, so a free-trial entry with num 5 reports p469=1005.
        SideWalkLog.logEvent(EventLog(4, "2.15.30", preMdl, preMdlID, p = "p469=$num"))
    }

    override fun initData() {
        // Captures skuId and num as they are now; later changes to those fields do not reach the
        // presenter.
        presenter = PremiumPayTranPresenter(this, skuId, num)
        // Notices are built off the main thread; the views are then inflated and added on Main.
        launch(Dispatchers.IO) {
            val covers = arrayListOf(
                "http://img.covers.example/userCover/presets/Aamon_1",
                "http://img.covers.example/userCover/presets/Aamon_2",
                "http://img.covers.example/userCover/presets/DarkKnight_1",
                "http://img.covers.example/userCover/presets/DarkKnight_2",
                "http://img.covers.example/userCover/presets/Dragoon_3",
                "http://img.covers.example/userCover/presets/Dragoon_4",
                "http://img.covers.example/userCover/presets/Gamygyn_1",
                "http://img.covers.example/userCover/presets/Gamygyn_2",
                "http://img.covers.example/userCover/presets/MASK1_11",
                "http://img.covers.example/userCover/presets/MASK1_22",
                "http://img.covers.example/userCover/presets/MuktiBahini_3",
                "http://img.covers.example/userCover/presets/MuktiBahini_4",
                "http://img.covers.example/userCover/presets/Reeve_1",
                "http://img.covers.example/userCover/presets/Reeve_3",
                "http://img.covers.example/userCover/presets/Arachimage_1",
                "http://img.covers.example/userCover/presets/Arachimage_2",
                "http://img.covers.example/userCover/presets/Swordsman_1",
                "http://img.covers.example/userCover/presets/Swordsman_2",
                "http://img.covers.example/userCover/presets/Swordsman_3",
                "http://img.covers.example/userCover/presets/Swordsman_4",
                "http://img.covers.example/userCover/presets/hentaidoctor_1",
                "http://img.covers.example/userCover/presets/hentaidoctor_2",
                "http://img.covers.example/userCover/presets/oppailover_1",
                "http://img.covers.example/userCover/presets/oppailover_2",
                "http://img.covers.example/userCover/presets/spiritwalker_1",
                "http://img.covers.example/userCover/presets/spiritwalker_2",
                "http://img.covers.example/userCover/presets/timejumper_1",
                "http://img.covers.example/userCover/presets/timejumper_2",
                "http://img.covers.example/userCover/presets/wuxiacultivator_1",
                "http://img.covers.example/userCover/presets/wuxiacultivator_2",
                "http://img.covers.example/userCover/presets/wuxiacultivator_3",
                "http://img.covers.example/userCover/presets/yama_1",
                "http://img.covers.example/userCover/presets/yama_2",
                "http://img.covers.example/userCover/presets/yama_3",
                "http://img.covers.example/userCover/presets/NekoChan_2",
                "http://img.covers.example/userCover/presets/NekoChan_sensei03",
                "http://img.covers.example/userCover/presets/WonderWoman_10",
                "http://img.covers.example/userCover/presets/WonderWoman_9",
                "http://img.covers.example/userCover/presets/NikoNiko_3",
                "http://img.covers.example/userCover/presets/NikoNiko_4",
                "http://img.covers.example/userCover/presets/Xiaoxiaosan_xiaoxiaochan02",
                "http://img.covers.example/userCover/presets/cutie_cutie",
                "http://img.covers.example/userCover/presets/cutie_cutie01",
                "http://img.covers.example/userCover/presets/ikemen_ikemen",
                "http://img.covers.example/userCover/presets/ikemen_ikemen02",
                "http://img.covers.example/userCover/presets/jellyfish-head_jellyfish-head",
                "http://img.covers.example/userCover/presets/loli_loli",
                "http://img.covers.example/userCover/presets/meowchan_1",
                "https://img.media.example/8a129fc47bdd18c8a6cb5a19f57373ae.jpg",
                "https://img.media.example/fa3c7e73bdc911a87a57e846646307db.jpg",
                "http://img.covers.example/userCover/presets/moechan_moechan04",
                "http://img.covers.example/userCover/presets/npc_npc01",
                "http://img.covers.example/userCover/presets/npc_npc02",
                "http://img.covers.example/userCover/presets/sensei_sensei01",
                "http://img.covers.example/userCover/presets/sensei_sensei02",
                "http://img.covers.example/userCover/presets/princess_princess01",
                "http://img.covers.example/userCover/presets/princess_princess02",
                "http://img.covers.example/userCover/presets/shouta_7",
                "http://img.covers.example/userCover/presets/shouta_shouta01",
                "http://img.covers.example/userCover/presets/torachan_8",
                "https://img.media.example/f4295335bc965f1c9dc6ca150b6b23dc.jpg"
            )
            val notices = ArrayList<ModelNotice>()
            // Twenty notices, each with a masked name and a randomly picked cover, so covers may
            // repeat.
            for (i in 0 until 20) {
                // Six characters in all: one random character, three asterisks and two more, for
                // example a***7Q.
                val msg = buildString {
                    append(randomChar())
                    append("***")
                    append(randomChar())
                    append(randomChar())
                }
                val noticeLabel = AppContext.getContext()
                    .getString(PremiumStringRes.recharge_discount_premium_notice, msg)
                // The index runs from 0 to covers.size - 1, so every entry can be drawn.
                val icon = covers[Random.nextInt(covers.size)]
                notices.add(
                    ModelNotice().apply {
                        this.cover = icon
                        this.label = noticeLabel
                    }
                )
            }
            // Inflating and adding views has to happen on the main thread.
            withContext(Dispatchers.Main) {
                // 20dp converted to pixels, passed as the image size for every cover.
                val iconSize = AndroidViewUtils.dpToPx(this@RechargeDiscountPremiumActivity, 20f)
                for (item in notices) {
                    // Inflated with no parent; the layout params are supplied by addView below.
                    val content = layoutInflater.inflate(
                        R.layout.item_recharge_discount_premium_notice, null
                    )
                    content.findViewById<TextView>(R.id.tv_title)!!.text = item.label
                    val cover = content.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
                    cover.loadImage(item.cover, iconSize, 1f, false)
                    binding.vNoticeFlipper.addView(
                        content,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ).apply {
                            this.gravity = Gravity.CENTER
                        }
                    )
                }
                // Started only after all twenty children are added.
                binding.vNoticeFlipper.startFlipping()
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Each view gets a ClickActionHandler with its own code. Codes 0 and 4 are used elsewhere,
        // by the leave dialog and by the countdown observer.
        UiUtils.setClickCallback(binding.ivClose, ClickActionHandler(this, 1))
        UiUtils.setClickCallback(binding.tvRules, ClickActionHandler(this, 2))
        UiUtils.setClickCallback(binding.ivInfo, ClickActionHandler(this, 3))
        // The pay area gets the purchase handler instead of a ClickActionHandler.
        UiUtils.setClickCallback(binding.clPayLayout, PremiumAuthorizeClickHandler(this, 0))
    }

    override fun onPause() {
        // Stopped while paused; onResume starts it again.
        if (binding.vNoticeFlipper.isFlipping) {
            binding.vNoticeFlipper.stopFlipping()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The childCount check keeps it idle until initData has added the notices.
        if (!binding.vNoticeFlipper.isFlipping && binding.vNoticeFlipper.childCount > 0) {
            binding.vNoticeFlipper.startFlipping()
        }
    }

    override fun dismissProgress() {
        hideProgress()
    }

    /** Buys the offered plan: the presenter places the order and opens Google Play. */
    fun startPay() {
        // Progress stays up until dismissProgress or subscriptionSuccess hides it.
        showProgress()
        launch { presenter?.pay() }
    }

    /** Links the subscription that Google Play already holds ([purchase]) to this account. */
    fun authorize(purchase: Purchase) {
        showProgress()
        // Same progress flow as startPay, but for a purchase that already exists, with null as the
        // second argument.
        launch { presenter?.accountAuthorize(purchase, null) }
    }

    override suspend fun subscriptionSuccess(sync: ModelPremiumSync) {
        // Order: hide progress, open the success screen, close this one, then clear the offer
        // state.
        hideProgress()
        PremiumSuccessActivity.showSuccess(this, sync, "", "")
        finish()
        // Clears the stored recharge offer. The zero discount time below goes to the app-wide view
        // model, so any observer of that shared instance sees it.
        AppSettings.resetRechargeInfo()
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
            .get(DiscountViewModel::class.java)
            .setDiscountTime(0L)
    }

    override fun destroy() {
        // Releases the presenter if initData created it.
        presenter?.release()
    }

    override fun finish() {
        super.finish()
        // Applies the zoom-out exit transition after super.finish, so every finish call, including
        // the one in subscriptionSuccess, closes with it.
        UiUtils.applyActivityTransition(this, AnimRes.anim_null, AnimRes.anim_zoom_out, true)
    }
}
