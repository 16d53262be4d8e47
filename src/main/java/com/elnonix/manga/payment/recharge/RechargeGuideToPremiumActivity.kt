package com.elnonix.manga.payment.recharge

import android.app.Dialog
import android.graphics.Paint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
import com.elnonix.manga.payment.premium.model.ModelPremiumSync
import unnamed.ActivityClickHandler
import com.elnonix.manga.databinding.ActivityRechargeGuideToPremiumBinding
import unnamed.AndroidViewUtils
import unnamed.AnimResIds
import unnamed.AppSettings
import unnamed.CombinedCallback
import unnamed.DialogActionClickHandler
import unnamed.FormatUtil
import unnamed.InsetsApplier
import unnamed.LayoutResIds
import unnamed.PluralRes
import unnamed.StringResourceIds
import unnamed.StyleResIds
import unnamed.ThrowHelper
import unnamed.UiUtils
import unnamed.ViewFinder
import unnamed.ViewIds
import unnamed.formatCount
import unnamed.isSpaceString

/**
 * Shows the gems the user got and offers a Premium subscription with a gift,
 * either free gems or a discounted price, under a two-hour countdown.
 * Leaving the page asks for confirmation in a dialog.
 */
class RechargeGuideToPremiumActivity :
    BaseActivity<ActivityRechargeGuideToPremiumBinding>(ActivityRechargeGuideToPremiumBinding::inflate),
    CombinedCallback {

    var sku = ""
    var discount = 0f

    var presenter: RechargeGuideToPremiumPresenter? = null

    var countDownTimer: GuideCountdownTimer? = null

    var giftGoods = 0f

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        binding.root.post(InsetsApplier(this, 22))

        SideWalkLog.logEvent(EventLog(4, "2.15.14", preMdl, preMdlID))

        val goods = intent.getFloatExtra("goods", 0f)
        binding.tvPurchaseResult.text = getString(
            StringResourceIds.you_have_got,
            resources.getQuantityString(
                PluralRes.gems_count,
                goods.toInt(),
                formatCount(goods, false)
            )
        )

        // The presenter is built with this sku in initData, so a missing extra reaches it as an
        // empty string.
        sku = intent.getStringExtra("sku") ?: ""
        binding.tvSub.text = intent.getStringExtra("button")
            ?: getString(StringResourceIds.subscribe)

        val desc = intent.getStringExtra("auxiliaryDesc")
        // A missing or blank description hides the label instead of showing empty space.
        if (desc != null && !desc.isSpaceString()) {
            binding.tvLabel.text = desc
        } else {
            binding.tvLabel.visibility = View.GONE
        }

        binding.tvDesc.text = intent.getStringExtra("desc")

        discount = intent.getFloatExtra("discountVal", 0f)
        // The gift total is the regular plus the preferential gems. A missing extra counts as 0.
        giftGoods = intent.getFloatExtra("regularGiftGoods", 0f)
        giftGoods += intent.getFloatExtra("preferentialGiftGoods", 0f)

        // A discount of zero or less shows the free-gems layout (A). Anything above shows the
        // discounted-price layout (B). Each branch must hide every view the other one shows.
        if (discount <= 0) {
            binding.tvGiftTitleA.visibility = View.VISIBLE
            binding.tvTimerLabelA.visibility = View.VISIBLE
            binding.tvTimerA.visibility = View.VISIBLE

            binding.tvGiftTotalCountA.visibility = View.VISIBLE
            binding.tvGiftTotalCountA.text = "+${formatCount(giftGoods, false)}"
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
            binding.tvOfferB.text = getString(StringResourceIds.discount_off, 100 - (discount * 100).toInt())
            binding.tvGiftTotalCountB.visibility = View.VISIBLE
            binding.tvGiftTotalCountB.text = resources.getQuantityString(
                PluralRes.gems_count,
                giftGoods.toInt(),
                formatCount(giftGoods, false)
            )

            // Discount values up to 0.02 show the lower price string. Anything above shows the
            // other one.
            if (discount <= 0.02) {
                binding.tvGiftPriceB.setText(StringResourceIds.us_0_01)
            } else {
                binding.tvGiftPriceB.setText(StringResourceIds.us_0_99)
            }
            binding.tvGiftPriceB.visibility = View.VISIBLE

            binding.tvGiftOriginalPriceB.visibility = View.VISIBLE
            // Assigning flags replaces every other paint flag, including anti-aliasing, so the
            // next line has to turn it back on.
            binding.tvGiftOriginalPriceB.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvGiftOriginalPriceB.paint.isAntiAlias = true
        }

        // The offer lasts two hours from the stored event time
        val current = System.currentTimeMillis()
        // Remaining time is two hours minus the time since the stored event. For example, an event
        // 30 minutes ago leaves 5,400,000 ms. Once more than two hours have passed, the value is
        // negative.
        val offset = DateUtils.HOUR_IN_MILLIS * 2 - (current - AppSettings.flashEventTime2)
        setTimerText(offset)

        countDownTimer = GuideCountdownTimer(offset, this)
        countDownTimer?.start()
    }

    /**
     * Both timer views get the text. Only the one in the visible layout is shown.
     */
    fun setTimerText(timer: Long) {
        val timeString = FormatUtil.formatTimer(timer)
        binding.tvTimerA.text = timeString
        binding.tvTimerB.text = timeString
    }

    override fun initData() {
        presenter = RechargeGuideToPremiumPresenter(this, sku)
    }

    override fun getActivity(): BaseActivity<*> = this

    /**
     * Closes the progress shown when pay starts, then leaves this page for the success page.
     */
    suspend fun subscriptionSuccess(sync: ModelPremiumSync?) {
        hideProgress()
        PremiumSuccessActivity.show(this, sync, "", "")
        finish()
    }

    /**
     * Back does not close the page directly. It asks for confirmation first.
     */
    override fun back() {
        val dialogView = LayoutInflater.from(getActivity())
            .inflate(LayoutResIds.dialog_recharge_guide_to_premium_leave, null, false)
        // Every required child is looked up in turn; the id of the first missing one is reported at the end
        var missingId = ViewIds.iv_close
        val ivClose = ViewFinder.findChildViewById(missingId, dialogView) as ImageView?
        if (ivClose != null) {
            missingId = ViewIds.tv_gift_total_count
            val tvGiftTotalCount = ViewFinder.findChildViewById(missingId, dialogView) as CustomTextView?
            if (tvGiftTotalCount != null) {
                missingId = ViewIds.tv_gift_total_label
                // This view and the next two are looked up only to check they exist.
                if ((ViewFinder.findChildViewById(missingId, dialogView) as CustomTextView?) != null) {
                    missingId = ViewIds.tv_label
                    val tvLabel = ViewFinder.findChildViewById(missingId, dialogView) as CustomTextView?
                    if (tvLabel != null) {
                        missingId = ViewIds.tv_leave
                        val tvLeave = ViewFinder.findChildViewById(missingId, dialogView) as CustomTextView?
                        if (tvLeave != null) {
                            missingId = ViewIds.tv_stay
                            val tvStay = ViewFinder.findChildViewById(missingId, dialogView) as CustomTextView?
                            if (tvStay != null) {
                                missingId = ViewIds.tv_title
                                if ((ViewFinder.findChildViewById(missingId, dialogView) as CustomTextView?) != null) {
                                    missingId = ViewIds.v_bg
                                    if (ViewFinder.findChildViewById(missingId, dialogView) != null) {
                                        // The dialog layout's root must be a ConstraintLayout, or
                                        // this cast throws.
                                        val layout = dialogView as ConstraintLayout
                                        // Uses the same discount test as the page, so the dialog
                                        // text matches the layout the user saw.
                                        val free_exclusive_discount_content =
                                            if (discount <= 0) getString(
                                                StringResourceIds.dialog_recharge_guide_to_premium_free_content,
                                                formatCount(giftGoods, false)
                                            ) else {
                                                getString(StringResourceIds.dialog_recharge_guide_to_premium_offer_content)
                                            }
                                        tvLabel.text = free_exclusive_discount_content
                                        tvGiftTotalCount.text = formatCount(giftGoods, false)

                                        val dialog = Dialog(getActivity(), StyleResIds.dlg_transparent)
                                        // The back key and outside touches cannot dismiss the
                                        // dialog. Only the close, stay and leave views act on it.
                                        dialog.setCancelable(false)
                                        dialog.setCanceledOnTouchOutside(false)
                                        // The dialog is the screen width less 80dp. For example, a
                                        // 1080px screen at density 3 gives 840px.
                                        val width = AndroidViewUtils.getScreenWidth(getActivity()) -
                                            AndroidViewUtils.dpToPx(getActivity(), 80f)
                                        dialog.setContentView(
                                            layout,
                                            LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                                        )

                                        UiUtils.setClickCallback(ivClose, DialogActionClickHandler(this, dialog, 0))
                                        UiUtils.setClickCallback(tvStay, DialogActionClickHandler(this, dialog, 1))
                                        UiUtils.setClickCallback(tvLeave, ActivityClickHandler(this, 0))
                                        UiUtils.showDialog(dialog)

                                        SideWalkLog.logEvent(EventLog(4, "2.15.17", preMdl, preMdlID))
                                        // Returning here is the only way to skip the missing-view
                                        // error below.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required dialog view is missing. It names the first one not found.
        ThrowHelper.throwNullPointer(
            "Missing required view with ID: " + dialogView.resources.getResourceName(missingId)
        )
    }

    override fun destroy() {
        // Cancelling stops ticks that would update views after the page is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        presenter?.release()
    }

    override fun finish() {
        // The transition is applied after finishing, so this exit animation is used for leaving
        // the page.
        super.finish()
        UiUtils.applyActivityTransition(this, AnimResIds.anim_null, AnimResIds.anim_bottom_out, true)
    }

    private suspend fun pay() {
        showProgress()
        presenter?.pay()
    }

    private suspend fun confirmAuthorize(order: Purchase) {
        presenter?.authorizeAccount(order, null)
    }

    override fun setListener() {
        super.setListener()
        UiUtils.setClickCallback(binding.ivClose, ActivityClickHandler(this, 1))
        UiUtils.setClickCallback(binding.tvSub, PremiumAuthorizeClickHandler(this, 1))
    }

    override fun supportToolBar(): Boolean = false
}
