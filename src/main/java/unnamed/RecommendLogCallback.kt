package unnamed

import com.elnonix.manga.mine.subscribe.SubscribeViewModel

/**
 * Runs once a recommended book's exposure has been logged: its id goes into [logged], so the
 * book logs it once. [kind] 0 is the cover's list, 1 the name's.
 */
class RecommendLogCallback(
    private val logged: MutableList<Any?>,
    private val info: SubscribeViewModel.ModelSubRecommendInfo,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        if (!logged.contains(info.bookId)) {
            logged.add(info.bookId)
        }
    }
}
