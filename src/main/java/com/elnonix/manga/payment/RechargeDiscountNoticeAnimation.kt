/*
 * Swaps the small discount notice for the large one three seconds after being called. The large
 * card first takes the small notice's size and offset, then scales and slides back to its full
 * layout while its background fades in and the small notice fades out. A coroutine launched
 * afterwards removes the small notice and builds the large notice's content.
 */
package com.elnonix.manga.payment

import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.elnonix.manga.R
import unnamed.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun RechargeDiscountActivityA.playNoticeAnimation(scope: CoroutineScope) {
    delay(3000)
    getBinding().layoutNoticeLarge.vBackground.alpha = 0f
    // Falls back to 450 px when the drawable cannot be loaded.
    val width = ContextCompat.getDrawable(
        this,
        R.drawable.bg_recharge_discount_notice_a
    )?.intrinsicWidth ?: 450
    val smallWidth = ViewUtils.dp2px(this, 130f)
    // Half of the screen width left after 28dp of margins and two small notices; for example,
    // (1080 − 84 − 780) / 2 = 108.
    val actWidth = (ViewUtils.getScreenWidth(this) - ViewUtils.dp2px(this, 28f) - smallWidth * 2) / 2f
    // For example, 390 / 450 gives about 0.87.
    val scale = smallWidth / width.toFloat()
    // Start the card at the small notice's size and position before growing it to full size
    getBinding().layoutNoticeLarge.vCard.pivotX = smallWidth / 2f
    getBinding().layoutNoticeLarge.vCard.pivotY = smallWidth / 2f
    getBinding().layoutNoticeLarge.vCard.scaleX = scale
    getBinding().layoutNoticeLarge.vCard.scaleY = scale
    getBinding().layoutNoticeLarge.vCard.translationX =
        (ViewUtils.getScreenWidth(this) - width) / 2f - actWidth
    getBinding().layoutNoticeLarge.rootView.visibility = View.VISIBLE
    //Animation
    getBinding().layoutNoticeLarge.vBackground.animate().alpha(1f).setDuration(400).start()
    getBinding().layoutNoticeSmall.contentView.visibility = View.GONE
    getBinding().layoutNoticeSmall.rootView.animate().alpha(0f).setDuration(400).start()
    getBinding().layoutNoticeLarge.vCard.animate().scaleX(1f).setDuration(200).start()
    getBinding().layoutNoticeLarge.vCard.animate().scaleY(1f).setDuration(200).start()
    getBinding().layoutNoticeLarge.vCard.animate().translationX(0.toFloat()).setDuration(400)
        .start()
    getBinding().layoutNoticeLarge.vAnimated.startAnimation(
        AnimationUtils.loadAnimation(
            this,
            R.anim.anim_reward_flip_in
        )
    )
    scope.launch(Dispatchers.Main) {
        // Waits for the 400 ms fade to finish before hiding the small notice.
        delay(400)
        getBinding().layoutNoticeSmall.rootView.visibility = View.GONE
        generateNotice(false, getBinding().layoutNoticeLarge.vFlipperUp)
    }
}
