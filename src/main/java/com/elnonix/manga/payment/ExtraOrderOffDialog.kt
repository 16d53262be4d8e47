/*
 * Shows a full-screen offer dialog for a discounted gem product in one of two modes chosen by
 * isPending. Without it, the offer panel and a two-hour countdown appear at once. With it, a guide
 * with a prize wheel appears first. Tapping the start button spins the wheel, and the wheel's
 * start callback sets off a chain of three AnimatorSets in which each listener starts the next
 * stage: the reward pops in, the reward background rotates, then an exit flies the gift onto the
 * offer panel and starts the countdown. Buttons report continue and close through
 * ExtraOrderOffCallback, and dismiss removes every listener before stopping the timers and
 * animators.
 */
package com.elnonix.manga.payment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.view.shimmer.FlashLightingView
import com.elnonix.manga.model.pay.ModelInclusiveScheme
import com.elnonix.manga.model.task.ModelPrizes
import com.elnonix.manga.view.ExtraGemsView

import unnamed.AppPrefs
import unnamed.BreathAnimatorListener
import com.elnonix.manga.libbase.ViewClickHelper as ClickAction
import unnamed.CountdownTimer
import unnamed.DateUtils2
import unnamed.DensityUtils
import unnamed.ErrorUtils
import unnamed.ExtraGemsCallback
import unnamed.ExtraOrderOffBinding
import unnamed.LinkSpan
import unnamed.NumberFormatUtils
import unnamed.ViewUtils

/**
 * Dialog on a transparent style. The discount scheme feeds the first wheel segment and the
 * discount texts, the product feeds the gem and price texts, and sourcePage and sourceBlock go
 * with every logged event.
 */
