/*
 * Turns the recharge option list from the server into saved settings and purchasable products. A
 * success merges prize and option into one list, stores chosen entries in AppSettings, refills
 * presenter.purchaseList and ends with loadDataComplete.
 */
package com.elnonix.manga.payment.recharge

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import com.elnonix.manga.libbase.model.fromJson

internal class RechargeLoadDataCallback(
    val presenter: RechargeDiscountPresenter,
    val showFailPage: Boolean
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, errCode: Boolean) {
        // Without showFailPage a failed load is dropped and loadDataFailure is never called.
        if (showFailPage) {
            withContext(IoDispatcher.context) {
                loadDataFailure(presenter, msg)
            }
        } else {
            return
        }
    }

    override suspend fun success(res: String) {
        val model = withContext(AppDispatchers.dispatcher) {
            res.fromJson<ModelPrizeOption>()
        }
        val options = ArrayList<ModelOption>()
        // The prize entry, when present, goes first, so index 0 below prefers it.
        model.prize?.apply {
            options.add(this)
        }
        model.option?.apply {
            if (isNotEmpty()) {
                options.addAll(this)
            }
        }
        // The list is cleared before any refill, so after a success it holds only this response's
        // products, or nothing.
        presenter.purchaseList.clear()
        val onePriceList = ArrayList<ModelOption>()
        options.forEach {
            if (it.num == 1) {
                onePriceList.add(it)
            }
        }
        if (onePriceList.isNotEmpty()) {
            AppSettings.setRechargeOption(withContext(AppDispatchers.dispatcher) {
                onePriceList[0].toJson()
            })
        }
        val oneDollarList = ArrayList<ModelOption>()
        options.forEach {
            // For example, nums 1, 3 and 7 give onePriceList [1] and oneDollarList [3, 7], so the
            // entry with num 3 is saved as the award.
            if (it.num == 7 || it.num in 2..4) {
                oneDollarList.add(it)
            }
        }
        if (oneDollarList.isEmpty()) {
            if (options.isNotEmpty()) {
                AppSettings.rechargeFree = withContext(AppDispatchers.dispatcher) {
                    options[0].toJson()
                }
            }
        } else {
            AppSettings.setRechargeAward(withContext(AppDispatchers.dispatcher) {
                oneDollarList[0].toJson()
            })
            // When the first match has num 4, no SKU details are queried and purchaseList stays
            // empty.
            if (oneDollarList[0].num != 4) {
                presenter.purchaseList.addAll(presenter.querySkuDetails(oneDollarList))
            }
        }
        withContext(IoDispatcher.context) {
            loadDataComplete(presenter, showFailPage)
        }
    }
}
