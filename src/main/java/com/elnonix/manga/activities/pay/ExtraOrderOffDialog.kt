/*
 * Shows a full-screen discount offer for one product under an inclusive scheme, either straight
 * away or after a guided reveal sequence chosen by showGuide. In guide mode a looping pulse and
 * tip animation run until the three AnimatorSets are started, and these chain through their
 * listeners: the end of introAnimators starts rewardAnimators, which spin the reward background,
 * and the end of rewardAnimators builds and starts resultAnimators, which carry the gift onto the
 * main card, fade that card in and start the countdown. Without the guide, the main card is shown
 * and the countdown started directly in onCreate. The countdown's start time lives in AppConfig,
 * so it survives across dialog instances. Close and Continue log an event, notify ActionListener
 * and dismiss, and dismiss stops the timer and every animator.
 */
package com.elnonix.manga.activities.pay

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogExtraOrderOffBinding

import app.main.core.activity.pay.GemsListener
import app.main.core.activity.pay.GuideAnimatorListener
import com.elnonix.manga.comics_reader.pay.GuideClickListener
import app.main.core.activity.pay.RulesLinkSpan
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import j.n.a.f1.c0.ProductInfo
import app.main.core.common.util.CountdownTimer
import ab.NumberFormatter
import com.elnonix.manga.view.DialogHelper
import app.main.core.model.lottery.LotteryItem
import app.main.core.model.scheme.InclusiveScheme
import com.beldelio.eventlog.SideWalkLog

/**
 * positionId goes into every logged event's p352 parameter, and preMdl and preMdlID are passed as
 * pre and prePos of each EventLog; showGuide picks which branch onCreate takes.
 */
