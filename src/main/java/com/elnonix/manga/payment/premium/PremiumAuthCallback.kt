/*
 * Routes the server's answer for a Play purchase back to its presenter: a success links the
 * purchase, a lost login asks for sign-in, and any other failure shows its message on the main
 * thread.
 */
package com.elnonix.manga.payment.premium

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCallback

class PremiumAuthCallback(
    val presenter: PremiumPayTranPresenter,
    val purchase: Purchase
) : ApiResultCallback() {

    override suspend fun loginInvalid() {
        super.loginInvalid()

        withContext(Dispatchers.Main) {
            presenter.view.requestLogin()
        }
    }

    override suspend fun success(response: String) {
        // getString throws when the reply has no "id" field, so accountAuthorize is then never
        // reached.
        val paymentId = JSONObject(response).getString("id")
        presenter.accountAuthorize(purchase, paymentId)
    }

    override suspend fun failure(code: Int, msg: String, e: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view.showError(msg)
        }
    }
}
