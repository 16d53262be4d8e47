/*
 * Shows a non-cancelable lottery reward dialog that uses either a points or a tokens layout,
 * picked from goodsType, spins a light behind the prize and closes itself. goodsType 1 means
 * points, with the balance read from UserConstants; any other value uses the tokens argument as
 * the balance. Listeners on the points and tokens animations show the balance after the reward and
 * close the dialog 600 ms after their animation ends or is cancelled. dismiss stops the light and
 * both reward animations before closing.
 */
package com.elnonix.manga.task.lottery

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.elnonix.manga.R
import unnamed.ViewUtils
import com.elnonix.manga.libbase.constant.UserConstants
import unnamed.NumberFormatUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import databinding.TLotterySuccessBinding

/**
 * tokens is the token balance before this reward and reward is the amount won; goodsType 1 selects
 * points, any other value selects tokens.
 */
class TLotterySuccessDialog(
    context: Context,
    val tokens: Long,
    val reward: Int,
    val goodsType: Int,
) : Dialog(context, 2131952844) {

    /**
     * Inflated without a parent; onCreate attaches its root with explicit layout params.
     */
    val binding =
        TLotterySuccessBinding.inflate(
            layoutInflater,
            null,
            false
        )

    /**
     * Stops the infinite light rotation and both reward animations so they don't keep running
     * after the window closes.
     */
    override fun dismiss() {
        binding.ivLight.clearAnimation()
        binding.lavPoints.clearAnimation()
        binding.lavTokens.clearAnimation()
        binding.lavPoints.cancelAnimation()
        binding.lavTokens.cancelAnimation()

        super.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only tvConfirm or the animation listeners close the dialog; outside taps and back
        // presses are ignored.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Full screen width; MATCH_PARENT height.
        setContentView(binding.root, ViewGroup.LayoutParams(ScreenUtils.screenWidth(binding.root.context), ViewGroup.LayoutParams.MATCH_PARENT))

        binding.apply {
            // Points use formatNumber and the stored UserConstants balance; every other goodsType
            // uses formatAmount and the tokens argument.
            if (goodsType == 1) {
                tvReward.text = "+${NumberFormatUtils.formatNumber(reward, false)}"
                tvReward.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_t_lottery_points_reward, 0, 0, 0)
                tvBalance.text = NumberFormatUtils.formatNumber(UserConstants.balance(), false)
                tvBalance.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_t_lottery_points_balance, 0, 0, 0)
                ivReward.setImageResource(R.drawable.img_t_lottery_points)
            } else {
                tvReward.text = "+${NumberFormatUtils.formatAmount(reward.toLong())}"
                tvReward.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_t_lottery_tokens_reward, 0, 0, 0)
                tvBalance.text = NumberFormatUtils.formatAmount(tokens)
                tvBalance.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_t_lottery_tokens_balance, 0, 0, 0)
                ivReward.setImageResource(R.drawable.img_t_lottery_tokens)
            }
            // Rotates about the view's own centre (0.5 of its width and height), one full turn
            // every 5000 ms, restarting forever until dismiss clears it.
            val animation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 5000
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
                interpolator = LinearInterpolator()
            }
            ivLight.apply {
                clearAnimation()
                startAnimation(animation)
            }
            ViewUtils.click(tvConfirm) {
                dismiss()
            }

            // The points balance becomes the stored balance plus reward, e.g. balance 200 and
            // reward 50 gives 250; end and cancel do the same, and the post keeps that value
            // visible for 600 ms before closing.
            lavPoints.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    tvBalance.text = NumberFormatUtils.formatNumber(UserConstants.balance() + reward, false)
                    // Closes through ViewUtils, whereas the tokens listener calls dismiss
                    // directly.
                    tvBalance.postDelayed({ ViewUtils.dismissDialog(this@TLotterySuccessDialog) }, 600)
                }

                override fun onAnimationCancel(animation: Animator) {
                    tvBalance.text = NumberFormatUtils.formatNumber(UserConstants.balance() + reward, false)
                    tvBalance.postDelayed({ ViewUtils.dismissDialog(this@TLotterySuccessDialog) }, 600)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // The tokens balance adds reward to the passed tokens rather than to a stored balance,
            // e.g. tokens 1000 and reward 30 gives formatAmount(1030).
            lavTokens.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    tvBalance.text = NumberFormatUtils.formatAmount(tokens + reward.toLong())
                    tvBalance.postDelayed({ dismiss() }, 600)
                }

                override fun onAnimationCancel(animation: Animator) {
                    tvBalance.text = NumberFormatUtils.formatAmount(tokens + reward.toLong())
                    tvBalance.postDelayed({ dismiss() }, 600)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            // Centres the dialog window on screen.
            window?.setGravity(Gravity.CENTER)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
