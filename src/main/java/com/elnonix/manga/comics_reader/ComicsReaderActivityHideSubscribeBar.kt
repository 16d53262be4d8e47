/*
 * Suspends for an optional delay, then slides the subscribe bar right by one screen width while
 * fading it from full to 0.2 opacity, both over one second in a single AnimatorSet, with an
 * AnimatorEndListener attached before it starts.
 */
package com.elnonix.manga.comics_reader

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import unnamed.AndroidViewUtils
import unnamed.AnimatorEndListener
import unnamed.CommonUtils

/**
 * 隐藏订阅栏
 */
internal suspend inline fun ComicsReaderActivity.hideSubscribeBar(timeMillis: Long) {
  // A zero or negative value skips the wait, so the animation starts at once.
  if (timeMillis > 0) {
    CommonUtils.delay(timeMillis)
  }
  val mAnim = AnimatorSet()
  mAnim.playTogether(
      ObjectAnimator.ofFloat(
          binding.clSubscribeBar,
          View.TRANSLATION_X,
          0f,
          AndroidViewUtils.getScreenWidth(this),
      ),
      ObjectAnimator.ofFloat(
          binding.clSubscribeBar,
          View.ALPHA,
          1f,
          0.2f,
      ),
  )
  mAnim.duration = 1000
  mAnim.addListener(AnimatorEndListener(this, 0))
  mAnim.start()
}
