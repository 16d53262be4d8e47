package unnamed

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import com.elnonix.manga.view.SmoothScrollLayoutManager

/**
 * The smooth scroller of the reader's list (SmoothScrollLayoutManager, mode 3): it scrolls at the
 * layout manager's speed, which follows the screen width, so a long scroll of comic pages takes
 * the same time on narrow and wide screens.
 */
class PositionSmoothScroller(
    @Suppress("unused") private val mode: Int,
    context: Context,
    private val layoutManager: SmoothScrollLayoutManager,
) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        layoutManager.speedFactor / displayMetrics.densityDpi
}
