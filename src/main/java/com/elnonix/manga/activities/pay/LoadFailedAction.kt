/*
 * Callback run against PremiumFreeComicsRecordActivity after a record-list load fails. It always
 * stops the refresh animation, then on a refresh shows the error view and a toast of msg, and
 * otherwise sets the adapter's load mode to 3.
 */
package com.elnonix.manga.activities.pay

import unnamed.ToastUtils

class LoadFailedAction(
    private val activity: PremiumFreeComicsRecordActivity,
    private val refresh: Boolean,
    private val code: Int,
    private val msg: String,
    private val flag: Boolean
) :
    Function0<Unit> {

    override operator fun invoke(): Unit = activity.run {
        binding.srlContainer.finishRefresh()
        if (refresh) {
            showErrorView(code, msg, flag)
            ToastUtils.show(msg)
        } else {
            adapter.setLoadMode(3)
        }
        return@run Unit
    }
}
