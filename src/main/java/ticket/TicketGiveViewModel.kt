package ticket

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The ticket-giving page: its tickets and days ([ticketList]) and the books of a day ([bookList]). */
class TicketGiveViewModel : ViewModel() {

    val ticketList = MutableLiveData<ModelBorrowList>()
    val bookList = MutableLiveData<BaseListViewModel.ListState<BookItem>>()

    /** The books of [day] (blank: the default days), from the same list asked for that day. */
    fun loadBooks(day: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/borrow/list")
            builder.addParam("day", day)
            builder.listener = BorrowBooksCallback(this@TicketGiveViewModel)
            builder.post()
        }
    }
}
