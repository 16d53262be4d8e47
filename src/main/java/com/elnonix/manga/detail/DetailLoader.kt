/*
 * Handles the book detail response. It decodes ModelDetail on Dispatchers.Default and turns the
 * free-card remaining time into an absolute timestamp. It then posts to the view model's LiveData
 * in order: accelerate card, detail, wait-free time, detail state and chapters. After that it logs
 * a Firebase "book_detail" event and uploads a log record. On failure, detailLive receives the
 * error code and message with an otherwise empty ModelDetail, so observers see the error.
 */
package com.elnonix.manga.detail

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.model.detail.ModelDetail
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.DetailState
import com.elnonix.manga.libbase.util.NetworkUtils
import unnamed.ResultInfo
import unnamed.ServerPrefs
import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.libbase.model.fromJson

class DetailLoader(
    private val mangaId: String,
    private val viewModel: DetailViewModel,
    private val callback: MutableLiveData<List<ModelChapter>>,
    private val sourceType: Int,
    private val sourceContent: String
) : ApiResultCode() {

    override suspend fun success(result: String) {
        viewModel.run {
            // Only JSON decoding runs in withContext(Dispatchers.Default); the state updates below
            // stay in the caller's context.
            val model = withContext(Dispatchers.Default) {
                result.fromJson<ModelDetail>()
            }
            // Stamps the requested id onto the decoded model, overriding whatever the response
            // carried.
            model.mangaId = mangaId
            val exchangeCode = model.exchangeCode
            val waitFree = model.waitFree
            val cardContract = model.freeCardExpireTimestamp
            // Only a positive remaining time is converted. For example, 3600000 ms remaining, a
            // clock of T and a server offset of D give T + 3600000 + D; zero or negative values
            // stay as decoded.
            if (cardContract > 0) {
                // Remaining time becomes an absolute timestamp, shifted by the server time offset
                model.freeCardExpireTimestamp =
                    cardContract + System.currentTimeMillis() + ServerPrefs.serverDiffTime
            }
            viewModel.waitFreeAccelerateCard = model.speedUpCard
            if (waitFree?.time ?: 0L > 0 && viewModel.waitFreeAccelerateCard != null) {
                accelerateCardLive.postValue(viewModel.waitFreeAccelerateCard)
            }
            // 1000 is the success code, the same one FavoriteBatchUpdater checks against.
            detailLive.postValue(ResultInfo("", false, 1000, model))
            if (waitFree?.time ?: 0L > 0) {
                waitFreeLeftTime.postValue(waitFree?.time)
            }
            val expiredTimestamp = model.freeExpiredTimestamp
            // The exchange code is marked shown only for a positive free-expiry timestamp; a null
            // exchangeCode skips both writes.
            if (expiredTimestamp > 0) {
                exchangeCode?.show = true
                exchangeCode?.freeExpiredTimestamp = expiredTimestamp
            }
            detailStateLive?.postValue(
                DetailState(
                    waitFree,
                    model.borrowTicketBarInfo,
                    exchangeCode
                )
            )
            callback.postValue(model.chapters ?: arrayListOf())

            // A missing book name is sent to Firebase as an empty content_type.
            val name = model.name ?: ""
            with(Bundle()) {
                putString("content_id", mangaId)
                putString("content_type", name)
                FirebaseAnalytics.getInstance(AppContext.getApplication())
                    .logEvent("book_detail", this)
            }

            // A failure while building or uploading the log is printed and swallowed, so the
            // detail data already posted still stands.
            try {
                val currentTimestamp = System.currentTimeMillis()
                JSONArray().apply {
                    put(
                        JSONObject().apply {
                            put("name", "book_detail")
                            put("code", "5001")
                            // The click id is a random UUID joined by "-" to the same timestamp
                            // stored under "time".
                            put("clickId", "${UUID.randomUUID().toString()}-$currentTimestamp")
                            put("time", currentTimestamp)
                            put("isNetwork", NetworkUtils.networkType)
                            put("clickVal", 1)
                            put("contentType", 1)
                            put("info", JSONObject().apply {
                                put("mangaId", mangaId)
                                put("channelId", 0)
                                put("sourceType", sourceType)
                                put("sourceContent", sourceContent)
                                put("isFirst", AppSettings.isFirstUse2())
                            })
                        }
                    )
                }.also {
                    LogApiHelper.uploadLogContent(it)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still stops when its scope is
                // cancelled.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * The placeholder ModelDetail carries only the id, so screens read the error from code and
     * msg.
     */
    override suspend fun failure(code: Int, msg: String, isServer: Boolean) {
        viewModel.detailLive.postValue(
            ResultInfo(
                msg,
                isServer,
                code,
                ModelDetail(mangaId)
            )
        )
    }
}
