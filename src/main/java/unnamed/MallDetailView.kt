package unnamed

import com.dalvano.api.mall.detail.ModelOrderSync

/** The mall detail as its Play purchase pieces see it. */
interface MallDetailView {
    fun hideLoading()

    /** The server did not confirm a purchase; [retry] offers to sync again. */
    fun onSyncFailed(retry: Boolean)

    /** The server credited the purchase of [productId]. */
    fun onOrderSynced(result: ModelOrderSync, productId: String)
}
