/*
 * Requests the prize options for the app's group. It shows the prefetch state on Main only for a
 * click, clears the cached options, and then lets LoadDataCallback refill them.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.Constant
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RechargeDiscountPresenterA.loadDataCoroutine(isClickGet: Boolean) {
    if (isClickGet) {
        withContext(Dispatchers.Main) {
            loadDataPrefetch()
        }
    }
    // 重置缓存的套餐数据
    Constant.setFirstOption("")
    Constant.setSecondOption("")
    // Because these are cleared before the request, a failed request leaves them empty.
    Constant.prefs.putString("recharge_free", "")
    Constant.rechargeFree = ""

    val list = ArrayList<String>().apply {
        add(BaseApp.instance().groupId().toString())
    }
    val req = APIBuilder("api/new/order/prizes").apply {
        setParam(list, "groupIds")
        callback = LoadDataCallback(this@loadDataCoroutine, isClickGet)
    }
    req.request()
}
