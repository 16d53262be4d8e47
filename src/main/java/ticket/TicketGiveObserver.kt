package ticket

import androidx.lifecycle.Observer
import com.elnonix.manga.check_in.TicketGiveAct

/**
 * The ticket-giving page's observer of its borrow list (type 0): fills the ticket strip and the
 * days, or shows the load error over the page.
 */
class TicketGiveObserver(private val act: TicketGiveAct, private val type: Int) : Observer<ModelBorrowList> {
    override fun onChanged(value: ModelBorrowList) {
        if (type != 0) return
        if (!value.isSuccess) {
            act.placeholderHelper?.showError(value.msg)
            return
        }
        act.placeholderHelper?.hide()
        act.ticketAdapter?.apply {
            unlockPosition = value.unlockPosition
            items.clear()
            items.addAll(value.list.orEmpty())
            notifyDataSetChanged()
        }
        act.ticketDayAdapter?.setData(value.days.orEmpty())
    }
}
