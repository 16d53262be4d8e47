package com.elnonix.manga.payment.recharge

import com.elnonix.manga.model.pay.ModelThreePayment
import com.elnonix.manga.payment.RechargePresenter
import kotlinx.coroutines.coroutineScope

/** The third-party payment setup from its JSON (see [ThreePaymentJsonLambda]). */
internal suspend fun parseThreePayment(json: String): ModelThreePayment =
    coroutineScope { ThreePaymentJsonLambda(json).invoke(this) }

/** Records whether the store may offer the third-party payment now. */
internal fun updateThreePaymentState(presenter: RechargePresenter, available: Boolean) {
    presenter.threePaymentAvailable = available
}
