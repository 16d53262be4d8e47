/*
 * Handles the prizes response by parsing one "prize" option and an "option" list, caching chosen
 * options in Constant, refilling presenter.optionList, and then calling the presenter on the main
 * thread. A failure reaches the presenter only when isClickGet is true.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.constant.Constant
import com.elnonix.manga.libbase.http.HttpRequest
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoadDataCallback(
    private val presenter: RechargeDiscountPresenterA,
    private val isClickGet: Boolean
) : HttpRequest.HttpRequestCallback() {

    /**
     * A failure that does not come from a click is dropped without any UI call.
     */
    override suspend fun onFailure(code: Int, msg: String, fromCache: Boolean) {
        if (isClickGet) {
            withContext(Dispatchers.Main) {
                presenter.loadDataFailure(msg)
            }
        }
    }

    override suspend fun onSuccess(data: String) {
        val obj = JSONObject(data)
        val prize = obj.optString("prize")
        val firstOption = JsonHelper.fromJson<ModelOption>(prize)
        val optionList = JsonHelper.fromJson<List<ModelOption>>(obj.optString("option"))
        // The prize option is placed first, so index 0 of targetList is always the parsed prize.
        val targetList = ArrayList<ModelOption>().apply {
            add(firstOption)
            addAll(optionList)
        }
        // optionList is cleared here, so it stays empty unless a week or month option qualifies
        // below.
        presenter.optionList.clear()
        val list = targetList.filter { it.num == 1 }
        if (list.isNotEmpty()) {
            val stringFirst = JsonHelper.toJson(list[0])
            Constant.setFirstOption(stringFirst)
        }
        // For example, nums [1, 3, 7] give [3, 7]: option 3 is cached as the second option, and
        // both go to fetchOptions.
        val weekMonthList = targetList.filter {
            it.num == 7 || it.num in 2..4
        }
        if (weekMonthList.isNotEmpty()) {
            val s = JsonHelper.toJson(weekMonthList[0])
            Constant.setSecondOption(s)
            // When the first match has num 4, it is cached but optionList stays empty.
            if (weekMonthList[0].num != 4) {
                presenter.optionList.addAll(presenter.fetchOptions(false, weekMonthList))
            }
        } else {
            // With no num of 2 to 4 or 7, the prize option is stored as recharge_free in both
            // prefs and memory.
            val freeDataStr = JsonHelper.toJson(targetList[0])
            Constant.prefs.putString("recharge_free", freeDataStr)
            Constant.rechargeFree = freeDataStr
        }
        withContext(Dispatchers.Main) {
            presenter.callSuccessUi(isClickGet)
        }
    }

}
