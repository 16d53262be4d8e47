/*
 * One click listener serves two handlers, and kind picks which one runs. The four arg slots are
 * cast to the types that branch expects, so a listener built with a mismatched kind and args
 * throws ClassCastException on click.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.short_drama.ModelShortDramaItem
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity

class MultiClickListener(@JvmField val kind: Int, @JvmField val arg0: Any, @JvmField val arg1: Any, @JvmField val arg2: Any, @JvmField val arg3: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = arg0 as ShortDramaAdapter
                val item = arg1 as ModelShortDramaItem
                val mdl = arg2 as String
                val et = arg3 as String
                // In checkbox mode a click only passes the item to the adapter's listener, which
                // may be null. Otherwise the click logs an event and opens the player.
                if (adapter.showCheckbox) {
                    adapter.listener?.invoke(item)
                } else {
                    // The player receives this event's mdl and et, so the opened screen reports
                    // the same module values.
                    val eventLog = EventLog(1, mdl, et = et)
                    SideWalkLog.logEvent(eventLog)

                    val context = v.context
                    ShortDramaPlayerActivity.start(context, item.animeId, mdl = eventLog.mdl, et = eventLog.et)
                }
            }
            else -> {
                com.applovin.impl.b2.U(
                    arg0 as com.applovin.impl.b2, arg1 as com.applovin.impl.sdk.ad.b,
                    arg2 as com.applovin.impl.sdk.l, arg3 as Activity, v
                )
            }
        }
    }
}
