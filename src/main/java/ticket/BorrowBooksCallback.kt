/*
 * Turns one day's borrow-list answer into a list state on bookList, and both paths post the same
 * error shape, so observers handle a single kind of failure.
 */
package ticket

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import jsonutil.JsonUtil

/** Publishes the books of the borrow list asked for one day to [TicketGiveViewModel.bookList]. */
class BorrowBooksCallback(private val viewModel: TicketGiveViewModel) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.bookList.postValue(BaseListViewModel.ListState(true, code = code, msg = msg, shouldCheckNetwork = shouldCheckNetwork))
    }

    override suspend fun success(result: String) {
        val model = JsonUtil.gson.fromJson(result, ModelBorrowList::class.java)
        if (model.isSuccess) {
            viewModel.bookList.postValue(BaseListViewModel.ListState(true, data = model.books))
        } else {
            // An answer that parsed but reports failure goes through failure with its own code, an
            // empty message in place of a null one, and no network check.
            failure(model.code, model.msg.orEmpty(), false)
        }
    }
}
