/*
 * Handles a chapter-list response by decoding ModelChapterInfo on Dispatchers.Default and updating
 * the shared DetailViewModel. The accelerate card and the wait-free time are posted only when the
 * wait-free time is positive. The detail state keeps the exchange code of the detail already
 * loaded, and the chapters are posted last. Failure does nothing, so earlier LiveData values stay.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelChapterInfo
import com.elnonix.manga.model.detail.ModelDetail
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.DetailState
import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.libbase.model.fromJson

class ChapterRefresher(
    private val viewModel: DetailViewModel,
    private val callback: MutableLiveData<List<ModelChapter>>
) : ApiResultCode() {

    override suspend fun success(result: String) {
        val model = withContext(Dispatchers.Default) { result.fromJson<ModelChapterInfo>() }
        viewModel.run {
            val speedUpCard = model.speedUpCard
            val waitFree = model.waitFree
            // This is assigned even when speedUpCard is null, which clears any earlier card.
            waitFreeAccelerateCard = speedUpCard
            // Elvis binds tighter than >, so a null waitFree or time counts as 0 and posts
            // nothing.
            if (waitFree?.time ?: 0L > 0 && waitFreeAccelerateCard != null) {
                accelerateCardLive.postValue(waitFreeAccelerateCard)
            }
            if (waitFree?.time ?: 0L > 0) {
                waitFreeLeftTime.postValue(waitFree?.time)
            }
            detailStateLive?.postValue(
                DetailState(
                    waitFree,
                    model.borrowTicketBarInfo,
                    detailLive.value?.payload?.let { (it as? ModelDetail)?.exchangeCode })
            )
            // A null chapter list is posted as an empty list.
            callback.postValue(model.chapters ?: arrayListOf())
        }
    }

    override suspend fun failure(code: Int, msg: String, isServer: Boolean) {
    }
}
