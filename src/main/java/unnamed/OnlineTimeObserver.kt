package unnamed

import android.view.View
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.task.OnlineTimeVewModel

/**
 * Observes the online-reading-time model for the shelf ([fragment]); [kind] picks the value:
 * 0 the config (the entry shows only while reading time can be earned), 1 a reward state (the
 * entry's animation plays).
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
                // A reward came in: the entry plays its animation from the start.
                if (value != null && viewModel.configLiveData.value?.isCanRead == 1) {
                    binding.lavOnlineTime.progress = 0f
                    binding.lavOnlineTime.playAnimation()
                }
            }
        }
        return Unit
    }
}
