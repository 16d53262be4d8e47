package app.shared.core.main.pay

import java.lang.ref.WeakReference
import ma.ApiRequest

/**
 * Pages through the user's expired reading tickets (api/new/user/order/list, orderType 8, type 2)
 * with the answer's timestamp as the cursor: [refresh] asks for the first page, the screen asks for
 * the next ones from [timestamp] with an [OrderListCallback].
 */
class TicketConsumePresenter(view: TicketConsumeView) {

    val viewReference: WeakReference<TicketConsumeView> = WeakReference(view)

    /** 0 for the first page, then the timestamp of the last page received. */
    var timestamp: Long = 0L

    fun refresh() {
        timestamp = 0L
        val request = ApiRequest("api/new/user/order/list")
        request.setTag(viewReference.get()?.toString() ?: "")
        request.addParam("orderType", 8)
        request.addParam("type", 2)
        request.addParam("timestamp", timestamp)
        request.callback = OrderListCallback(this, firstPage = true)
        request.execute()
    }
}
