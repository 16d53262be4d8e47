/*
 * Runs the daily check-in and the extra check-in after an ad against the task service, and passes
 * each outcome to the screen. Both requests go through TaskAPIBuilder with a listener whose
 * success path parses the body and, on a non-success model, hands off to its own failure path. A
 * good check-in updates the cached config held by CheckInConfigVM in place, and some error codes
 * refresh that config instead. checkInWithAd uses the id and extra of the last check-in result
 * held in data, so it can only succeed after checkIn has stored a result.
 */
package com.elnonix.manga.task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

import eventbus.MessageBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckInVM : BaseViewModel<CheckInVM.ModelCheckInResult>() {
    @JsonClass(generateAdapter = true)
    data class ModelCheckInResult(
        val id: Long = 0L,
        val extra: Int = 0
    ) : APIModel()

    /**
     * Holds the outcome of checkInWithAd apart from data, so an ad result never replaces the
     * check-in result that checkInWithAd itself reads.
     */
    val adResult = MutableLiveData<BaseViewModel.ResultData<Int>>()

    fun checkIn(n: Int) {
        viewModelScope.launch(Dispatchers.b) {
            // The list sent as experiment_group_ids always holds the single entry 0.
            val eidList = mutableListOf<Int>()
            eidList.add(0)
            TaskAPIBuilder("https://task.service.example/api/task/sign").apply {
                params["n"] = n
                params["experiment_group_ids"] = eidList
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(
                        code: Int,
                        message: String,
                        showToast: Boolean
                    ) {
                        // Code 2029, or any code from 2001 through 2004, refreshes the shared
                        // check-in config; 2003 triggers a refresh, 2005 does not.
                        if (code == 2029 || code in 2001..2004) {
                            ViewModelProvider(
                                appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                            )[CheckInConfigVM::class.java].also { vm ->
                                vm.refresh()
                            }
                        }
                        // Runs for network failures and for parsed bodies that are not a success,
                        // since success calls back into this method.
                        data.i(BaseViewModel.ResultData(code, message = message, showToast = showToast))
                    }

                    override suspend fun success(
                        message: String
                    ) {
                        val model = fromJson<ModelCheckInResult>(message)
                        if (model.isSuccess()) {
                            // Getting CheckInConfigVM from appViewModelStore returns the instance
                            // shared across the app, so the edits below reach every screen that
                            // observes it.
                            ViewModelProvider(
                                appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                            )[CheckInConfigVM::class.java].also { configVM ->
                                val configModel = configVM.checkInList.value
                                // Edits the cached config in place and republishes the same
                                // object; with no cached config there is nothing to edit, so it is
                                // reloaded instead.
                                if (configModel != null) {
                                    configModel.today?.let {
                                        it.status = 2
                                    }
                                    // Each list flips only its first entry with status 1 to status
                                    // 2; statuses [2, 2, 1, 1] become [2, 2, 2, 1].
                                    configModel.specialList?.firstOrNull { it.status == 1 }?.let {
                                        it.status = 2
                                    }
                                    configModel.days = configModel.days + 1
                                    configModel.list.firstOrNull { it.status == 1 }?.let {
                                        it.status = 2
                                    }
                                    configModel.weekList.firstOrNull { it.status == 1 }?.let {
                                        it.status = 2
                                    }
                                    configVM.checkInList.i(configModel)
                                    // Logs the reward of today's entry, or 0 when today is null.
                                    SideWalkLog.log(
                                        EventLog(
                                            2,
                                            "2.68.22",
                                            extra = "p92=check_in|||p431=${configModel.today?.reward ?: 0}|||p437=Tokens"
                                        )
                                    )
                                } else {
                                    configVM.refresh()
                                }
                            }
                            // The config is updated before data changes and before CheckInEvent is
                            // posted.
                            data.i(BaseViewModel.ResultData(data = model))
                            MessageBus.post(CheckInEvent())
                        } else {
                            // Falls back to the network error string when the body has no msg, and
                            // passes showToast as false.
                            failure(
                                model.code,
                                model.msg ?: BaseApp.inst().getString(R.string.snack_network_error),
                                false
                            )
                        }
                    }
                }
            }.request()
        }
    }

    fun checkInWithAd() {
        // Both values are 0 while data holds no successful check-in result.
        val module = data.value?.data?.id ?: 0L
        val extra = data.value?.data?.extra ?: 0
        // Without a positive id no request is made, and adResult gets code 1003 at once; a null
        // data value gives id 0 and takes this path.
        if (module <= 0L) {
            adResult.i(BaseViewModel.ResultData(1003))
            return
        }
        viewModelScope.launch(Dispatchers.b) {
            TaskAPIBuilder("https://task.service.example/api/task/sign_extra").apply {
                params["id"] = module
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(
                        code: Int,
                        message: String,
                        showToast: Boolean
                    ) {
                        // Unlike checkIn, only code 2029 refreshes the config here.
                        if (code == 2029) {
                            ViewModelProvider(
                                appViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                            )[CheckInConfigVM::class.java].also { vm ->
                                vm.refresh()
                            }
                        }
                        // Always passes showToast as false, whatever value the listener receives.
                        adResult.i(BaseViewModel.ResultData(code, message = message, showToast = false))
                    }

                    override suspend fun success(
                        message: String
                    ) {
                        val model = fromJson<APIModel>(message)
                        if (model.isSuccess()) {
                            // Reports the extra taken from the earlier check-in result, not
                            // anything from this response, which is read only as a plain APIModel.
                            adResult.i(BaseViewModel.ResultData(data = extra))
                            MessageBus.post(CheckInEvent())
                        } else {
                            failure(
                                model.code,
                                model.msg ?: BaseApp.inst().getString(R.string.snack_network_error),
                                false
                            )
                        }
                    }
                }
            }.request()
        }
    }
}
