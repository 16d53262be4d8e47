package unnamed

import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.model.pay.ModelPremiumSync

/**
 * A screen that buys Premium on its own (no plan list): its billing presenter tells it when Google
 * Play is connected and what the server said about the subscription.
 */
interface ActivityCallbacks : PaymentView {
    /** Google Play is connected and the purchases it holds are known. */
    suspend fun onServiceConnected()

    /** The server made the user Premium. */
    suspend fun subscriptionSuccess(sync: ModelPremiumSync)

    /** The Google Play account's payment method could not pay. */
    fun showInsufficientBalanceDialog()

    /** The old subscription's grace period is over: buy again or leave. */
    fun showGracePeriodGoneDialog()

    /** The purchase ended without success: the screen stops waiting. */
    fun dismissProgress()
}
