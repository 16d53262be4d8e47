/*
 * Handles the answer to a check-in request. On success it patches the model already held by the
 * shared CheckInConfigVM in place, so the screen updates without a reload. It then posts the
 * result on checkInResult and broadcasts a CheckInEvent. Failures with code 2029 or 2001..2004
 * reload the config on the main thread before the error is posted.
 */
package com.elnonix.manga.task.checkin

import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.CheckInEvent
import unnamed.DownloadEventBus
import unnamed.ResultInfo
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class CheckInResultCallback(val viewModel: CheckInVM) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, isError: Boolean) {
        if (code == 2029 || code in 2001..2004) {
            // loadCheckIn sets its LiveData, which only the main thread may do.
            withContext(Dispatchers.Main) {
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[CheckInConfigVM::class.java]
                    .loadCheckIn()
            }
        }
        viewModel.checkInResult.postValue(
            ResultInfo(msg, isError, code, null)
        )
    }

    override suspend fun success(result: String) {
        val resultModel = fromJson<CheckInVM.ModelCheckInResult>(result)
        if (resultModel.isSuccess) {
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[CheckInConfigVM::class.java].apply {
                // This reads the last value set, so a config still waiting in a postValue is not
                // seen here.
                val list = checkInList.value

                // When no config has been loaded, nothing is patched, and the elvis at the end
                // calls loadCheckIn on the main thread instead.
                list?.apply {
                    currentCheckIn?.state = 2
                    this.list?.firstOrNull { it.state == 1 }?.state = 2
                    // The count is incremented here, not recounted from the list.
                    continuousDays = continuousDays + 1
                    // Each row is searched on its own, so the entries the screen shows are also
                    // marked as checked in.
                    topCheckInList.firstOrNull { it.state == 1 }?.state = 2
                    bottomCheckInList.firstOrNull { it.state == 1 }?.state = 2
                    // The same object is posted again because changing its fields alone does not
                    // notify LiveData observers.
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[CheckInConfigVM::class.java].checkInList.postValue(this)

                    // The logged amount is currentCheckIn's reward, or 0 when there is none.
                    SideWalkLog.logEvent(
                        EventLog(
                            2, "2.68.22",
                            p = "p92=check_in|||p431=${currentCheckIn?.reward ?: 0}|||p437=Tokens"
                        )
                    )
                } ?: withContext(Dispatchers.Main) { loadCheckIn() }
            }
            // The result is posted whether or not the config was patched.
            viewModel.checkInResult.postValue(
                ResultInfo(0, resultModel, "", false, 13)
            )
            DownloadEventBus.post(CheckInEvent())
        } else {
            failure(
                resultModel.code,
                resultModel.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }
}
