package com.elnonix.libstyle.rolling_text

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatTextView
import com.elnonix.libstyle.rolling_text.strategy.CharOrderStrategy

/**
 * A counter text view: a new text is shown at once, and [animator] runs for the set duration with
 * the set interpolator so that callers can listen for the end of the roll. The rolling library
 * itself is not in the tree; this plain view keeps only what its callers use (char orders and
 * strategy are kept, not drawn).
 */
class RollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Runs once per text change; listeners learn when the counter has finished rolling. */
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply { duration = 750L }

    /** The characters that roll, in rolling order (e.g. "0123456789"). */
    val charOrders = ArrayList<String>()

    /** How each character rolls from the old text to the new one ([CharOrderStrategy]). */
    var charStrategy: CharOrderStrategy? = null
        private set

    fun setCharStrategy(strategy: CharOrderStrategy) {
        charStrategy = strategy
    }

    fun addCharOrder(order: CharSequence) {
        charOrders.add(order.toString())
    }

    fun setAnimationDuration(duration: Long) {
        animator.duration = duration
    }

    fun setAnimationInterpolator(interpolator: Interpolator) {
        animator.interpolator = interpolator
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        val changed = text?.toString() != getText()?.toString()
        super.setText(text, type)
        // The constructor of TextView sets the first text before the animator exists.
        @Suppress("SENSELESS_COMPARISON")
        if (changed && animator != null && isAttachedToWindow) {
            animator.cancel()
            animator.start()
        }
    }
}
