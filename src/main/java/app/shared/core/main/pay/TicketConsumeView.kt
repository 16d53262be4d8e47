package app.shared.core.main.pay

import com.elnonix.manga.model.pay.ModelOrder

/**
 * The expired reading-ticket orders (order type 8) as [TicketConsumePresenter] sees them: the first
 * page or a further one, a failed load, and the end of the screen when the login is gone.
 */
interface TicketConsumeView {
    fun refreshComplete(resultList: MutableList<ModelOrder>, hasMore: Boolean)

    fun readMoreComplete(resultList: MutableList<ModelOrder>, hasMore: Boolean)

    fun readMoreFailed()

    /** The first page failed: the code and message of the answer, and whether to check the network. */
    fun changeUIEmpty(code: Int, msg: String, isNetworkError: Boolean)

    /** The first page arrived: the error view goes. */
    fun changeUIDefault()

    fun doFinish()
}
