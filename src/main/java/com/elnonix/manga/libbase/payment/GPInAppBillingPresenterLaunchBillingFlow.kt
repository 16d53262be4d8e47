/*
 * Starts a Play Billing purchase for one product, either a subscription or a one-time item.
 * Subscriptions first get a feature-support check, and a check for subscription updates when an
 * old purchase token is given. A failed check is reported through billingClientError and the
 * launch is skipped. Otherwise the flow parameters get the account and profile IDs, the product's
 * offer token, and replacement settings when both the old token and the old product ID are
 * present. The launch runs on the IO dispatcher, and a non-OK result is reported the same way.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.IBaseView

private suspend fun <V : IBaseView> GPInAppBillingPresenter<V>.launchBillingFlowCoroutine(
    oldPurchaseToken: String?,
    userId: String,
    orderId: String,
    skuDetails: ProductDetails,
    oldSkuId: String?) {
    // Stays OK (0) for non-subscription products, so they pass the support gate below without any
    // check.
    var errorCode = 0
    var debugMessage = ""

    if (productType == BillingClient.ProductType.SUBS) {
        val subscriptionSupportedResponse =
            billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        errorCode = subscriptionSupportedResponse.responseCode
        debugMessage = subscriptionSupportedResponse.debugMessage

        // With an old token, the update check's result overwrites the subscription result, so only
        // this later check decides whether the flow continues.
        if (!oldPurchaseToken.isNullOrBlank()) {
            val updateSupportedResponse =
                billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE)
            errorCode = updateSupportedResponse.responseCode
            debugMessage = updateSupportedResponse.debugMessage
        }
    }

    if (errorCode != BillingClient.BillingResponseCode.OK) {
        billingClientError(errorCode, debugMessage, false)
        return
    }

    val paramsBuilder = BillingFlowParams.newBuilder()
        .setObfuscatedAccountId(userId)
        .setObfuscatedProfileId(orderId)

    val productParams = mutableListOf<BillingFlowParams.ProductDetailsParams>()

    val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(skuDetails)

    if (productType == BillingClient.ProductType.SUBS) {
        val subParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
        // Only the first subscription offer is used; without offers or a token, no offer token is
        // set.
        skuDetails.subscriptionOfferDetails?.firstOrNull()?.let {
            it.offerToken?.let {
                productParamsBuilder.setOfferToken(it)
            }
        }

        // Replacement needs both the old token and the old product ID; if either is missing, no
        // replacement or update parameters are attached.
        if (!oldPurchaseToken.isNullOrBlank() && !oldSkuId.isNullOrBlank()) {
            productParamsBuilder.setSubscriptionProductReplacementParams(
                BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams
                    .newBuilder()
                    .setReplacementMode(5)
                    .setOldProductId(oldSkuId)
                    .build()
            )
            subParamsBuilder.setOldPurchaseToken(oldPurchaseToken)
            paramsBuilder.setSubscriptionUpdateParams(subParamsBuilder.build())
        }
    } else {
        skuDetails.oneTimePurchaseOfferDetails?.let {
            it.offerToken?.let { token ->
                productParamsBuilder.setOfferToken(token)
            }
        }
    }

    productParams.add(productParamsBuilder.build())
    paramsBuilder.setProductDetailsParamsList(productParams)

    val billingResult = withContext(Dispatchers.IO) {
        launchBillingFlowResult(paramsBuilder)
    }
    // A null result ends the method without reporting any error.
    if (billingResult == null) return
    errorCode = billingResult.responseCode
    debugMessage = billingResult.debugMessage
    if (errorCode != BillingClient.BillingResponseCode.OK) {
        billingClientError(errorCode, debugMessage, false)
    }
}
