package unnamed

import com.elnonix.manga.mine.subscribe.SubscribePageState

/**
 * Runs once a row's exposure event has been logged: the event code goes into the adapter's list
 * of logged codes, so the row logs it once. [kind] 0 is a comic's cover, 1 its bell.
 */
class LogCallback(
    private val adapter: SubscribePageState,
    private val code: String,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        if (!adapter.loggedIds.contains(code)) {
            adapter.loggedIds.add(code)
        }
    }
}
