/*
 * Opens the prize-draw view. It logs an event, starts the rotating notices, and picks the cached
 * option, trying the first, third and second options in that order. It then shows the background
 * and gift container, gives the wheel its icons and starts a repeating animator. The animator's
 * start and end callbacks decide what a tap on the wheel and the light does.
 */
package com.elnonix.manga.payment.recharge

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.View
import android.view.animation.AnimationUtils
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.payment.RechargeDiscountPresenterA

internal suspend fun RechargeDiscountActivity.openDraw() {
    SideWalkLog.logEvent(
        EventLog(
            4,
            "2.15.26",
            preMdl,
            preMdlID
        )
    )

    // The notices go on until the page closes, so they run beside the rest.
    launch(Dispatchers.Main) { generateNotice(binding.vFlipper, true) }

    // Stays null only when all three cached options are null.
    option = RechargeDiscountPresenterA.getCachedOptionFirst() ?: RechargeDiscountPresenterA.getCachedOptionThird() ?: RechargeDiscountPresenterA.getCachedOptionSecond()
    binding.tvGet.clearAnimation()
    binding.bgActivity.visibility = View.VISIBLE
    binding.clGiftContainer.visibility = View.VISIBLE

    // The wheel's six prize icons, each turned to the middle of its segment, are the view's own.
    binding.vExtra.setWinsBitmap()
    // The 0 to 1 values get no update listener here, so the animator works only as a timer whose
    // start and end callbacks switch click handling.
    animator = ValueAnimator.ofInt(0, 1)
    animator?.duration = 800L
    animator?.repeatCount = ValueAnimator.INFINITE
    animator?.repeatMode = ValueAnimator.RESTART
    animator?.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // An empty listener makes these views take taps and do nothing with them while the
            // animator runs.
            binding.vExtra.setOnClickListener {  }
            binding.ivLight.setOnClickListener {  }
        }

        // With INFINITE repeats this never fires on its own; it fires only once other code calls
        // end() or cancel(), since cancel() also reports the end.
        override fun onAnimationEnd(animation: Animator) {
            binding.vExtra.setOnClickListener {  }
            binding.ivLight.setOnClickListener {
                RechargeDiscountClickHandler(this@openDraw, 2).invoke(binding.ivStartGuide)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    })
    animator?.start()

    binding.ivStartGuide.startAnimation(
        AnimationUtils.loadAnimation(
            this@openDraw,
            R.anim.breath_without_alpha_5
        )
    )
}
