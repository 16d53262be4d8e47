package unnamed

import android.view.View
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.task.OnlineTimeVewModel

/**
 * Observes the online-reading-time model for the shelf ([fragment]); [kind] picks the value:
 * 0 the config (the entry shows only while reading time can be earned), 1 the timing state (1
 * starts the countdown, 0 pauses it).
 */
class OnlineTimeObserver(
    private val fragment: MyFragment,
    private val viewModel: OnlineTimeVewModel,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val binding = fragment.binding ?: return Unit
        when (kind) {
            0 -> {
                val config = value as? OnlineTimeVewModel.ModelOnlineTimeConfig
                binding.clOnlineTime.visibility = if (config?.isCanRead == 1) View.VISIBLE else View.GONE
            }
            1 -> {
                (value as? Int)?.let { fragment.updateOnlineTime(it, 3) }
            }
        }
        return Unit
    }
}
