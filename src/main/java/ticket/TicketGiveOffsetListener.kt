/*
 * Drives the toolbar background's alpha from the app bar's collapse offset.
 */
package ticket

import com.elnonix.manga.check_in.TicketGiveAct
import com.google.android.material.appbar.AppBarLayout

/** Fades the ticket-giving page's toolbar in as its header collapses (type 0). */
class TicketGiveOffsetListener(private val act: TicketGiveAct, private val type: Int) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (type != 0) return
        val range = appBarLayout.totalScrollRange
        if (range > 0) {
            // The offset runs from 0 to -range, so an offset of -60 with a range of 120 gives
            // 255*60/120 = 127; mutate keeps this alpha from reaching other users of the drawable.
            act.toolbar?.background?.mutate()?.alpha = (255 * -verticalOffset / range).coerceIn(0, 255)
        }
    }
}
