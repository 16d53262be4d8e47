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

/**
 * Logs the event first, then awaits the notice list being built and attached, so everything below
 * runs only after the flipper has its views.
 */
internal suspend fun RechargeDiscountActivity.clickGet() {
    SideWalkLog.logEvent(
        EventLog(
            4,
            "2.15.26",
            preMdl,
            preMdlID
        )
    )

    generateNotice(binding.vfGotNotice, true)

    // Falls back from award to premium to free product; option is null when the presenter is null
    // or all three are null.
    option = presenter?.getAwardProduct() ?: presenter?.getPremiumProduct() ?: presenter?.getFreeProduct()
    binding.vGet.clearAnimation()
    binding.groupAward.visibility = View.VISIBLE
    binding.groupAwardResult.visibility = View.VISIBLE

    binding.vExtraPremium.apply {
        startAngle = 0f
        // Cleared so a repeated click replaces the six icons instead of appending another set.
        bitmaps.clear()
        // With six segments each sweep is 60, so icon 2 is turned 60 * 2 + 30 = 150 degrees.
        sweepAngle = 360 / segmentCount
        for (i in 0 until 6) {
            val resId = when (i) {
                0 -> R.drawable.ic_premium1_award_a1
                1 -> R.drawable.ic_premium1_award_a2
                2 -> R.drawable.ic_premium1_award_a3
                3 -> R.drawable.ic_premium1_award_a4
                4 -> R.drawable.ic_premium1_award_a5
                else -> R.drawable.ic_premium1_award_a6
            }
            // Each award icon is rotated to the middle of its own segment
            BitmapFactory.decodeResource(resources, resId).let { bitmap ->
                val matrix = Matrix()
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                matrix.postRotate((sweepAngle * i + sweepAngle / 2).toFloat())
                // A rotated copy has a larger bounding box than the source; true turns on
                // filtering for smoother edges.
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmapWidth,
                    bitmapHeight,
                    matrix,
                    true
                )
            }.apply {
                bitmaps.add(this)
            }
        }
        invalidate()
    }
    animator = ValueAnimator.ofInt(0, 1)
    animator?.duration = 800L
    // With INFINITE repeats the animator never ends by itself; the end callback fires only on
    // end() or cancel().
    animator?.repeatCount = ValueAnimator.INFINITE
    animator?.repeatMode = ValueAnimator.RESTART
    animator?.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Empty listeners replace any earlier ones, so taps do nothing while the wheel spins.
            binding.vExtraPremium.setOnClickListener {  }
            binding.vLuckNumber.setOnClickListener {  }
        }

        override fun onAnimationEnd(animation: Animator) {
            binding.vExtraPremium.setOnClickListener {  }
            // The luck number becomes clickable only once the animator has stopped.
            binding.vLuckNumber.setOnClickListener {
                onLuckNumberClick()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    })
    animator?.start()

    binding.vGetAward.startAnimation(
        AnimationUtils.loadAnimation(
            this@clickGet,
            R.anim.breath_without_alpha_5
        )
    )
}
