package com.elnonix.manga.libbase.payment

/**
 * The Play billing presenter under the name most screens use: the same class as
 * [GPInAppBillingPresenter] (view, product type "inapp" or "subs").
 */
typealias BillingPresenter = GPInAppBillingPresenter
