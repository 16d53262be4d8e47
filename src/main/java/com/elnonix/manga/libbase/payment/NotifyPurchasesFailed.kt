package com.elnonix.manga.libbase.payment

import unnamed.BillingView

// Yields null when no view is attached.
suspend fun GPInAppBillingPresenter<BillingView>.notifyPurchasesFailed(): Unit? =
    getView()?.onPurchasesFailed()
