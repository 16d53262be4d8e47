/*
 * Starts a purchase for the recharge option stored in AppPrefs. When the presenter has no options
 * yet, it parses the stored JSON. For a type 4 option, it fetches goods details by goodsId and
 * builds one option from the first SKU's applicationMallId; otherwise it uses the parsed option
 * itself. Either way, presenter.querySkuDetails fills presenter.options. The first option then
 * goes to startPay; if there is none, progress is hidden and a sold-out toast is shown on the main
 * thread.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppPrefs
import unnamed.ToastUtil

/**
 * 拉起支付
 */
suspend fun preparePay(presenter: RechargeDiscountPresenter) {
    // The stored JSON is parsed off the main thread, and only when it is non-empty.
    val option = if (AppPrefs.getRechargeInfo().isEmpty()) null else
        withContext(Dispatchers.Default) { fetchModelOption(AppPrefs.getRechargeInfo()) }
    if (presenter.options.isEmpty() && AppPrefs.getRechargeInfo().isNotEmpty()
        && option != null && option.type == 4
    ) {
        // The goodsId is kept on the presenter and sent as a request parameter only when it is
        // non-null.
        presenter.lastMsg = option.goodsId
        val api = APIBuilder("api/store/goods/details").run {
            presenter.lastMsg?.let { params.put("goodsId", it) }
            postSynchronize()
        }
        val modelMall = withContext(Dispatchers.Default) {
            val data = api.data
            fetchModelMall(data ?: "")
        }
        val skuList = modelMall.skuList
        // With no SKUs, options stay empty and the sold-out path below runs.
        if (!skuList.isNullOrEmpty()) {
            val list = ArrayList<ModelPurchaseBase>()
            // Only the first SKU is used, and a missing mall id becomes an empty string.
            ModelOption(4).apply {
                setApplicationMallId(skuList[0].applicationMallId ?: "")
                list.add(this)
            }
            // Clearing first leaves options holding only the freshly queried details.
            presenter.options.clear()
            presenter.options.addAll(presenter.querySkuDetails(list))
        }
    } else if (presenter.options.isEmpty() && AppPrefs.getRechargeInfo().isNotEmpty()) {
        val list = ArrayList<ModelOption>()
        // This branch parses the stored JSON again rather than reusing the earlier result.
        list.add(withContext(Dispatchers.Default) { fetchModelOption(AppPrefs.getRechargeInfo()) })
        if (list.isNotEmpty()) {
            presenter.options.clear()
            presenter.options.addAll(presenter.querySkuDetails(list))
        }
    }
    // Only the first option is paid for.
    if (presenter.options.isNotEmpty()) {
        presenter.startPay(presenter.options[0])
    } else {
        withContext(Dispatchers.Main) {
            presenter.getView()?.hideProgress()
            ToastUtil.show(R.string.sold_out)
        }
    }
}
