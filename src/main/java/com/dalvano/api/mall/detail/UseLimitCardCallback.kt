/*
 * Handles the result of using a limit card. On the default code it shows a dialog or a toast for
 * the returned card, and otherwise it shows the result message as a toast. It then hides progress.
 */
package com.dalvano.api.mall.detail

import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo
import com.dalvano.api.mall.R
import unnamed.ToastUtils

class UseLimitCardCallback(private val activity: MallDetailActivity) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // Any result that is not a ResultInfo, null included, throws here.
        result as ResultInfo
        with(activity) {
            // On the default code with a null payload, nothing is shown.
            if (result.isDefaultCode) {
                (result.payload as MallDetailViewModel.ModelLimitCard?)?.let { card ->
                    // type 8 gets a success dialog, every other type a toast
                    if (card.accountType == 8) {
                        launch(Dispatchers.Main) { showUseSuccessDialog(card) }
                    } else {
                        ToastUtils.show(R.string.used_successfully)
                    }
                }
            } else {
                ToastUtils.show(result.message)
            }
            hideProgress()
        }
    }
}
