package com.elnonix.manga.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.constant.Constants
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import unnamed.BaseModel
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class RechargeDiscountPresenterA(
    view: RechargeDiscountView,
    val queryOnConnect: Boolean
) : GPInAppBillingPresenter<RechargeDiscountView>(view, BillingClient.SkuType.INAPP) {
    companion object {
        const val DEFAULT_TYPE = 0

        fun getCachedOptionFirst(): ModelOption? {
            return try {
                JsonHelper.fromJson<ModelOption>(Constants.cachedOptionFirst)
            } catch (e: Exception) {
                return null
            }
        }

        fun getCachedOptionSecond(): ModelOption? {
            return try {
                return JsonHelper.fromJson<ModelOption>(Constants.cachedOptionSecond)
            } catch (e: Exception) {
                return null
            }
        }

        fun getCachedOptionThird(): ModelOption? {
            return try {
                JsonHelper.fromJson<ModelOption>(Constants.cachedOptionThird)
            } catch (e: Exception) {
                return null
            }
        }
    }

    val optionList = arrayListOf<ModelOption>()
    var goodsId = ""
    var orderId = ""
    var counter = 0

    override fun closeOrder(code: Int, msg: String?) {
        super.closeOrder(code, msg)
        view?.activity?.launch(Dispatchers.Main) {
            view?.hideProgress()
        }
        if (orderId.isBlank()) {
            return
        }
        view?.activity?.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/order/status")
            builder.add(orderId, "id")
            builder.add(DEFAULT_TYPE, "type")
            builder.add(0, "orderType")
            builder.add(code, "code")
            builder.add(msg, "msg")
            builder.post()
        }
    }

    override fun onPurchasesFailed(code: Int, msg: String?) {
        super.onPurchasesFailed(code, msg)
        if (!isPurchasing) {
            return
        }
        view?.activity?.launch(Dispatchers.Main) {
            view?.onPurchaseFailed(code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        }
    }

    override fun onPurchasesSuccess(purchases: List<Purchase>) {
        super.onPurchasesSuccess(purchases)
        if (!isPurchasing) {
            return
        }
        view?.activity?.launch(Dispatchers.Main) {
            view?.hideProgress()
        }
        purchases.forEach {
            view?.onPurchaseSuccess(it.skus[0])
            syncOrder(it, false, orderId)
        }
    }

    override fun onServiceConnected() {
        if (!queryOnConnect) {
            loadData(false)
        } else {
            view?.activity?.launch(Dispatchers.IO) {
                val skuList = arrayListOf<ModelOption>()

                if (Constants.cachedOptionFirst.isNotEmpty()) {
                    val option = JsonHelper.fromJson<ModelOption>(Constants.cachedOptionFirst)
                    // type 4 options are sold through the store and are resolved in pay()
                    if (option.num != 4) {
                        skuList.add(option)
                    }
                }

                if (skuList.isNotEmpty()) {
                    optionList.clear()
                    optionList.addAll(getSkuDetails(false, skuList))
                }
            }
        }
        queryExceptionOrder(true)
    }

    fun loadData(isOnlyProducts: Boolean) {
        view?.activity?.launch(Dispatchers.IO) {
            val skuList = arrayListOf<ModelOption>()
            getCachedOptionFirst()?.let { skuList.add(it) }
            getCachedOptionSecond()?.let { skuList.add(it) }
            getCachedOptionThird()?.let { skuList.add(it) }
            if (skuList.isNotEmpty()) {
                optionList.clear()
                optionList.addAll(getSkuDetails(isOnlyProducts, skuList))
            }
        }
    }

    fun pay() {
        view?.activity?.launch(Dispatchers.IO) {
            val option = JsonHelper.fromJson<ModelOption>(Constants.cachedOptionFirst)

            if (optionList.isNotEmpty() || Constants.cachedOptionFirst.isEmpty() || option.num != 4) {
                if (optionList.isEmpty() && Constants.cachedOptionFirst.isNotEmpty()) {
                    val skuList = arrayListOf<ModelOption>()
                    skuList.add(JsonHelper.fromJson<ModelOption>(Constants.cachedOptionFirst))
                    if (skuList.isNotEmpty()) {
                        optionList.clear()
                        optionList.addAll(getSkuDetails(false, skuList))
                    }
                }
            } else {
                // type 4 option: look up the store sku of its goods
                goodsId = option.goodsId
                val params = hashMapOf<String, Any?>()
                val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                params["goodsId"] = goodsId
                val model: APIModel = LogApiHelper.instance.request(
                    0, true, "api/store/goods/details", null,
                    JsonHelper.toJson(params).toRequestBody(mediaType)
                )
                val json = model.data ?: ""

                val mall = JsonHelper.fromJson<ModelMall>(json)
                val mallList: List<ModelMallSku>? = mall.skuList
                if (!mallList.isNullOrEmpty()) {
                    val skuList = arrayListOf<ModelOption>()
                    val mallOption = ModelOption(4)
                    mallOption.skuId = mallList[0].applicationMallId ?: ""
                    skuList.add(mallOption)
                    optionList.clear()
                    optionList.addAll(getSkuDetails(false, skuList))
                }
            }

            if (optionList.isNotEmpty()) {
                startPay(optionList[0])
                return@launch
            }
            withContext(Dispatchers.Main) {
                view?.hideProgress()
            }
        }
    }

    private fun startPay(option: ModelOption) {
        view?.activity?.launch(Dispatchers.IO) {
            purchase(option)
        }
    }

    fun queryExceptionOrder(init: Boolean) {
        view?.activity?.launch(Dispatchers.IO) {
            val purchases = queryPurchases()
            if (purchases.isNullOrEmpty()) {
                return@launch
            }
            purchases.forEach {
                syncOrder(it, init)
            }
        }
    }

    fun syncOrder(purchase: Purchase, isCache: Boolean, orderId: String? = null) {
        view?.activity?.launch(Dispatchers.IO) {
            consumeAsync(purchase)
        }
    }

    @JsonClass(generateAdapter = true)
    internal data class ModelMall(val skuList: List<ModelMallSku>?) : BaseModel()

    @JsonClass(generateAdapter = true)
    internal data class ModelMallSku(val applicationMallId: String?) : BaseModel()
}
