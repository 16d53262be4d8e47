/*
 * Shows a dialog that the user cannot dismiss by back or outside taps, with an animated hint and
 * two exits: a share button and a close button. The share button dismisses the dialog and opens
 * the system chooser with `source` as plain text. onCreate sets up the window and buttons, then
 * calls startAnimation at step 0. startAnimation then calls itself from an end listener, so the
 * slide, pop and fade round plays for steps 0, 1 and 2 and stops once the step passes 2.
 */
package com.elnonix.manga.increase.invite_premium

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.DensityUtil

import databinding.DialogInviteTrialShareBinding

class InviteTrialShareDialog(
    act: InviteFriend2GetPremiumAct,
    val source: String?,
    val preMdl: String,
    val preMdlID: String
) : Dialog(act) {

    companion object {
        const val INITIAL_STEP = 0
    }

    /**
     * Inflated at construction, before onCreate, so startAnimation and the click handlers can use
     * its views; onCreate attaches its root as the content view.
     */
    val binding = DialogInviteTrialShareBinding.inflate(LayoutInflater.from(act))

    // Plays the slide-in and pulse animations, repeating until step 2 is done
    fun startAnimation(step: Int) {
        // Steps 0, 1 and 2 each play one round, so the sequence runs three times; the call for
        // step 3 from the last round's listener ends the chain.
        if (step > 2) return

        // 25dp converted to pixels is the start offset on both axes, so ivAnim slides diagonally
        // from down-right back to its laid-out place over 500 ms.
        val height = DensityUtil.dp2px(context, 25F).toFloat()

        AnimatorSet().apply {
            interpolator = LinearInterpolator()
            duration = 500
            playTogether(
                ObjectAnimator.ofFloat(binding.ivAnim, View.TRANSLATION_X, height, 0F),
                ObjectAnimator.ofFloat(binding.ivAnim, View.TRANSLATION_Y, height, 0F)
            )
        }.start()

        AnimatorSet().apply {
            val scaleCircleX = ObjectAnimator.ofFloat(binding.vCircle, View.SCALE_X, 0F, 1F)
            val scaleCircleY = ObjectAnimator.ofFloat(binding.vCircle, View.SCALE_Y, 0F, 1F)

            val scaleIconX = ObjectAnimator.ofFloat(binding.vIcon, View.SCALE_X, 0F, 1F)
            val scaleIconY = ObjectAnimator.ofFloat(binding.vIcon, View.SCALE_Y, 0F, 1F)

            scaleCircleX.repeatMode = ObjectAnimator.RESTART
            // A repeatCount of 1 plays each scale twice, so this set takes 500 ms delay plus 2 ×
            // 800 ms and ends about 2100 ms after the call, matching the fade set below.
            scaleCircleX.repeatCount = 1
            scaleCircleY.repeatMode = ObjectAnimator.RESTART
            scaleCircleY.repeatCount = 1
            scaleIconX.repeatMode = ObjectAnimator.RESTART
            scaleIconX.repeatCount = 1
            scaleIconY.repeatMode = ObjectAnimator.RESTART
            scaleIconY.repeatCount = 1

            scaleCircleX.duration = 800
            scaleCircleY.duration = 800
            scaleIconX.duration = 800
            scaleIconY.duration = 800

            scaleCircleX.interpolator = DecelerateInterpolator()
            scaleCircleY.interpolator = DecelerateInterpolator()
            scaleIconX.interpolator = DecelerateInterpolator()
            scaleIconY.interpolator = DecelerateInterpolator()

            playTogether(scaleCircleX, scaleCircleY, scaleIconX, scaleIconY)

            startDelay = 500

        }.start()


        // Fades the circle and icon out with the same delay, duration and repeats as the scale
        // set, so each view grows from nothing while fading to invisible, twice per round.
        AnimatorSet().apply {
            val alphaCircle = ObjectAnimator.ofFloat(binding.vCircle, View.ALPHA, 1F, 0F)
            val alphaIcon = ObjectAnimator.ofFloat(binding.vIcon, View.ALPHA, 1F, 0F)

            alphaCircle.repeatMode = ObjectAnimator.RESTART
            alphaCircle.repeatCount = 1
            alphaIcon.repeatMode = ObjectAnimator.RESTART
            alphaIcon.repeatCount = 1

            alphaCircle.duration = 800
            alphaIcon.duration = 800

            alphaCircle.interpolator = AccelerateInterpolator()
            alphaIcon.interpolator = AccelerateInterpolator()

            playTogether(alphaCircle, alphaIcon)

            startDelay = 500

            start()

            // The listener is added after start(); the 500 ms start delay means the set is still
            // running, and its end or cancel starts the next step, so a cancelled round still
            // moves the chain on.
            removeAllListeners()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    startAnimation(step + 1)
                }

                override fun onAnimationCancel(animator: Animator) {
                    startAnimation(step + 1)
                }

                override fun onAnimationRepeat(animator: Animator) {}
            })

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With both turned off, only the share and close buttons below can dismiss the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The dialog is a fixed 300dp wide and as tall as its content.
        val width = DensityUtil.dp2px(context, 300F)
        setContentView(binding.rootLayout, ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.WRAP_CONTENT))

        // The invite text of the page goes to the share sheet the user picks from.
        binding.tvShare.click {
            // The dialog is dismissed before the chooser opens, so it is gone when the user
            // returns from sharing.
            dismiss()
            context.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, source), null)
            )
        }

        binding.ivClose.click {
            dismiss()
        }

        // A ColorDrawable with no color is fully transparent, so only the layout's own background
        // shows instead of the window's default one.
        window?.setBackgroundDrawable(ColorDrawable())
        startAnimation(INITIAL_STEP)
    }

}
