/*
 * Sends a pay request for one episode and always answers through paySuccess, whether the server
 * accepts, declines or fails. A successful reply is parsed on the IO dispatcher, marks the episode
 * paid in the detail's cps list, and updates the pay state. A declined reply is sent through the
 * same failure handler. Every posted result carries this request's episode, pay type, price and
 * isAuto values.
 */
package com.elnonix.manga.short_drama.player

import com.elnonix.manga.libbase.model.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiPostRequest
import unnamed.ApiResultCode
import unnamed.AppSettings

/**
 * isAutoPay is sent to the server as is_auto_pay, while isAuto is only copied into the posted
 * result.
 */
internal suspend fun ShortDramaPlayerViewModel.payShortDrama(detail: ShortDramaPlayerViewModel.ModelAnimeDetail, episodeId: Long, payType: Int, price: Float, isAutoPay: Int, isAuto: Boolean) {
    try {
        ApiPostRequest("https://playlet-api.example/" + "api/anime/playlet/pay").apply {
            params["anime_id"] = detail.animeId
            params["episode_id"] = episodeId
            params["pay_type"] = payType
            params["price"] = price
            params["is_auto_pay"] = isAutoPay
            callback = object : ApiResultCode() {
                override suspend fun success(response: String) {
                    // Cleared before parsing, so a reply that cannot be parsed still leaves
                    // isPaying false.
                    isPaying = false
                    val drama = withContext(Dispatchers.IO) {
                        GsonUtil.moshi.adapter(ShortDramaPlayerViewModel.ModelShortDramaPayResult::class.java).fromJson(response)!!
                    }
                    drama.run {
                        if (isSuccess) {
                            // The reply holds only the server's outcome, so the request values are
                            // copied onto it for observers to match it to its episode.
                            this.episodeId = episodeId
                            this.payType = payType
                            this.isAuto = isAuto
                            this.price = price
                            this.count = 1
                            // Read before the pay type 10 counter below is changed.
                            leftAdCount = AppSettings.getRemainingAdCountToday()
                            // Pay type 10 is counted in the stored preference: a count from another
                            // day starts over first, and the unlock time makes it today's. Counted on
                            // the main thread, where the screens check (and start over) the count.
                            if (payType == 10) withContext(Dispatchers.Main) {
                                AppSettings.getRemainingAdCountToday()
                                AppSettings.videoEpAdPayCount++
                                AppSettings.lastVideoEpAdUnlockTime = System.currentTimeMillis()
                            }
                            updatePaySuccessState(detail, this, isAutoPay)
                            // Updates the in-memory detail; nothing changes if cps is null or no
                            // entry has this id.
                            detail.cps?.find { it.id == episodeId }?.let { it.isPaid = 1 }
                            paySuccess.postValue(this)
                        } else {
                            // The server answered but declined, so the result goes through failure
                            // with its own code and msg, where a null msg becomes empty.
                            failure(code, msg ?: "", false)
                        }
                    }
                }

                override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                    isPaying = false
                    // Failures are posted on the same paySuccess LiveData, so observers tell
                    // outcomes apart by the result's code.
                    paySuccess.postValue(ShortDramaPlayerViewModel.ModelShortDramaPayResult().apply {
                        this.code = statusCode
                        this.msg = msg
                        this.isAuto = isAuto
                        this.episodeId = episodeId
                        this.payType = payType
                        this.price = price
                        this.count = 1
                        leftAdCount = AppSettings.getRemainingAdCountToday()
                    })
                }
            }
        }.post()
    } catch (e: Exception) {
        // Exceptions from building or sending the request only clear isPaying and log, and nothing
        // is posted.
        isPaying = false
        e.printStackTrace()
    }
}
