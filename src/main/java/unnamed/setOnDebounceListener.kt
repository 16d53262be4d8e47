package unnamed

import android.view.View
import ja.ClickListenerWrapper

/**
 * Sets a click listener that takes at most one tap per 500 ms, so a quick double tap runs
 * [action] once.
 */
fun <T : View> T.setOnDebounceListener(action: (T) -> Unit) {
    setOnClickListener(ClickListenerWrapper(action, this))
}
