package observer

import androidx.lifecycle.Observer
import com.elnonix.manga.check_in.TicketGiveAct
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import ticket.BookItem
import unnamed.ToastUtils

/**
 * The ticket-giving page's observer of the books of the chosen day (type 2): the books replace
 * the list; a failure keeps the list and shows the message.
 */
class ComicsLiveDataObserver(private val act: TicketGiveAct, private val type: Int) :
    Observer<BaseListViewModel.ListState<BookItem>> {
    override fun onChanged(value: BaseListViewModel.ListState<BookItem>) {
        if (type != 2) return
        act.hideProgress()
        if (value.isSuccess) act.bookAdapter?.setData(value.data) else ToastUtils.show(value.msg)
    }
}
