package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.elnonix.manga.task.TaskAct

/**
 * The task center's animation listeners by kind. Kind 2 (the hint that nudges toward the exchange):
 * the hand shows while the hint runs and goes when it ends.
 */
class PulseAnimListener(private val act: TaskAct, private val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (kind == 2) act.binding.iconSecond.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (kind == 2) act.binding.iconSecond.visibility = View.GONE
    }
}
