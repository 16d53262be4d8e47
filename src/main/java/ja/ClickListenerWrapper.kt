package ja

import android.os.SystemClock
import android.view.View

/**
 * Click listener that hands the clicked view to [block], at most once per [DEFAULT_INTERVAL_MS]: taps that
 * come sooner after the last accepted one are dropped, so a quick double tap opens one screen or
 * sends one request. [view] is the view the listener is set on (the block receives it with its
 * own type); without it the clicked view is cast.
 */
class ClickListenerWrapper<T : View>(
    private val block: (T) -> Unit,
    private val view: T?,
) : View.OnClickListener {

    constructor(block: (T) -> Unit) : this(block, null)

    private var lastAccepted = Long.MIN_VALUE

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastAccepted != Long.MIN_VALUE && now - lastAccepted < DEFAULT_INTERVAL_MS) return
        lastAccepted = now
        block(view ?: v as T)
    }

    companion object {
        /** Taps within this many milliseconds of an accepted one are ignored. */
        const val DEFAULT_INTERVAL_MS = 500L
    }
}
