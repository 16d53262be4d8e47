/*
 * Forwards login invalidation to the view; yields null without a view.
 */
package com.elnonix.manga.payment

internal suspend fun RechargeGuideToPremiumPresenter.runLoginInvalid(): Unit? {
    return getView()?.loginInvalid()
}
