/*
 * Handles the response of the discount-gift product request. Parsed products go through the
 * presenter's query, and the result is stored in presenter.products. Products are preselected by
 * matching the presenter's pending extraId. Every view or presenter callback runs on the main
 * dispatcher. The extraId is cleared only on a non-empty load, so an empty response keeps it for
 * the next attempt.
 */
package com.elnonix.manga.payment.discount_gift

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.payment.ModelProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadDataCallback(
    private val presenter: DiscountGiftPresenter
): HttpRequest.ResponseCallback() {
    override suspend fun success(json: String) {
        val model = json.fromJson<ModelDiscountGift>()
        if (model.getProducts().isEmpty()) {
            withContext(Dispatchers.Main) {
                presenter.view?.showEmpty()
            }
            return
        }
        // query may drop items, so a non-empty response can still end up with nothing to show;
        // hence the second empty check.
        presenter.products = presenter.query(model.getProducts())

        if (presenter.products.isEmpty()) {
            withContext(Dispatchers.Main) {
                presenter.view?.showEmpty()
            }
            return
        }
        // Preselect the product whose id matches the pending extra id, if any
        var rechargeItem: ModelProduct? = null
        if (!presenter.extraId.isNullOrBlank()) {
            for (item in presenter.products) {
                if (item.getProductId() == presenter.extraId) {
                    rechargeItem = item
                    break
                }
            }
        }
        // Cleared so a later reload does not preselect the same product again.
        presenter.extraId = null
        withContext(Dispatchers.Main) {
            presenter.view?.showAutoRecharge(presenter.products, rechargeItem)
        }
    }

    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.loadDetailFailure(statusCode, msg, shouldCheckNetwork)
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs before the presenter is told.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.loadDetailLoginInvalid()
        }
    }
}
