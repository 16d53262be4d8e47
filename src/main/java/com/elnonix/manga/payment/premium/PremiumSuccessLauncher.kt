/*
 * Opens the premium success screen, packing only gift items with a positive reward quantity into a
 * JSON "gift_bag" extra; that extra is left out when no item qualifies. Filtering and Gson
 * serialization run on Dispatchers.Default, while the intent is built and started from the calling
 * coroutine's context, with mdl and mdlID passed through startContextWithDefaults. The sync
 * variant also adds the sync result's type, time goods, premium count and plus identity as extras
 * when a result is given. When the context is an Activity, a bottom-in enter transition is applied
 * right after the start.
 */
package com.elnonix.manga.payment.premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.payment.premium.model.ModelPremiumSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AnimRes
import unnamed.applyActivityTransition
import unnamed.startContextWithDefaults

/**
 * Launches [PremiumSuccessActivity].
 *
 * The gift items are collected and serialized on a background dispatcher and
 * passed as the "gift_bag" extra; afterwards the enter animation is applied.
 */
class PremiumSuccessLauncher {

    /**
     * Shows the success page for a list of gift items.
     */
    suspend fun showSuccess(
        context: Context,
        giftList: List<ModelPremiumGift>,
        mdl: String = "",
        mdlID: String = ""
    ) {
        // The list is filled on Default and read only after withContext returns, so the write
        // happens before the isNotEmpty check. For example, quantities 3, 0 and 5 leave two items.
        val _pItemList = ArrayList<ModelPremiumGift>()
        withContext(Dispatchers.Default) {
            _pItemList.addAll(giftList.filter {
                it.rewardQuantity > 0
            })
        }

        val intent = Intent(context, PremiumSuccessActivity::class.java)
        if (_pItemList.isNotEmpty()) {
            val json = withContext(Dispatchers.Default) {
                Gson().toJson(_pItemList)
            }
            intent.putExtra("gift_bag", json)
        }
        context.startContextWithDefaults(
            intent,
            mdl,
            mdlID,
            2
        )
        // The transition is applied after the start so it pairs with the launch just made; a
        // non-Activity context gets no transition.
        if (context is Activity) {
            context.applyActivityTransition(AnimRes.anim_bottom_in, AnimRes.anim_null, false)
        }
    }

    /**
     * Shows the success page for a premium sync result, adding the result details as extras.
     */
    suspend fun showSuccessWithSync(
        activity: BaseActivity<*>,
        syncResult: ModelPremiumSync?,
        mdl: String,
        mdlID: String
    ) {
        val context = activity
        val _pItemList = ArrayList<ModelPremiumGift>()

        withContext(Dispatchers.Default) {
            // A null syncResult or null prizeResponses leaves the list empty, so no gift_bag extra
            // is added.
            syncResult?.let {
                it.prizeResponses?.filter { bean ->
                    bean.rewardQuantity > 0
                }?.let { filteredList ->
                    _pItemList.addAll(filteredList)
                }
            }
        }

        val intent = Intent(context, PremiumSuccessActivity::class.java)
        if (_pItemList.isNotEmpty()) {
            val json = withContext(Dispatchers.Default) {
                Gson().toJson(_pItemList)
            }
            intent.putExtra("gift_bag", json)
        }
        // A null sync result sends neither gift nor result extras, so the screen gets only what
        // startContextWithDefaults adds.
        if (syncResult != null) {
            intent.putExtra("result_type", syncResult.type)
            intent.putExtra("result_timeGoods", syncResult.timeGoods)
            intent.putExtra("result_premiumNum", syncResult.premiumNum)
            intent.putExtra("result_plusIdentity", syncResult.plusIdentity)
        }
        context.startContextWithDefaults(
            intent,
            mdl,
            mdlID,
            2
        )
        if (context is Activity) {
            context.applyActivityTransition(AnimRes.anim_bottom_in, AnimRes.anim_null, false)
        }
    }
}
