package unnamed

import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.model.pay.ModelOrderSync

/**
 * The discount gift page as its billing presenter (DiscountGiftPresenter) sees it: the list, its
 * errors, the product detail to pay, and the outcome of a verified purchase.
 */
interface DiscountGiftView : PaymentView {
    /** The gift packs Play sells, with the page's banner, and the product to buy at once (if any). */
    fun loadDataSuccess(list: List<ModelProduct>, banner: String, autoProduct: ModelProduct?)

    /** No product to show: the server's list or Play's answer was empty. */
    fun showLoadError()

    fun showErrorView(code: Int, message: String, isConnectionError: Boolean)

    /** The product's detail (api/new/discountgift/detail): the purchase goes on with it. */
    fun loadDetailSuccess(product: ModelProduct?)

    /** A purchase the server verified (code 1000). */
    fun paySuccess(modelOrderSync: ModelOrderSync, productId: String)

    /** An order could not be made or verified: ask to try again. */
    fun turnToPayFailed(queryException: Boolean)

    fun onLoginInvalid()

    fun dismissProgress()
}
