package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.short_drama.ModelShortDramaItem
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity

/**
 * The type field picks how data is read. Types 0, 1 and 2 need a String, and any other type needs
 * the continue-watching card's LayoutBinding3. A mismatch throws ClassCastException on click.
 */
class ShortDramaClickListener(@JvmField val source: String, @JvmField val data: Any, @JvmField val item: ModelShortDramaItem, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0, 1, 2 -> {
                val value = data as String
                val event = EventLog(1, source, p = value)
                SideWalkLog.logEvent(event)
                ShortDramaPlayerActivity.start(v.context, item.animeId, preMdl = event.mdl, preEt = event.et)
            }
            else -> {
                val binding = data as LayoutBinding3
                // In this branch source is logged as the params under a fixed mdl. It is not used
                // as the mdl itself.
                val event = EventLog(1, "2.122.9", p = source)
                SideWalkLog.logEvent(event)
                ShortDramaPlayerActivity.start((binding.root as ConstraintLayout).context, item.animeId, preMdl = event.mdl, preEt = event.et)
            }
        }
    }
}
