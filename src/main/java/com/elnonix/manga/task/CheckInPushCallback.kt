/*
 * Handles the response of a check-in push setting call. A success is parsed off the main thread,
 * its enable value is written into the shared CheckInConfigVM list, and a ResultInfo with code
 * 1000 is posted. An unsuccessful body goes through failure with a fallback network message.
 * Failure posts the error together with the currently cached flag.
 */
package com.elnonix.manga.task

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.task.checkin.CheckInConfigVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.ResultInfo
import unnamed.StringResourceIds

class CheckInPushCallback(
    private val viewModel: TaskVM
) : ApiResultCode() {

    override suspend fun success(info: String) {
        val model = withContext(Dispatchers.Default) {
            CheckInPushParser(info).parse()
        }
        if (model.isSuccess) {
            val coin = model.enable
            // CheckInConfigVM comes from the app-wide store, so other screens see this change;
            // when its list holds no value, nothing is written.
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            )[CheckInConfigVM::class.java].checkInList.value?.enable = coin
            viewModel.checkInPushResult.postValue(ResultInfo(1000, coin, ""))
        } else {
            failure(
                model.code,
                model.msg ?: AppContext.getContext().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }

    override suspend fun failure(code: Int, msg: String, retryable: Boolean) {
        var viewItemUpdate = false
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[CheckInConfigVM::class.java].checkInList.value?.let {
            // Only an enable of exactly true sets the update flag, so a missing list or a null
            // flag leaves it false.
            viewItemUpdate = it.enable == true
        }
        viewModel.checkInPushResult.postValue(ResultInfo(msg, retryable, code, viewItemUpdate))
    }
}
