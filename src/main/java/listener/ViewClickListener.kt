package listener

import android.view.View
import ja.ClickListenerWrapper

/**
 * A click listener that hands the clicked view, with its own type, to [block], by the app's
 * click rule ([ClickListenerWrapper]: taps within 500 ms of an accepted one are dropped).
 */
class ViewClickListener<T : View>(block: (T) -> Unit) : View.OnClickListener {

    /** [mask] is the default-argument mask some callers still pass; it changes nothing. */
    constructor(mask: Int, block: (T) -> Unit) : this(block)

    private val wrapper = ClickListenerWrapper(block)

    override fun onClick(v: View) = wrapper.onClick(v)
}
