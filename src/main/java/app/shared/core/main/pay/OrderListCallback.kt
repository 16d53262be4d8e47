package app.shared.core.main.pay

import com.elnonix.manga.model.pay.ModelOrderList
import ma.ApiCallback
import ua.GsonHolder

/**
 * The answer to one page of [TicketConsumePresenter]'s order list: the cursor moves to the page's
 * timestamp and the rows reach the screen (the first page replaces the list, a later one adds to
 * it); a failure reaches it as an empty or failed page. Runs the screen's part on the main thread.
 */
class OrderListCallback(
    private val presenter: TicketConsumePresenter,
    private val firstPage: Boolean = false,
) : ApiCallback() {

    override fun onSuccess(response: String) {
        val result = GsonHolder.gson.fromJson(response, ModelOrderList::class.java)
        presenter.timestamp = result.timestamp
        val list = result.list.orEmpty().toMutableList()
        postOnUiThread {
            val view = presenter.viewReference.get() ?: return@postOnUiThread
            if (firstPage) {
                view.changeUIDefault()
                view.refreshComplete(list, result.nextPage)
            } else {
                view.readMoreComplete(list, result.nextPage)
            }
        }
    }

    override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        postOnUiThread {
            val view = presenter.viewReference.get() ?: return@postOnUiThread
            if (firstPage) view.changeUIEmpty(code, msg, shouldCheckNetwork) else view.readMoreFailed()
        }
    }

    override suspend fun loginInvalid() {
        postOnUiThread { presenter.viewReference.get()?.doFinish() }
    }
}
