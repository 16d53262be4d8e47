package ticket

import com.elnonix.manga.check_in.TicketGiveAct

/**
 * Runs once the ticket-giving page is laid out (type 1): the collapsed header keeps the toolbar's
 * height, so the toolbar stays in view when the header collapses.
 */
class TicketGiveRunnable(private val act: TicketGiveAct, private val type: Int) : Runnable {
    override fun run() {
        if (type != 1) return
        act.binding.collapsingToolbar.minimumHeight = act.toolbar?.height ?: 0
    }
}
