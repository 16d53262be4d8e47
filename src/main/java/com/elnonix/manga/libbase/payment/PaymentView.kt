package com.elnonix.manga.libbase.payment

import com.elnonix.manga.libbase.BaseActivity

/**
 * A screen that hosts a Play billing presenter ([GPInAppBillingPresenter]): the presenter reaches
 * its activity through it (to launch the purchase flow and run its callbacks in the activity's
 * lifecycle) and shows or hides its progress. Activities built on [BaseActivity] get showProgress
 * and hideProgress from it.
 */
interface PaymentView {
    fun getActivity(): BaseActivity<*>?

    fun showProgress()

    fun hideProgress()

    fun showLoading(show: Boolean) {
        if (show) showProgress() else hideProgress()
    }

    /** Called once an order is closed, so the screen can reload the user's balance. */
    fun refreshBalance() {}
}
