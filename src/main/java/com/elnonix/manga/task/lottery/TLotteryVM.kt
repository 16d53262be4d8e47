package com.elnonix.manga.task.lottery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The A/B lucky wheel's state (TLotteryAct): the wheel's info (api/task/wheel/v2/info, through
 * [loadDataRequest]) and a turn's prize (api/task/wheel/v2/turn, through [receiveRequest]).
 */
class TLotteryVM : BaseViewModel<Any>() {

    /** The info answer: code 1000 with the wheel, or the failure's code and message. */
    val loadResult = MutableLiveData<BaseViewModel.ResultData<ModelLotteryData>>()

    /** The turn's answer, a refusal carrying only its code and message. */
    val receiveResult = MutableLiveData<ModelLotteryReceive>()

    val lotteryData: LiveData<BaseViewModel.ResultData<ModelLotteryData>> get() = loadResult

    /** The prize of the last turn; null when the server refused the turn. */
    val receiveData: LiveData<ModelLotteryReceive?> = receiveResult.map { if (it.isSuccess) it else null }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) { loadDataRequest() }
    }

    fun receive(version: Long) {
        viewModelScope.launch(Dispatchers.IO) { receiveRequest(version) }
    }
}
