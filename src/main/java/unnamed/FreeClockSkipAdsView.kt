package unnamed

import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.model.pay.ModelOrderSync

/**
 * The ad-free purchase's screen (FreeClockSkipAdsDialog) as its billing presenter
 * (GoodsCardPayPresenter) drives it: the price on the buy button, the wait while an order syncs,
 * the synced order, and the end once the bought card is used.
 */
interface FreeClockSkipAdsView : PaymentView {
    fun onRetry()

    fun showWaitDialog()

    fun dismissWaitDialog()

    fun onPaySuccess(orderSync: ModelOrderSync)

    fun onCompleted()

    fun setAdFreeText(dateString: String)
}
