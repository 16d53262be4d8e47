package unnamed

import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.model.pay.ModelPremiumRight

/**
 * The Premium center (payment/premium/PremiumActivity) as its PremiumPresenter and the presenter's
 * actions drive it.
 */
interface PremiumPageView : PaymentView {
    /** The center could not be loaded: the error view in place of the page. */
    fun showError(code: Int, msg: String, showButton: Boolean)

    /** The user's membership as the center's data reports it, with the Premium rights shown. */
    fun showUserCoin(coin: ModelUserCoin, rights: List<ModelPremiumRight>?)

    /** No plan is for sale: the page shows what it holds without one. */
    fun showNoProducts()

    /** The plans and the gift bag are loaded. */
    fun updateProducts()

    fun onLoginInvalid()

    /** Google Play holds the payment (grace period or on hold). */
    fun showGracePeriodDialog()

    /** The subscription was verified: its gifts and the price paid. */
    suspend fun subscriptionSuccess(giftBag: List<ModelPremiumGift>?, expendCoin: Float)
}
