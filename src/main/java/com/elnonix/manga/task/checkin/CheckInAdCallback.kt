/*
 * Handles the server's answer to a check-in request that pays out the rewardValue passed in. The
 * outcome is reported as a ResultInfo on viewModel.checkInState. A success also broadcasts a
 * CheckInEvent on DownloadEventBus. An unsuccessful body is sent through failure. Code 2029 first
 * reloads CheckInConfigVM from the app-wide ViewModelStore on the main thread.
 */
package com.elnonix.manga.task.checkin

import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.APIModel
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.CheckInEvent
import unnamed.DownloadEventBus
import unnamed.ResultInfo
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class CheckInAdCallback(val viewModel: CheckInVM, val rewardValue: Int) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, isError: Boolean) {
        if (code == 2029) {
            // loadCheckIn sets its LiveData, which only the main thread may do.
            withContext(Dispatchers.Main) {
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[CheckInConfigVM::class.java].loadCheckIn()
            }
        }
        // postValue may be called from any thread, so this runs after the main-thread block
        // without switching back.
        viewModel.checkInState.postValue(
            ResultInfo(msg, false, code, null)
        )
    }

    override suspend fun success(result: String) {
        val resultModel = fromJson<APIModel>(result)
        if (resultModel.isSuccess) {
            viewModel.checkInState.postValue(
                ResultInfo(0, rewardValue, "", false, 13)
            )
            DownloadEventBus.post(CheckInEvent())
        } else {
            // A null msg in the body falls back to the network-error string.
            failure(
                resultModel.code,
                resultModel.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }
}
