package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.elnonix.manga.comics_reader.ComicsReaderActivity

/**
 * Ends the reader's subscribe animation (mode 2): once the heart has beaten, the subscribe guide
 * is no longer needed and goes.
 */
class ReaderAnimatorListener(private val activity: ComicsReaderActivity, private val mode: Int) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (mode == 2 && !activity.isDestroy) {
            activity.binding.clSubscribeGuide.visibility = View.GONE
        }
    }
}
