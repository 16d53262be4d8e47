package unnamed

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.libbase.view.CustomDialog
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

    /** The screen's loading dialog, made on the first [showLoading] and reused after. */
    var loadingDialog: Dialog?

    fun showLoading() {
        val activity = getActivity() ?: return
        val dialog = loadingDialog ?: com.jalralin.libstyle.ProgressDialog(activity).also { loadingDialog = it }
        DialogUtils.showDialog(dialog)
    }

    fun hideLoading() {
        loadingDialog?.let { DialogUtils.dismissDialog(it) }
    }

    fun dismissAllLoading() {
        hideProgress()
        hideLoading()
    }

    fun showLoginInvalid()

    /** The subscription was verified: its gifts and the price paid. */
    suspend fun subscriptionSuccess(gifts: List<ModelPremiumGift>?, price: Float)

    /** Google Play holds the payment (grace period or on hold). */
    fun showGracePeriodDialog()

    /** The Google Play account's payment method could not pay. */
    fun showInsufficientBalance() {
        val activity = getActivity() ?: return
        DialogUtils.showDialog(
            CustomDialog.createDialog(
                activity,
                activity.getString(R.string.premium_insufficient_balance_title),
                activity.getString(R.string.subscription_insufficient_balance),
                activity.getString(R.string.check), null,
                object : CustomDialog.DialogListener {
                    // Check opens Google Play's payment methods in the Play Store app; where that
                    // fails, in any app that opens the link.
                    override fun onConfirm() {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/paymentmethods"))
                        runCatching { activity.startActivity(Intent(intent).setPackage("com.android.vending")) }.onFailure {
                            it.printStackTrace()
                            runCatching { activity.startActivity(intent) }.onFailure { e -> e.printStackTrace() }
                        }
                    }

                    override fun cancel() {}
                },
                true
            )
        )
    }

    /** The old subscription is gone: the selected plan is bought anew. */
    fun resubscribe(purchase: Purchase)

    /** Premium Plus members manage their plan on the subscription page. */
    fun goSubscription()
}
