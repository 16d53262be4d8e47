package unnamed

import android.view.animation.AccelerateInterpolator
import com.elnonix.manga.comics_reader.ComicsReaderActivity

/**
 * The reader list's layer listener (ZoomableRecyclerView): it hears which layer of the list a tap
 * hit (ReaderLayerGestureListener.LAYER_*). A scroll hides the bars while they show; a tap in the
 * middle third brings the bars back (with the current chapter's title and countdown) or hides
 * them; a tap in the top or bottom third hides the bars and pages up or down by half the list.
 * Nothing happens once the screen is going away.
 */
class LayerClickListener(activity: ComicsReaderActivity, id: Int) : ReaderCallback(activity, id) {

    override fun invoke(value: Any?) {
        val activity = activity
        if (activity.isDestroy) {
            return
        }
        val binding = activity.binding
        when (value as Int) {
            ReaderLayerGestureListener.LAYER_SCROLL -> if (binding.topBar.translationY == 0f) {
                activity.hideToolbars()
            }
            ReaderLayerGestureListener.LAYER_MIDDLE -> if (binding.topBar.translationY < 0f) {
                val chapter = activity.getCurrentChapter()
                activity.setTitleAndScroll(chapter?.name ?: "")
                binding.topBar.animate().cancel()
                binding.topBar.animate().translationY(0f).setDuration(300).setInterpolator(AccelerateInterpolator()).start()
                // The bottom bar comes back only once it has gone all the way down.
                if (binding.llBottom.translationY >= binding.llBottom.measuredHeight) {
                    activity.updateCountdown(chapter?.countdown ?: 0L)
                    activity.showMenu(true)
                }
            } else {
                activity.hideToolbars()
            }
            ReaderLayerGestureListener.LAYER_TOP -> {
                activity.hideToolbars()
                binding.rvContent.smoothScrollBy(0, -binding.rvContent.measuredHeight / 2)
            }
            ReaderLayerGestureListener.LAYER_BOTTOM -> {
                activity.hideToolbars()
                binding.rvContent.smoothScrollBy(0, binding.rvContent.measuredHeight / 2)
            }
        }
    }
}
