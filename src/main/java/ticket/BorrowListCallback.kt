package ticket

import com.elnonix.manga.libbase.http.HttpRequest
import jsonutil.JsonUtil

/** Publishes the borrow list (api/new/borrow/list) to [TicketGiveViewModel.ticketList]; a failure carries only its code and message. */
class BorrowListCallback(private val viewModel: TicketGiveViewModel) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.ticketList.postValue(ModelBorrowList().apply {
            this.code = code
            this.msg = msg
        })
    }

    override suspend fun success(result: String) {
        viewModel.ticketList.postValue(JsonUtil.gson.fromJson(result, ModelBorrowList::class.java))
    }
}