class ExtraOrderOffDialog(
    context: Context,
    private val scheme: ModelInclusiveScheme,
    private val product: ModelProduct,
    val sourcePage: String,
    val sourceBlock: String,
    private val isPending: Boolean
) : Dialog(context, R.style.dlg_transparent) {

    /**
     * Null until onCreate binds the views. Every animator listener and timer callback reads it
     * through a null check, so a callback that arrives before binding does nothing.
     */
    @JvmField var binding: ExtraOrderOffBinding? = null
    /**
     * Wheel segments handed to the wheel view in pending mode; filled once in init.
     */
    private val prizes = ArrayList<ModelPrizes>()
    private val popAnimator = AnimatorSet()
    private val rotateAnimator = AnimatorSet()
    private val exitAnimator = AnimatorSet()

    var listener: ExtraOrderOffCallback? = null
    private var countdownTimer: CountdownTimer? = null
    private var breathAnimator: ValueAnimator? = null

    init {
        // The first segment shows the scheme's own discount as 100 minus the paid percentage. For
        // example, discountVal 0.75 gives 75 and the label "25%OFF". A null discountVal counts as
        // 0 and gives "100%OFF".
        prizes.add(
            ModelPrizes(
                2,
                80,
                "${100 - ((scheme.discountVal ?: 0f) * 100).toInt()}%OFF"
            )
        )
        // The remaining five segments alternate two fixed labels, for six segments in all.
        prizes.add(ModelPrizes(1, 40, "40%OFF"))
        prizes.add(ModelPrizes(1, 20, "20%OFF"))
        prizes.add(ModelPrizes(1, 40, "40%OFF"))
        prizes.add(ModelPrizes(1, 20, "20%OFF"))
        prizes.add(ModelPrizes(1, 40, "40%OFF"))

        // A duration set on an AnimatorSet is passed to each child when the set starts. So each
        // step of the pop-in runs 500 ms, the rotation 3000 ms and every exit child 500 ms,
        // whatever duration the child was built with. Only the start delays still differ.
        popAnimator.duration = 500
        popAnimator.interpolator = DecelerateInterpolator()
        popAnimator.removeAllListeners()
        rotateAnimator.duration = 3000
        rotateAnimator.interpolator = LinearInterpolator()
        rotateAnimator.removeAllListeners()
        exitAnimator.duration = 500
        exitAnimator.interpolator = AccelerateInterpolator()
        exitAnimator.removeAllListeners()

        // Pop-in listener. Both its end and its cancel start the rotation, so the chain goes on
        // even if the pop-in is cut short.
        popAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // ivRewardBg turns 300 degrees over the rotation set's duration, at the even speed of
            // its linear interpolator.
            override fun onAnimationEnd(animation: Animator) {
                binding?.apply {
                    rotateAnimator.play(
                        ObjectAnimator.ofFloat(ivRewardBg, View.ROTATION, 0f, 300f)
                    )
                    rotateAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                binding?.apply {
                    rotateAnimator.play(
                        ObjectAnimator.ofFloat(ivRewardBg, View.ROTATION, 0f, 300f)
                    )
                    rotateAnimator.start()
                }
            }

            // Once the wheel pops in, the start button stops pulsing: both its view animation and
            // the repeating breath driver are stopped, and the reward layer appears. The driver's
            // listeners go before the cancel, and the field is cleared so dismiss finds nothing
            // left to stop.
            override fun onAnimationStart(animation: Animator) {
                binding?.apply {
                    ivStartGuide.clearAnimation()
                    breathAnimator?.removeAllListeners()
                    breathAnimator?.cancel()
                    breathAnimator = null
                    clReward.visibility = View.VISIBLE
                }
            }
        })
        // Rotation listener. Its end or cancel builds and starts the exit stage, and the two
        // branches differ only in how the title and the offer panel fade.
        rotateAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Exit stage: the reward title fades, and the big gift view grows to the size of
            // clMain while fading out. The offer panel, close button and rules fade in. After a
            // 200 ms delay the gift container moves onto bgGift and shrinks to about 47 percent.
            // Scale example: clMain 900 px wide and ivRewardGiftMain 300 px wide give a width
            // scale of 3.
            override fun onAnimationEnd(animation: Animator) {
                binding?.apply {
                    exitAnimator.playTogether(
                        ObjectAnimator.ofFloat(ivTitleReward, View.ALPHA, 1f, 0f).setDuration(1000),
                        ObjectAnimator.ofFloat(
                            ivRewardGiftMain,
                            View.SCALE_X,
                            1f,
                            clMain.measuredWidth * 1f / ivRewardGiftMain.measuredWidth
                        ),
                        ObjectAnimator.ofFloat(
                            ivRewardGiftMain,
                            View.SCALE_Y,
                            1f,
                            clMain.measuredHeight * 1f / ivRewardGiftMain.measuredHeight
                        ),
                        ObjectAnimator.ofFloat(ivRewardGiftMain, View.ALPHA, 1f, 0f),
                        ObjectAnimator.ofFloat(clMain, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(ivClose, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(tvRules, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(
                            clRewardGift,
                            View.TRANSLATION_X,
                            0f,
                            (bgGift.run {
                                // X offset that puts the centre of clRewardGift over the centre of
                                // bgGift, from screen positions read when the rotation ends.
                                // Example: container at x 100 and 300 wide, target at x 500 and
                                // 100 wide, gives 500 - 100 - (300 - 100) / 2 = 300, moving the
                                // centre from 250 to 550, the target's centre. Scaling around the
                                // default centre pivot keeps the centres matched.
                                val location = IntArray(2)
                                clRewardGift.getLocationOnScreen(location)
                                val targetLocation = IntArray(2)
                                getLocationOnScreen(targetLocation)
                                1f * (targetLocation[0] - location[0] -
                                        (clRewardGift.measuredWidth - measuredWidth) / 2)
                            })
                        ).apply {
                            startDelay = 200
                            duration = 300
                        },
                        ObjectAnimator.ofFloat(
                            clRewardGift,
                            View.TRANSLATION_Y,
                            0f,
                            (bgGift.run {
                                // Same centre-alignment as the X offset, using screen y positions
                                // and measured heights; the half difference is integer division.
                                val location = IntArray(2)
                                clRewardGift.getLocationOnScreen(location)
                                val targetLocation = IntArray(2)
                                getLocationOnScreen(targetLocation)
                                1f * (targetLocation[1] - location[1] -
                                        (clRewardGift.measuredHeight - measuredHeight) / 2)
                            })
                        ).apply {
                            startDelay = 200
                            duration = 300
                        },
                        ObjectAnimator.ofFloat(
                            clRewardGift,
                            View.SCALE_X,
                            1f,
                            0.46666667f
                        ).apply {
                            startDelay = 200
                            duration = 300
                        },
                        ObjectAnimator.ofFloat(
                            clRewardGift,
                            View.SCALE_Y,
                            1f,
                            0.46666667f
                        ).apply {
                            startDelay = 200
                            duration = 300
                        }
                    )
                    exitAnimator.start()
                }
            }

            // Cancelled rotation: the same exit set, but the title fade is built with 100 ms and
            // the offer panel fades in only after a 300 ms delay.
            override fun onAnimationCancel(animation: Animator) {
                binding?.apply {
                    exitAnimator.playTogether(
                        ObjectAnimator.ofFloat(ivTitleReward, View.ALPHA, 1f, 0f).setDuration(100),
                        ObjectAnimator.ofFloat(
                            ivRewardGiftMain,
                            View.SCALE_X,
                            1f,
                            clMain.measuredWidth * 1f / ivRewardGiftMain.measuredWidth
                        ),
                        ObjectAnimator.ofFloat(
                            ivRewardGiftMain,
                            View.SCALE_Y,
                            1f,
                            clMain.measuredHeight * 1f / ivRewardGiftMain.measuredHeight
                        ),
                        ObjectAnimator.ofFloat(ivRewardGiftMain, View.ALPHA, 1f, 0f),
                        ObjectAnimator.ofFloat(clMain, View.ALPHA, 0f, 1f).apply {
                            startDelay = 300
                            duration = 200
                        },
                        ObjectAnimator.ofFloat(ivClose, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(tvRules, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(
                            clRewardGift,
                            View.TRANSLATION_X,
                            0f,
                            (bgGift.run {
                                val location = IntArray(2)
                                clRewardGift.getLocationOnScreen(location)
                                val targetLocation = IntArray(2)
                                getLocationOnScreen(targetLocation)
                                // Same centre-alignment offset as on the normal path, held in an
                                // Int before conversion to float.
                                val value =
                                    targetLocation[0] - location[0] -
                                            (clRewardGift.measuredWidth - measuredWidth) / 2
                                1f * value
                            })
                        ).apply {
                            startDelay = 200
                            duration = 300
                        },
                        ObjectAnimator.ofFloat(
                            clRewardGift,
                            View.TRANSLATION_Y,
                            0f,
                            (bgGift.run {
                                val location = IntArray(2)
                                clRewardGift.getLocationOnScreen(location)
                                val targetLocation = IntArray(2)
                                getLocationOnScreen(targetLocation)
                                val value =
                                    targetLocation[1] - location[1] -
                                            (clRewardGift.measuredHeight - measuredHeight) / 2
                                1f * value
                            })
                        ).apply {
                            startDelay = 200
                            duration = 300
                        },
                        ObjectAnimator.ofFloat(
                            clRewardGift,
                            View.SCALE_X,
                            1f,
                            0.46666667f
                        ).apply {
                            startDelay = 200
                            duration = 300
                        },
                        ObjectAnimator.ofFloat(
                            clRewardGift,
                            View.SCALE_Y,
                            1f,
                            0.46666667f
                        ).apply {
                            startDelay = 200
                            duration = 300
                        }
                    )
                    exitAnimator.start()
                }
            }

            // As the rotation begins, the close button and the guide are hidden, leaving no button
            // that closes the dialog during the animation. The reward layer is shown and an event
            // is logged with the source page and block.
            override fun onAnimationStart(animation: Animator) {
                binding?.apply {
                    ivClose.visibility = View.GONE
                    clGuide.visibility = View.GONE
                    clReward.visibility = View.VISIBLE
                    SideWalkLog.logEvent(
                        EventLog(
                            4,
                            "2.15.8",
                            sourcePage,
                            sourceBlock,
                        )
                    )
                }
            }
        })
        // Final stage listener. Its start reveals the offer, and its end or cancel cleans up the
        // reward layer.
        exitAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // After the exit, the offer's flash effect starts and the reward layer is removed from
            // layout.
            override fun onAnimationEnd(animation: Animator) {
                binding?.apply {
                    flashOffer.flashAnimator?.start()
                    clReward.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                binding?.apply {
                    flashOffer.flashAnimator?.start()
                    clReward.visibility = View.GONE
                }
            }

            // At the start of the exit, the countdown begins and the offer panel, close button and
            // rules become visible so their fade-ins show. The rotating background is hidden.
            override fun onAnimationStart(animation: Animator) {
                binding?.apply {
                    startCountdown()
                    ivClose.visibility = View.VISIBLE
                    tvRules.visibility = View.VISIBLE
                    ivRewardBg.visibility = View.GONE
                    clMain.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Runs a two-hour offer window anchored at AppPrefs.countdownStart, so a later opening resumes
     * the same window. A stored start more than two hours old is reset to now. Example: started 30
     * minutes ago leaves 90 minutes; started 3 hours ago resets to a full 2 hours. Called from the
     * exit stage in pending mode and directly from onCreate otherwise. Logs an event each time.
     */
    private fun startCountdown() {
        if (AppPrefs.countdownStart > 0
            && System.currentTimeMillis() - AppPrefs.countdownStart > 2 * 60 * 60 * 1000
        ) {
            AppPrefs.countdownStart = System.currentTimeMillis()
        }
        countdownTimer = object : CountdownTimer(
            2 * 60 * 60 * 1000 - (System.currentTimeMillis() - AppPrefs.countdownStart)
        ) {
            // Each tick writes the remaining time as formatted by DateUtils2.
            override fun onTick(millisUntilFinished: Long) {
                binding?.tvTimer?.text = DateUtils2.formatTime(millisUntilFinished)
            }

            // The zero text is written only while the dialog is still showing.
            override fun onFinish() {
                if (isShowing) {
                    binding?.tvTimer?.text = "00:00:00"
                }
            }
        }
        // The timer is kept in a field so dismiss can cancel it.
        countdownTimer?.start()
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.15.9",
                sourcePage,
                sourceBlock,
            )
        )
    }

    /**
     * Stops everything that could still call back. Listeners are removed before each cancel
     * because the cancel callbacks of the pop-in and rotation sets start the next stage, which
     * would otherwise run after the dialog closes. The wheel view's idle and spin animators are
     * stopped the same way.
     */
    override fun dismiss() {
        countdownTimer?.cancel()
        breathAnimator?.removeAllListeners()
        breathAnimator?.cancel()
        breathAnimator = null
        popAnimator.removeAllListeners()
        popAnimator.cancel()
        rotateAnimator.removeAllListeners()
        rotateAnimator.cancel()
        exitAnimator.removeAllListeners()
        exitAnimator.cancel()
        binding?.let {
            it.vExtra.apply {
                idleAnimator?.removeAllListeners()
                idleAnimator?.cancel()
                spinAnimator.removeAllListeners()
                spinAnimator.cancel()
            }
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither a touch outside nor the back key closes the dialog; only the buttons below
        // dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Inflated without a parent; the layout params come from setContentView below.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_extra_order_off, null, false)
        // Look up every required child view; stop at the first one that is missing
        var viewId = R.id.bg_gift
        val newBinding: ExtraOrderOffBinding? = run bind@{
            val bgGift = ViewUtils.findChildViewById<View>(viewId, view) ?: return@bind null
            viewId = R.id.bg_reward_gift
            ViewUtils.findChildViewById<View>(viewId, view) ?: return@bind null
            viewId = R.id.circle_left
            ViewUtils.findChildViewById<View>(viewId, view) ?: return@bind null
            viewId = R.id.circle_right
            ViewUtils.findChildViewById<View>(viewId, view) ?: return@bind null
            viewId = R.id.cl_guide
            val clGuide = ViewUtils.findChildViewById<ConstraintLayout>(viewId, view) ?: return@bind null
            viewId = R.id.cl_main
            val clMain = ViewUtils.findChildViewById<ConstraintLayout>(viewId, view) ?: return@bind null
            viewId = R.id.cl_reward
            val clReward = ViewUtils.findChildViewById<ConstraintLayout>(viewId, view) ?: return@bind null
            viewId = R.id.cl_reward_gift
            val clRewardGift = ViewUtils.findChildViewById<ConstraintLayout>(viewId, view) ?: return@bind null
            viewId = R.id.flash_offer
            val flashOffer = ViewUtils.findChildViewById<FlashLightingView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_bg_guide
            ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_close
            val ivClose = ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_gems
            ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_gift
            ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_light
            val ivLight = ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_reward_bg
            val ivRewardBg = ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_reward_gift
            ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_reward_gift_main
            val ivRewardGiftMain = ViewUtils.findChildViewById<View>(viewId, view) ?: return@bind null
            viewId = R.id.iv_start_guide
            val ivStartGuide = ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_title_guide
            ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.iv_title_reward
            val ivTitleReward = ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.line
            ViewUtils.findChildViewById<ImageView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_content_guide
            val tvContentGuide = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_continue
            val tvContinue = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_gift_count
            val tvGiftCount = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_gift_original_price
            val tvGiftOriginalPrice = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_gift_price
            ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_offer
            val tvOffer = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_price
            val tvPrice = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_product
            val tvProduct = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_purchase_label
            ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_reward_offer
            val tvRewardOffer = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_rules
            val tvRules = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_timer
            val tvTimer = ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_timer_label
            ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.tv_title
            ViewUtils.findChildViewById<CustomTextView>(viewId, view) ?: return@bind null
            viewId = R.id.v_extra
            val vExtra = ViewUtils.findChildViewById<ExtraGemsView>(viewId, view) ?: return@bind null
            // The layout's root view is cast to ConstraintLayout and becomes the binding root.
            ExtraOrderOffBinding(
                view as ConstraintLayout,
                bgGift, clGuide, clMain, clReward,
                clRewardGift, flashOffer, ivClose, ivLight, ivRewardBg,
                ivRewardGiftMain, ivStartGuide, ivTitleReward, tvContentGuide, tvContinue,
                tvGiftCount, tvGiftOriginalPrice, tvOffer, tvPrice, tvProduct,
                tvRewardOffer, tvRules, tvTimer, vExtra
            )
        }
        // With a missing view, the error is raised through ErrorUtils naming the id, and onCreate
        // returns without setting content or binding.
        if (newBinding == null) {
            ErrorUtils.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(viewId))
            return
        }
        binding = newBinding
        setContentView(
            newBinding.root,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // The window dims nothing behind it and instead fills the whole screen with the
        // black_a80_color background.
        window?.run {
            setDimAmount(0f)
            setBackgroundDrawableResource(R.color.black_a80_color)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // The gem total includes the first-purchase bonus: goods 100 and firstGift 20 give 120,
        // and that count also picks the plural form.
        val total = product.goods + product.firstGift
        binding?.tvProduct?.text =
            context.resources.getQuantityString(
                R.plurals.extra_gems,
                total.toInt(),
                NumberFormatUtils.format(total.toDouble(), false)
            )
        binding?.tvPrice?.text = context.getString(
            R.string.us_dollar,
            NumberFormatUtils.format(product.price.toDouble(), false)
        )
        // The same percentage as the first wheel segment is shown on both the offer panel and the
        // reward panel.
        binding?.tvOffer?.text = context.getString(
            R.string.discount_off,
            100 - ((scheme.discountVal ?: 0f) * 100).toInt()
        )
        binding?.tvRewardOffer?.text = context.getString(
            R.string.discount_off,
            100 - ((scheme.discountVal ?: 0f) * 100).toInt()
        )
        // Setting flags replaces all paint flags with strike-through alone, so anti-aliasing is
        // switched back on the next line.
        binding?.tvGiftOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding?.tvGiftOriginalPrice?.paint?.isAntiAlias = true

        // Sum of the goods in both gift bags. An absent bag adds nothing, so with neither bag the
        // count is 0.
        var limitGems = 0f
        scheme.regularGiftBag?.let {
            limitGems += it.goods
        }
        scheme.preferentialGiftBag?.let {
            limitGems += it.goods
        }
        binding?.tvGiftCount?.text = context.resources.getQuantityString(
            R.plurals.gems_count,
            limitGems.toInt(),
            NumberFormatUtils.format(limitGems.toDouble(), false)
        )

        // Rules and continue act only when a listener is set: they dismiss first and then notify.
        // Close always dismisses and sends no callback.
        binding?.tvRules?.let { tvRules ->
            ClickAction.bindClick({
                listener?.let {
                    dismiss()
                    it.onClose()
                }
            }, tvRules)
        }
        binding?.ivClose?.let { ivClose ->
            ClickAction.bindClick({
                dismiss()
            }, ivClose)
        }
        binding?.tvContinue?.let { tvContinue ->
            ClickAction.bindClick({
                listener?.let {
                    dismiss()
                    it.onContinue()
                }
            }, tvContinue)
        }
        // Pending mode shows the guide with the wheel first. The main and reward panels stay
        // INVISIBLE rather than GONE, which keeps them laid out and measured; the exit stage
        // relies on this when it reads clMain's size.
        if (isPending) {
            binding?.clMain?.visibility = View.INVISIBLE
            binding?.clReward?.visibility = View.INVISIBLE
            binding?.clGuide?.visibility = View.VISIBLE
            binding?.tvRules?.visibility = View.GONE
            binding?.ivClose?.visibility = View.VISIBLE
            // Appends a space, then a "learn more" text whose LinkSpan covers all of it.
            // LinkMovementMethod lets the span receive taps, and a transparent highlight hides the
            // pressed-state colour.
            binding?.tvContentGuide?.append(" ")
            binding?.tvContentGuide?.append(
                SpannableString(context.getString(R.string.extra_learn_more)).apply {
                    setSpan(LinkSpan(this@ExtraOrderOffDialog, 4), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )
            binding?.tvContentGuide?.movementMethod = LinkMovementMethod.getInstance()
            binding?.tvContentGuide?.highlightColor = context.getColor(R.color.transparent)

            // Loads the six segments into the wheel, resets its angle and rebuilds its icon list.
            // With six prizes the angle step is 360 / 6 = 60.
            binding?.vExtra?.apply {
                prizeList.clear()
                prizeList.addAll(prizes)
                spinAngle = 0f
                bitmaps.clear()
                if (prizeList.isNotEmpty()) {
                    paint?.textSize = DensityUtils.spToPx(context, 14f)
                    prizeCount = prizeList.size
                    angleStep = 360 / (prizeCount)

                    // One gem icon per prize, rotated to the middle of its sector
                    prizeList.forEachIndexed { index, _ ->
                        val bitmap =
                            BitmapFactory.decodeResource(resources, R.drawable.ic_gems_big)
                        // Each icon's rotation is its sector's middle: index 0 turns 30 degrees
                        // and index 5 turns 330. The drawable is decoded again on each pass.
                        val matrix = Matrix()
                        val degree = index * angleStep + angleStep / 2
                        matrix.postRotate(degree.toFloat())
                        bitmaps.add(
                            Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                bitmap.width,
                                bitmap.height,
                                matrix,
                                true
                            )
                        )
                    }
                    // Redraws the wheel with the new segments and icons.
                    invalidate()
                }
            }
            // Of the wheel callbacks, only onStart drives this dialog; the prize passed to onStop
            // is not used.
            binding?.vExtra?.setListener(object : ExtraGemsCallback {
                override fun onStart() {
                    binding?.vExtra?.let {
                        // Posted with zero delay, so the pop-in starts on a later pass of the main
                        // loop, not inside the callback. It plays the fade, then the width scale,
                        // then the height scale in sequence.
                        it.postDelayed({
                            popAnimator.playSequentially(
                                ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f),
                                ObjectAnimator.ofFloat(it, View.SCALE_X, 0.5f, 1f),
                                ObjectAnimator.ofFloat(it, View.SCALE_Y, 0.5f, 1f)
                            )
                            popAnimator.start()
                        }, 0)
                    }
                    // The reward title appears one second after the spin starts.
                    binding?.ivTitleReward?.let {
                        it.postDelayed({
                            it.visibility = View.VISIBLE
                        }, 1000)
                    }
                }

                override fun onStop(prize: ModelPrizes) {
                }

                override fun onFinished() {
                }
            })
            // Tapping the guide button starts the spin, which leads to onStart above.
            binding?.ivStartGuide?.let { ivStartGuide ->
                ClickAction.bindClick({
                    binding?.vExtra?.startSpin()
                }, ivStartGuide)
            }
            // Stamps the offer window when the guide opens, so the countdown started after the
            // animations counts from this moment.
            AppPrefs.countdownStart = System.currentTimeMillis()
            SideWalkLog.logEvent(
                EventLog(
                    4,
                    "2.15.7",
                    sourcePage,
                    sourceBlock,
                )
            )
            // Repeating 800 ms driver for the start button's pulse. On each repeat the button
            // scales up 6 percent over 200 ms and the breath view animation restarts; the animated
            // values themselves are not read.
            breathAnimator = ValueAnimator.ofInt(0, 1)
            breathAnimator?.apply {
                duration = 800
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addListener(object : BreathAnimatorListener() {
                    override fun onAnimationRepeat(animation: Animator) {
                        binding?.apply {
                            ivStartGuide.clearAnimation()
                            ObjectAnimator.ofFloat(ivStartGuide, View.SCALE_X, 1f, 1.06f)
                                .setDuration(200)
                                .start()
                            ObjectAnimator.ofFloat(ivStartGuide, View.SCALE_Y, 1f, 1.06f)
                                .setDuration(200)
                                .start()
                            ivStartGuide.startAnimation(
                                AnimationUtils.loadAnimation(context, R.anim.breath_without_alpha_4)
                            )
                        }
                    }
                })
                start()
            }
            // Starts the first breath at once, before the driver's first repeat fires.
            binding?.ivStartGuide?.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.breath_without_alpha_4)
            )
        } else {
            // Direct mode: no wheel is shown. The offer panel appears and the countdown starts at
            // once.
            binding?.clMain?.visibility = View.VISIBLE
            binding?.clReward?.visibility = View.GONE
            binding?.clGuide?.visibility = View.GONE
            binding?.tvRules?.visibility = View.VISIBLE
            binding?.ivClose?.visibility = View.VISIBLE
            startCountdown()
        }
    }

    /**
     * Reports the two exits that carry a callback. Both are called after the dialog has been
     * dismissed.
     */
    interface ExtraOrderOffCallback {
        fun onContinue()
        fun onClose()
    }
}
