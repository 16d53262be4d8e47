/*
 * Holds the invite-gift screen's state and starts its requests on Dispatchers.IO in
 * viewModelScope. loadData fills the inherited data LiveData. receive runs two requests in a row,
 * first receive and then card usage, and the outcome lands in premiumTrialResult, while
 * cardBagIdResult gets only the receive step's failures. The nested models are the JSON shapes of
 * those replies.
 */
package com.elnonix.manga.increase.invite_premium

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.BaseModel

class NewUserInvitedGiftViewModel : BaseViewModel<NewUserInvitedGiftViewModel.ModelNewUserGift>() {

    /**
     * UseCardCallback posts here: code 1000 with the parsed model on success, otherwise the code
     * and message with a null model.
     */
    val premiumTrialResult = MutableLiveData<BaseViewModel.Result<ModelPremiumTrialUseResult?>>()

    /**
     * Posted only when receiving fails or returns no usable cardBagId, because a successful
     * receive goes on to the usage request instead.
     */
    val cardBagIdResult = MutableLiveData<ModelCardBagId>()

    /** The gift page of [code]: the featured books, the card to receive and who invited. */
    fun loadData(code: String) {
        viewModelScope.launch(Dispatchers.IO) { LoadDataCoroutine(code, this@NewUserInvitedGiftViewModel).execute() }
    }

    /** Receives the gift of [code]; the card received is used at once (ReceiveCallback). */
    fun receive(code: String) {
        viewModelScope.launch(Dispatchers.IO) { ReceiveCoroutine(code, this@NewUserInvitedGiftViewModel).execute() }
    }

    @JsonClass(generateAdapter = true)
    data class ModelNewUserGift(
        val featuredList: List<ModelFeatured> = arrayListOf(),
        val cardBagId: String = "",
        val inviteUser: ModelInviteUser? = null
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelFeatured(
        val bookId: String = "",
        val cover: String = "",
        val name: String = "",
        val detail: String = ""
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelInviteUser(
        val userId: String? = "",
        val country: String? = ""
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelPremiumTrialUseResult(
        val experienceCard: ModelExperienceCard
    ) : APIModel()

    /**
     * UseCardCallback reads goods and premiumNum from this model to update the shared
     * UserViewModel.
     */
    @JsonClass(generateAdapter = true)
    data class ModelExperienceCard(
        val goods: Float = .0f,
        val freeBook: Int = 0,
        val preCps: Int = 0,
        val premiumNum: Int = 0,
        val adTime: Long = 0L,
        val avatarTime: Long = 0L,
    ) : BaseModel()

    @JsonClass(generateAdapter = true)
    data class ModelCardBagId(
        val cardBagId: String = ""
    ) : APIModel()

}
