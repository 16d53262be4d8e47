/*
 * Fetches a paged list of cards from the wallet card bag endpoint with type 1 and redeems one card
 * through the store usage endpoint. Each request runs on the IO dispatcher and hands its response
 * to its own callback object, which receives this view model. Paging is driven by lastTimestamp:
 * loadData resets it to zero, and loadMore sends it as it stands.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelCoin
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PremiumTrialViewModel : BaseListViewModel() {

    val liveData = MutableLiveData<Any>()
    var loadJob: Job? = null
    private var moreJob: Job? = null
    var plateId: Int? = null

    fun loadData() {
        // Cancelling both jobs stops an older first-page or next-page response from arriving after
        // this refresh.
        loadJob?.cancel()
        moreJob?.cancel()
        // Restart paging from the first page
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/wallet/cardBag")
            request.params["type"] = 1
            request.params["timestamp"] = lastTimestamp
            request.callback = PremiumTrialLoadDataCallback(this@PremiumTrialViewModel)
            request.post()
        }
    }

    fun loadMore() {
        // Nothing is cancelled here, so repeated calls can overlap, and the page requested depends
        // only on the current lastTimestamp.
        moreJob = viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/wallet/cardBag")
            request.params["type"] = 1
            request.params["timestamp"] = lastTimestamp
            request.callback = PremiumTrialLoadMoreCallback(this@PremiumTrialViewModel)
            request.post()
        }
    }

    fun use(item: ModelPremiumTrial) {
        // This job is not stored, so loadData cannot cancel a pending redemption.
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/store/goods/usage")
            item.cardBagId.let {
                request.params["cardBagId"] = it
            }
            // The callback is given the item so it knows which card the response belongs to.
            request.callback = PremiumTrialUseCallback(this@PremiumTrialViewModel, item)
            request.post()
        }
    }

    /**
     * Fields missing from the JSON fall back to these defaults, so a bare response reads as an
     * empty list with no next page.
     */
    @JsonClass(generateAdapter = true)
    data class ModelPremiumTrialResult(
        val plateId: Int = 0,
        val list: List<ModelPremiumTrial> = arrayListOf(),
        val nextPage: Boolean = false,
        val timestamp: Long = 0
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelPremiumTrialUseResult(
        val experienceCard: ModelExperienceCard? = null
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelExperienceCard(val premiumNum: Int = 0) : ModelCoin()
}
