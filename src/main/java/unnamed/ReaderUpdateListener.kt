package unnamed

import android.animation.ValueAnimator
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.util.ScreenUtils

/**
 * Drives the reader's bottom bar while it slides, down (mode 1, hideToolbars) or back up (mode 0,
 * the middle tap of MultiModeGestureListener): the bar takes the animated translation and the
 * subscribe guide follows it, 55dp further down while the bar is pushed down.
 */
class ReaderUpdateListener(private val activity: ComicsReaderActivity, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (mode > 1 || activity.isDestroy) {
            return
        }
        val value = animation.animatedValue as Float
        val binding = activity.binding
        binding.llBottom.translationY = value
        binding.clSubscribeGuide.translationY =
            value + (if (value > 0f) ScreenUtils.dp2px(activity, 55f) else 0)
    }
}
