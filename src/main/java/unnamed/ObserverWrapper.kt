package unnamed

import androidx.lifecycle.Observer

/**
 * A function observing a LiveData: each new value is passed to [function]. [classId] tells the
 * wrapped call sites apart (one number per screen's set of observers) and changes nothing.
 */
class ObserverWrapper(
    private val function: (Any?) -> Any?,
    val classId: Int = 0
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function(value)
    }
}