class ExtraOrderOffDialog(
    context: Context,
    val positionId: Int,
    val inclusiveScheme: InclusiveScheme,
    val item: ProductInfo,
    val preMdl: String,
    val preMdlID: String,
    val showGuide: Boolean
) : Dialog(context, R.style.QuitDialog) {

    /**
     * Stays null until onCreate inflates the layout, so every animator and timer callback goes
     * through binding?. and does nothing if it fires before then.
     */
    var binding: DialogExtraOrderOffBinding? = null
    /**
     * Created by startTimer and canceled in dismiss; each startTimer call replaces the reference.
     */
    var timer: CountdownTimer? = null
    /**
     * Non-null only while the guide pulse runs; cleared when introAnimators start and in dismiss.
     */
    var pulseAnimator: ValueAnimator? = null
    /**
     * Optional; when unset, Close and Continue still log and dismiss but notify no one.
     */
    var listener: ActionListener? = null

    /**
     * Six entries, handed to vExtra only in guide mode.
     */
    val lotteryItems = mutableListOf<LotteryItem>()
    /**
     * The three sets are created once per dialog and reused; each is started from the previous
     * one's listener rather than by a single sequential set.
     */
    val introAnimators = AnimatorSet()
    val rewardAnimators = AnimatorSet()
    val resultAnimators = AnimatorSet()

    init {
        // The first, double-weighted slot shows the scheme's own discount. For example,
        // discountRate 0.7 gives 100 - (0.7 * 100) truncated, which is 30, so the label is "30%OFF".
        lotteryItems.add(LotteryItem(2, 80, "${100 - (inclusiveScheme.discountRate() * 100).toInt()}%OFF"))
        // The five remaining slots are fixed labels alternating 40% and 20%, so only the first
        // slot depends on the scheme.
        lotteryItems.add(LotteryItem(1, 40, "40%OFF"))
        lotteryItems.add(LotteryItem(1, 20, "20%OFF"))
        lotteryItems.add(LotteryItem(1, 40, "40%OFF"))
        lotteryItems.add(LotteryItem(1, 20, "20%OFF"))
        lotteryItems.add(LotteryItem(1, 40, "40%OFF"))

        introAnimators.apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            removeAllListeners()
            addListener(object : Animator.AnimatorListener {

                // Stops the guide's tip animation and the pulse; listeners are removed before
                // cancel so canceling the pulse fires no callbacks into its listener.
                override fun onAnimationStart(animation: Animator?) {
                    binding?.let {
                        it.ivStartGuide.clearAnimation()
                        pulseAnimator?.removeAllListeners()
                        pulseAnimator?.cancel()
                        pulseAnimator = null
                        it.clReward.visibility = View.VISIBLE
                    }
                }

                // The rotation animator is built only now, and the set's 3000 ms duration and
                // linear interpolator apply to it, so ivRewardBg turns 300 degrees at constant
                // speed.
                override fun onAnimationEnd(animation: Animator?) {
                    binding?.let {
                        val rewardBgAnimator = ObjectAnimator.ofFloat(
                            it.ivRewardBg,
                            View.ROTATION,
                            0f,
                            300f
                        )
                        rewardAnimators.play(rewardBgAnimator)
                        rewardAnimators.start()
                    }
                }

                // Does the same as onAnimationEnd, so a canceled intro still moves on to the
                // reward phase.
                override fun onAnimationCancel(animation: Animator?) {
                    binding?.let {
                        val rewardBgAnimator = ObjectAnimator.ofFloat(
                            it.ivRewardBg,
                            View.ROTATION,
                            0f,
                            300f
                        )
                        rewardAnimators.play(rewardBgAnimator)
                        rewardAnimators.start()
                    }
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }
        rewardAnimators.apply {
            duration = 3000
            interpolator = LinearInterpolator()
            removeAllListeners()
            addListener(object : Animator.AnimatorListener {
                // All result animators are built here rather than in init because their targets
                // depend on the measured sizes and screen positions the views have once the reward
                // phase has played.
                override fun onAnimationEnd(animation: Animator?) {
                    binding?.let {
                        // Fades the reward title out while the main card fades in.
                        val innerTitleRewardAnimator = ObjectAnimator.ofFloat(
                            it.ivTitleReward,
                            View.ALPHA,
                            1f,
                            0f
                        ).apply {
                            duration = 1000
                        }
                        // Scale that stretches the gift image to the main card's width; for
                        // example, clMain 1080 px wide over a 360 px gift gives 3.0.
                        val atX = it.clMain.measuredWidth.toFloat() / it.ivRewardGiftMain.measuredWidth
                        val rewardGiftMainScaleXAnimator = ObjectAnimator.ofFloat(
                            it.ivRewardGiftMain,
                            View.SCALE_X,
                            1f,
                            atX
                        )
                        val atY = it.clMain.measuredHeight.toFloat() / it.ivRewardGiftMain.measuredHeight
                        val rewardGiftMainScaleYAnimator = ObjectAnimator.ofFloat(
                            it.ivRewardGiftMain,
                            View.SCALE_Y,
                            1f,
                            atY
                        )
                        // The gift image fades out as it grows, while clMain, ivClose and tvRules
                        // fade in from transparent as resultAnimators' start listener makes them
                        // visible.
                        val rewardGiftMainAlphaAnimator = ObjectAnimator.ofFloat(
                            it.ivRewardGiftMain,
                            View.ALPHA,
                            1f,
                            0f
                        )
                        val mainAlphaAnimator = ObjectAnimator.ofFloat(
                            it.clMain,
                            View.ALPHA,
                            0f,
                            1f
                        )
                        val closeAlphaAnimator = ObjectAnimator.ofFloat(
                            it.ivClose,
                            View.ALPHA,
                            0f,
                            1f
                        )
                        val markAlphaAnimator = ObjectAnimator.ofFloat(
                            it.tvRules,
                            View.ALPHA,
                            0f,
                            1f
                        )
                        // Move the reward gift onto its placeholder in the main card
                        val rewardGiftLocation = IntArray(2)
                        // Screen coordinates of both views are read at this point, so the
                        // translation is the real on-screen offset between them.
                        it.clRewardGift.getLocationOnScreen(rewardGiftLocation)
                        val rewardGiftBgLocation = IntArray(2)
                        it.bgGift.getLocationOnScreen(rewardGiftBgLocation)
                        val rewardGiftDxFrom = 0
                        // Aligns the centres rather than the left edges: for a gift at x 100 and
                        // 480 px wide and a slot at x 300 and 224 px wide, 300 - 100 - (480 - 224)
                        // / 2 = 72.
                        val rewardGiftDxTo =
                            rewardGiftBgLocation[0] - rewardGiftLocation[0] - (it.clRewardGift.measuredWidth - it.bgGift.measuredWidth) / 2
                        val rewardGiftDX = ObjectAnimator.ofFloat(
                            it.clRewardGift,
                            View.TRANSLATION_X,
                            rewardGiftDxFrom.toFloat(),
                            rewardGiftDxTo.toFloat()
                        )
                        val rewardGiftDyFrom = 0
                        val rewardGiftDyTo =
                            rewardGiftBgLocation[1] - rewardGiftLocation[1] - (it.clRewardGift.measuredHeight - it.bgGift.measuredHeight) / 2
                        val rewardGiftDY = ObjectAnimator.ofFloat(
                            it.clRewardGift,
                            View.TRANSLATION_Y,
                            rewardGiftDyFrom.toFloat(),
                            rewardGiftDyTo.toFloat()
                        )
                        // With the default centre pivot, this scale shrinks the gift about the
                        // centre it was translated to; a 480 px wide view would end up 224 px
                        // wide.
                        val rewardGiftScaleXAnimator = ObjectAnimator.ofFloat(
                            it.clRewardGift,
                            View.SCALE_X,
                            1f,
                            224f / 480
                        )
                        val rewardGiftScaleYAnimator = ObjectAnimator.ofFloat(
                            it.clRewardGift,
                            View.SCALE_Y,
                            1f,
                            224f / 480
                        )
                        // The move and shrink wait 200 ms, so the gift starts travelling only
                        // after the fades are under way.
                        rewardGiftDX.startDelay = 200
                        rewardGiftDX.duration = 300
                        rewardGiftDY.startDelay = 200
                        rewardGiftDY.duration = 300
                        rewardGiftScaleXAnimator.startDelay = 200
                        rewardGiftScaleXAnimator.duration = 300
                        rewardGiftScaleYAnimator.startDelay = 200
                        rewardGiftScaleYAnimator.duration = 300
                        resultAnimators.playTogether(
                            innerTitleRewardAnimator,
                            rewardGiftMainScaleXAnimator,
                            rewardGiftMainScaleYAnimator,
                            rewardGiftMainAlphaAnimator,
                            mainAlphaAnimator,
                            closeAlphaAnimator,
                            markAlphaAnimator,
                            rewardGiftDX,
                            rewardGiftDY,
                            rewardGiftScaleXAnimator,
                            rewardGiftScaleYAnimator
                        )
                        resultAnimators.start()
                    }
                }

                // Same build as onAnimationEnd, except that the title fade lasts 100 ms and the
                // main card fades in after a 300 ms delay over 200 ms.
                override fun onAnimationCancel(animation: Animator?) {
                    binding?.let {
                        val innerTitleRewardAnimator = ObjectAnimator.ofFloat(
                            it.ivTitleReward,
                            View.ALPHA,
                            1f,
                            0f
                        ).apply {
                            duration = 100
                        }
                        val atX = it.clMain.measuredWidth.toFloat() / it.ivRewardGiftMain.measuredWidth
                        val rewardGiftMainScaleXAnimator = ObjectAnimator.ofFloat(
                            it.ivRewardGiftMain,
                            View.SCALE_X,
                            1f,
                            atX
                        )
                        val atY = it.clMain.measuredHeight.toFloat() / it.ivRewardGiftMain.measuredHeight
                        val rewardGiftMainScaleYAnimator = ObjectAnimator.ofFloat(
                            it.ivRewardGiftMain,
                            View.SCALE_Y,
                            1f,
                            atY
                        )
                        val rewardGiftMainAlphaAnimator = ObjectAnimator.ofFloat(
                            it.ivRewardGiftMain,
                            View.ALPHA,
                            1f,
                            0f
                        )
                        val mainAlphaAnimator = ObjectAnimator.ofFloat(
                            it.clMain,
                            View.ALPHA,
                            0f,
                            1f
                        ).apply {
                            startDelay = 300
                            duration = 200
                        }
                        val closeAlphaAnimator = ObjectAnimator.ofFloat(
                            it.ivClose,
                            View.ALPHA,
                            0f,
                            1f
                        )
                        val markAlphaAnimator = ObjectAnimator.ofFloat(
                            it.tvRules,
                            View.ALPHA,
                            0f,
                            1f
                        )
                        val rewardGiftLocation = IntArray(2)
                        it.clRewardGift.getLocationOnScreen(rewardGiftLocation)
                        val rewardGiftBgLocation = IntArray(2)
                        it.bgGift.getLocationOnScreen(rewardGiftBgLocation)
                        val rewardGiftDxFrom = 0
                        val rewardGiftDxTo =
                            rewardGiftBgLocation[0] - rewardGiftLocation[0] - (it.clRewardGift.measuredWidth - it.bgGift.measuredWidth) / 2
                        val rewardGiftDX = ObjectAnimator.ofFloat(
                            it.clRewardGift,
                            View.TRANSLATION_X,
                            rewardGiftDxFrom.toFloat(),
                            rewardGiftDxTo.toFloat()
                        )
                        val rewardGiftDyFrom = 0
                        val rewardGiftDyTo =
                            rewardGiftBgLocation[1] - rewardGiftLocation[1] - (it.clRewardGift.measuredHeight - it.bgGift.measuredHeight) / 2
                        val rewardGiftDY = ObjectAnimator.ofFloat(
                            it.clRewardGift,
                            View.TRANSLATION_Y,
                            rewardGiftDyFrom.toFloat(),
                            rewardGiftDyTo.toFloat()
                        )
                        val rewardGiftScaleXAnimator = ObjectAnimator.ofFloat(
                            it.clRewardGift,
                            View.SCALE_X,
                            1f,
                            224f / 480
                        )
                        val rewardGiftScaleYAnimator = ObjectAnimator.ofFloat(
                            it.clRewardGift,
                            View.SCALE_Y,
                            1f,
                            224f / 480
                        )
                        rewardGiftDX.startDelay = 200
                        rewardGiftDX.duration = 300
                        rewardGiftDY.startDelay = 200
                        rewardGiftDY.duration = 300
                        rewardGiftScaleXAnimator.startDelay = 200
                        rewardGiftScaleXAnimator.duration = 300
                        rewardGiftScaleYAnimator.startDelay = 200
                        rewardGiftScaleYAnimator.duration = 300
                        resultAnimators.playTogether(
                            innerTitleRewardAnimator,
                            rewardGiftMainScaleXAnimator,
                            rewardGiftMainScaleYAnimator,
                            rewardGiftMainAlphaAnimator,
                            mainAlphaAnimator,
                            closeAlphaAnimator,
                            markAlphaAnimator,
                            rewardGiftDX,
                            rewardGiftDY,
                            rewardGiftScaleXAnimator,
                            rewardGiftScaleYAnimator
                        )
                        resultAnimators.start()
                    }
                }

                // Hides the close button and guide panel for the length of the reveal, so the
                // dialog can't be closed mid-sequence; ivClose comes back when resultAnimators
                // start.
                override fun onAnimationStart(animation: Animator?) {
                    binding?.let {
                        it.ivClose.visibility = View.GONE
                        it.clGuide.visibility = View.GONE
                        it.clReward.visibility = View.VISIBLE
                        SideWalkLog.logEvent(
                            EventLog(
                                siteId = 4,
                                pageName = "2.15.8",
                                eventParams = "p352=${positionId}",
                                pre = preMdl,
                                prePos = preMdlID
                            )
                        )
                    }
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }
        resultAnimators.apply {
            duration = 500
            interpolator = AccelerateInterpolator()
            removeAllListeners()
            addListener(object : Animator.AnimatorListener {
                // The countdown starts and the main card becomes visible as the result animation
                // begins, so the timer is already ticking while the card fades in.
                override fun onAnimationStart(animation: Animator?) {
                    binding?.let {
                        startTimer()
                        it.ivClose.visibility = View.VISIBLE
                        it.tvRules.visibility = View.VISIBLE
                        it.ivRewardBg.visibility = View.GONE
                        it.clMain.visibility = View.VISIBLE
                    }
                }

                // Once the card is in place the reward layer is removed and the offer flash
                // starts; the cancel path does the same, so a canceled result still leaves the
                // final layout.
                override fun onAnimationEnd(animation: Animator?) {
                    binding?.let {
                        it.flashOffer.startFlash()
                        it.clReward.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    binding?.let {
                        it.flashOffer.startFlash()
                        it.clReward.visibility = View.GONE
                    }
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }
    }

    /**
     * Shared by both display paths: called from resultAnimators' start in guide mode and directly
     * from onCreate otherwise.
     */
    fun startTimer() {
        // The offer lasts two hours from its stored start time; restart it once that has passed
        if (AppConfig.extraOfferStartTime > 0 && System.currentTimeMillis() - AppConfig.extraOfferStartTime > 2 * 60 * 60 * 1000) {
            AppConfig.saveExtraOfferStartTime(System.currentTimeMillis())
        }
        // Remaining time is two hours minus the time elapsed since the stored start; for example,
        // a start 30 minutes ago gives 7,200,000 - 1,800,000 = 5,400,000 ms, shown as 01:30:00.
        timer = object : CountdownTimer(
            2 * 60 * 60 * 1000 - (System.currentTimeMillis() - AppConfig.extraOfferStartTime),
            1000L
        ) {
            // When the dialog is no longer showing, the final text isn't written.
            override fun onFinish() {
                if(!this@ExtraOrderOffDialog.isShowing) {
                    return
                }
                binding?.apply {
                    tvTimer.text = "00:00:00"
                }
            }

            // Splits milliseconds into zero-padded h:m:s; 5,025,000 ms is 5025 s, giving s 45,
            // then 83 minutes, giving min 23 and hour 1, so "01:23:45". Hours are not capped, so
            // anything over 99 shows three digits.
            override fun onTick(millisUntilFinished: Long) {
                binding?.apply {
                    var tempTime = millisUntilFinished / 1000
                    val s = tempTime % 60
                    tempTime /= 60
                    val min = tempTime % 60
                    val hour = (tempTime / 60)
                    tvTimer.text = "${if (hour < 10) "0" else ""}$hour:${if (min < 10) "0" else ""}$min:${
                        if (s < 10) "0" else ""
                    }$s"
                }
            }
        }
        timer?.start()
        // Logged on every call, so in guide mode it is logged when the result animation starts.
        SideWalkLog.logEvent(
            EventLog(
                siteId = 4,
                pageName = "2.15.9",
                eventParams = "p352=${positionId}",
                pre = preMdl,
                prePos = preMdlID
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't close the dialog; only ivClose and tvContinue
        // dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogExtraOrderOffBinding.inflate(LayoutInflater.from(context))
        binding?.root?.let {
            setContentView(it, LinearLayout.LayoutParams(-1, -1))
        }
        // Dimming is off and the window background supplies the translucent black instead, and the
        // -1, -1 layout makes the window fill the screen.
        window?.setDimAmount(0f)
        window?.setBackgroundDrawableResource(R.color.black_alpha_80)
        window?.setLayout(-1, -1)

        // The displayed total is base goods plus bonus, and its int value picks the plural form.
        val originCount = item.goodsCount()
        val countTotal = item.bonusCount() + originCount
        binding?.tvProduct?.text = context.resources.getQuantityString(
            R.plurals.gems_count,
            countTotal.toInt(),
            NumberFormatter.format(countTotal, false)
        )
        binding?.tvPrice?.text = context.getString(
            R.string.coins_m,
            NumberFormatter.format(item.price(), false)
        )
        // Uses the same percentage formula as the first lottery slot, so both texts and that slot
        // show the same number.
        val df = context.getString(R.string.coins_count_off, 100 - (inclusiveScheme.discountRate() * 100).toInt())
        binding?.tvOffer?.text = df
        val df1 = context.getString(R.string.coins_count_off, 100 - (inclusiveScheme.discountRate() * 100).toInt())
        binding?.tvRewardOffer?.text = df1
        // Assigning flags replaces every paint flag, including anti-aliasing, so the next line
        // turns anti-aliasing back on.
        binding?.tvGiftOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding?.tvGiftOriginalPrice?.paint?.isAntiAlias = true

        // Either gift may be absent and is then skipped; with neither, the count is 0 and the zero
        // plural form is used.
        var gift = 0f
        inclusiveScheme.bonusGift()?.apply {
            gift += amount().toFloat()
        }
        inclusiveScheme.extraGift()?.apply {
            gift += amount().toFloat()
        }
        binding?.tvGiftCount?.text = context.resources.getQuantityString(
            R.plurals.bonus_coins,
            gift.toInt(),
            NumberFormatter.format(gift, false)
        )
        // Any exception thrown while showing the rules dialog is swallowed, so a failed show
        // leaves this dialog as it was.
        binding?.tvRules?.setOnClickListener(ClickListenerWrapper {
            val rulesDialog = DialogHelper.createRulesDialog(context, true)
            try {
                if (!rulesDialog.isShowing) {
                    rulesDialog.show()
                }
            } catch (_: Exception) {
            }
        })
        // A visible clMain means the main offer is on screen; otherwise the user is closing from
        // the guide, which is also reported to AppConfig.
        binding?.ivClose?.setOnClickListener(ClickListenerWrapper {
            if (binding?.clMain?.visibility == View.VISIBLE) {
                SideWalkLog.logEvent(
                    EventLog(
                        siteId = 1,
                        pageName = "2.15.12",
                        eventParams = "p352=${positionId}",
                        pre = preMdl,
                        prePos = preMdlID
                    )
                )
            } else {
                AppConfig.onExtraOfferGuideClosed()
                SideWalkLog.logEvent(
                    EventLog(
                        siteId = 1,
                        pageName = "2.15.3",
                        eventParams = "p352=${positionId}",
                        pre = preMdl,
                        prePos = preMdlID
                    )
                )
            }
            // The wheel view is stopped and the listener told before the dialog is dismissed, and
            // any exception from dismiss is swallowed.
            binding?.vExtra?.stop()
            listener?.onClose()
            try {
                if (isShowing) {
                    dismiss()
                }
            } catch (_: Exception) {
            }
        })
        // Logs, lets the listener act, then dismisses; like Close, the dismiss is guarded by
        // isShowing and try/catch.
        binding?.tvContinue?.setOnClickListener(ClickListenerWrapper {
            SideWalkLog.logEvent(
                EventLog(
                    siteId = 1,
                    pageName = "2.15.10",
                    eventParams = "p346=1|||p352=${positionId}",
                    pre = preMdl,
                    prePos = preMdlID
                )
            )
            listener?.onContinue()
            try {
                if (isShowing) {
                    dismiss()
                }
            } catch (_: Exception) {
            }
        })
        // Guide mode hides the main card and rules link and shows only the guide panel with its
        // close button until the reveal runs.
        if (showGuide) {
            binding?.apply {
                clMain.visibility = View.INVISIBLE
                clReward.visibility = View.INVISIBLE
                clGuide.visibility = View.VISIBLE
                tvRules.visibility = View.GONE
                ivClose.visibility = View.VISIBLE
            }
            // The space separates the existing guide text from the appended rules text, and the
            // span covers that whole rules string.
            binding?.tvContentGuide?.append(" ")
            val spannedString = SpannableString(context.getString(R.string.extra_rules))
            spannedString.setSpan(
                RulesLinkSpan(this@ExtraOrderOffDialog),
                0,
                spannedString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding?.tvContentGuide?.append(spannedString)
            // LinkMovementMethod is what delivers taps on clickable spans in a TextView; the
            // transparent highlight keeps tapped text from being tinted.
            binding?.tvContentGuide?.movementMethod = LinkMovementMethod.getInstance()
            binding?.tvContentGuide?.highlightColor = Color.TRANSPARENT
            // The wheel gets the six lotteryItems and a listener bound to this dialog.
            binding?.vExtra?.setDatas(lotteryItems)
            binding?.vExtra?.setListener(GemsListener(this))
            binding?.ivStartGuide?.setOnClickListener(ClickListenerWrapper(GuideClickListener(this)))
            // The start time is saved when the guide appears, so a countdown started later by the
            // reveal measures its two hours from this moment.
            AppConfig.saveExtraOfferStartTime(System.currentTimeMillis())
            SideWalkLog.logEvent(
                EventLog(
                    siteId = 4,
                    pageName = "2.15.7",
                    eventParams = "p352=${positionId}",
                    pre = preMdl,
                    prePos = preMdlID
                )
            )
            // Its values are never read here; with INFINITE repeat it gives the listener a repeat
            // callback every 800 ms until it is canceled.
            pulseAnimator = ValueAnimator.ofInt(0, 1).apply {
                duration = 800
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addListener(GuideAnimatorListener(this@ExtraOrderOffDialog))
            }
            pulseAnimator?.start()
            // Cleared again by clearAnimation when introAnimators start.
            binding?.ivStartGuide?.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.tip_anim
                )
            )
        } else {
            // Direct mode shows the final layout right away and skips every animator, so only the
            // timer runs.
            binding?.clMain?.visibility = View.VISIBLE
            binding?.clReward?.visibility = View.GONE
            binding?.clGuide?.visibility = View.GONE
            binding?.tvRules?.visibility = View.VISIBLE
            binding?.ivClose?.visibility = View.VISIBLE
            startTimer()
        }
    }

    /**
     * Cancels the timer, the pulse, all three sets and the wheel before the window goes, so no
     * callback touches views after dismissal.
     */
    override fun dismiss() {
        timer?.cancel()
        pulseAnimator?.removeAllListeners()
        pulseAnimator?.cancel()
        pulseAnimator = null
        // Listeners are removed before each cancel because cancel would otherwise fire
        // onAnimationCancel and onAnimationEnd, which in these listeners start the next phase.
        introAnimators.removeAllListeners()
        introAnimators.cancel()
        rewardAnimators.removeAllListeners()
        rewardAnimators.cancel()
        resultAnimators.removeAllListeners()
        resultAnimators.cancel()
        binding?.vExtra?.stop()
        super.dismiss()
    }

    /**
     * Implemented by the caller: onContinue follows a Continue tap and onClose a Close tap, each
     * called just before the dialog dismisses itself.
     */
    interface ActionListener {
        fun onContinue()

        fun onClose()
    }
}
