/*
 * Loads the balance into a TaskVM.ModelBalance for balanceData and passes its diamond value to the
 * shared UserViewModel. Both network failures and responses with isSuccess false reach observers
 * the same way, through failure.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.PremiumStringRes
import com.elnonix.manga.libbase.model.fromJson

class LoadBalanceCallback(
    private val viewModel: TaskVM
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, allowRetry: Boolean) {
        viewModel.balanceData.postValue(TaskVM.ModelBalance().apply {
            this.code = code
            this.msg = msg
        })
    }

    override suspend fun success(data: String) {
        val resp = withContext(Dispatchers.IO) {
            fromJson<TaskVM.ModelBalance>(data)
        }
        // Only successful responses are posted here and forwarded to UserViewModel.
        if (resp.isSuccess) {
            viewModel.balanceData.postValue(resp)
            AppContext.appViewModels<UserViewModel>().setOffsetX(resp.diamond)
        } else {
            // Reuses failure, falling back to the generic network error string when msg is null;
            // allowRetry is false here.
            failure(resp.code, resp.msg ?: AppContext.get().getString(PremiumStringRes.error_load_data_network), false)
        }
    }
}
