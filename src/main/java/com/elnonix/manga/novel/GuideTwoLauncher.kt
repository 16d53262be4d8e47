/*
 * Moves from the first reader guide to the second when tapped. It inflates the second guide from a
 * view stub, pulses two views in opposite phase with one endless animator set, and wires its
 * button to dismiss that guide. The first guide is torn down afterwards whether or not the second
 * could be built, because any exception during setup is only logged.
 */
package com.elnonix.manga.novel

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.elnonix.manga.databinding.LayoutNovelReaderGuideBinding as ReaderGuide1Binding
import com.elnonix.manga.databinding.ReaderGuide2Binding
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.util.LogUtil

internal class GuideTwoLauncher(
    private val activity: NovelReaderActivity,
    private val guide1Animator: AnimatorSet,
    private val guide1Binding: ReaderGuide1Binding
) :
    (CustomTextView) -> Unit {

    override fun invoke(it: CustomTextView) {
        try {
            val guideStub = activity.binding.vsGuide2
            // A view stub can be inflated only once; a second call throws, which lands in the
            // catch below.
            val guide2Binding = ReaderGuide2Binding.bind(guideStub.inflate())

            val image = guide2Binding.hintImage

            val view = guide2Binding.scaleView
            // Scale about the centre, using the view's size once it has been laid out.
            view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                v.pivotX = v.width / 2f
                v.pivotY = v.height / 2f
            }
            // Keyframes 1, 1.1, 1, 1.1, 1 make the frame grow and shrink twice per cycle and end
            // at normal size, so each restart is seamless.
            val animatorX =
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f, 1.1f, 1f)
            val animatorY =
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f, 1.1f, 1f)
            animatorX.repeatCount = ValueAnimator.INFINITE
            animatorX.repeatMode = ValueAnimator.RESTART
            animatorY.repeatCount = ValueAnimator.INFINITE
            animatorY.repeatMode = ValueAnimator.RESTART

            // The image uses the reverse keyframes, so it is large while the frame is small, and
            // the other way round.
            val imageAnimatorX =
                ObjectAnimator.ofFloat(image, View.SCALE_X, 1.1f, 1f, 1.1f, 1f, 1.1f)
            val imageAnimatorY =
                ObjectAnimator.ofFloat(image, View.SCALE_Y, 1.1f, 1f, 1.1f, 1f, 1.1f)
            imageAnimatorX.repeatCount = ValueAnimator.INFINITE
            imageAnimatorX.repeatMode = ValueAnimator.RESTART
            imageAnimatorY.repeatCount = ValueAnimator.INFINITE
            imageAnimatorY.repeatMode = ValueAnimator.RESTART


            val anim = AnimatorSet().apply {
                // The set's 5000 ms duration overrides each child's, so each four-segment cycle
                // takes 5 seconds, 1.25 s per segment; the children's infinite repeat keeps it
                // running until cancel.
                duration = 5 * 1000L
                interpolator = LinearInterpolator()
                playTogether(animatorX, animatorY, imageAnimatorX, imageAnimatorY)
                start()
            }

            // Dismissal mirrors the first guide: mark the guide shown, stop the set, and remove
            // the second layout from the root.
            ClickUtil.setClickListener(guide2Binding.okText) {
                AppConstants.prefsEditor.putBoolean("comics_reader_guide", true)
                AppConstants.readerGuideShown = true
                anim.cancel()
                guide2Binding.root.visibility = View.GONE
                activity.binding.root.removeView(guide2Binding.root)
            }
        } catch (e: Exception) {
            LogUtil.logError(
                "NOVEL_READER",
                e
            )
        }
        // This runs after the try, so the first guide goes away even when the second failed to
        // appear.
        guide1Animator.cancel()
        guide1Binding.root.visibility = View.GONE
        activity.binding.root.removeView(guide1Binding.root)
    }
}
