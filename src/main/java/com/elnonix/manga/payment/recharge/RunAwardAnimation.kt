/*
 * After a three-second pause, switches the opening view to the award view. The award starts scaled
 * to the drawable's intrinsic width and shifted sideways, then animates back to its laid-out size
 * and position. Meanwhile the award content fades in and the opening content fades out over 400
 * ms. A breathing animation then starts, and showNoticeFlipper runs in its own coroutine.
 */
package com.elnonix.manga.payment.recharge

import android.view.View
import android.view.animation.AnimationUtils
import com.elnonix.manga.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.dpToPx
import unnamed.getScreenWidth

suspend fun CoroutineScope.runAwardAnimation(activity: RechargeDiscountActivity) {
    delay(3000L)
    activity.binding.awardLayout.contentGroup.alpha = 0f
    val awardWidth = activity.getDrawable(
        R.drawable.ic_premium1_award_b5
    )?.intrinsicWidth ?: 450
    val awardSize = activity.dpToPx(130f)
    // Half of the screen width left after two award-sized slots and a 28 dp gap. For example, a
    // 1080 px screen, a 300 px award and an 84 px gap give (1080 - 600 - 84) / 2 = 198. With a 450
    // px drawable the scale is 1.5, and the translationX is (1080 - 450) / 2 - 198 = 117.
    val offsetX = (activity.getScreenWidth() - awardSize * 2 - activity.dpToPx(28f)) / 2f
    val scale = awardWidth * 1f / awardSize
    // Start at the drawable's own size, centred on screen, then animate back into place.
    activity.binding.awardLayout.awardView.run {
        pivotX = awardSize / 2f
        pivotY = awardSize / 2f
        scaleX = scale
        scaleY = scale
        translationX =
            (activity.getScreenWidth() - awardWidth) / 2f - offsetX
    }
    activity.binding.awardLayout.awardBackground.visibility = View.VISIBLE
    activity.binding.awardLayout.contentGroup.animate().alpha(1f).setDuration(400L).start()
    activity.binding.openLayout.iconView.visibility = View.GONE
    activity.binding.openLayout.contentLayout.animate().alpha(0f).setDuration(400L).start()
    activity.binding.awardLayout.awardView.animate().scaleX(1f).setDuration(200L).start()
    activity.binding.awardLayout.awardView.animate().scaleY(1f).setDuration(200L).start()
    activity.binding.awardLayout.awardView.animate().translationX(0f).setDuration(400L).start()
    activity.binding.awardLayout.breathLayout.startAnimation(
        AnimationUtils.loadAnimation(
            activity, R.anim.breath_without_alpha_5
        )
    )
    // launch returns at once, so this function does not wait for the notice flipper's own delay.
    launch(Dispatchers.Main) {
        showNoticeFlipper(activity)
    }
}
