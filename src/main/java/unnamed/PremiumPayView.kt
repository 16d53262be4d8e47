package unnamed

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.model.pay.ModelPremiumPayProduct

/**
 * A Premium subscription screen as its presenter (PremiumSubsPresenter) drives it: the plans that
 * Google Play sells, the user's membership, and the outcome of a subscription.
 */
interface PremiumPayView : PaymentView {
    /** The plans that Google Play sells, in the server's order. */
    fun onProductsLoaded(products: List<ModelPremiumPayProduct>)

    /** The user's membership as the plan list reports it; benefits are the Premium rights shown. */
    fun showUserInfo(coin: ModelUserCoin, firstProduct: Boolean, benefits: List<Any>?)

    /** type 2 is Premium Plus, other positive types Premium, 0 none. */
    fun updateUserInfo(type: Int, value: Boolean, needSubInfo: Boolean, expireTime: Long)

    fun showMainPopup(popup: ModelMainPopup?)

    /** No plan can be bought: the list is empty or Google Play knows none of them. */
    fun showEmpty()

    fun showError(code: Int, msg: String, shouldCheckNetwork: Boolean)

    fun showLoading()

    fun hideLoading()

    fun dismissAllLoading()

    fun showLoginInvalid()

    /** The subscription was verified: its gifts and the price paid. */
    suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, price: Float)

    /** Google Play holds the payment (grace period or on hold). */
    fun showGracePeriodDialog()

    /** The Google Play account's payment method could not pay. */
    fun showInsufficientBalance()

    /** The old subscription is gone: the selected plan is bought anew. */
    fun resubscribe(purchase: Purchase)

    /** Premium Plus members manage their plan on the subscription page. */
    fun goSubscription()
}
