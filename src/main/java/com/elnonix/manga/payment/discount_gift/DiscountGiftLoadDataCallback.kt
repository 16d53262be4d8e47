/*
 * Handles the reply to the discount-gift list request and reports the outcome to the presenter's
 * view. The body is parsed on Dispatchers.Default, then the product list goes through
 * presenter.querySkuDetails, and the view is called on Dispatchers.Main. It reads and writes the
 * presenter's shared purchases and purchaseToken, and it clears the token after one lookup. Every
 * view call first checks presenter.isActive.
 */
package com.elnonix.manga.payment.discount_gift

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

class DiscountGiftLoadDataCallback(val presenter: DiscountGiftPresenter) :
    ApiResultCode() {
    override suspend fun success(result: String) {
        val data = withContext(Dispatchers.Default) {
            parseModelDiscountGift(result)
        }

        if (data.list.isEmpty()) {
            withContext(Dispatchers.Main) {
                if (presenter.isActive) {
                    presenter.view?.loadDataEmpty()
                }
            }
            return
        }

        // A server list that is not empty can still end in loadDataEmpty when querySkuDetails
        // returns no entries.
        presenter.purchases = presenter.querySkuDetails(data.list)
        if (presenter.purchases.isEmpty()) {
            withContext(Dispatchers.Main) {
                if (presenter.isActive) {
                    presenter.view?.loadDataEmpty()
                }
            }
            return
        }
        // A stored purchaseToken is matched against product ids, so a null or blank token, or a
        // token with no match, passes null as the selected purchase.
        val purchase = if (!presenter.purchaseToken.isNullOrBlank()) {
            presenter.purchases.firstOrNull {
                it.id == presenter.purchaseToken
            }
        } else {
            null
        }
        // The token is cleared before reporting, so a later load does not select the same product
        // again.
        presenter.purchaseToken = null
        withContext(Dispatchers.Main) {
            if (presenter.isActive) {
                presenter.view?.loadDataSuccess(presenter.purchases, purchase)
            }
        }
    }

    override suspend fun failure(code: Int, msg: String, result: Boolean) {
        withContext(Dispatchers.Main) {
            if (presenter.isActive) {
                // The failure model keeps the current gift banner and an empty list, and it copies
                // msg only when result is false.
                val data = ModelDiscountGift(presenter.gift?.banner, emptyList())
                data.code = code
                if (!result) {
                    data.msg = msg
                }
                damModelDiscountGift(data)
            }
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            if (presenter.isActive) {
                presenter.view?.loginInvalid()
            }
        }
    }
}
