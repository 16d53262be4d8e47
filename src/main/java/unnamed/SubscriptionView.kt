package unnamed

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.PaymentView

/**
 * The subscription (Plus) page as its presenter (payment/plus/SubscriptionPresenter) drives it:
 * the plans of api/new/plus/list, the user's plan state and the outcome of a subscription.
 */
interface SubscriptionView : PaymentView {
    /** The user's plan as the list reports it; [description] holds the plan's notes, one a line. */
    fun showCoinInfo(coin: ModelUserCoin, isSubed: Boolean, description: String)

    /** The plans that Google Play sells, in the server's order. */
    fun showContent(products: List<ModelProduct>)

    /** The subscription Google Play holds for this device, if any. */
    fun showStatus(purchase: Purchase?)

    fun showEmpty()

    fun showErrorView(code: Int, message: String, networkError: Boolean)

    fun showLoginInvalid()

    /** type above 0 is a plan; autoRenewing false shows the expiry and the renew button. */
    fun updateSubscriptionInfo(vip: Int, isPlusFrame: Boolean, showDialog: Boolean, expireTime: Long)
}
