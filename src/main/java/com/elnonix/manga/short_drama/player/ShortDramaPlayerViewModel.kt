package com.elnonix.manga.short_drama.player

import com.elnonix.manga.libbase.model.GsonUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import unnamed.ApiPostRequest
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

class ShortDramaPlayerViewModel {

    /** Sign the playlet files of the detail, then build the episode sources and notify. */
    private suspend fun signPlayletAndBuildSources(detail: ModelAnimeDetail, initJob: Deferred<*>) {
        // Blank file ids are dropped. If none remain, no sign request is sent and sources are
        // built without signatures.
        val fileIds = detail.cps?.map { it.fileId }?.filter { it.isNotEmpty() }
        if (!fileIds.isNullOrEmpty()) {
            ApiPostRequest("https://api.example/" + "api/anime/playlet/sign").apply {
                params["anime_id"] = detail.animeId
                callback = object : ApiResultCode() {
                    override suspend fun success(response: String) {
                        val list = withContext(AppDispatchers.IO) {
                            GsonUtil.getMoshi().adapter(ModelPlayletSignList::class.java).fromJson(response)!!
                        }
                        // A missing list gives an empty map. For a repeated fileId, the last pSign
                        // wins.
                        val map = list.list?.associate { it.fileId to it.pSign } ?: emptyMap()
                        buildSourcesAndNotify(detail, map, initJob)
                    }

                    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // Sources are still built when signing fails, so setup continues without
                        // signatures.
                        buildSourcesAndNotify(detail, emptyMap(), initJob)
                    }
                }
                post()
            }
        } else {
            buildSourcesAndNotify(detail, emptyMap(), initJob)
        }
    }

    /** HTTP package payment */
    private suspend fun requestPackagePay(
        detail: ModelAnimeDetail,
        episodeId: Long,
        price: Float,
        cps: Int,
        isAutoPay: Int
    ) {
        try {
            ApiPostRequest("https://api.example/" + "api/anime/playlet/pk_pay").apply {
                params["anime_id"] = detail.animeId
                params["episode_id"] = episodeId
                // The price is sent in hundredths and truncated toward zero, so 2.5 becomes 250.
                params["price"] = (price * 100).toInt()
                params["cps"] = cps
                params["is_auto_pay"] = isAutoPay
                callback = object : ApiResultCode() {
                    override suspend fun success(response: String) {
                        // The flag is cleared on every path so another payment can start.
                        isPaying = false
                        val json = withContext(AppDispatchers.IO) {
                            GsonUtil.getMoshi().adapter(ModelShortDramaPayResult::class.java).fromJson(response)!!
                        }
                        if (json.isSuccess) {
                            json.episodeId = episodeId
                            json.payType = 4
                            json.price = price
                            json.count = cps
                            json.auto = false
                            // Local pay state is updated before observers are notified, then the
                            // video data is fetched again.
                            updatePaySuccessState(detail, json, isAutoPay)
                            paySuccess.i(json)
                            fetchVideoData(detail.animeId)
                        } else {
                            // A parsed but unsuccessful reply goes through failure, carrying the
                            // server's code and msg.
                            failure(json.code, json.msg ?: "", false)
                        }
                    }

                    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                        isPaying = false
                        // Failures are also emitted through paySuccess, so observers must check
                        // the code.
                        paySuccess.i(ModelShortDramaPayResult().apply {
                            this.code = statusCode
                            this.msg = msg
                            this.episodeId = episodeId
                            this.payType = 4
                            this.price = price
                            this.count = cps
                            this.auto = false
                        })
                    }
                }
                post()
            }
        } catch (e: Exception) {
            isPaying = false
            e.printStackTrace()
        }
    }

}
